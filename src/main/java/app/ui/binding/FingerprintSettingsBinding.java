/*
 * Binds the fingerprint settings layout: a LinearLayout root, an included button pair and a back
 * button. inflate hands the inflated root to bind. bind first finds the included layout and binds
 * it through ButtonPairBinding, then finds the back button. If either lookup fails, bind throws a
 * NullPointerException naming the id it could not find.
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
 * Binding for the fingerprint settings screen (fingerprint_settings.xml): the set-up buttons, a
 * back button, and the root that snackbars anchor to.
 */
public final class FingerprintSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout fingerprintSetupRoot;

  /**
   * The binding of the included button pair; its primary button starts the set-up.
   */
  @NonNull
  public final ButtonPairBinding setupLayout;

  /**
   * Found by ViewIds.fingerprintSettingsBackButton; the field name and the id name differ.
   */
  @NonNull
  public final Button secondaryButton;

  private FingerprintSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ButtonPairBinding setupLayout, @NonNull Button secondaryButton) {
    this.rootView = rootView;
    this.fingerprintSetupRoot = rootView;
    this.setupLayout = setupLayout;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's root; with attachToParent true, parent must be
    // non-null for addView.
    View root = inflater.inflate(ResourceIds2.fingerprintSettings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintSettingsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The setup layout is looked up and fully bound before the back button is searched for.
      id = ViewIds.fingerprintSettingsSetupLayout;
      View setupLayout = ViewBindings.findChildViewById(rootView, id);
      if (setupLayout == null) {
        break missingId;
      }
      // If ButtonPairBinding.bind throws, its exception propagates from here and the back button
      // is never looked up.
      ButtonPairBinding binding_setupLayout = ButtonPairBinding.bind(setupLayout);

      id = ViewIds.fingerprintSettingsBackButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only once both lookups succeed.
      return new FingerprintSettingsBinding((LinearLayout) rootView, binding_setupLayout,
          secondaryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
