/*
 * Wraps a chat_option_item view: three TextViews holding an option's description, its id and its
 * brand. bind casts the root to LinearLayout. The constructor then fills each field through
 * AccountDetailsBinding.find, searching beneath that root by the field's matching R.id.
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

/** Binding for chat_option_item: one option (such as a policy) the chatbot offers to choose. */
public final class OptionItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView idText;

  @NonNull
  public final TextView brandText;

  /**
   * Lookups run in the order description, id, brand, all beneath the root view passed to bind.
   */
  private OptionItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.descriptionText = AccountDetailsBinding.find(rootView, R.id.descriptionText);
    this.idText = AccountDetailsBinding.find(rootView, R.id.idText);
    this.brandText = AccountDetailsBinding.find(rootView, R.id.brandText);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OptionItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated detached and is added only when asked; a null parent works only with
    // attachToParent false.
    View root = inflater.inflate(R.layout.chat_option_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static OptionItemBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the root is not a LinearLayout, before any of the three lookups
    // run.
    return new OptionItemBinding((LinearLayout) rootView);
  }
}
