/*
 * Binds the list-content layout, a LinearLayout root with four nested section bindings and a
 * RecyclerView, into one object with final, non-null fields. inflate creates the tree and hands it
 * to bind. bind finds each section root by ID, wraps it in its own binding type, and throws,
 * naming the first ID that has no view. The ID used in each lookup, not the field's name, decides
 * which view a field wraps.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ListContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final FrameActionBinding headerSection;

    @NonNull
    public final ClaimsLoadingBinding filterSection;

    @NonNull
    public final TelematicsErrorBinding sortSection;

    @NonNull
    public final LinearIconTextBinding footerSection;

    @NonNull
    public final RecyclerView itemList;

    private ListContentBinding(@NonNull LinearLayout root,
            @NonNull FrameActionBinding headerSection, @NonNull ClaimsLoadingBinding filterSection,
            @NonNull TelematicsErrorBinding sortSection,
            @NonNull LinearIconTextBinding footerSection,
            @NonNull RecyclerView itemList) {
        this.root = root;
        this.headerSection = headerSection;
        this.filterSection = filterSection;
        this.sortSection = sortSection;
        this.footerSection = footerSection;
        this.itemList = itemList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the layout root is returned; addView attaches it afterwards
        // only when asked, which requires a non-null parent.
        View view = inflater.inflate(LayoutIds.listContent, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListContentBinding bind(@NonNull View view) {
        // Records the ID of the lookup in progress so the error path can report which required
        // view was absent.
        int id;
        missingId:
        {
            // headerSection is found by the ViewIds.bannerSection ID and is bound as an
            // FrameActionBinding.
            id = ViewIds.bannerSection;
            View headerSectionView = ViewBindings.findChildViewById(view, id);
            if (headerSectionView == null) {
                break missingId;
            }
            FrameActionBinding headerSection = FrameActionBinding.bind(headerSectionView);

            // The filterSection view is wrapped as a ClaimsLoadingBinding; the nested bind runs
            // only after the null check, so it never sees null.
            id = ViewIds.filterSection;
            View filterSectionView = ViewBindings.findChildViewById(view, id);
            if (filterSectionView == null) {
                break missingId;
            }
            ClaimsLoadingBinding filterSection = ClaimsLoadingBinding.bind(filterSectionView);

            id = ViewIds.sortSection;
            View sortSectionView = ViewBindings.findChildViewById(view, id);
            if (sortSectionView == null) {
                break missingId;
            }
            TelematicsErrorBinding sortSection = TelematicsErrorBinding.bind(sortSectionView);

            // The three section IDs above are also used by MainScreenBinding, and filterSection by
            // ScrollableListBinding, so renaming one in ViewIds affects those bindings too, while
            // these two IDs belong to this layout alone.
            id = ViewIds.listContentFooterSection;
            View footerSectionView = ViewBindings.findChildViewById(view, id);
            if (footerSectionView == null) {
                break missingId;
            }
            LinearIconTextBinding footerSection = LinearIconTextBinding.bind(footerSectionView);

            id = ViewIds.listContentItemList;
            RecyclerView itemList = ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            // Casting the root to LinearLayout throws ClassCastException if bind is given a view
            // of another type.
            return new ListContentBinding((LinearLayout) view, headerSection, filterSection, sortSection, footerSection, itemList);
        }
        // Reached only by a break from the block above; the resource name of the failing id
        // becomes the NullPointerException message.
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
