package io.github.norvazo.client;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import lombok.NonNull;

import org.springframework.web.client.RestTemplate;

/**
 * Hands out cached MandrillClient instances keyed by API key. All three overloads are synchronized
 * on the class and use computeIfAbsent, so the first call for a key decides how that client
 * obtains RestTemplates; later calls get the cached client, and the supplier or template they pass
 * is ignored.
 */
public class MandrillClientFactory {

    // one client per API key; later calls for the same key reuse the existing client
    private final static Map<String, MandrillClient> clientsMap = new ConcurrentHashMap<>();

    /**
     * A key first seen here gets a client whose templates come from RestTemplateSupplier.
     */
    public synchronized static MandrillClient getClientForApiKey(@NonNull String apiKey) {
        return clientsMap.computeIfAbsent(apiKey, MandrillClient::new);
    }

    public synchronized static MandrillClient getClientForApiKey(@NonNull String apiKey, @NonNull Supplier<RestTemplate> restTemplateSupplier) {
        return clientsMap.computeIfAbsent(apiKey, aKey -> new MandrillClient(aKey, restTemplateSupplier));
    }

    public synchronized static MandrillClient getClientForApiKey(@NonNull String apiKey, @NonNull RestTemplate restTemplate) {
        return clientsMap.computeIfAbsent(apiKey, aKey -> new MandrillClient(aKey, restTemplate));
    }
}
