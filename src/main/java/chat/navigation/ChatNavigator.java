/*
 * Navigation contract for moving between chat, support, claims, home and login screens from an
 * Android Context. Implementers supply the full-argument methods; the one-argument overloads fill
 * in defaults, either directly with false or through NavigationDefaults, which follows the Kotlin
 * default-argument scheme where bit 1 << n of the mask marks parameter n as left out and replaced.
 * The two routes give different defaults, so navigateToChatbot(context) ends up with true while
 * navigateToLogin(context) and navigateToLiveChat(context) pass false.
 */
package chat.navigation;

import android.content.Context;

import au.com.mivozo.marketplace.common.presentation.chat.model.ChatStartDestination;
import au.com.mivozo.marketplace.common.presentation.chat.model.LiveChatDetails;

public interface ChatNavigator {

    void navigateToLanding(Context context);

    void navigateToChatbot(Context context, boolean isPushNotificationEnabled);

    /**
     * The flag left out: push notifications count as enabled.
     */
    default void navigateToChatbot(Context context) {
        // Mask 2 marks the push flag as left out, so the false passed here is replaced before the
        // call.
        NavigationDefaults.navigateToChatbot$default(this, context, false, 2, null);
    }

    void navigateToClaims(Context context);

    void navigateToSupport(Context context);

    void navigateToHome(Context context);

    void navigateToDashboard(Context context);

    void navigateToLogin(Context context, boolean isPushNotificationEnabled);

    default void navigateToLogin(Context context) {
        navigateToLogin(context, false);
    }

    void navigateToFaq(Context context);

    void navigateToInbox(Context context, boolean isPushNotificationEnabled);

    void navigateToChatHelp(Context context, boolean isPushNotificationEnabled, ChatStartDestination startDestination, LiveChatDetails liveChatDetails);

    /**
     * Everything but the context left out: no push flag, the chat landing and no live chat details.
     */
    default void navigateToChatHelp(Context context) {
        // Mask 14 is 2 + 4 + 8, marking the flag, the start destination and the live chat details
        // as left out.
        NavigationDefaults.navigateToChatHelp$default(this, context, false, null, null, 14, null);
    }

    void navigateToLiveChat(Context context, boolean isPushNotificationEnabled);

    default void navigateToLiveChat(Context context) {
        navigateToLiveChat(context, false);
    }

    <T> void navigateWithPayload(T data, Context context);

    /**
     * Static helpers that apply defaults and then dispatch back to the implementing navigator; a
     * non-null last argument throws instead.
     */
    final class NavigationDefaults {
        public static void navigateToChatbot$default(ChatNavigator $this, Context context, boolean isPushNotificationEnabled, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToChatbot");
            } else {
                if ((i & 2) != 0) {
                    isPushNotificationEnabled = true;
                }
                $this.navigateToChatbot(context, isPushNotificationEnabled);
            }
        }

        public static void navigateToChatHelp$default(ChatNavigator $this, Context context, boolean showTitleBar, ChatStartDestination startDestination, LiveChatDetails liveChatDetails, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: navigateToChatHelp");
            } else {
                if ((i & 2) != 0) {
                    showTitleBar = false;
                }

                // Only a set bit replaces a value, so a caller passing mask 0 keeps every argument
                // as given.
                if ((i & 4) != 0) {
                    startDestination = ChatStartDestination.CHAT_LANDING;
                }

                if ((i & 8) != 0) {
                    liveChatDetails = null;
                }

                $this.navigateToChatHelp(context, showTitleBar, startDestination, liveChatDetails);
            }
        }
    }
}
