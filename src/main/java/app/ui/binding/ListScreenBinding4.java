/*
 * Gives typed access to a list screen layout built around a RecyclerView. The layout also has an
 * action button, two RelativeLayout sections, title, subtitle and footer texts, an icon and an
 * included toolbar. inflate creates the layout from its resource and hands the root to bind. bind
 * checks all nine children in a fixed order and builds the binding only if every one is present;
 * otherwise it throws an exception naming the first one missing. The included toolbar is wrapped
 * as a nested AppBarToolbarBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.res.ViewIds;
import app.res.ResourceIds2;

public final class ListScreenBinding4 implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final RelativeLayout emptyState;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RelativeLayout loadingLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView footerText;

    /**
     * A nested binding over the included toolbar layout, built from the view found under
     * ViewIds.toolbar.
     */
    @NonNull
    public final AppBarToolbarBinding includedBar;

    private ListScreenBinding4(@NonNull LinearLayout rootLayout, @NonNull Button actionButton,
            @NonNull RelativeLayout emptyState, @NonNull RecyclerView recyclerView,
            @NonNull TextView titleText, @NonNull ImageView iconImage,
            @NonNull RelativeLayout loadingLayout, @NonNull TextView subtitleText,
            @NonNull TextView footerText, @NonNull AppBarToolbarBinding includedBar) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.emptyState = emptyState;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.loadingLayout = loadingLayout;
        this.subtitleText = subtitleText;
        this.footerText = footerText;
        this.includedBar = includedBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container and the caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent but with attach set to false lets the root take its layout
        // params from the parent, while attaching stays under the explicit check below.
        View root = inflater.inflate(ResourceIds2.list_screen, parent, false);

        // A true attachToParent requires a non-null parent, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs on every inflate path, so a layout missing any required child fails at
        // inflation time instead of later.
        return bind(root);
    }

    @NonNull
    public static ListScreenBinding4 bind(@NonNull View view) {
        // The id variable is overwritten before each of the nine lookups, so a failure reports the
        // first absent child. For example, if everything up to the icon is found but the loading
        // layout is missing, id holds listLoadingLayout when the chain falls through.
        int id = ViewIds.listActionButton;

        Button actionButton = ViewBindings.findChildViewById(view, id);

        if (actionButton != null) {
            id = ViewIds.listEmptyState;

            RelativeLayout emptyState = ViewBindings.findChildViewById(view, id);

            if (emptyState != null) {
                id = ViewIds.listRecyclerView;

                RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);

                if (recyclerView != null) {
                    id = ViewIds.listTitleText;

                    TextView titleText = ViewBindings.findChildViewById(view, id);

                    if (titleText != null) {
                        id = ViewIds.listIconImage;

                        ImageView iconImage = ViewBindings.findChildViewById(view, id);

                        if (iconImage != null) {
                            id = ViewIds.listLoadingLayout;

                            RelativeLayout loadingLayout = ViewBindings.findChildViewById(view, id);

                            if (loadingLayout != null) {
                                id = ViewIds.listSubtitleText;

                                TextView subtitleText = ViewBindings.findChildViewById(view, id);

                                if (subtitleText != null) {
                                    id = ViewIds.listFooterText;

                                    TextView footerText = ViewBindings.findChildViewById(view, id);

                                    if (footerText != null) {
                                        // This is the same ViewIds.toolbar used by
                                        // ItemCardBinding2, so each layout's included bar is found
                                        // under one shared id.
                                        id = ViewIds.toolbar;

                                        View includedBarView = ViewBindings.findChildViewById(view,
                                                id);

                                        if (includedBarView != null) {
                                            // The included layout's root is bound as its own
                                            // binding rather than kept as a bare view.
                                            AppBarToolbarBinding includedBar = AppBarToolbarBinding.bind(includedBarView);
                                            // The root must be a LinearLayout, or this cast throws
                                            // ClassCastException after all nine lookups have
                                            // succeeded.
                                            return new ListScreenBinding4((LinearLayout) view,
                                                    actionButton,
                                                    emptyState,
                                                    recyclerView,
                                                    titleText,
                                                    iconImage,
                                                    loadingLayout,
                                                    subtitleText,
                                                    footerText,
                                                    includedBar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName turns the numeric id into its package:type/entry form, which makes the
        // exception message readable.
        String name = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
