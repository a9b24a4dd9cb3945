/*
 * Binds a list row whose ConstraintLayout root holds a title, an icon and a subtitle. inflate
 * builds the row from ResourceIds2.itemRow, optionally adds it to a parent, and passes it to bind.
 * bind returns a binding only when all three children are found, and otherwise throws an exception
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemRowBinding3 implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    /**
     * Stores the root and the three children. Callers reach the root only through getRoot.
     */
    private ItemRowBinding3(@NonNull ConstraintLayout root, @NonNull TextView titleText, @NonNull ImageView iconImage, @NonNull TextView subtitleText) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemRowBinding3 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.itemRowTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.itemRowIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.itemRowSubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            return new ItemRowBinding3((ConstraintLayout) rootView, titleText, iconImage,
                    subtitleText);
        }
        // Only a break reaches this point, so id always holds the id of the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ItemRowBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With a parent given, the inflater builds layout params from it but does not attach. The
        // add below runs only for attachToParent, which then requires a non-null parent.
        View root = inflater.inflate(ResourceIds2.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
