/*
 * Binds the views of the banner toggle row, which has a RelativeLayout root holding an icon, a
 * CircleBanner, a divider and a switch. inflate builds the row from ResourceIds2.banner_toggle_row
 * and hands it to bind. bind resolves the four children by id and returns the binding, or throws
 * an exception naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

public final class BannerToggleRowBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final CircleBanner banner;

    /**
     * The divider is typed as a plain View, so any view class placed under that id satisfies the
     * lookup.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final SwitchCompat toggleSwitch;

    private BannerToggleRowBinding(@NonNull RelativeLayout root, @NonNull ImageView iconImage,
            @NonNull CircleBanner banner, @NonNull View dividerView,
            @NonNull SwitchCompat toggleSwitch) {
        this.root = root;
        this.iconImage = iconImage;
        this.banner = banner;
        this.dividerView = dividerView;
        this.toggleSwitch = toggleSwitch;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static BannerToggleRowBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.bannerIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.banner;
            CircleBanner banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = ViewIds.bannerDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.bannerToggle;
            SwitchCompat toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            return new BannerToggleRowBinding((RelativeLayout) rootView, iconImage, banner, dividerView,
                    toggleSwitch);
        }
        // This is reached only through a break, so id is always the id of the lookup that returned
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static BannerToggleRowBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to derive layout params from, and the row is
        // returned unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BannerToggleRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that adding to parent stays under attachToParent. A
        // true flag with a null parent would fail at addView.
        View root = inflater.inflate(ResourceIds2.banner_toggle_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
