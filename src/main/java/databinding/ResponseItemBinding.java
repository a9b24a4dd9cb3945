/*
 * Wraps a chat_response_item view: the TextView for the chatbot's answer and the LinearLayout for
 * its buttons. Callers must use the three-argument inflate or bind. bind casts the root to
 * LinearLayout, and the constructor resolves both children through AccountDetailsBinding.find.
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

/** Binding for chat_response_item: the chatbot's answer, with a button for each link or phone number it offers. */
public final class ResponseItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView responseText;

  /**
   * Exposed as an empty-handed container; this binding finds it but places no buttons in it.
   */
  @NonNull
  public final LinearLayout buttonContainer;

  private ResponseItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.responseText = AccountDetailsBinding.find(rootView, R.id.responseText);
    // Resolved after responseText, each by its own id beneath the root given to bind.
    this.buttonContainer = AccountDetailsBinding.find(rootView, R.id.buttonContainer);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResponseItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent true calls addView on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.chat_response_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first id that the layout lacks. */
  @NonNull
  public static ResponseItemBinding bind(@NonNull View rootView) {
    return new ResponseItemBinding((LinearLayout) rootView);
  }
}
