// Stand-in for RongCloud IM's message (io.rong.imlib.model.Message): one message kept by the stand-in client.
package io.rong.imlib.model;

public class Message {
    private final int messageId;
    private final String senderUserId;
    private final MessageContent content;
    private final ReceivedStatus receivedStatus;

    public Message(int messageId, String senderUserId, MessageContent content, boolean read) {
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.content = content;
        this.receivedStatus = new ReceivedStatus(read);
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public MessageContent getContent() {
        return content;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    /**
     * Fixed when built, with no setRead, unlike RongCloud's ReceivedStatus, which holds flag bits
     * and can be marked read.
     */
    public static class ReceivedStatus {
        private final boolean read;

        public ReceivedStatus(boolean read) {
            this.read = read;
        }

        public boolean isRead() {
            return read;
        }
    }
}
