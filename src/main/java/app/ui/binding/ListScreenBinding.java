/*
 * Gives typed access to a list screen whose root is a FrameLayout: a RecyclerView, an empty
 * overlay, a scroll view with a footer text, and four included sections, each wrapped in its own
 * binding class. inflate builds the layout and, if asked, attaches it to a parent; both inflate
 * paths hand the root to bind. bind searches the children in a fixed order, binds each included
 * section as soon as its view is found, and throws a NullPointerException naming the first id it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ListScreenBinding implements ViewBinding {

    @NonNull
    private final FrameLayout root;

    @NonNull
    public final RecyclerView list;

    /**
     * This is the root itself, exposed again under this name.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View emptyOverlay;

    /**
     * This field, the next two and footerSection hold bindings for included sections. Each is made
     * by passing the child view found for it to that class's own bind.
     */
    @NonNull
    public final ImageTilesBinding firstSection;

    @NonNull
    public final FooterBinding secondSection;

    @NonNull
    public final FrameLayoutBinding thirdSection;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView footer;

    @NonNull
    public final LinearButtonBinding footerSection;

    private ListScreenBinding(@NonNull FrameLayout root, @NonNull RecyclerView list,
            @NonNull FrameLayout container, @NonNull View emptyOverlay,
            @NonNull ImageTilesBinding firstSection, @NonNull FooterBinding secondSection,
            @NonNull FrameLayoutBinding thirdSection, @NonNull NestedScrollView scrollView,
            @NonNull TextView footer, @NonNull LinearButtonBinding footerSection) {
        this.root = root;
        this.list = list;
        this.container = container;
        this.emptyOverlay = emptyOverlay;
        this.firstSection = firstSection;
        this.secondSection = secondSection;
        this.thirdSection = thirdSection;
        this.scrollView = scrollView;
        this.footer = footer;
        this.footerSection = footerSection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // This is the same as inflating with no parent and not attaching, so the inflated root
        // gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create layout params for the root.
        // Attaching is done with addView instead, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(resources.LayoutIds.list_screen_connected_accounts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding bind(@NonNull View rootView) {
        // Any missing view breaks out to the error below with its id.
        int id;
        // id is updated before each lookup, so a break carries the id that failed to the error
        // below.
        missingId: {
            id = ViewIds.listScreenList;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            // The cast happens before any later lookup, so a root that is not a FrameLayout throws
            // ClassCastException even if the remaining views are present.
            FrameLayout container = (FrameLayout) rootView;

            id = ViewIds.listScreenEmptyOverlay;
            View emptyOverlay = ViewBindings.findChildViewById(rootView, id);
            if (emptyOverlay == null) {
                break missingId;
            }

            id = ViewIds.listScreenFirstSection;
            View firstSection = ViewBindings.findChildViewById(rootView, id);
            if (firstSection == null) {
                break missingId;
            }
            // The nested binding is created right after its view is found, so it runs before the
            // lookups that follow here.
            ImageTilesBinding binding_firstSection = ImageTilesBinding.bind(firstSection);

            id = ViewIds.listScreenSecondSection;
            View secondSection = ViewBindings.findChildViewById(rootView, id);
            if (secondSection == null) {
                break missingId;
            }
            FooterBinding binding_secondSection = FooterBinding.bind(secondSection);

            id = ViewIds.listScreenThirdSection;
            View thirdSection = ViewBindings.findChildViewById(rootView, id);
            if (thirdSection == null) {
                break missingId;
            }
            FrameLayoutBinding binding_thirdSection = FrameLayoutBinding.bind(thirdSection);

            id = ViewIds.listScreenScrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.listScreenFooter;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ViewIds.listScreenFooterSection;
            View footerSection = ViewBindings.findChildViewById(rootView, id);
            if (footerSection == null) {
                break missingId;
            }
            LinearButtonBinding binding_footerSection = LinearButtonBinding.bind(footerSection);

            return new ListScreenBinding((FrameLayout) rootView, list, container, emptyOverlay,
                    binding_firstSection, binding_secondSection, binding_thirdSection, scrollView,
                    footer, binding_footerSection);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
