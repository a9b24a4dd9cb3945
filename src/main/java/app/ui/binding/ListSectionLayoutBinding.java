/*
 * Binds a LinearLayout section that contains a RecyclerView list, title, subtitle and caption text
 * views, and two included sub-layouts wrapped in their own bindings: FrameLayoutBinding for the
 * header and AppBarToolbarBinding for the footer. bind finds each included view by id and passes
 * it at once to the nested binding's bind. There is no try block, so anything a nested bind throws
 * propagates out of this bind unchanged. The lookup order is list, header, title, subtitle,
 * caption, footer.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FrameLayoutBinding;

public final class ListSectionLayoutBinding implements ViewBinding {
    /**
     * A nested binding rather than a View; the header's views are reached through it.
     */
    @NonNull
    public final FrameLayoutBinding header;

    @NonNull
    public final TextView captionText;

    @NonNull
    public final RecyclerView list;

    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Also a nested binding; it is built last, after every text view has been found.
     */
    @NonNull
    public final AppBarToolbarBinding footer;

    /**
     * The parameter order (root, list, header, three texts, footer) differs from the field
     * declarations, so callers must follow the constructor order.
     */
    private ListSectionLayoutBinding(@NonNull final LinearLayout root,
            @NonNull final RecyclerView list, @NonNull final FrameLayoutBinding header,
            @NonNull final TextView titleText, @NonNull final TextView subtitleText,
            @NonNull final TextView captionText, @NonNull final AppBarToolbarBinding footer) {
        this.root = root;
        this.list = list;
        this.header = header;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.footer = footer;
    }

    @NonNull
    public static ListSectionLayoutBinding bind(@NonNull final View rootView) {
        int id = ViewIds.sectionList;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list != null) {
            id = ViewIds.sectionHeader;
            // Found as a plain View because only the nested binding works with its concrete type.
            // The nested bind runs before the title lookup, so its work is done even when a later
            // child turns out to be missing.
            View difyView = ViewBindings.findChildViewById(rootView, id);
            if (difyView != null) {
                FrameLayoutBinding header = FrameLayoutBinding.bind(difyView);
                id = ViewIds.sectionTitle;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.sectionSubtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.sectionCaption;
                        TextView captionText = ViewBindings.findChildViewById(rootView, id);
                        if (captionText != null) {
                            id = ViewIds.sectionFooter;
                            // Same pattern as the header: the view is found first and then bound
                            // by AppBarToolbarBinding.
                            View difyView2 = ViewBindings.findChildViewById(rootView, id);
                            if (difyView2 != null) {
                                AppBarToolbarBinding footer = AppBarToolbarBinding.bind(difyView2);
                                // The root is cast only after every lookup succeeds, so a wrong
                                // root type throws ClassCastException last.
                                return new ListSectionLayoutBinding((LinearLayout) rootView, list, header,
                                    titleText, subtitleText, captionText, footer);
                            }
                        }
                    }
                }
            }
        }
        // With the list found but no header view, id still equals ViewIds.sectionHeader here, and
        // the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ListSectionLayoutBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent, leaving the section detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSectionLayoutBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup parent, boolean attachToParent) {
        // Inflated detached so that bind receives the section root. When attachToParent is true,
        // parent must be non-null or addView throws.
        View root = inflater.inflate(ResourceIds2.listSectionLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
}
