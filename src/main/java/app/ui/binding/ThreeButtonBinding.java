/*
 * Binds a LinearLayout-rooted layout holding three buttons. There are two inflate overloads, and
 * both end in bind; bind can also wrap an existing root. The one-argument inflate creates the
 * layout detached, with no parent. bind looks up the first, second and third buttons in that order
 * and builds the holder only when all three exist. Otherwise it throws a NullPointerException
 * naming the first missing button's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * @see app.res.ResourceIds2#threeButton
 */
public final class ThreeButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button secondButton;

  private ThreeButtonBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button thirdButton, @NonNull Button secondButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.thirdButton = thirdButton;
    this.secondButton = secondButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is created with no parent and is not attached, so it gets no layout parameters
    // from a parent. The caller must add the returned root somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout parameters only, and the view is not attached yet.
    View root = inflater.inflate(ResourceIds2.threeButton, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeButtonBinding bind(@NonNull View rootView) {
    // The last id looked up is reported if its view is missing.
    int id;
    // A break from this block carries the id of the button that was not found. The throw is
    // reached only through a break.
    missingId: {
      id = ViewIds.threeButtonFirst;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.threeButtonSecond;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.threeButtonThird;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // The constructor takes the third button before the second. The arguments match by position,
      // so swapping them here would swap the two fields.
      return new ThreeButtonBinding((LinearLayout) rootView, firstButton, thirdButton,
          secondButton);
    }
    // Example: if the first button exists but the second does not, the third is never looked up,
    // and the second button's id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
