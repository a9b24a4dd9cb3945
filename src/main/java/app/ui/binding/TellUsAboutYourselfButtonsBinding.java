/*
 * Wraps a LinearLayout root and holds five views under it: a SpannableTextView, a LinearLayout and
 * three Buttons. bind casts the root and the constructor fills each field, in declaration order,
 * through ActivityTellUsAboutYourselfBinding.require with rootView and that view's id; there is no
 * inflate method here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.SpannableTextView;

/**
 * Binding for the support text and the row of buttons under the TellUsAboutYourselfActivity form
 * (the tellUsAboutYourselfButtons section of activity_tell_us_about_yourself).
 */
public final class TellUsAboutYourselfButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SpannableTextView spannableText;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final Button tertiaryButton;

  private TellUsAboutYourselfButtonsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The same require call fills fields of four different view types, so its result type follows
    // the field it is assigned to.
    this.spannableText = ActivityTellUsAboutYourselfBinding.require(rootView, R.id.spannableText);
    this.buttonRow = ActivityTellUsAboutYourselfBinding.require(rootView, R.id.buttonRow);
    this.primaryButton = ActivityTellUsAboutYourselfBinding.require(rootView, R.id.primaryButton);
    this.secondaryButton = ActivityTellUsAboutYourselfBinding.require(rootView, R.id.secondaryButton);
    this.tertiaryButton = ActivityTellUsAboutYourselfBinding.require(rootView, R.id.tertiaryButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TellUsAboutYourselfButtonsBinding bind(@NonNull View rootView) {
    // The root must be a LinearLayout or this cast throws ClassCastException before any lookup
    // runs.
    return new TellUsAboutYourselfButtonsBinding((LinearLayout) rootView);
  }
}
