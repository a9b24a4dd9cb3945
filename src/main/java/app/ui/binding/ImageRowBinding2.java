/*
 * Binds a LinearLayout row from ResourceIds2.imageRow holding two images. inflate() inflates the
 * layout, and bind() finds each image by id, throwing a NullPointerException that names the first
 * absent one. The root layout is exposed both through getRoot() and through the layout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ImageRowBinding2 implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView imageView;

    /**
     * Same object as root, not a separate child.
     */
    @NonNull
    public final LinearLayout layout;

    @NonNull
    public final ImageView secondImageView;

    private ImageRowBinding2(@NonNull LinearLayout root, @NonNull ImageView imageView, @NonNull LinearLayout layout,
            @NonNull ImageView secondImageView) {
        this.root = root;
        this.imageView = imageView;
        this.layout = layout;
        this.secondImageView = secondImageView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageRowBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.imageRow, parent, false);
        // parent must be non-null here. Otherwise it is only used for layout params while
        // inflating with attachToRoot false.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ImageRowBinding2 bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = ViewIds.imageRowFirstImage;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root is cast to LinearLayout between the two lookups. If the first image is
            // missing, that error is reported before this cast can throw ClassCastException.
            LinearLayout layout = (LinearLayout) rootView;

            id = ViewIds.imageRowSecondImage;
            ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
            if (secondImageView == null) {
                break missingId;
            }

            // layout is passed for both the root and layout parameters.
            return new ImageRowBinding2(layout, imageView, layout, secondImageView);
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
