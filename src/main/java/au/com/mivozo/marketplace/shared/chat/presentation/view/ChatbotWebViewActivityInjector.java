/*
 * Contract the activity component fulfils to inject a ChatbotWebViewActivity.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

public interface ChatbotWebViewActivityInjector {
  void inject(ChatbotWebViewActivity activity);
}
