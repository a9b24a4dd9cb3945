/*
 * Wraps a LinearLayout root and the Button found under ViewIds.footerButton in typed fields.
 * inflate builds the tree from ResourceIds.LayoutHome and delegates to bind. bind can also take a
 * view inflated elsewhere, and it throws a NullPointerException naming the ID when the button is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class FooterButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button button;

  private FooterButtonBinding(@NonNull LinearLayout rootView, @NonNull Button button) {
    this.root = rootView;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FooterButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false while still passing parent gives the root layout
    // parameters from parent. The explicit addView below then needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(ResourceIds.LayoutHome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.footerButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here, after the button was already found.
      return new FooterButtonBinding((LinearLayout) rootView, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
