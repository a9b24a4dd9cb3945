/*
 * Assigns the fragment's two injected fields. setViewModel stores a ChatbotPresenter in presenter,
 * and setNavigator stores a SnackbarHelper in snackbarComponent.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view;

import app.browser.ChatbotPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class ChatbotFragmentMembersInjector {
  public static void setViewModel(ChatbotFragment instance, ChatbotPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void setNavigator(ChatbotFragment instance, SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
