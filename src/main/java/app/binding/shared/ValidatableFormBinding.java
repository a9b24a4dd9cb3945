/*
 * Gives typed access to the LayoutIds.validatableForm layout, a LinearLayout root holding an input
 * field and its surrounding input layout. inflate builds the tree and calls bind. bind looks up
 * both views by ID, throwing at the first missing one, and exposes the root again as container.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

import accessibility.LayoutIds;
import accessibility.MenuItemIds;

public final class ValidatableFormBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ValidatableTextInputEditText inputField;

    @NonNull
    public final FormFieldTextInputLayout inputLayout;

    @NonNull
    public final LinearLayout container;

    private ValidatableFormBinding(@NonNull LinearLayout rootView,
            @NonNull ValidatableTextInputEditText inputField,
            @NonNull FormFieldTextInputLayout inputLayout, @NonNull LinearLayout container) {
        this.rootView = rootView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ValidatableFormBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the returned binding's root is not yet in any hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ValidatableFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false here, so attaching happens only through the explicit addView
        // below.
        View root = inflater.inflate(LayoutIds.validatableForm, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ValidatableFormBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below.
        int id;
        // id is updated before each lookup so that, after a break, it names the view that was not
        // found.
        missingId: {
            id = MenuItemIds.inputField;
            // Assigning to ValidatableTextInputEditText means a view of another type under this ID
            // throws ClassCastException rather than the missing-view error.
            ValidatableTextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = MenuItemIds.inputLayout;
            FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // container is the root itself, so getRoot() and container return the same
            // LinearLayout.
            LinearLayout container = (LinearLayout) rootView;

            return new ValidatableFormBinding((LinearLayout) rootView, inputField, inputLayout, container);
        }
        // Reached only by a break; the resource name of the failed ID is put in the
        // NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
