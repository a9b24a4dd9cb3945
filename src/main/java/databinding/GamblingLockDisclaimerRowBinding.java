/*
 * Binds one gambling_lock_disclaimer_row. inflate inflates the row detached, optionally adds it to
 * parent and calls bind. bind casts the root to LinearLayout and lets the constructor fetch the
 * icon and three text views through DetailScreenBinding.find.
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

/**
 * Binding for gambling_lock_disclaimer_row, one disclaimer of the gambling block screen: its
 * icon, title, description and the bulleted items under it.
 */
public final class GamblingLockDisclaimerRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView disclaimerDescription;

  @NonNull
  public final TextView subtitleText;

  private GamblingLockDisclaimerRowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.iconImage = DetailScreenBinding.find(rootView, R.id.disclaimer_icon);
    // Field names and ids differ: valueText holds the view with id disclaimer_title and
    // subtitleText below holds disclaimer_items, so set the title through valueText and the
    // bulleted items through subtitleText.
    this.valueText = DetailScreenBinding.find(rootView, R.id.disclaimer_title);
    this.disclaimerDescription = DetailScreenBinding.find(rootView, R.id.disclaimer_description);
    this.subtitleText = DetailScreenBinding.find(rootView, R.id.disclaimer_items);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GamblingLockDisclaimerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.gambling_lock_disclaimer_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GamblingLockDisclaimerRowBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout throws ClassCastException before any lookup.
    return new GamblingLockDisclaimerRowBinding((LinearLayout) rootView);
  }
}
