/*
 * Binds a form screen whose root is a CoordinatorLayout holding a content container, a validating
 * text input with its surrounding input layout, and a submit button. Callers either inflate the
 * layout, with or without a parent, or pass an already inflated root to bind. Both paths end in
 * bind, which resolves every child by id, fails with a NullPointerException naming the first
 * missing id, and then stores the views in final fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * Binding for coordinator screens with a form input.
 */
public final class CoordinatorFormLayoutBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final Button submitButton;
    @NonNull
    public final FormFieldTextInputLayout inputLayout;
    @NonNull
    public final ValidatableTextInputEditText inputText;

    private CoordinatorFormLayoutBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull LinearLayout contentLayout,
            @NonNull Button submitButton,
            @NonNull FormFieldTextInputLayout inputLayout,
            @NonNull ValidatableTextInputEditText inputText) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.submitButton = submitButton;
        this.inputLayout = inputLayout;
        this.inputText = inputText;
    }

    @NonNull
    public static CoordinatorFormLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience overload with no parent, so the root gets no layout params from a parent and
        // is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorFormLayoutBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attach false lets the inflater build the root's layout params
        // from the parent while still returning the root itself. The explicit addView then
        // attaches it when requested.
        View view = inflater.inflate(ResourceIds2.coordinatorFormLayout, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CoordinatorFormLayoutBinding bind(@NonNull View root) {
        // The button is checked first, then the content layout, the edit text and finally its
        // input layout. The first missing one ends binding, with its id's resource name in the
        // message.
        int id = ViewIds.formSubmitButton;
        Button button = ViewBindings.findChildViewById(root, id);
        if (button == null) {
            throw missingId(root, id);
        }
        id = ViewIds.formContentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
        if (contentLayout == null) {
            throw missingId(root, id);
        }
        id = ViewIds.formInputText;
        ValidatableTextInputEditText inputText = ViewBindings.findChildViewById(root, id);
        if (inputText == null) {
            throw missingId(root, id);
        }
        id = ViewIds.formInputLayout;
        FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(root, id);
        if (inputLayout == null) {
            throw missingId(root, id);
        }
        // The root cast happens only after all four children are found, so a root of another type
        // fails with ClassCastException rather than a missing-id error.
        return new CoordinatorFormLayoutBinding(
                (CoordinatorLayout) root,
                contentLayout,
                button,
                inputLayout,
                inputText);
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    private static NullPointerException missingId(@NonNull View root, int id) {
        String resourceName = root.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + resourceName);
    }
}
