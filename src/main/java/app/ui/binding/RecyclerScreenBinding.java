/*
 * Binds a scrolling list screen rooted at a FrameLayout. inflate builds the recycler_screen
 * layout, and bind collects a RecyclerView, a NestedScrollView, three texts and a footer, then
 * three included sections whose views are wrapped in their own bindings. Every required lookup
 * runs only after the previous one succeeded, and the first null ends in a NullPointerException
 * naming that id. carbonEmissionFooter is optional: it is looked up last and set on the finished
 * object, so it may stay null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

public final class RecyclerScreenBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final LinearLayout footer;

    /**
     * headerSection, toolbarSection and bannerSection hold nested bindings built from the views
     * under their ids, not the views themselves, so callers reach those views through the nested
     * bindings.
     */
    @NonNull
    public final ImageTilesBinding headerSection;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final FooterBinding toolbarSection;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView subtitleText;

    /** The carbon-insights footer, in layouts that have it. */
    public TextView carbonEmissionFooter;

    @NonNull
    public final FrameLayoutBinding bannerSection;

    private RecyclerScreenBinding(@NonNull FrameLayout rootView,
                                  @NonNull FrameLayout container,
                                  @NonNull TextView titleText,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull LinearLayout footer,
                                  @NonNull ImageTilesBinding headerSection,
                                  @NonNull TextView emptyText,
                                  @NonNull FooterBinding toolbarSection,
                                  @NonNull NestedScrollView scrollView,
                                  @NonNull TextView subtitleText,
                                  @NonNull FrameLayoutBinding bannerSection) {
        this.rootView = rootView;
        this.container = container;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.footer = footer;
        this.headerSection = headerSection;
        this.emptyText = emptyText;
        this.toolbarSection = toolbarSection;
        this.scrollView = scrollView;
        this.subtitleText = subtitleText;
        this.bannerSection = bannerSection;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent given, the screen's root gets no parent layout params and is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup root,
                                                boolean attachToRoot) {
        // Passing false returns the screen's own FrameLayout for bind; when attaching was asked
        // for, it is added to root by hand, which fails if root is null.
        View rootView = inflater.inflate(ResourceIds2.recycler_screen, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // Required lookups run in this order: list, scroll view, title, subtitle, empty text,
        // footer, then the header, toolbar and banner sections; id is set before each one, so the
        // failure message names the first view that was absent.
        int id = ViewIds.recycler_screen_list;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ViewIds.recycler_screen_scroll;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView != null) {
                id = ViewIds.recycler_screen_title;
                TextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ViewIds.recycler_screen_subtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        id = ViewIds.recycler_screen_empty;
                        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
                        if (emptyText != null) {
                            id = ViewIds.recycler_screen_footer;
                            LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                // The root is cast only once the first six children are found, and
                                // it is then used as both the root and container.
                                FrameLayout container = (FrameLayout) rootView;
                                id = ViewIds.recycler_screen_header;
                                // Each included section is found as a plain View and passed to its
                                // own binding's bind; the next lookup starts only after that call
                                // returns.
                                View headerSectionView = ViewBindings.findChildViewById(rootView, id);
                                if (headerSectionView != null) {
                                    ImageTilesBinding headerSection = ImageTilesBinding.bind(headerSectionView);
                                    id = ViewIds.recycler_screen_toolbar;
                                    View toolbarSectionView = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbarSectionView != null) {
                                        FooterBinding toolbarSection = FooterBinding.bind(toolbarSectionView);
                                        id = ViewIds.recycler_screen_banner;
                                        View bannerSectionView = ViewBindings.findChildViewById(rootView, id);
                                        if (bannerSectionView != null) {
                                            FrameLayoutBinding bannerSection = FrameLayoutBinding.bind(bannerSectionView);
                                            // The constructor order differs from the lookup order,
                                            // and titleText, emptyText and subtitleText share
                                            // TextView, so argument positions matter.
                                            RecyclerScreenBinding binding = new RecyclerScreenBinding(container, container, titleText, recyclerView, footer, headerSection, emptyText, toolbarSection, scrollView, subtitleText, bannerSection);
                                            // This lookup has no null check: when the layout has
                                            // no view with this id the field stays null and no
                                            // error is raised, so callers must check it; it is set
                                            // after construction because the field is not final.
                                            binding.carbonEmissionFooter = ViewBindings.findChildViewById(rootView, ViewIds.recycler_screen_carbon_footer);
                                            return binding;
                                        }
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
