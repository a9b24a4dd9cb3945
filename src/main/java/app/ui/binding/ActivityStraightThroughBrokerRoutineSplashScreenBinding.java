/*
 * Holds typed references to the views of the
 * activity_straight_through_broker_routine_splash_screen layout, built either by inflating that
 * layout or by looking up the children of an existing view. Both inflate overloads end in bind.
 * bind looks up each required child by id in a fixed order and throws as soon as one is absent, so
 * a returned object never has a null field. The toolbar view is wrapped in its own
 * AppBarToolbarBinding, and callers reach its views through toolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.R;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class ActivityStraightThroughBrokerRoutineSplashScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout object as rootView, because bind passes the cast root for both constructor
   * arguments.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ValidatableTextInputEditText amountInput;

  @NonNull
  public final FormFieldTextInputLayout amountLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final TextView welcomeDescription;

  @NonNull
  public final TextView compensationContract;

  @NonNull
  public final TextView compensationPurpose;

  /**
   * Built by AppBarToolbarBinding.bind from the view with id toolbar, so any views that binding
   * requires are checked there and not here.
   */
  @NonNull
  public final AppBarToolbarBinding toolbarBinding;

  private ActivityStraightThroughBrokerRoutineSplashScreenBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout root,
      @NonNull ValidatableTextInputEditText amountInput,
      @NonNull FormFieldTextInputLayout amountLayout, @NonNull ScrollView scrollView,
      @NonNull Button nextButton, @NonNull TextView welcomeDescription,
      @NonNull TextView compensationContract, @NonNull TextView compensationPurpose,
      @NonNull AppBarToolbarBinding toolbarBinding) {
    this.rootView = rootView;
    this.root = root;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.scrollView = scrollView;
    this.nextButton = nextButton;
    this.welcomeDescription = welcomeDescription;
    this.compensationContract = compensationContract;
    this.compensationPurpose = compensationPurpose;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStraightThroughBrokerRoutineSplashScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStraightThroughBrokerRoutineSplashScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, while
    // attaching is done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_straight_through_broker_routine_splash_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStraightThroughBrokerRoutineSplashScreenBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root that is not a LinearLayout fails with
      // ClassCastException rather than with a missing-id message.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.amount_input;
      ValidatableTextInputEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = R.id.amount_layout;
      FormFieldTextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.welcome_description;
      TextView welcomeDescription = ViewBindings.findChildViewById(rootView, id);
      if (welcomeDescription == null) {
        break missingId;
      }

      id = R.id.compensation_contract;
      TextView compensationContract = ViewBindings.findChildViewById(rootView, id);
      if (compensationContract == null) {
        break missingId;
      }

      id = R.id.compensation_purpose;
      TextView compensationPurpose = ViewBindings.findChildViewById(rootView, id);
      if (compensationPurpose == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Kept as a plain View because it is not stored directly but handed to
      // AppBarToolbarBinding.bind on the next lines.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      AppBarToolbarBinding binding_toolbarBinding = AppBarToolbarBinding.bind(toolbarBinding);

      return new ActivityStraightThroughBrokerRoutineSplashScreenBinding(root, root, amountInput, amountLayout, scrollView, nextButton,
          welcomeDescription, compensationContract, compensationPurpose, binding_toolbarBinding);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name, so if amount_input exists but amount_layout does not, the message
    // names amount_layout. Lookups run in the order above, so when several views are absent only
    // the first one is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
