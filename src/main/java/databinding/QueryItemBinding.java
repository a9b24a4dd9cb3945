/*
 * Wraps a chat_query_item view: the customer's message text, an error TextView, and a retry
 * control made of a TextView and an ImageView. bind casts the root to LinearLayout. The
 * constructor resolves the four children through AccountDetailsBinding.find, in field order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/** Binding for chat_query_item: the customer's message in the chatbot conversation, with its not-sent error and retry controls. */
public final class QueryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView queryMessageText;

  @NonNull
  public final TextView errorText;

  /**
   * Typed as TextView, not Button, so callers get only TextView members for the retry control.
   */
  @NonNull
  public final TextView retryButton;

  /**
   * A separate view from retryButton; callers reach the icon and the text through different
   * fields.
   */
  @NonNull
  public final ImageView retryIcon;

  private QueryItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.queryMessageText = AccountDetailsBinding.find(rootView, R.id.queryMessageText);
    this.errorText = AccountDetailsBinding.find(rootView, R.id.errorText);
    this.retryButton = AccountDetailsBinding.find(rootView, R.id.retryButton);
    this.retryIcon = AccountDetailsBinding.find(rootView, R.id.retryIcon);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QueryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached, then adds the view only when attachToParent is true, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.chat_query_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static QueryItemBinding bind(@NonNull View rootView) {
    return new QueryItemBinding((LinearLayout) rootView);
  }
}
