/*
 * Wraps a chat_secure_live_chat_title view: a status indicator and the title TextView. bind casts
 * the root to LinearLayout. The constructor resolves both children through
 * AccountDetailsBinding.find, statusIndicator first.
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

/** Binding for chat_secure_live_chat_title: the live chat's title, with the indicator of a chat in progress. */
public final class SecureLiveChatTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain View, so callers can change only generic properties such as visibility or
   * background through it.
   */
  @NonNull
  public final View statusIndicator;

  @NonNull
  public final TextView titleText;

  private SecureLiveChatTitleBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.statusIndicator = AccountDetailsBinding.find(rootView, R.id.statusIndicator);
    // Looked up after statusIndicator, beneath the same root passed to bind.
    this.titleText = AccountDetailsBinding.find(rootView, R.id.titleText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SecureLiveChatTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached; with attachToParent true the view is added to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.chat_secure_live_chat_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static SecureLiveChatTitleBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout, before either child lookup.
    return new SecureLiveChatTitleBinding((LinearLayout) rootView);
  }
}
