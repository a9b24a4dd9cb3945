/*
 * Binds a CardView layout from ResourceIds2.formCard that holds two validatable text inputs, each
 * inside a form-field input layout, plus a linear layout and a message text. inflate() creates the
 * tree and passes it to bind(). bind() resolves each child by id from ViewIds and stops at the
 * first missing one with a NullPointerException naming it. The resulting object keeps final
 * references, so the same views are returned for the life of the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/** Card holding two validated text inputs with their layouts, a linear layout and a text. */
public final class FormCardBinding implements ViewBinding {
    @NonNull
    private final CardView root;

    /**
     * Held apart from emailLayout: the edit text and its surrounding input layout are two separate
     * views found under two ids.
     */
    @NonNull
    public final ValidatableTextInputEditText emailInput;

    @NonNull
    public final FormFieldTextInputLayout emailLayout;

    @NonNull
    public final ValidatableTextInputEditText passwordInput;

    @NonNull
    public final FormFieldTextInputLayout passwordLayout;

    @NonNull
    public final LinearLayout buttonsLayout;

    @NonNull
    public final TextView messageText;

    private FormCardBinding(@NonNull CardView root, @NonNull ValidatableTextInputEditText emailInput,
            @NonNull FormFieldTextInputLayout emailLayout, @NonNull ValidatableTextInputEditText passwordInput,
            @NonNull FormFieldTextInputLayout passwordLayout, @NonNull LinearLayout buttonsLayout,
            @NonNull TextView messageText) {
        this.root = root;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.buttonsLayout = buttonsLayout;
        this.messageText = messageText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static FormCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.formCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormCardBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Each lookup records its id first, so a failure can report exactly which view is
            // absent. With emailInput present but emailLayout absent, id is formEmailLayout at the
            // break and the message names that entry.
            id = ViewIds.formEmailInput;
            // The generic lookup casts to ValidatableTextInputEditText; a view with this id of
            // another class throws ClassCastException rather than the missing-view error.
            ValidatableTextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
            if (emailInput == null) {
                break missingId;
            }

            id = ViewIds.formEmailLayout;
            FormFieldTextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = ViewIds.formPasswordInput;
            ValidatableTextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
            if (passwordInput == null) {
                break missingId;
            }

            id = ViewIds.formPasswordLayout;
            FormFieldTextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
            if (passwordLayout == null) {
                break missingId;
            }

            id = ViewIds.formButtonsLayout;
            LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
            if (buttonsLayout == null) {
                break missingId;
            }

            id = ViewIds.formMessageText;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            // rootView is cast to CardView only after all six lookups pass, so a wrong root type
            // surfaces as ClassCastException after the child checks.
            return new FormCardBinding((CardView) rootView, emailInput, emailLayout, passwordInput, passwordLayout,
                    buttonsLayout, messageText);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
