/*
 * Wraps a chat_secure_live_chat view: the agent's message TextView and a LinearLayout for its
 * buttons. bind casts the root to LinearLayout. The constructor resolves both children through
 * AccountDetailsBinding.find, in field order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/** Binding for chat_secure_live_chat: a live chat agent's message, its links and phone numbers tappable. */
public final class SecureLiveChatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView responseMessageText;

  /**
   * Uses the same id name, buttonContainer, as the chatbot response binding, but it is looked up
   * only within this view's root.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  private SecureLiveChatBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The message field is named responseMessageText and is found by R.id.responseMessageText, not
    // by responseText.
    this.responseMessageText = AccountDetailsBinding.find(rootView, R.id.responseMessageText);
    this.buttonContainer = AccountDetailsBinding.find(rootView, R.id.buttonContainer);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecureLiveChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and is added to parent only when attachToParent is true;
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.chat_secure_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static SecureLiveChatBinding bind(@NonNull View rootView) {
    return new SecureLiveChatBinding((LinearLayout) rootView);
  }
}
