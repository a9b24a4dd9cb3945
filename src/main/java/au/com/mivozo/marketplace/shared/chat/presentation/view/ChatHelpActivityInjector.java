/*
 * Contract the activity component fulfils to inject a ChatHelpActivity.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

public interface ChatHelpActivityInjector {
  void inject(ChatHelpActivity activity);
}
