/*
 * Binds the wallpaper tab layout, a FrameLayout root with two buttons, a preview ImageView, a
 * WallpaperImage and an options LinearLayout, into one object of final, non-null fields. Both
 * inflate overloads end in bind. bind looks up five IDs in order and either builds the binding or
 * throws a NullPointerException naming the first ID with no view. No nested bindings are involved;
 * every field is the found view itself.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.mivozo.marketplace.base.presentation.widget.tabheader.view.WallpaperImage;
import app.res.ViewIds;
import app.res.LayoutIds;

public final class WallpaperTabBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final Button closeButton;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final WallpaperImage wallpaperImage;

    @NonNull
    public final LinearLayout optionsLayout;

    private WallpaperTabBinding(@NonNull FrameLayout root, @NonNull Button closeButton,
            @NonNull Button confirmButton, @NonNull ImageView previewImage,
            @NonNull WallpaperImage wallpaperImage, @NonNull LinearLayout optionsLayout) {
        this.root = root;
        this.closeButton = closeButton;
        this.confirmButton = confirmButton;
        this.previewImage = previewImage;
        this.wallpaperImage = wallpaperImage;
        this.optionsLayout = optionsLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static WallpaperTabBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is returned detached and its XML layout parameters are
        // not turned into LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WallpaperTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the layout root as the result; addView attaches it only when requested,
        // which needs a non-null parent.
        View view = inflater.inflate(LayoutIds.wallpaperTab, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static WallpaperTabBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, which after a break is the ID of the absent
        // view.
        int id;
        missingId:
        {
            id = ViewIds.wallpaperCloseButton;
            Button closeButton = ViewBindings.findChildViewById(view, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.wallpaperConfirmButton;
            Button confirmButton = ViewBindings.findChildViewById(view, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = ViewIds.wallpaperPreviewImage;
            ImageView previewImage = ViewBindings.findChildViewById(view, id);
            if (previewImage == null) {
                break missingId;
            }

            id = ViewIds.wallpaperImage;
            // Assigning the generic result to WallpaperImage means a view of another class under
            // this ID throws ClassCastException here.
            WallpaperImage wallpaperImage = ViewBindings.findChildViewById(view, id);
            if (wallpaperImage == null) {
                break missingId;
            }

            id = ViewIds.wallpaperOptionsLayout;
            LinearLayout optionsLayout = ViewBindings.findChildViewById(view, id);
            if (optionsLayout == null) {
                break missingId;
            }

            // closeButton and confirmButton share the Button type, so swapping them would still
            // compile; the root cast throws ClassCastException for a view that is not a
            // FrameLayout.
            return new WallpaperTabBinding((FrameLayout) view, closeButton, confirmButton, previewImage, wallpaperImage, optionsLayout);
        }
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
