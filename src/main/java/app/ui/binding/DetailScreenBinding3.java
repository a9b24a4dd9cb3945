/*
 * Binds the detail screen, whose ScrollView root holds layouts, cards, a switch, text and image
 * views, and three included sub-layouts. inflate builds it from ResourceIds2.detailScreen and
 * calls bind. bind walks the ids in a fixed order, wrapping each included root in its own binding
 * as soon as it is found. It returns one object that exposes both the direct views and the nested
 * bindings, or throws an exception naming the first id with no view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class DetailScreenBinding3 implements ViewBinding {
    @NonNull
    private final ScrollView root;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final LinearLayout primaryLayout;

    @NonNull
    public final LinearLayout secondaryLayout;

    @NonNull
    public final View dividerView;

    @NonNull
    public final LinearLayout leftLayout;

    @NonNull
    public final LinearLayout rightLayout;

    @NonNull
    public final SwitchMaterial toggleSwitch;

    @NonNull
    public final CardView firstCard;

    @NonNull
    public final CardView secondCard;

    /**
     * These are nested bindings, not raw views. Their own fields give access to the views inside
     * each included layout.
     */
    @NonNull
    public final ImageTilesBinding includedTopSection;

    @NonNull
    public final FooterBinding includedBottomSection;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView captionText;

    /**
     * This is a nested binding over the included footer root, separate from the footerText and
     * footerIcon fields below, which are looked up directly under the screen root.
     */
    @NonNull
    public final FrameLayoutBinding includedFooter;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final ImageView footerIcon;

    private DetailScreenBinding3(@NonNull ScrollView root, @NonNull TextView titleText,
            @NonNull LinearLayout primaryLayout, @NonNull LinearLayout secondaryLayout,
            @NonNull View dividerView, @NonNull LinearLayout leftLayout,
            @NonNull LinearLayout rightLayout, @NonNull SwitchMaterial toggleSwitch,
            @NonNull CardView firstCard, @NonNull CardView secondCard,
            @NonNull ImageTilesBinding includedTopSection,
            @NonNull FooterBinding includedBottomSection, @NonNull ImageView iconImage,
            @NonNull TextView labelText, @NonNull TextView valueText, @NonNull TextView captionText,
            @NonNull FrameLayoutBinding includedFooter, @NonNull TextView footerText,
            @NonNull ImageView footerIcon) {
        this.root = root;
        this.titleText = titleText;
        this.primaryLayout = primaryLayout;
        this.secondaryLayout = secondaryLayout;
        this.dividerView = dividerView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.toggleSwitch = toggleSwitch;
        this.firstCard = firstCard;
        this.secondCard = secondCard;
        this.includedTopSection = includedTopSection;
        this.includedBottomSection = includedBottomSection;
        this.iconImage = iconImage;
        this.labelText = labelText;
        this.valueText = valueText;
        this.captionText = captionText;
        this.includedFooter = includedFooter;
        this.footerText = footerText;
        this.footerIcon = footerIcon;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return root;
    }

    @NonNull
    public static DetailScreenBinding3 bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        missingId: {
            id = ViewIds.detailTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.detailPrimary;
            LinearLayout primaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (primaryLayout == null) {
                break missingId;
            }

            id = ViewIds.detailSecondary;
            LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
            if (secondaryLayout == null) {
                break missingId;
            }

            id = ViewIds.detailDivider;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = ViewIds.detailLeft;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = ViewIds.detailRight;
            LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightLayout == null) {
                break missingId;
            }

            id = ViewIds.detailToggle;
            SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
            if (toggleSwitch == null) {
                break missingId;
            }

            id = ViewIds.detailFirstCard;
            CardView firstCard = ViewBindings.findChildViewById(rootView, id);
            if (firstCard == null) {
                break missingId;
            }

            id = ViewIds.detailSecondCard;
            CardView secondCard = ViewBindings.findChildViewById(rootView, id);
            if (secondCard == null) {
                break missingId;
            }

            id = ViewIds.detailTopSection;
            // This is typed as a plain View because only its root is needed here. The concrete
            // types inside it are resolved by the nested binding.
            View includedTopSection = ViewBindings.findChildViewById(rootView, id);
            if (includedTopSection == null) {
                break missingId;
            }
            // The nested binding is built right after its root is found, before the next lookup.
            // Anything that bind call throws propagates straight out, without going through the
            // missing-id message below.
            ImageTilesBinding binding_includedTopSection = ImageTilesBinding.bind(includedTopSection);

            id = ViewIds.detailBottomSection;
            View includedBottomSection = ViewBindings.findChildViewById(rootView, id);
            if (includedBottomSection == null) {
                break missingId;
            }
            // Like the top section, the bottom section's root is wrapped immediately in its own
            // binding, FooterBinding.
            FooterBinding binding_includedBottomSection = FooterBinding.bind(includedBottomSection);

            id = ViewIds.detailIcon;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = ViewIds.detailLabel;
            TextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = ViewIds.detailValue;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ViewIds.detailCaption;
            TextView captionText = ViewBindings.findChildViewById(rootView, id);
            if (captionText == null) {
                break missingId;
            }

            id = ViewIds.detailFooter;
            View includedFooter = ViewBindings.findChildViewById(rootView, id);
            if (includedFooter == null) {
                break missingId;
            }
            // The footer include is wrapped in a FrameLayoutBinding. footerText and footerIcon are
            // still looked up from the screen root afterwards.
            FrameLayoutBinding binding_includedFooter = FrameLayoutBinding.bind(includedFooter);

            id = ViewIds.detailFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.detailFooterIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            // The root is cast to ScrollView only after all lookups and nested binds succeed. A
            // root of another type throws ClassCastException here, not the missing-view exception.
            return new DetailScreenBinding3((ScrollView) rootView, titleText, primaryLayout,
                    secondaryLayout, dividerView, leftLayout, rightLayout, toggleSwitch, firstCard,
                    secondCard, binding_includedTopSection, binding_includedBottomSection, iconImage,
                    labelText, valueText, captionText, binding_includedFooter, footerText,
                    footerIcon);
        }
        // getResourceName converts the stored id into a readable resource name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and unattached, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailScreenBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false, then adding by hand, keeps the attach step under
        // attachToParent. When that flag is true, parent must be non-null.
        View root = inflater.inflate(ResourceIds2.detailScreen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
