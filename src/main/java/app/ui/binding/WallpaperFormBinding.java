/*
 * Binds the wallpaper form layout: a FrameLayout root with a wallpaper image, two buttons, a
 * scroll view, a validatable text field and its input layout, an included app-bar toolbar and a
 * label. bind casts the root first, then resolves each child in order and binds the included
 * toolbar through AppBarToolbarBinding. It reports the first absent ID by resource name in a
 * NullPointerException. inflate builds the tree for bind, and an overload inflates with no parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;
import au.com.mivozo.marketplace.common.presentation.widget.validation.FormFieldTextInputLayout;
import au.com.mivozo.marketplace.common.presentation.widget.validation.ValidatableTextInputEditText;

/**
 * ViewBinding implementation for {@link ResourceIds2#wallpaper_form}.
 */
public final class WallpaperFormBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    /**
     * Not a separate child: bind passes the root view here too, so container and getRoot return
     * the same FrameLayout.
     */
    @NonNull
    public final FrameLayout container;
    @NonNull
    public final WallpaperImage image;
    @NonNull
    public final Button firstButton;
    @NonNull
    public final Button secondButton;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final ValidatableTextInputEditText inputField;
    @NonNull
    public final FormFieldTextInputLayout inputLayout;
    /**
     * A nested binding for the included toolbar; its inner views come from
     * AppBarToolbarBinding.bind, not from this class.
     */
    @NonNull
    public final AppBarToolbarBinding includedBinding;
    @NonNull
    public final TextView label;

    private WallpaperFormBinding(
        @NonNull FrameLayout root,
        @NonNull FrameLayout container,
        @NonNull WallpaperImage image,
        @NonNull Button firstButton,
        @NonNull Button secondButton,
        @NonNull ScrollView scrollView,
        @NonNull ValidatableTextInputEditText inputField,
        @NonNull FormFieldTextInputLayout inputLayout,
        @NonNull AppBarToolbarBinding includedBinding,
        @NonNull TextView label
    ) {
        this.root = root;
        this.container = container;
        this.image = image;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.scrollView = scrollView;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.includedBinding = includedBinding;
        this.label = label;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WallpaperFormBinding bind(@NonNull View view) {
        // The cast comes before any lookup, so a root that is not a FrameLayout fails with
        // ClassCastException before any missing child could be reported.
        FrameLayout viewRoot = (FrameLayout) view;
        int id;
        // Each step stores the ID before searching, and on a null result the break leaves that ID
        // in id, so the error names the first missing child in this order.
        missingId: {
            id = ViewIds.wallpaper_image;
            WallpaperImage image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_first_button;
            Button firstButton = ViewBindings.findChildViewById(view, id);
            if (firstButton == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_second_button;
            Button secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_scroll_view;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_input_field;
            // The field and its input layout are looked up independently by ID; bind does not
            // check that one sits inside the other.
            ValidatableTextInputEditText inputField = ViewBindings.findChildViewById(view, id);
            if (inputField == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_input_layout;
            FormFieldTextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
            if (inputLayout == null) {
                break missingId;
            }
            id = ViewIds.wallpaper_toolbar;
            View included = ViewBindings.findChildViewById(view, id);
            if (included == null) {
                break missingId;
            }
            // Bound right after the root of the include is found, so a failure inside the toolbar
            // binding is raised before the label is checked.
            AppBarToolbarBinding includedBinding = AppBarToolbarBinding.bind(included);
            id = ViewIds.wallpaper_label;
            TextView label = ViewBindings.findChildViewById(view, id);
            if (label == null) {
                break missingId;
            }
            // Root and container both receive the same view, once through a fresh cast and once
            // through the earlier one.
            return new WallpaperFormBinding((FrameLayout) view, viewRoot, image, firstButton,
                secondButton, scrollView, inputField, inputLayout, includedBinding, label);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static WallpaperFormBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for layout params; attachToParent true then
        // requires a non-null parent for the addView below.
        View root = inflater.inflate(ResourceIds2.wallpaper_form, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Shorthand for inflating with no parent and no attachment.
     */
    @NonNull
    public static WallpaperFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
