/*
 * Stores a UrlPresenter in the activity's presenter field, which must be package-visible.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

import app.browser.UrlPresenter;

public final class ChatbotWebViewMembersInjector {
  public static void setPresenter(ChatbotWebViewActivity instance, UrlPresenter presenter) {
    instance.presenter = presenter;
  }
}
