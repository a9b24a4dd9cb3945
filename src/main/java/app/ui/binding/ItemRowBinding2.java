/*
 * Binds the item_row layout, a LinearLayout row with a title, subtitle, label, hint, two images, a
 * check box and a divider. inflate builds the row and passes its root to bind. bind looks the
 * children up by id one at a time and stops at the first one that is absent. On success every view
 * sits in a final field, with content and the root being the same LinearLayout; on failure a
 * NullPointerException names the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.NullableTextView;

public final class ItemRowBinding2 implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout content;

    /**
     * The view under the subtitle id must really be a NullableTextView, or the generic lookup's
     * result fails its cast with ClassCastException.
     */
    @NonNull
    public final NullableTextView subtitle;

    @NonNull
    public final TextView label;

    @NonNull
    public final ImageView arrow;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView title;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView hint;

    private ItemRowBinding2(@NonNull LinearLayout rootView,
                            @NonNull LinearLayout content,
                            @NonNull NullableTextView subtitle,
                            @NonNull TextView label,
                            @NonNull ImageView arrow,
                            @NonNull View divider,
                            @NonNull TextView title,
                            @NonNull CheckBox checkBox,
                            @NonNull ImageView icon,
                            @NonNull TextView hint) {
        this.rootView = rootView;
        this.content = content;
        this.subtitle = subtitle;
        this.label = label;
        this.arrow = arrow;
        this.divider = divider;
        this.title = title;
        this.checkBox = checkBox;
        this.icon = icon;
        this.hint = hint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRowBinding2 inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup root,
                                          boolean attachToRoot) {
        // Forcing attachToRoot to false returns the row's own root for bind, while root still
        // supplies layout params; attaching is then done by hand, which needs a non-null root.
        View rootView = inflater.inflate(ResourceIds2.item_row, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static ItemRowBinding2 bind(@NonNull View rootView) {
        // Lookup order is title, subtitle, divider, check box, label, arrow, icon, hint; id always
        // holds the id being sought, so a missing arrow after the label was found leaves id at the
        // arrow id for the message.
        int id = ViewIds.item_row_title;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ViewIds.item_row_subtitle;
            NullableTextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ViewIds.item_row_divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.item_row_check_box;
                    CheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
                    if (checkBox != null) {
                        // The root is cast mid-chain, after the first four children are found, so
                        // a root of another type gives ClassCastException only if those four
                        // exist; otherwise the missing-view error comes first.
                        LinearLayout content = (LinearLayout) rootView;
                        id = ViewIds.item_row_label;
                        TextView label = ViewBindings.findChildViewById(rootView, id);
                        if (label != null) {
                            id = ViewIds.item_row_arrow;
                            ImageView arrow = ViewBindings.findChildViewById(rootView, id);
                            if (arrow != null) {
                                id = ViewIds.item_row_icon;
                                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                                if (icon != null) {
                                    id = ViewIds.item_row_hint;
                                    TextView hint = ViewBindings.findChildViewById(rootView, id);
                                    if (hint != null) {
                                        // content is passed twice, as root and as content; the
                                        // constructor order differs from the lookup order, and
                                        // title, label and hint are all TextView, so misplaced
                                        // arguments would compile.
                                        return new ItemRowBinding2(content, content, subtitle, label, arrow, divider, title, checkBox, icon, hint);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
