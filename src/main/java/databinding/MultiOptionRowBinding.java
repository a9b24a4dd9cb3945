/*
 * Binds the chat_multi_option_row layout: a FrameLayout root with a single text view. inflate
 * creates the layout and calls bind, which only casts the root. The constructor then fills
 * optionText through AccountDetailsBinding.find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/** Binding for chat_multi_option_row: one row of a chatbot message's list of options (shown only). */
public final class MultiOptionRowBinding implements ViewBinding {
  /**
   * The cast in bind fixes this as a FrameLayout; getRoot hands it back.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView optionText;

  /**
   * The lookup happens during construction, so whatever find does with R.id.optionText happens
   * before the caller gets the binding.
   */
  private MultiOptionRowBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    this.optionText = AccountDetailsBinding.find(rootView, R.id.optionText);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MultiOptionRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the row gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MultiOptionRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflated unattached; when attachToParent is true, addView puts it in parent, which
    // must then be non-null.
    View root = inflater.inflate(R.layout.chat_multi_option_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static MultiOptionRowBinding bind(@NonNull View rootView) {
    // ClassCastException results here when the root is not a FrameLayout.
    return new MultiOptionRowBinding((FrameLayout) rootView);
  }
}
