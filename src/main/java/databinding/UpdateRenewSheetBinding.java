/*
 * Inflates the update and renew sheet layout and exposes its root LinearLayout and two buttons.
 * The inflate overloads build the view tree, and the constructor looks up each button by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for update_renew_sheet, the policy details bottom sheet that offers to update or to renew
 * the policy.
 */
public final class UpdateRenewSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button updateButton;

  @NonNull
  public final Button renewButton;

  private UpdateRenewSheetBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.updateButton = rootView.findViewById(R.id.updateButton);
    this.renewButton = rootView.findViewById(R.id.renewButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateRenewSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateRenewSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates without attaching; parent supplies only layout parameters, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.update_renew_sheet, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    // The layout's root view must be a LinearLayout for this cast.
    return new UpdateRenewSheetBinding((LinearLayout) root);
  }
}
