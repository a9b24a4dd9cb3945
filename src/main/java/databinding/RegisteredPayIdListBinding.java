/*
 * Binds registered_pay_id_list: the RecyclerView of PayIDs, the add button, the disclaimer, and
 * the error frame wrapped in its own FrameLayoutBinding. Both inflate overloads go through bind,
 * which casts the root to LinearLayout. The constructor then finds each child with
 * DetailScreenBinding.find and passes the error frame on to FrameLayoutBinding.bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.binding.shared.FrameLayoutBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for registered_pay_id_list, the customer's registered PayIDs: the list, the button that
 * adds a PayID, the PayID disclaimer and the network-error frame (with its reload button) under it.
 */
public final class RegisteredPayIdListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView payIdList;

  @NonNull
  public final Button addPayIdButton;

  @NonNull
  public final TextView registeredPayIdDisclaimer;

  /**
   * A nested binding rather than a view, so callers reach the error frame through that binding's
   * members.
   */
  @NonNull
  public final FrameLayoutBinding footer;

  private RegisteredPayIdListBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Field names differ from layout ids. For example, payIdList comes from
    // R.id.registered_pay_id_list and addPayIdButton from R.id.registered_pay_id_add_button, so
    // search the layout by the id, not by the field name.
    this.payIdList = DetailScreenBinding.find(rootView, R.id.registered_pay_id_list);
    this.addPayIdButton = DetailScreenBinding.find(rootView, R.id.registered_pay_id_add_button);
    this.registeredPayIdDisclaimer = DetailScreenBinding.find(rootView, R.id.registered_pay_id_disclaimer);
    // The frame is found first and then handed to FrameLayoutBinding.bind, so the nested binding
    // wraps the frame inside this layout and not a new inflation.
    this.footer = FrameLayoutBinding.bind(DetailScreenBinding.find(rootView, R.id.registered_pay_id_error_frame));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RegisteredPayIdListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisteredPayIdListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates detached so parent only supplies layout params; when attachToParent is true, parent
    // must be non-null for the addView.
    View root = inflater.inflate(R.layout.registered_pay_id_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RegisteredPayIdListBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException here, before the four children
    // are looked up.
    return new RegisteredPayIdListBinding((LinearLayout) rootView);
  }
}
