/*
 * Wraps a chat_option_group view: the message TextView and the LinearLayout for the group's
 * options. Only the three-argument inflate is offered, so callers must pass a parent or null
 * explicitly. bind casts the root, and the constructor resolves both children with
 * AccountDetailsBinding.find.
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

/** Binding for chat_option_group: a chatbot message with its list of options. */
public final class OptionGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  /**
   * Exposed as a plain container; this binding only finds it and adds nothing to it.
   */
  @NonNull
  public final LinearLayout optionsContainer;

  private OptionGroupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.messageText = AccountDetailsBinding.find(rootView, R.id.messageText);
    // Children are resolved in field order, messageText first, each by its own id beneath the
    // root.
    this.optionsContainer = AccountDetailsBinding.find(rootView, R.id.optionsContainer);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    View root = inflater.inflate(R.layout.chat_option_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static OptionGroupBinding bind(@NonNull View rootView) {
    return new OptionGroupBinding((LinearLayout) rootView);
  }
}
