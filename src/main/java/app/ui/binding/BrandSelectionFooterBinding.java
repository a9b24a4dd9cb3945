/*
 * Wraps an inflated brand_selection_footer view and keeps direct references to its root list and
 * its five option texts. Both inflate overloads hand the new root to bind. bind resolves the five
 * ids in a fixed order and fails on the first one that is absent. Because the constructor is
 * private and bind checks every lookup, a built binding holds all five options.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for brand_selection_footer, the section that ActivityScrollingBinding includes: the option list that
 * RegistrationBrandSelectionActivity reads (its root) and its five options.
 */
public final class BrandSelectionFooterBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout optionList;

  @NonNull
  public final TextView firstOption;

  @NonNull
  public final TextView secondOption;

  @NonNull
  public final TextView thirdOption;

  @NonNull
  public final TextView fourthOption;

  @NonNull
  public final TextView fifthOption;

  private BrandSelectionFooterBinding(@NonNull View rootView, @NonNull TextView firstOption,
      @NonNull TextView secondOption, @NonNull TextView thirdOption, @NonNull TextView fourthOption,
      @NonNull TextView fifthOption) {
    this.rootView = rootView;
    // optionList and rootView are the same object. The cast runs after all five options were
    // found, and throws ClassCastException if the layout's root is not a LinearLayout.
    this.optionList = (LinearLayout) rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
    this.thirdOption = thirdOption;
    this.fourthOption = fourthOption;
    this.fifthOption = fifthOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BrandSelectionFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the root comes back
    // detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrandSelectionFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is passed as false and done by hand below, so the call returns the new root rather
    // than the parent; a true attachToParent with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.brand_selection_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrandSelectionFooterBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // ids and options share index order: index 0 maps to firstOption and index 4 to fifthOption,
    // and the constructor call below relies on that order.
    int[] ids = {R.id.firstOption, R.id.secondOption, R.id.thirdOption, R.id.fourthOption, R.id.fifthOption};
    TextView[] options = new TextView[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // findViewById matches the root itself as well as any descendant.
      options[i] = rootView.findViewById(ids[i]);
      if (options[i] == null) {
        // The loop stops at the first missing id, so if both the third and fifth options are
        // absent, the message names only the third.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(ids[i])));
      }
    }
    return new BrandSelectionFooterBinding(rootView, options[0], options[1], options[2], options[3], options[4]);
  }
}
