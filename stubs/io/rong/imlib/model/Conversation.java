// Stand-in for RongCloud IM's conversation model (io.rong.imlib.model.Conversation): the conversation types.
package io.rong.imlib.model;

import java.util.Locale;

public class Conversation {

    public enum ConversationType {
        /**
         * RongCloud also defines DISCUSSION, CHATROOM, SYSTEM and more; here valueOf rejects them.
         */
        PRIVATE, GROUP;

        /** The lower-case name used in the conversation screen's uri path. */
        public String getName() {
            return name().toLowerCase(Locale.US);
        }
    }
}
