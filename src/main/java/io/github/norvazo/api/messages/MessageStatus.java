/*
 * Holds one recipient's send result: address, status and rejection reason.
 */
package io.github.norvazo.api.messages;

import lombok.Data;

@Data
public class MessageStatus {

    private String email;
    private String status;
    private String rejectReason;
}
