/*
 * Binds the views of a form screen whose root is a FrameLayout. The form has three validatable
 * text inputs with their layout wrappers, header and footer text, submit and cancel buttons, a
 * scroll view, and an included view wrapped in AppBarToolbarBinding. inflate builds the tree from
 * one layout resource and hands the root to bind, which casts the root, finds each required view
 * by id in order and throws on the first one missing. The included view is resolved last, so its
 * nested bind runs only after every other view was found.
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

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormScreenBinding implements ViewBinding {
    /**
     * Same object as the root returned by getRoot; bind fills it by casting the root, not by an id
     * lookup.
     */
    @NonNull public final FrameLayout contentFrame;

    @NonNull public final LinearLayout fieldsLayout;

    /**
     * Each input and its FormFieldTextInputLayout wrapper are separate fields found by separate
     * ids, so bind requires both members of each pair to be present.
     */
    @NonNull public final ValidatableTextInputEditText firstInput;

    @NonNull public final FormFieldTextInputLayout firstInputLayout;

    @NonNull public final ScrollView scrollView;

    @NonNull public final TextView headerText;

    @NonNull public final ValidatableTextInputEditText secondInput;

    @NonNull public final FormFieldTextInputLayout secondInputLayout;

    @NonNull public final Button submitButton;

    @NonNull public final Button cancelButton;

    @NonNull public final ValidatableTextInputEditText thirdInput;

    @NonNull public final TextView footerText;

    @NonNull public final FormFieldTextInputLayout thirdInputLayout;

    @NonNull private final FrameLayout rootLayout;

    /**
     * Holds the binding built from the included view with id formActions, not that view itself.
     */
    @NonNull public final AppBarToolbarBinding actionsBinding;

    private FormScreenBinding(
            @NonNull FrameLayout rootView,
            @NonNull FrameLayout contentFrame,
            @NonNull LinearLayout fieldsLayout,
            @NonNull ValidatableTextInputEditText firstInput,
            @NonNull FormFieldTextInputLayout firstInputLayout,
            @NonNull ScrollView scrollView,
            @NonNull TextView headerText,
            @NonNull ValidatableTextInputEditText secondInput,
            @NonNull FormFieldTextInputLayout secondInputLayout,
            @NonNull Button submitButton,
            @NonNull Button cancelButton,
            @NonNull ValidatableTextInputEditText thirdInput,
            @NonNull TextView footerText,
            @NonNull FormFieldTextInputLayout thirdInputLayout,
            @NonNull AppBarToolbarBinding actionsBinding
    ) {
        this.rootLayout = rootView;
        this.contentFrame = contentFrame;
        this.fieldsLayout = fieldsLayout;
        this.firstInput = firstInput;
        this.firstInputLayout = firstInputLayout;
        this.scrollView = scrollView;
        this.headerText = headerText;
        this.secondInput = secondInput;
        this.secondInputLayout = secondInputLayout;
        this.submitButton = submitButton;
        this.cancelButton = cancelButton;
        this.thirdInput = thirdInput;
        this.footerText = footerText;
        this.thirdInputLayout = thirdInputLayout;
        this.actionsBinding = actionsBinding;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FormScreenBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first required view that is missing.
        int id;
        missingId: {
            // The cast runs before id is first set, so a root that is not a FrameLayout throws
            // ClassCastException here and never reaches the missing-view message.
            FrameLayout contentFrame = (FrameLayout) rootView;

            id = ViewIds.formFieldsLayout;
            LinearLayout fieldsLayout = ViewBindings.findChildViewById(rootView, id);
            if (fieldsLayout == null) {
                break missingId;
            }

            id = ViewIds.formFirstInput;
            // findChildViewById is generic, so its result is assigned straight to the declared
            // type; a view with this id but a different class throws ClassCastException at this
            // assignment instead of being reported as missing.
            ValidatableTextInputEditText firstInput = ViewBindings.findChildViewById(rootView, id);
            if (firstInput == null) {
                break missingId;
            }

            id = ViewIds.formFirstInputLayout;
            FormFieldTextInputLayout firstInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstInputLayout == null) {
                break missingId;
            }

            id = ViewIds.formScrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.formHeaderText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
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

            id = ViewIds.formSubmitButton;
            Button submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = ViewIds.formCancelButton;
            Button cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = ViewIds.formThirdInput;
            ValidatableTextInputEditText thirdInput = ViewBindings.findChildViewById(rootView, id);
            if (thirdInput == null) {
                break missingId;
            }

            id = ViewIds.formFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.formThirdInputLayout;
            FormFieldTextInputLayout thirdInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (thirdInputLayout == null) {
                break missingId;
            }

            // Looked up as a plain View because it is an included layout; typed access comes from
            // AppBarToolbarBinding.bind below, and anything that call throws leaves this method
            // unchanged.
            id = ViewIds.formActions;
            View actionsBinding = ViewBindings.findChildViewById(rootView, id);
            if (actionsBinding == null) {
                break missingId;
            }
            AppBarToolbarBinding binding_actionsBinding = AppBarToolbarBinding.bind(actionsBinding);

            return new FormScreenBinding((FrameLayout) rootView, contentFrame, fieldsLayout, firstInput, firstInputLayout, scrollView, headerText, secondInput, secondInputLayout, submitButton, cancelButton, thirdInput, footerText, thirdInputLayout, binding_actionsBinding);
        }
        // Example: if fieldsLayout and firstInput are found but formFirstInputLayout is not, id
        // still holds ViewIds.formFirstInputLayout and the message carries its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static FormScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the inflater can build matching LayoutParams. Attaching is
        // done separately below, and a true attachToParent with a null parent fails at addView.
        View root = inflater.inflate(ResourceIds2.formScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so a missing view throws while the tree may already be
        // inside parent.
        return bind(root);
    }
}
