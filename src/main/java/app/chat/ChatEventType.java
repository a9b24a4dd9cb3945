/*
 * Pairs each chat event constant with the string value it stands for; getValue returns that string
 * and getEntries lists the constants in declaration order.
 */
package app.chat;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ChatEventType {
   INITIALISED("Initialised"),
   USER_ENTERED("UserEntered"),
   USER_EXITED("UserExited"),
   AGENT_ENTERED("AgentEntered"),
   AGENT_EXITED("AgentExited"),
   MESSAGE_RECEIVED("MessageReceived"),
   MESSAGE_SENT("MessageSent"),
   TRANSFER_CHAT("Transfer"),
   /**
    * The constant name and its value differ here, so matching must go by the value string rather
    * than by the name.
    */
   AGENT_TYPING("UserTyping"),
   TRANSFER_TO_QUEUE("TransferToQueue"),
   DROPPED("Dropped"),
   DROPPED_ASYNC("DroppedAsync"),
   ATTACHMENT_MESSAGE_SENT("AttachmentMessageSent"),
   ATTACHMENT_MESSAGE_RECEIVED("AttachmentMessageReceived"),
   UNKNOWN("Unknown");

   private final String value;
   private static final EnumEntries<ChatEventType> $ENTRIES = EnumEntriesKt.enumEntries(values());

   public static EnumEntries<ChatEventType> getEntries() {
      return $ENTRIES;
   }

   private ChatEventType(String value) {
      this.value = value;
   }

   public final String getValue() {
      return this.value;
   }
}
