/*
 * Bundles an API key with a source of RestTemplate instances and passes both to a
 * MessagesCallsService, which callers reach through the generated messages getter. Each
 * constructor fills the three final fields and then calls init, so the service already exists when
 * construction ends.
 */
package io.github.norvazo.client;

import io.github.norvazo.api.messages.MessagesCallsService;

import java.util.function.Supplier;

import lombok.AccessLevel;
import lombok.Data;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.client.RestTemplate;

@Data
public final class MandrillClient {

    private static final Logger log = LoggerFactory.getLogger(MandrillClient.class);
    @Getter(AccessLevel.PACKAGE)
    private final String apiKey;
    @Getter(AccessLevel.PRIVATE)
    private final RestTemplate restTemplate;
    @Getter(AccessLevel.PRIVATE)
    private final Supplier<RestTemplate> restTemplateSupplier;
    @Setter(AccessLevel.PRIVATE)
    private MessagesCallsService messages;

    MandrillClient(@NonNull String apiKey) {
        this.apiKey = apiKey;
        // restTemplate stays null here and in the supplier constructor; only the RestTemplate
        // constructor stores one, so code that needs a template should go through
        // restTemplateSupplier.
        this.restTemplate = null;
        // RestTemplateSupplier.get builds a new, separately configured RestTemplate on every call.
        this.restTemplateSupplier = new RestTemplateSupplier();
        init();
    }

    MandrillClient(@NonNull String apiKey, @NonNull RestTemplate restTemplate) {
        this.apiKey = apiKey;
        this.restTemplate = restTemplate;
        // always hands out the same given RestTemplate
        this.restTemplateSupplier = () -> restTemplate;
        init();
    }

    MandrillClient(@NonNull String apiKey, @NonNull Supplier<RestTemplate> restTemplateSupplier) {
        this.apiKey = apiKey;
        this.restTemplate = null;
        this.restTemplateSupplier = restTemplateSupplier;
        init();
    }

    /**
     * Must run after the fields are assigned because it reads apiKey and restTemplateSupplier;
     * with the setter private, messages is set only here.
     */
    private void init() {
        setMessages(new MessagesCallsService(this.apiKey, this.restTemplateSupplier));
    }
}
