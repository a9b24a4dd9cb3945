/*
 * Holds typed references to the five views of a form field layout whose root is a
 * CoordinatorLayout: a validatable text input inside its input layout, a button, a title and a
 * LinearLayout container. Callers either inflate the layout, optionally attaching it to a parent,
 * or bind a root that is already inflated. Both paths end in bind, which looks up each view in a
 * fixed order and stops at the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

public final class FormFieldBinding implements ViewBinding {

    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final ValidatableTextInputEditText textInput;

    @NonNull
    public final FormFieldTextInputLayout formField;

    @NonNull
    public final Button button;

    @NonNull
    public final TextView title;

    @NonNull
    public final LinearLayout container;

    /**
     * Only bind calls this, and only after every lookup has succeeded, so each field is non-null.
     */
    private FormFieldBinding(@NonNull CoordinatorLayout root,
            @NonNull ValidatableTextInputEditText textInput,
            @NonNull FormFieldTextInputLayout formField, @NonNull Button button,
            @NonNull TextView title, @NonNull LinearLayout container) {
        this.root = root;
        this.textInput = textInput;
        this.formField = formField;
        this.button = button;
        this.title = title;
        this.container = container;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static FormFieldBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while not attaching so the inflater can build layout params for the
        // root. Attaching is done afterwards by addView, so when attachToParent is true the parent
        // must not be null or addView throws NullPointerException.
        View root = inflater.inflate(ResourceIds2.formField, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormFieldBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // id always holds the last id tried, so a break leaves the failing id in it. For example,
        // if the title is absent, id is ViewIds.formFieldTitle and the message names that
        // resource. Lookups stop at the first miss, so later views are not checked.
        missingId: {
            id = ViewIds.formFieldTextInput;
            ValidatableTextInputEditText textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = ViewIds.formFieldInputLayout;
            FormFieldTextInputLayout formField = ViewBindings.findChildViewById(rootView, id);
            if (formField == null) {
                break missingId;
            }

            id = ViewIds.formFieldButton;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = ViewIds.formFieldTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.formFieldContainer;
            LinearLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException here, and only
            // after all five lookups have passed.
            return new FormFieldBinding((CoordinatorLayout) rootView, textInput, formField, button,
                    title, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
