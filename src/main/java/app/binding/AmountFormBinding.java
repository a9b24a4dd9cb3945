/*
 * Wraps the amount-form layout so callers reach its views through typed final fields instead of
 * repeated lookups. inflate builds the view tree from LayoutIds.amountForm, optionally adds it to
 * a parent, and hands the root to bind. bind resolves every required child by resource id, binds
 * the included toolbar through AppBarToolbarBinding, and only then calls the private constructor.
 * Because bind stops at the first null, the order of its lookups decides which id is reported when
 * several views are absent. The binding keeps no state beyond the view references fixed at
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;

import app.binding.shared.AppBarToolbarBinding;

import resources.LayoutIds;
import resources.ResourceIds;

public final class AmountFormBinding implements ViewBinding {
  /**
   * Holds the same object as rowLayout, because bind passes the cast root view for both
   * constructor parameters.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final View dividerView;

  @NonNull
  public final AmountEditText amountInput;

  @NonNull
  public final FrameLayout amountFrame;

  @NonNull
  public final TextView labelText;

  /**
   * Not found by id; this is the inflated root itself, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rowLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ConstraintLayout firstSectionLayout;

  @NonNull
  public final ImageView firstSectionIcon;

  @NonNull
  public final TextView firstSectionTitle;

  @NonNull
  public final TextView firstSectionValue;

  @NonNull
  public final TextView firstSectionNote;

  @NonNull
  public final ConstraintLayout secondSectionLayout;

  @NonNull
  public final ImageView secondSectionIcon;

  @NonNull
  public final TextView secondSectionTitle;

  @NonNull
  public final TextView secondSectionValue;

  @NonNull
  public final TextView secondSectionNote;

  @NonNull
  public final ConstraintLayout thirdSectionLayout;

  @NonNull
  public final ImageView thirdSectionIcon;

  @NonNull
  public final TextView thirdSectionTitle;

  @NonNull
  public final TextView thirdSectionValue;

  @NonNull
  public final TextView thirdSectionNote;

  @NonNull
  public final ConstraintLayout fourthSectionLayout;

  @NonNull
  public final ImageView fourthSectionIcon;

  @NonNull
  public final TextView fourthSectionTitle;

  @NonNull
  public final TextView fourthSectionValue;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView footerText;

  /**
   * Nested binding for the included toolbar, built from the view found under
   * ResourceIds.toolbarInclude rather than kept as a plain view reference.
   */
  @NonNull
  public final AppBarToolbarBinding includedBinding;

  /**
   * Private so that instances come only from bind, which has already checked each argument for
   * null; it only stores references and does no lookups of its own.
   */
  private AmountFormBinding(@NonNull LinearLayout rootLayout, @NonNull View dividerView,
      @NonNull AmountEditText amountInput, @NonNull FrameLayout amountFrame,
      @NonNull TextView labelText, @NonNull LinearLayout rowLayout, @NonNull TextView valueText,
      @NonNull TextView hintText, @NonNull ConstraintLayout firstSectionLayout,
      @NonNull ImageView firstSectionIcon, @NonNull TextView firstSectionTitle,
      @NonNull TextView firstSectionValue, @NonNull TextView firstSectionNote,
      @NonNull ConstraintLayout secondSectionLayout, @NonNull ImageView secondSectionIcon,
      @NonNull TextView secondSectionTitle, @NonNull TextView secondSectionValue,
      @NonNull TextView secondSectionNote, @NonNull ConstraintLayout thirdSectionLayout,
      @NonNull ImageView thirdSectionIcon, @NonNull TextView thirdSectionTitle,
      @NonNull TextView thirdSectionValue, @NonNull TextView thirdSectionNote,
      @NonNull ConstraintLayout fourthSectionLayout, @NonNull ImageView fourthSectionIcon,
      @NonNull TextView fourthSectionTitle, @NonNull TextView fourthSectionValue,
      @NonNull LinearLayout footerLayout, @NonNull TextView footerText,
      @NonNull AppBarToolbarBinding includedBinding) {
    this.rootLayout = rootLayout;
    this.dividerView = dividerView;
    this.amountInput = amountInput;
    this.amountFrame = amountFrame;
    this.labelText = labelText;
    this.rowLayout = rowLayout;
    this.valueText = valueText;
    this.hintText = hintText;
    this.firstSectionLayout = firstSectionLayout;
    this.firstSectionIcon = firstSectionIcon;
    this.firstSectionTitle = firstSectionTitle;
    this.firstSectionValue = firstSectionValue;
    this.firstSectionNote = firstSectionNote;
    this.secondSectionLayout = secondSectionLayout;
    this.secondSectionIcon = secondSectionIcon;
    this.secondSectionTitle = secondSectionTitle;
    this.secondSectionValue = secondSectionValue;
    this.secondSectionNote = secondSectionNote;
    this.thirdSectionLayout = thirdSectionLayout;
    this.thirdSectionIcon = thirdSectionIcon;
    this.thirdSectionTitle = thirdSectionTitle;
    this.thirdSectionValue = thirdSectionValue;
    this.thirdSectionNote = thirdSectionNote;
    this.fourthSectionLayout = fourthSectionLayout;
    this.fourthSectionIcon = fourthSectionIcon;
    this.fourthSectionTitle = fourthSectionTitle;
    this.fourthSectionValue = fourthSectionValue;
    this.footerLayout = footerLayout;
    this.footerText = footerText;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AmountFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: with true, inflate would return parent instead of
    // the layout root, and bind would then search the wrong tree.
    View root = inflater.inflate(LayoutIds.amountForm, parent, false);
    // Callers passing attachToParent true must supply a non-null parent, since it is dereferenced
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountFormBinding bind(@NonNull View rootView) {
    // Any missing required view leaves the block and reports its resource name below.
    int id;
    missingId: {
      id = ResourceIds.amountDivider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.amountInput;
      AmountEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ResourceIds.amountFrame;
      FrameLayout amountFrame = ViewBindings.findChildViewById(rootView, id);
      if (amountFrame == null) {
        break missingId;
      }

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The root cannot be found by findChildViewById, so it is cast instead; a root that is not a
      // LinearLayout throws ClassCastException here rather than the missing-view exception.
      LinearLayout rowLayout = (LinearLayout) rootView;

      id = ResourceIds.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionLayout;
      ConstraintLayout firstSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionIcon;
      ImageView firstSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionIcon == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionTitle;
      TextView firstSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionValue;
      TextView firstSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionValue == null) {
        break missingId;
      }

      id = ResourceIds.firstSectionNote;
      TextView firstSectionNote = ViewBindings.findChildViewById(rootView, id);
      if (firstSectionNote == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionLayout;
      ConstraintLayout secondSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionIcon;
      ImageView secondSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionIcon == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionTitle;
      TextView secondSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionValue;
      TextView secondSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionValue == null) {
        break missingId;
      }

      id = ResourceIds.secondSectionNote;
      TextView secondSectionNote = ViewBindings.findChildViewById(rootView, id);
      if (secondSectionNote == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionLayout;
      ConstraintLayout thirdSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionIcon;
      ImageView thirdSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionIcon == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionTitle;
      TextView thirdSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionValue;
      TextView thirdSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionValue == null) {
        break missingId;
      }

      id = ResourceIds.thirdSectionNote;
      TextView thirdSectionNote = ViewBindings.findChildViewById(rootView, id);
      if (thirdSectionNote == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionLayout;
      ConstraintLayout fourthSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (fourthSectionLayout == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionIcon;
      ImageView fourthSectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthSectionIcon == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionTitle;
      TextView fourthSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (fourthSectionTitle == null) {
        break missingId;
      }

      id = ResourceIds.fourthSectionValue;
      TextView fourthSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (fourthSectionValue == null) {
        break missingId;
      }

      id = ResourceIds.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The include's id is looked up like any other view, and the toolbar's own children are then
      // resolved from that view by the nested binding.
      id = ResourceIds.toolbarInclude;
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // Runs only after every other required view in this layout has been found, so the toolbar is
      // bound last.
      AppBarToolbarBinding includedBinding = AppBarToolbarBinding.bind(includedView);

      // Arguments must follow the constructor's parameter order exactly; swapping two of the same
      // type, such as two TextViews, would still compile and silently exchange the views.
      return new AmountFormBinding(rowLayout, dividerView, amountInput, amountFrame, labelText,
          rowLayout, valueText, hintText, firstSectionLayout, firstSectionIcon, firstSectionTitle,
          firstSectionValue, firstSectionNote, secondSectionLayout, secondSectionIcon,
          secondSectionTitle, secondSectionValue, secondSectionNote, thirdSectionLayout,
          thirdSectionIcon, thirdSectionTitle, thirdSectionValue, thirdSectionNote,
          fourthSectionLayout, fourthSectionIcon, fourthSectionTitle, fourthSectionValue,
          footerLayout, footerText, includedBinding);
    }
    // Reached only through a break; getResourceName turns the failed id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers that handle a missing view must catch that
    // type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
