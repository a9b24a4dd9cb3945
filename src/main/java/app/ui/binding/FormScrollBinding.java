/*
 * Binds a form layout rooted in a FrameLayout. It holds two validated inputs with their layouts, a
 * button, a content LinearLayout, a scroll view, three plain views, six text views, and two nested
 * bindings for the toolbar and scroll content. bind casts the root first, then checks eighteen
 * child ids in a fixed order. It wraps the two nested children as soon as each is found and throws
 * a NullPointerException naming the first absent id. Both inflate overloads build the tree and
 * delegate to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;
import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;

public final class FormScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootLayout;

  /**
   * container holds the same FrameLayout as the private root, since bind passes rootView_ for
   * both.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ValidatableTextInputEditText firstInput;

  @NonNull
  public final FormFieldTextInputLayout firstInputLayout;

  @NonNull
  public final ValidatableTextInputEditText secondInput;

  @NonNull
  public final FormFieldTextInputLayout secondInputLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ScrollView scrollView;

  /**
   * These three are kept as plain View, so callers get only the View API for them.
   */
  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  /**
   * appBarToolbar is a binding built from the view with id appBarToolbar, the same id
   * FormLinearBinding uses.
   */
  @NonNull
  public final AppBarToolbarBinding appBarToolbar;

  /**
   * scrollContent is a binding made by ScrollContentBinding5.bind from the view with id
   * formScrollContent, not that view itself.
   */
  @NonNull
  public final ScrollContentBinding5 scrollContent;

  /**
   * Parameters after root and container follow the same order as the lookups in bind.
   */
  private FormScrollBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ValidatableTextInputEditText firstInput,
      @NonNull FormFieldTextInputLayout firstInputLayout,
      @NonNull ValidatableTextInputEditText secondInput,
      @NonNull FormFieldTextInputLayout secondInputLayout, @NonNull Button button,
      @NonNull LinearLayout content, @NonNull ScrollView scrollView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText,
      @NonNull TextView fifthText, @NonNull TextView sixthText,
      @NonNull AppBarToolbarBinding appBarToolbar,
      @NonNull ScrollContentBinding5 scrollContent) {
    this.rootLayout = rootView;
    this.container = container;
    this.firstInput = firstInput;
    this.firstInputLayout = firstInputLayout;
    this.secondInput = secondInput;
    this.secondInputLayout = secondInputLayout;
    this.button = button;
    this.content = content;
    this.scrollView = scrollView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.appBarToolbar = appBarToolbar;
    this.scrollContent = scrollContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root's own layout params from the XML are dropped and the view
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so parent only supplies layout params; a true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(ResourceIds2.formScroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormScrollBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even when every child is present.
      FrameLayout rootView_ = (FrameLayout) rootView;

      // Order decides the message: with both formFirstInput and formButton absent, the exception
      // names formFirstInput, the first checked.
      id = ViewIds.formFirstInput;
      ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
      if (firstInput == null) {
        break missingId;
      }

      id = ViewIds.formFirstInputLayout;
      FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formSecondInput;
      ValidatableTextInputEditText secondInput = ViewBindings.findChildViewById(rootView, id);
      if (secondInput == null) {
        break missingId;
      }

      id = ViewIds.formSecondInputLayout;
      FormFieldTextInputLayout secondInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondInputLayout == null) {
        break missingId;
      }

      id = ViewIds.formButton;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.formContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.formScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.formFirstView;
      // Looking up as View accepts any view type under this id, so only presence is checked.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.formSecondView;
      View secondView = ViewBindings.findChildViewById(rootView, id);
      if (secondView == null) {
        break missingId;
      }

      id = ViewIds.formThirdView;
      View thirdView = ViewBindings.findChildViewById(rootView, id);
      if (thirdView == null) {
        break missingId;
      }

      id = ViewIds.formFirstText;
      // The six text views are checked one by one; the first missing one ends the sequence and the
      // later ones are never looked up.
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.formSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = ViewIds.formThirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = ViewIds.formFourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = ViewIds.formFifthText;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = ViewIds.formSixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = ViewIds.appBarToolbar;
      View appBarToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appBarToolbar == null) {
        break missingId;
      }
      // AppBarToolbarBinding.bind runs as soon as the toolbar view is found, before
      // formScrollContent is checked, so it executes even if that last lookup fails.
      AppBarToolbarBinding appBarToolbarBinding = AppBarToolbarBinding.bind(appBarToolbar);

      id = ViewIds.formScrollContent;
      View scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }
      // The binding below is built only if this nested bind returns normally.
      ScrollContentBinding5 scrollContentBinding = ScrollContentBinding5.bind(scrollContent);

      return new FormScrollBinding(rootView_, rootView_, firstInput, firstInputLayout, secondInput,
          secondInputLayout, button, content, scrollView, firstView, secondView, thirdView,
          firstText, secondText, thirdText, fourthText, fifthText, sixthText, appBarToolbarBinding,
          scrollContentBinding);
    }
    // Reached only by a break. id still holds the constant of the lookup that returned null, and
    // getResourceName turns it into the resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
