/*
 * Holds one outgoing email and its recipients as a mutable bean; Lombok generates its accessors
 * and the two-argument Recipient constructor the test uses.
 */
package io.github.norvazo.api.messages;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
public class Message {

    private String subject;
    private String html;
    private String text;
    private String fromEmail;
    private String fromName;
    private List<Recipient> to;

    @Data
    @AllArgsConstructor
    public static class Recipient {
        private String email;
        private String name;
    }
}
