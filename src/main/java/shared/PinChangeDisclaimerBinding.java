/*
 * Binds the pin_change_disclaimer layout: inflate turns the layout into views and hands the root
 * to bind, which finds the disclaimer TextView and wraps both in a binding instance.
 */
package shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Binding for the view shown in the change-PIN dialog: one disclaimer text under a LinearLayout
 * root.
 */
public final class PinChangeDisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView disclaimerText;

  private PinChangeDisclaimerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView disclaimerText) {
    this.rootView = rootView;
    this.disclaimerText = disclaimerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PinChangeDisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PinChangeDisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToParent false lets the inflater give the root layout
    // params from the parent; adding it afterwards keeps one path for both cases.
    View root = inflater.inflate(ResourceIds2.pin_change_disclaimer, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PinChangeDisclaimerBinding bind(@NonNull View rootView) {
    int id = ViewIds.disclaimer_text;
    TextView disclaimerText = ViewBindings.findChildViewById(rootView, id);
    // A layout lacking disclaimer_text fails at once, with the resource's name in the message.
    if (disclaimerText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new PinChangeDisclaimerBinding((LinearLayout) rootView, disclaimerText);
  }
}
