/*
 * Binds the details screen layout. inflate turns ResourceIds2.detailsLayout into a view tree and
 * hands its root to bind. bind looks up twenty-two child views by id in a fixed nested order and
 * wraps the four included sub-layouts (headerSection, detailsSection, summarySection,
 * footerSection) in their own binding classes. Only when every lookup succeeds does it call the
 * private constructor; the first id it cannot find is named in a NullPointerException. The root
 * FrameLayout is stored twice, as rootView and as contentFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Holds final references to the views of the details layout so callers can reach them without
 * repeated findViewById calls. Each field is set once by the constructor, and an instance exists
 * only after bind has found every required view.
 */
public final class DetailsLayoutBinding implements ViewBinding {
    /**
     * Root of the inflated tree, returned by getRoot. bind passes the same FrameLayout object here
     * and to contentFrame.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final View separatorView;

    /**
     * Wraps the child found under ViewIds.nullableTextLayout. It is built by
     * NullableTextLayoutBinding.bind as soon as that child is located.
     */
    @NonNull
    public final NullableTextLayoutBinding headerSection;

    @NonNull
    public final TextView amountText;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView statusText;

    /**
     * Wraps the child found under ViewIds.imageTiles, built by ImageTilesBinding.bind.
     */
    @NonNull
    public final ImageTilesBinding detailsSection;

    @NonNull
    public final TextView firstLabel;

    @NonNull
    public final TextView secondLabel;

    @NonNull
    public final TextView thirdLabel;

    @NonNull
    public final TextView fourthLabel;

    @NonNull
    public final TextView fifthLabel;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView sixthLabel;

    /**
     * Located by ViewIds.detailsGuideline and cast to Guideline in bind. If that id names a view
     * of another type, bind fails with ClassCastException rather than the NullPointerException
     * used for missing views.
     */
    @NonNull
    public final Guideline guideline;

    @NonNull
    public final TextView noteText;

    /**
     * FooterBinding over the child found under ViewIds.footer.
     */
    @NonNull
    public final FooterBinding summarySection;

    /**
     * FrameLayoutBinding over the child found under ViewIds.frameLayout.
     */
    @NonNull
    public final FrameLayoutBinding footerSection;

    @NonNull
    public final TextView actionLabel;

    @NonNull
    public final TextView footerLabel;

    @NonNull
    public final ScrollView contentScroll;

    /**
     * Not looked up by id. bind assigns the root view itself, so contentFrame and getRoot() are
     * the same object.
     */
    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final Button actionButton;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every parameter.
     * The constructor only stores the references and does no lookups of its own.
     */
    private DetailsLayoutBinding(@NonNull FrameLayout rootView,
                            @NonNull TextView titleText,
                            @NonNull View separatorView,
                            @NonNull NullableTextLayoutBinding headerSection,
                            @NonNull TextView amountText,
                            @NonNull TextView dateText,
                            @NonNull TextView statusText,
                            @NonNull ImageTilesBinding detailsSection,
                            @NonNull TextView firstLabel,
                            @NonNull TextView secondLabel,
                            @NonNull TextView thirdLabel,
                            @NonNull TextView fourthLabel,
                            @NonNull TextView fifthLabel,
                            @NonNull View dividerView,
                            @NonNull TextView sixthLabel,
                            @NonNull Guideline guideline,
                            @NonNull TextView noteText,
                            @NonNull FooterBinding summarySection,
                            @NonNull FrameLayoutBinding footerSection,
                            @NonNull TextView actionLabel,
                            @NonNull TextView footerLabel,
                            @NonNull ScrollView contentScroll,
                            @NonNull FrameLayout contentFrame,
                            @NonNull Button actionButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.separatorView = separatorView;
        this.headerSection = headerSection;
        this.amountText = amountText;
        this.dateText = dateText;
        this.statusText = statusText;
        this.detailsSection = detailsSection;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fifthLabel = fifthLabel;
        this.dividerView = dividerView;
        this.sixthLabel = sixthLabel;
        this.guideline = guideline;
        this.noteText = noteText;
        this.summarySection = summarySection;
        this.footerSection = footerSection;
        this.actionLabel = actionLabel;
        this.footerLabel = footerLabel;
        this.contentScroll = contentScroll;
        this.contentFrame = contentFrame;
        this.actionButton = actionButton;
    }

    /**
     * Returns the FrameLayout root that bind received, which the caller adds to a window or
     * container.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root therefore gets no layout params from
     * a parent, and the caller must add getRoot() to a container itself.
     */
    @NonNull
    public static DetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it
     * directly.
     */
    @NonNull
    public static DetailsLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        final int layoutId = ResourceIds2.detailsLayout;
        // Inflating with attachToRoot false keeps the returned view equal to the layout root. With
        // true, LayoutInflater would return the parent instead, and bind would then search and
        // cast the wrong view. Attachment is done by hand just below.
        final View view = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is built from the layout root whether or not it was attached.
        return bind(view);
    }

    /**
     * Walks the required children one by one and returns only when all twenty-two are found. A
     * failed lookup skips every later one and falls through to the throw at the end.
     */
    @NonNull
    public static DetailsLayoutBinding bind(@NonNull View view) {
        // The ids are copied into locals first so each nested check can assign its own id to id as
        // it runs.
        int i = ViewIds.detailsTitle;
        int j = ViewIds.detailsSeparator;
        int k = ViewIds.nullableTextLayout;
        int l = ViewIds.detailsAmount;
        int m = ViewIds.detailsDate;
        int n = ViewIds.detailsStatus;
        int o = ViewIds.imageTiles;
        int p = ViewIds.detailsFirstLabel;
        int q = ViewIds.detailsSecondLabel;
        int r = ViewIds.detailsThirdLabel;
        int s = ViewIds.detailsFourthLabel;
        int t = ViewIds.detailsFifthLabel;
        int u = ViewIds.detailsDivider;
        int v = ViewIds.detailsSixthLabel;
        int w = ViewIds.detailsGuideline;
        int x = ViewIds.detailsNote;
        int y = ViewIds.footer;
        int z = ViewIds.frameLayout;
        int aa = ViewIds.detailsActionLabel;
        int ba = ViewIds.detailsFooterLabel;
        int ca = ViewIds.detailsScroll;
        int da = ViewIds.detailsActionButton;

        // id keeps the last looked-up view id so a missing view can be named in the exception
        int id = 0;
        TextView titleText;
        View separatorView;
        NullableTextLayoutBinding headerSection;
        TextView amountText;
        TextView dateText;
        TextView statusText;
        ImageTilesBinding detailsSection;
        TextView firstLabel;
        TextView secondLabel;
        TextView thirdLabel;
        TextView fourthLabel;
        TextView fifthLabel;
        View dividerView;
        TextView sixthLabel;
        Guideline guideline;
        TextView noteText;
        FooterBinding summarySection;
        FrameLayoutBinding footerSection;
        TextView actionLabel;
        TextView footerLabel;
        ScrollView contentScroll;
        FrameLayout contentFrame;
        Button actionButton;

        // For example, if titleText, separatorView, the header child, amountText and dateText are
        // found but ViewIds.detailsStatus returns null, id equals ViewIds.detailsStatus when
        // control reaches the throw, and the message names that resource.
        if ((titleText = (TextView) ViewBindings.findChildViewById(view, id = i)) != null) {
            if ((separatorView = ViewBindings.findChildViewById(view, id = j)) != null) {
                final View headerView = ViewBindings.findChildViewById(view, id = k);
                if (headerView != null) {
                    // The sub-binding is created right after its container is found and before the
                    // next lookup. Any exception thrown inside NullableTextLayoutBinding.bind
                    // propagates out of this method unchanged.
                    headerSection = NullableTextLayoutBinding.bind(headerView);
                    if ((amountText = (TextView) ViewBindings.findChildViewById(view, id = l)) != null) {
                        if ((dateText = (TextView) ViewBindings.findChildViewById(view, id = m)) != null) {
                            if ((statusText = (TextView) ViewBindings.findChildViewById(view, id = n)) != null) {
                                final View detailsView = ViewBindings.findChildViewById(view, id = o);
                                if (detailsView != null) {
                                    // Same pattern for the image tiles child: it is wrapped before
                                    // the label lookups begin.
                                    detailsSection = ImageTilesBinding.bind(detailsView);
                                    if ((firstLabel = (TextView) ViewBindings.findChildViewById(view, id = p)) != null) {
                                        if ((secondLabel = (TextView) ViewBindings.findChildViewById(view, id = q)) != null) {
                                            if ((thirdLabel = (TextView) ViewBindings.findChildViewById(view, id = r)) != null) {
                                                if ((fourthLabel = (TextView) ViewBindings.findChildViewById(view, id = s)) != null) {
                                                    if ((fifthLabel = (TextView) ViewBindings.findChildViewById(view, id = t)) != null) {
                                                        if ((dividerView = ViewBindings.findChildViewById(view, id = u)) != null) {
                                                            if ((sixthLabel = (TextView) ViewBindings.findChildViewById(view, id = v)) != null) {
                                                                if ((guideline = (Guideline) ViewBindings.findChildViewById(view, id = w)) != null) {
                                                                    if ((noteText = (TextView) ViewBindings.findChildViewById(view, id = x)) != null) {
                                                                        final View summaryView = ViewBindings.findChildViewById(view, id = y);
                                                                        if (summaryView != null) {
                                                                            // summaryView and footerView below are located and
                                                                            // wrapped one after the other, so a missing footer
                                                                            // child still leaves id pointing at
                                                                            // ViewIds.frameLayout, not ViewIds.footer.
                                                                            summarySection = FooterBinding.bind(summaryView);
                                                                            final View footerView = ViewBindings.findChildViewById(view, id = z);
                                                                            if (footerView != null) {
                                                                                footerSection = FrameLayoutBinding.bind(footerView);
                                                                                if ((actionLabel = (TextView) ViewBindings.findChildViewById(view, id = aa)) != null) {
                                                                                    if ((footerLabel = (TextView) ViewBindings.findChildViewById(view, id = ba)) != null) {
                                                                                        if ((contentScroll = (ScrollView) ViewBindings.findChildViewById(view, id = ca)) != null) {
                                                                                            // The root is cast rather than searched for, because
                                                                                            // findChildViewById looks only among the children of
                                                                                            // view, not at view itself. A root that is not a
                                                                                            // FrameLayout raises ClassCastException here, after
                                                                                            // twenty-one of the lookups have already succeeded.
                                                                                            contentFrame = (FrameLayout) view;
                                                                                            if ((actionButton = (Button) ViewBindings.findChildViewById(view, id = da)) != null) {
                                                                                                // The root is passed twice, once as rootView and
                                                                                                // once as contentFrame.
                                                                                                return new DetailsLayoutBinding(contentFrame,
                                                                                                        titleText,
                                                                                                        separatorView,
                                                                                                        headerSection,
                                                                                                        amountText,
                                                                                                        dateText,
                                                                                                        statusText,
                                                                                                        detailsSection,
                                                                                                        firstLabel,
                                                                                                        secondLabel,
                                                                                                        thirdLabel,
                                                                                                        fourthLabel,
                                                                                                        fifthLabel,
                                                                                                        dividerView,
                                                                                                        sixthLabel,
                                                                                                        guideline,
                                                                                                        noteText,
                                                                                                        summarySection,
                                                                                                        footerSection,
                                                                                                        actionLabel,
                                                                                                        footerLabel,
                                                                                                        contentScroll,
                                                                                                        contentFrame,
                                                                                                        actionButton);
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
        // Reached only when some lookup returned null. getResourceName turns the numeric id into
        // its package:type/entry name for the message.
        String name = view.getResources().getResourceName(id);
        String message = "Missing required view with ID: ".concat(name);
        // An unchecked exception, so callers need no try block. No partially filled binding
        // escapes when a view is missing.
        throw new NullPointerException(message);
    }
}
