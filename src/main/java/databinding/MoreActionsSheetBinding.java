/*
 * Wraps the more_actions_sheet layout, a LinearLayout root holding two buttons. There is no bind
 * method: inflate builds the instance directly from the inflated root. The constructor assigns
 * whatever findViewById returns for each button id; findViewById searches the root and its
 * descendants and yields null when no view matches.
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
 * Binding for more_actions_sheet, the bottom sheet of a next best conversation's two further
 * actions (moreActionLayout is its root).
 */
public final class MoreActionsSheetBinding implements ViewBinding {
  /**
   * Same object as the root, and returned by getRoot, so no separate rootView field exists.
   */
  @NonNull
  public final LinearLayout moreActionLayout;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final Button secondaryActionButton;

  private MoreActionsSheetBinding(@NonNull LinearLayout rootView) {
    this.moreActionLayout = rootView;
    this.primaryActionButton = rootView.findViewById(R.id.primaryActionButton);
    this.secondaryActionButton = rootView.findViewById(R.id.secondaryActionButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return moreActionLayout;
  }

  @NonNull
  public static MoreActionsSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the sheet's root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MoreActionsSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_actions_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout root is not a LinearLayout, before any
    // button lookup runs.
    return new MoreActionsSheetBinding((LinearLayout) root);
  }
}
