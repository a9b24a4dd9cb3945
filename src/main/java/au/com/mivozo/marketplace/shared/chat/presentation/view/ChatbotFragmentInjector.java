/*
 * Contract the fragment component fulfils to inject a ChatbotFragment.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

public interface ChatbotFragmentInjector {
  void inject(ChatbotFragment fragment);
}
