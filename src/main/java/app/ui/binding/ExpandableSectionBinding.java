/*
 * Gives typed access to a section layout built from ResourceIds2.expandableSection: a close
 * button, an error layout, and content, details, header, footer and row groups of title, icon,
 * container and text views, plus an extra layout and text. inflate() creates the view tree and
 * hands it to bind(). bind() looks up every child by id from ViewIds in a fixed order and throws
 * on the first one that is absent. Callers that already hold the inflated root can call bind()
 * directly. All fields are final and set once in the private constructor, so a binding never
 * changes which views it points to.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.ErrorLayout;

/** Section layout with a close button, an error layout and several icon/text rows. */
public final class ExpandableSectionBinding implements ViewBinding {
    /**
     * Returned by getRoot(); bind() fills it with the same LinearLayout as itemLayout.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final ImageView contentIcon;

    @NonNull
    public final LinearLayout contentContainer;

    /**
     * Typed as plain View, so any view class under sectionContentDivider is accepted without a
     * cast failure.
     */
    @NonNull
    public final View contentDivider;

    @NonNull
    public final TextView contentText;

    /**
     * Typed as ErrorLayout, so the view found under sectionErrorLayout must be that class or a
     * subclass, or the assignment in bind() fails with ClassCastException.
     */
    @NonNull
    public final ErrorLayout errorLayout;

    @NonNull
    public final LinearLayout detailsLayout;

    @NonNull
    public final TextView detailsTitle;

    @NonNull
    public final ImageView detailsIcon;

    @NonNull
    public final LinearLayout detailsContainer;

    @NonNull
    public final View detailsDivider;

    @NonNull
    public final TextView detailsText;

    /**
     * The header group has a layout, title, icon, container and text. Unlike the content, details,
     * footer and row groups, it has no divider view.
     */
    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final ImageView headerIcon;

    @NonNull
    public final LinearLayout headerContainer;

    @NonNull
    public final TextView headerText;

    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final TextView footerTitle;

    @NonNull
    public final ImageView footerIcon;

    @NonNull
    public final LinearLayout footerContainer;

    @NonNull
    public final View footerDivider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final LinearLayout extraLayout;

    /**
     * Not found by id: it is the root view cast to LinearLayout, the same object as root.
     */
    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final LinearLayout rowLayout;

    @NonNull
    public final TextView rowTitle;

    @NonNull
    public final ImageView rowIcon;

    @NonNull
    public final LinearLayout rowContainer;

    @NonNull
    public final View rowDivider;

    @NonNull
    public final TextView rowText;

    @NonNull
    public final TextView extraText;

    /**
     * Private, so every instance comes from bind(), which has already rejected any null view. The
     * parameter order must match the argument order in bind() exactly, since many neighbours share
     * a type and a swap would still compile.
     */
    private ExpandableSectionBinding(@NonNull LinearLayout root, @NonNull ImageButton closeButton,
            @NonNull LinearLayout contentLayout, @NonNull TextView contentTitle, @NonNull ImageView contentIcon,
            @NonNull LinearLayout contentContainer, @NonNull View contentDivider, @NonNull TextView contentText,
            @NonNull ErrorLayout errorLayout, @NonNull LinearLayout detailsLayout, @NonNull TextView detailsTitle,
            @NonNull ImageView detailsIcon, @NonNull LinearLayout detailsContainer, @NonNull View detailsDivider,
            @NonNull TextView detailsText, @NonNull LinearLayout headerLayout, @NonNull TextView headerTitle,
            @NonNull ImageView headerIcon, @NonNull LinearLayout headerContainer, @NonNull TextView headerText,
            @NonNull LinearLayout footerLayout, @NonNull TextView footerTitle, @NonNull ImageView footerIcon,
            @NonNull LinearLayout footerContainer, @NonNull View footerDivider, @NonNull TextView footerText,
            @NonNull LinearLayout extraLayout, @NonNull LinearLayout itemLayout, @NonNull LinearLayout rowLayout,
            @NonNull TextView rowTitle, @NonNull ImageView rowIcon, @NonNull LinearLayout rowContainer,
            @NonNull View rowDivider, @NonNull TextView rowText, @NonNull TextView extraText) {
        // Plain field copies with no checks; the @NonNull promises rest on bind() having rejected
        // every null before calling.
        this.root = root;
        this.closeButton = closeButton;
        this.contentLayout = contentLayout;
        this.contentTitle = contentTitle;
        this.contentIcon = contentIcon;
        this.contentContainer = contentContainer;
        this.contentDivider = contentDivider;
        this.contentText = contentText;
        this.errorLayout = errorLayout;
        this.detailsLayout = detailsLayout;
        this.detailsTitle = detailsTitle;
        this.detailsIcon = detailsIcon;
        this.detailsContainer = detailsContainer;
        this.detailsDivider = detailsDivider;
        this.detailsText = detailsText;
        this.headerLayout = headerLayout;
        this.headerTitle = headerTitle;
        this.headerIcon = headerIcon;
        this.headerContainer = headerContainer;
        this.headerText = headerText;
        this.footerLayout = footerLayout;
        this.footerTitle = footerTitle;
        this.footerIcon = footerIcon;
        this.footerContainer = footerContainer;
        this.footerDivider = footerDivider;
        this.footerText = footerText;
        this.extraLayout = extraLayout;
        this.itemLayout = itemLayout;
        this.rowLayout = rowLayout;
        this.rowTitle = rowTitle;
        this.rowIcon = rowIcon;
        this.rowContainer = rowContainer;
        this.rowDivider = rowDivider;
        this.rowText = rowText;
        this.extraText = extraText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Builds the view tree for ResourceIds2.expandableSection and binds it. parent goes to the
     * inflater with attachToRoot false, so the root gets layout params generated by parent without
     * being added yet. parent may be null only when attachToParent is false, since it is
     * dereferenced otherwise.
     */
    @NonNull
    public static ExpandableSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIds2.expandableSection, parent, false);
        if (attachToParent) {
            // Adding the view here, rather than through the inflater, keeps the returned root
            // equal to the inflated view, which bind() needs as its lookup base.
            parent.addView(root);
        }
        // If bind() throws, the view added above stays attached to parent.
        return bind(root);
    }

    /**
     * Looks up each required child of rootView with ViewBindings.findChildViewById, which returns
     * null when no view below rootView carries the id. Each lookup first stores its id in id. A
     * null result breaks out of the labelled block, and the code after it turns that id into a
     * resource name for the NullPointerException. For example, if sectionDetailsIcon is absent,
     * the first ten lookups succeed, id holds sectionDetailsIcon when the break runs, and the
     * message names that entry.
     */
    @NonNull
    public static ExpandableSectionBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The lookup order decides which view is reported when several are absent: only the
            // first one checked appears in the message.
            id = ViewIds.sectionCloseButton;
            // findChildViewById is generic, so the assignment casts the result. A view that has
            // this id but is not an ImageButton throws ClassCastException here instead of the
            // missing-view error.
            ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
            if (closeButton == null) {
                break missingId;
            }

            id = ViewIds.sectionContentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionContentTitle;
            TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = ViewIds.sectionContentIcon;
            ImageView contentIcon = ViewBindings.findChildViewById(rootView, id);
            if (contentIcon == null) {
                break missingId;
            }

            id = ViewIds.sectionContentContainer;
            LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionContentDivider;
            View contentDivider = ViewBindings.findChildViewById(rootView, id);
            if (contentDivider == null) {
                break missingId;
            }

            id = ViewIds.sectionContentText;
            TextView contentText = ViewBindings.findChildViewById(rootView, id);
            if (contentText == null) {
                break missingId;
            }

            id = ViewIds.sectionErrorLayout;
            ErrorLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsLayout;
            LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsTitle;
            TextView detailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (detailsTitle == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsIcon;
            ImageView detailsIcon = ViewBindings.findChildViewById(rootView, id);
            if (detailsIcon == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsContainer;
            LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailsContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsDivider;
            View detailsDivider = ViewBindings.findChildViewById(rootView, id);
            if (detailsDivider == null) {
                break missingId;
            }

            id = ViewIds.sectionDetailsText;
            TextView detailsText = ViewBindings.findChildViewById(rootView, id);
            if (detailsText == null) {
                break missingId;
            }

            // No divider lookup in this group, matching the fields. Adding one needs a new field,
            // a constructor parameter and an argument in the same position.
            id = ViewIds.sectionHeaderLayout;
            LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionHeaderTitle;
            TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
            if (headerTitle == null) {
                break missingId;
            }

            id = ViewIds.sectionHeaderIcon;
            ImageView headerIcon = ViewBindings.findChildViewById(rootView, id);
            if (headerIcon == null) {
                break missingId;
            }

            id = ViewIds.sectionHeaderContainer;
            LinearLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionHeaderText;
            TextView headerText = ViewBindings.findChildViewById(rootView, id);
            if (headerText == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterLayout;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterTitle;
            TextView footerTitle = ViewBindings.findChildViewById(rootView, id);
            if (footerTitle == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterIcon;
            ImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterContainer;
            LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
            if (footerContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterDivider;
            View footerDivider = ViewBindings.findChildViewById(rootView, id);
            if (footerDivider == null) {
                break missingId;
            }

            id = ViewIds.sectionFooterText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            id = ViewIds.sectionExtraLayout;
            LinearLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
            if (extraLayout == null) {
                break missingId;
            }

            // The root is cast here rather than looked up. If rootView is not a LinearLayout this
            // throws ClassCastException, but only once the 26 lookups before it have succeeded,
            // since a missing view breaks out first.
            LinearLayout itemLayout = (LinearLayout) rootView;

            id = ViewIds.sectionRowLayout;
            LinearLayout rowLayout = ViewBindings.findChildViewById(rootView, id);
            if (rowLayout == null) {
                break missingId;
            }

            id = ViewIds.sectionRowTitle;
            TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
            if (rowTitle == null) {
                break missingId;
            }

            id = ViewIds.sectionRowIcon;
            ImageView rowIcon = ViewBindings.findChildViewById(rootView, id);
            if (rowIcon == null) {
                break missingId;
            }

            id = ViewIds.sectionRowContainer;
            LinearLayout rowContainer = ViewBindings.findChildViewById(rootView, id);
            if (rowContainer == null) {
                break missingId;
            }

            id = ViewIds.sectionRowDivider;
            View rowDivider = ViewBindings.findChildViewById(rootView, id);
            if (rowDivider == null) {
                break missingId;
            }

            id = ViewIds.sectionRowText;
            TextView rowText = ViewBindings.findChildViewById(rootView, id);
            if (rowText == null) {
                break missingId;
            }

            // extraText is the last lookup, so it can be reported as missing only when every other
            // child is present.
            id = ViewIds.sectionExtraText;
            TextView extraText = ViewBindings.findChildViewById(rootView, id);
            if (extraText == null) {
                break missingId;
            }

            // itemLayout fills both the root and the itemLayout parameters, so getRoot() and the
            // itemLayout field return one and the same view.
            return new ExpandableSectionBinding(itemLayout, closeButton, contentLayout, contentTitle, contentIcon,
                    contentContainer, contentDivider, contentText, errorLayout, detailsLayout, detailsTitle,
                    detailsIcon, detailsContainer, detailsDivider, detailsText, headerLayout, headerTitle,
                    headerIcon, headerContainer, headerText, footerLayout, footerTitle, footerIcon, footerContainer,
                    footerDivider, footerText, extraLayout, itemLayout, rowLayout, rowTitle, rowIcon, rowContainer,
                    rowDivider, rowText, extraText);
        }
        // Reached only through a break. id still holds the failed lookup's id, which
        // getResources().getResourceName turns into a readable package:type/name string for the
        // message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
