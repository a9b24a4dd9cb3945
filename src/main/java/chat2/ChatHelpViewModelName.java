/*
 * Returns one fixed, fully qualified class name, read by ChatHelpViewModelKey.
 */
package chat2;

public final class ChatHelpViewModelName {
  public static String getClassName() {
    return "au.com.mivozo.marketplace.shared.chat.presentation.viewmodel.ChatHelpViewModel";
  }
}
