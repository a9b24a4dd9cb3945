/*
 * Binds a layout rooted in a CoordinatorLayout. bind looks up nine required views by id in a fixed
 * order and wraps the app bar child in its own AppBarBinding. It then builds the binding and fills
 * four optional text fields by further lookups. A missing required view stops the sequence and
 * raises a NullPointerException naming its resource; the optional ones may stay null without
 * failing. Both inflate overloads create the view tree and route through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class CoordinatorContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout firstSection;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final LinearLayout secondSection;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  /** The app bar again, under the name ManageInsuranceActivity reads. */
  @NonNull
  public final AppBarBinding headerSection;

  /** The manage-insurance rows, found by their own ids. */
  public TextView titleText;

  public TextView subtitleText;

  public TextView labelText;

  public TextView secondaryText;

  private CoordinatorContentBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout firstSection, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull AppBarBinding appBar, @NonNull LinearLayout secondSection,
      @NonNull TextView fifthText, @NonNull TextView sixthText) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstSection = firstSection;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.appBar = appBar;
    this.secondSection = secondSection;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    // headerSection is the same AppBarBinding object as appBar, not a second binding of the view.
    this.headerSection = appBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root gets no layout params from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoordinatorContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent only supplies layout params; the addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.coordinatorContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoordinatorContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Order sets the reported id: if both this view and the app bar were absent, the exception
      // names contentFirstText because it is checked first.
      id = ViewIds.contentFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.contentSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.contentFirstSection;
      LinearLayout firstSection = ViewBindings.findChildViewById(rootView, id);
      if (firstSection == null) {
        break missingId;
      }

      id = ViewIds.contentThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.contentFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.contentAppBar;
      View appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }
      // AppBarBinding.bind runs as soon as the app bar view is found, before the later lookups are
      // checked, so it executes even if one of them then fails.
      AppBarBinding appBarBinding = AppBarBinding.bind(appBar);

      id = ViewIds.contentSecondSection;
      LinearLayout secondSection = ViewBindings.findChildViewById(rootView, id);
      if (secondSection == null) {
        break missingId;
      }

      id = ViewIds.contentFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.contentSixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every required child is found, so a
      // missing child is reported before a wrong root type would raise ClassCastException.
      CoordinatorContentBinding binding = new CoordinatorContentBinding((CoordinatorLayout) rootView, firstText, secondText,
          firstSection, thirdText, fourthText, appBarBinding, secondSection, fifthText, sixthText);
      // These lookups are not checked, so a tree without the manage-insurance ids still binds,
      // leaving the matching fields null.
      binding.titleText = ViewBindings.findChildViewById(rootView, ViewIds.manageInsuranceTitleText);
      binding.subtitleText = ViewBindings.findChildViewById(rootView, ViewIds.manageInsuranceSubtitleText);
      binding.labelText = ViewBindings.findChildViewById(rootView, ViewIds.manageInsuranceLabelText);
      binding.secondaryText = ViewBindings.findChildViewById(rootView, ViewIds.manageInsuranceSecondaryText);
      return binding;
    }
    // getResourceName turns the failing integer id into its resource name, so the message names
    // the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
