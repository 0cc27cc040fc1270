/*
 * Checks that the factory caches one client per API key, and that a send posts the expected JSON
 * and maps the reply into statuses.
 */
package io.github.norvazo.client;

import static org.junit.Assert.*;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.*;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import io.github.norvazo.api.messages.Message;
import io.github.norvazo.api.messages.MessageStatus;

import java.util.List;

import org.junit.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

public class MandrillClientTest {

    @Test
    public void factoryKeepsOneClientPerKey() {
        MandrillClient client = MandrillClientFactory.getClientForApiKey("key-a");
        assertSame(client, MandrillClientFactory.getClientForApiKey("key-a"));
        assertNotSame(client, MandrillClientFactory.getClientForApiKey("key-b"));
        // A null key is expected to fail with NullPointerException rather than yield a client.
        assertThrows(NullPointerException.class, () -> MandrillClientFactory.getClientForApiKey(null));
    }

    @Test
    public void sendPostsMessageAndReadsStatuses() {
        RestTemplate restTemplate = new RestTemplateSupplier().get();
        // Binding the mock server to this template intercepts its requests, so no real HTTP call
        // is made.
        MockRestServiceServer server = MockRestServiceServer.bindTo(restTemplate).build();
        server.expect(requestTo("https://mandrillapp.com/api/1.0/messages/send.json"))
                .andExpect(method(HttpMethod.POST))
                .andExpect(content().json("{\"key\":\"key-send\",\"message\":{\"subject\":\"Hi\","
                        + "\"from_email\":\"me@example.com\",\"from_name\":\"Me\",\"to\":["
                        + "{\"email\":\"a@example.com\",\"name\":\"A\"},{\"email\":\"b@example.com\",\"name\":\"B\"}]}}"))
                .andRespond(withSuccess("[{\"email\":\"a@example.com\",\"status\":\"sent\",\"_id\":\"1\"},"
                        + "{\"email\":\"b@example.com\",\"status\":\"rejected\",\"reject_reason\":\"hard-bounce\",\"_id\":\"2\"}]",
                        MediaType.APPLICATION_JSON));

        Message message = new Message();
        message.setSubject("Hi");
        message.setFromEmail("me@example.com");
        message.setFromName("Me");
        message.setTo(List.of(new Message.Recipient("a@example.com", "A"), new Message.Recipient("b@example.com", "B")));
        // The test's own template is passed here so the client posts through the mocked server.
        List<MessageStatus> statuses = MandrillClientFactory.getClientForApiKey("key-send", restTemplate).getMessages().send(message);

        // Fails if the expected request was not made.
        server.verify();
        assertEquals(2, statuses.size());
        assertEquals("sent", statuses.get(0).getStatus());
        assertEquals("rejected", statuses.get(1).getStatus());
        assertEquals("hard-bounce", statuses.get(1).getRejectReason());
    }
}
