// Stand-in for RongCloud IM's voice message (io.rong.message.VoiceMessage): the app only tells it apart from other messages.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Empty in this stub; RongCloud's VoiceMessage carries the audio uri and duration.
 */
public class VoiceMessage extends MessageContent {
}
