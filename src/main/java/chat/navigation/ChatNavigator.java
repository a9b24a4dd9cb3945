package chat.navigation;

import android.content.Context;

import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination;
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails;

public interface ChatNavigator {

    void navigateToLanding(Context context);

    void navigateToChatbot(Context context, boolean isPushNotificationEnabled);

    void navigateToClaims(Context context);

    void navigateToSupport(Context context);

    void navigateToHome(Context context);

    void navigateToFaq(Context context);

    void navigateToInbox(Context context, boolean isPushNotificationEnabled);

    void navigateToChatHelp(Context context, boolean isPushNotificationEnabled, ChatStartDestination startDestination, LiveChatDetails liveChatDetails);

    void navigateToLiveChat(Context context, boolean isPushNotificationEnabled);

    <T> void navigateWithPayload(T data, Context context);

    /**
     * Fills in omitted arguments: mask bit value 2 marks the second parameter, 4 the third, 8 the
     * fourth.
     */
    final class NavigationDefaults {
        public static void navigateToChatbot$default(ChatNavigator $this, Context context, boolean isPushNotificationEnabled, int i, Object obj) {
            // Any non-null last argument is rejected; only null is accepted.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToChatbot");
            } else {
                // Bit 2 set means the flag was omitted, so it defaults to true.
                if ((i & 2) != 0) {
                    isPushNotificationEnabled = true;
                }
                $this.navigateToChatbot(context, isPushNotificationEnabled);
            }
        }

        /**
         * The second flag is forwarded as isPushNotificationEnabled and defaults to false when bit
         * 2 is set.
         */
        public static void navigateToChatHelp$default(ChatNavigator $this, Context context, boolean showTitleBar, ChatStartDestination startDestination, LiveChatDetails liveChatDetails, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToChatHelp");
            } else {
                if ((i & 2) != 0) {
                    showTitleBar = false;
                }

                if ((i & 4) != 0) {
                    startDestination = ChatStartDestination.CHAT_LANDING;
                }

                // Mask 12 keeps the given flag but uses CHAT_LANDING and null details.
                if ((i & 8) != 0) {
                    liveChatDetails = null;
                }

                $this.navigateToChatHelp(context, showTitleBar, startDestination, liveChatDetails);
            }
        }
    }
}
