/*
 * Binds the scrollable list layout, a FrameLayout root with a heading AppCompatTextView, a
 * RecyclerView, a NestedScrollView and three nested section bindings, into one object of final,
 * non-null fields. Only the three-argument inflate exists, and it ends in bind. bind looks up six
 * IDs in order, wraps section roots in their own binding types, and throws, naming the first
 * absent ID. ErrorSectionBinding is used for two separate fields, each bound from its own view.
 */
package app.ui.binding;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;
import app.res.LayoutIds;

public final class ScrollableListBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final AppCompatTextView headingText;

    @NonNull
    public final ErrorSectionBinding headerSection;

    @NonNull
    public final ProgressSectionBinding listHeaderSection;

    @NonNull
    public final ErrorSectionBinding listFooterSection;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final NestedScrollView contentScroll;

    private ScrollableListBinding(@NonNull FrameLayout root,
            @NonNull AppCompatTextView headingText,
            @NonNull ErrorSectionBinding headerSection,
            @NonNull ProgressSectionBinding listHeaderSection,
            @NonNull ErrorSectionBinding listFooterSection,
            @NonNull RecyclerView itemList, @NonNull NestedScrollView contentScroll) {
        this.root = root;
        this.headingText = headingText;
        this.headerSection = headerSection;
        this.listHeaderSection = listHeaderSection;
        this.listFooterSection = listFooterSection;
        this.itemList = itemList;
        this.contentScroll = contentScroll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ScrollableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the layout root is returned, then adds it to parent
        // only if asked; attachToParent true requires a non-null parent.
        View view = inflater.inflate(LayoutIds.scrollableList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ScrollableListBinding bind(@NonNull View view) {
        // Tracks the ID of the lookup in progress; after a break it names the absent view in the
        // thrown message.
        int id;
        missingId:
        {
            id = ViewIds.scrollableHeadingText;
            // The generic result is assigned to AppCompatTextView, so a view of another class
            // under this ID throws ClassCastException here rather than returning null.
            AppCompatTextView headingText = ViewBindings.findChildViewById(view, id);
            if (headingText == null) {
                break missingId;
            }

            // headerSection and listFooterSection are both ErrorSectionBinding instances but wrap
            // different views, found under different IDs.
            id = ViewIds.scrollableHeaderSection;
            View headerSectionView = ViewBindings.findChildViewById(view, id);
            if (headerSectionView == null) {
                break missingId;
            }
            ErrorSectionBinding headerSection = ErrorSectionBinding.bind(headerSectionView);

            id = ViewIds.filterSection;
            View listHeaderSectionView = ViewBindings.findChildViewById(view, id);
            if (listHeaderSectionView == null) {
                break missingId;
            }
            // listHeaderSection is found by the ViewIds.filterSection ID and bound as a
            // ProgressSectionBinding.
            ProgressSectionBinding listHeaderSection = ProgressSectionBinding.bind(listHeaderSectionView);

            id = ViewIds.scrollableListFooterSection;
            View listFooterSectionView = ViewBindings.findChildViewById(view, id);
            if (listFooterSectionView == null) {
                break missingId;
            }
            ErrorSectionBinding listFooterSection = ErrorSectionBinding.bind(listFooterSectionView);

            id = ViewIds.scrollableItemList;
            // The RecyclerView and NestedScrollView are plain widgets and are stored as found,
            // without a nested bind.
            RecyclerView itemList = ViewBindings.findChildViewById(view, id);
            if (itemList == null) {
                break missingId;
            }

            id = ViewIds.scrollableContentScroll;
            NestedScrollView contentScroll = ViewBindings.findChildViewById(view, id);
            if (contentScroll == null) {
                break missingId;
            }

            // The root cast to FrameLayout throws ClassCastException for any other root type;
            // headerSection and listFooterSection share a type, so swapping them here would still
            // compile.
            return new ScrollableListBinding((FrameLayout) view, headingText, headerSection, listHeaderSection, listFooterSection, itemList, contentScroll);
        }
        // Reached only by a break; the failing ID is turned into its package:type/entry resource
        // name for the NullPointerException message.
        Resources resources = view.getResources();
        String name = resources.getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

}
