/*
 * Wraps one onboarding page so callers can set its picture and title through typed fields. inflate
 * passes LayoutInflater's result straight to the constructor, which finds both children by id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for onboarding_page: one onboarding page, its picture and its title.
 */
public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private OnboardingBinding(@NonNull View rootView) {
    this.rootView = rootView;
    icon = rootView.findViewById(R.id.onboardingPageImage);
    title = rootView.findViewById(R.id.onboardingPageTitle);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToParent goes straight to LayoutInflater, so here inflating and attaching happen in
    // one call instead of through addView.
    return new OnboardingBinding(inflater.inflate(R.layout.onboarding_page, parent, attachToParent));
  }
}
