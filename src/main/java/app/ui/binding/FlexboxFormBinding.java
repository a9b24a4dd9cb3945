/*
 * Holds the views of a form whose root is a LinearLayout, including two FlexboxLayout flows for
 * chips and tags. bind is the only entry point, so the caller inflates the layout and passes its
 * root. The root is cast first, then eleven children are looked up one after another: icon,
 * section, heading, tags flow, caption, helper, group, chips flow, value text, error text and
 * divider. The first missing child ends the chain with a NullPointerException naming its id, and
 * when all are present they are stored in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import com.google.android.flexbox.FlexboxLayout;

public final class FlexboxFormBinding implements ViewBinding {

    /**
     * rootView and container always refer to the same LinearLayout, because bind passes the cast
     * root for both.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout group;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextView heading;

    @NonNull
    public final LinearLayout section;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final FlexboxLayout chipsFlow;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView helper;

    @NonNull
    public final FlexboxLayout tagsFlow;

    private FlexboxFormBinding(@NonNull LinearLayout rootView,
                               @NonNull LinearLayout group,
                               @NonNull ImageView icon,
                               @NonNull TextView valueText,
                               @NonNull TextView caption,
                               @NonNull TextView errorText,
                               @NonNull TextView heading,
                               @NonNull LinearLayout section,
                               @NonNull LinearLayout container,
                               @NonNull FlexboxLayout chipsFlow,
                               @NonNull View divider,
                               @NonNull TextView helper,
                               @NonNull FlexboxLayout tagsFlow) {
        this.rootView = rootView;
        this.group = group;
        this.icon = icon;
        this.valueText = valueText;
        this.caption = caption;
        this.errorText = errorText;
        this.heading = heading;
        this.section = section;
        this.container = container;
        this.chipsFlow = chipsFlow;
        this.divider = divider;
        this.helper = helper;
        this.tagsFlow = tagsFlow;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlexboxFormBinding bind(@NonNull View rootView) {
        // The cast comes before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException at once, even if children are also missing.
        LinearLayout container = (LinearLayout) rootView;
        // Each step stores the next id in id and then looks it up, so when a lookup returns null
        // the error below names that exact view; for example, a missing caption leaves id at the
        // caption id and skips the six later lookups.
        int id = ViewIds.form_icon;
        ImageView icon = ViewBindings.findChildViewById(rootView, id);
        if (icon != null) {
            id = ViewIds.form_section;
            LinearLayout section = ViewBindings.findChildViewById(rootView, id);
            if (section != null) {
                id = ViewIds.form_heading;
                TextView heading = ViewBindings.findChildViewById(rootView, id);
                if (heading != null) {
                    id = ViewIds.form_tags_flow;
                    FlexboxLayout tagsFlow = ViewBindings.findChildViewById(rootView, id);
                    if (tagsFlow != null) {
                        id = ViewIds.form_caption;
                        TextView caption = ViewBindings.findChildViewById(rootView, id);
                        if (caption != null) {
                            id = ViewIds.form_helper;
                            TextView helper = ViewBindings.findChildViewById(rootView, id);
                            if (helper != null) {
                                id = ViewIds.form_group;
                                LinearLayout group = ViewBindings.findChildViewById(rootView, id);
                                if (group != null) {
                                    id = ViewIds.form_chips_flow;
                                    FlexboxLayout chipsFlow = ViewBindings.findChildViewById(rootView, id);
                                    if (chipsFlow != null) {
                                        id = ViewIds.form_value_text;
                                        TextView valueText = ViewBindings.findChildViewById(rootView, id);
                                        if (valueText != null) {
                                            id = ViewIds.form_error_text;
                                            TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                            if (errorText != null) {
                                                id = ViewIds.form_divider;
                                                View divider = ViewBindings.findChildViewById(rootView, id);
                                                if (divider != null) {
                                                    // The constructor order (group, icon, valueText,
                                                    // caption, errorText, heading, section, container,
                                                    // chipsFlow, divider, helper, tagsFlow) differs from
                                                    // the lookup order, and several parameters share a
                                                    // type, so a swapped pair would compile and bind the
                                                    // wrong view.
                                                    return new FlexboxFormBinding(container, group, icon, valueText, caption, errorText, heading, section, container, chipsFlow, divider, helper, tagsFlow);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only after a failed lookup; getResourceName turns the integer id into the name
        // shown in the message.
        String id_name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(id_name));
    }
}
