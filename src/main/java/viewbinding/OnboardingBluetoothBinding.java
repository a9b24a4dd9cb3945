/*
 * Binds the Bluetooth step. inflate creates the layout unattached, adds it to the parent only when
 * asked, and passes the root to bind. bind builds the binding only when both buttons are found.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding of the telematics onboarding's Bluetooth step (layout onboarding_bluetooth): its continue and
 * skip buttons.
 */
public final class OnboardingBluetoothBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final Button skipButton;

  private OnboardingBluetoothBinding(@NonNull ConstraintLayout rootView, @NonNull Button continueButton,
      @NonNull Button skipButton) {
    this.rootView = rootView;
    this.continueButton = continueButton;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached, so it is the layout's root and not the parent. Asking to
    // attach with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.onboarding_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBluetoothBinding bind(@NonNull View rootView) {
    // id always holds the id currently being looked up. The throw after the nested checks
    // therefore reports the missing button: the continue id if that button is absent, otherwise
    // the skip id.
    int id = R.id.onboardingBluetoothContinue;
    Button continueButton = ViewBindings.findChildViewById(rootView, id);
    if (continueButton != null) {
      id = R.id.onboardingBluetoothSkip;
      Button skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton != null) {
        return new OnboardingBluetoothBinding((ConstraintLayout) rootView, continueButton, skipButton);
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
