/*
 * Sends a message by posting the API key and message together to the send endpoint, returning one
 * status per recipient from the reply.
 */
package io.github.norvazo.api.messages;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import lombok.RequiredArgsConstructor;

import org.springframework.web.client.RestTemplate;

@RequiredArgsConstructor
public final class MessagesCallsService {

    private static final String SEND_URL = "https://mandrillapp.com/api/1.0/messages/send.json";

    private final String apiKey;
    private final Supplier<RestTemplate> restTemplateSupplier;

    public List<MessageStatus> send(Message message) {
        // Map.of throws on a null key or message, and List.of throws if the reply body is null or
        // holds null entries.
        return List.of(restTemplateSupplier.get()
                .postForObject(SEND_URL, Map.of("key", apiKey, "message", message), MessageStatus[].class));
    }
}
