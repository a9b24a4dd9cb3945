/*
 * Exposes the views of a screen layout rooted in a CoordinatorLayout as public final fields, each
 * set once and never reassigned. Instances come only from bind, which callers reach directly with
 * an existing view or through the inflate overloads, which inflate the layout first. bind resolves
 * twenty-eight children by id in a fixed order and throws on the first one missing, so a returned
 * binding never holds a null field. Two of those children, header and section, are passed to
 * HeaderBinding.bind and FrameLayoutBinding.bind, and the views inside them are reached through
 * the nested bindings those calls return.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FrameLayoutBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

/**
 * Holds only references to views it was given, with no other state. A live binding keeps the whole
 * bound view tree reachable.
 */
public final class CoordinatorScreenBinding implements ViewBinding {
    /**
     * Private, so callers go through getRoot, whose return type is the concrete CoordinatorLayout
     * rather than View.
     */
    @NonNull
    private final CoordinatorLayout root;

    @NonNull
    public final LinearLayout headerRow;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final LinearLayout leftRow;

    @NonNull
    public final LinearLayout rightRow;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final TextView labelFour;

    @NonNull
    public final TextView labelFive;

    @NonNull
    public final TextView labelSix;

    @NonNull
    public final TextView labelSeven;

    @NonNull
    public final TextView labelEight;

    /**
     * Not a view but a nested binding built from the child found under ViewIds.header; the views
     * inside that part are reached through it.
     */
    @NonNull
    public final HeaderBinding header;

    @NonNull
    public final TextView labelNine;

    @NonNull
    public final TextView labelTen;

    @NonNull
    public final TextView labelEleven;

    /**
     * Also a nested binding, built by FrameLayoutBinding.bind from the child found under
     * ViewIds.section.
     */
    @NonNull
    public final FrameLayoutBinding section;

    @NonNull
    public final TextView labelTwelve;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final LinearLayout rowTwo;

    @NonNull
    public final TextView scheduledPayments;

    @NonNull
    public final TextView labelFourteen;

    @NonNull
    public final TextView labelFifteen;

    @NonNull
    public final TextView labelSixteen;

    @NonNull
    public final TextView labelSeventeen;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final TextView labelEighteen;

    /**
     * Private, so the checks in bind are the only way these fields get set. The argument order
     * must match the call at the end of bind exactly, because most parameters share the TextView
     * or LinearLayout type and a swap would still compile.
     */
    private CoordinatorScreenBinding(@NonNull CoordinatorLayout root,
            @NonNull LinearLayout headerRow,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull LinearLayout leftRow,
            @NonNull LinearLayout rightRow,
            @NonNull TextView labelOne,
            @NonNull TextView labelTwo,
            @NonNull TextView labelThree,
            @NonNull TextView labelFour,
            @NonNull TextView labelFive,
            @NonNull TextView labelSix,
            @NonNull TextView labelSeven,
            @NonNull TextView labelEight,
            @NonNull HeaderBinding header,
            @NonNull TextView labelNine,
            @NonNull TextView labelTen,
            @NonNull TextView labelEleven,
            @NonNull FrameLayoutBinding section,
            @NonNull TextView labelTwelve,
            @NonNull LinearLayout rowOne,
            @NonNull LinearLayout rowTwo,
            @NonNull TextView scheduledPayments,
            @NonNull TextView labelFourteen,
            @NonNull TextView labelFifteen,
            @NonNull TextView labelSixteen,
            @NonNull TextView labelSeventeen,
            @NonNull LinearLayout rowThree,
            @NonNull TextView labelEighteen) {
        this.root = root;
        this.headerRow = headerRow;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftRow = leftRow;
        this.rightRow = rightRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        this.labelEight = labelEight;
        this.header = header;
        this.labelNine = labelNine;
        this.labelTen = labelTen;
        this.labelEleven = labelEleven;
        this.section = section;
        this.labelTwelve = labelTwelve;
        this.rowOne = rowOne;
        this.rowTwo = rowTwo;
        this.scheduledPayments = scheduledPayments;
        this.labelFourteen = labelFourteen;
        this.labelFifteen = labelFifteen;
        this.labelSixteen = labelSixteen;
        this.labelSeventeen = labelSeventeen;
        this.rowThree = rowThree;
        this.labelEighteen = labelEighteen;
    }

    /**
     * Returns the same root the binding was built from. After inflate this is the newly inflated
     * view, not the parent it may have been added to.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    /**
     * Each step assigns id before its lookup so the shared exception message can name whichever id
     * failed, with getResourceName turning the integer into its resource name. Checks are per
     * view, so a layout missing three ids reports only the first in this order.
     */
    @NonNull
    public static CoordinatorScreenBinding bind(@NonNull View view) {
        int id;

        // findChildViewById looks among the views under view, so the root itself is never matched
        // by these ids.
        id = ViewIds.headerRow;
        @NonNull LinearLayout headerRow = ViewBindings.findChildViewById(view, id);
        if (headerRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.titleText;
        // The generic return is cast to the local's type at assignment, so a view of another class
        // under this id throws ClassCastException rather than the NullPointerException below.
        @NonNull TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.subtitleText;
        @NonNull TextView subtitleText = ViewBindings.findChildViewById(view, id);
        if (subtitleText == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.leftRow;
        @NonNull LinearLayout leftRow = ViewBindings.findChildViewById(view, id);
        if (leftRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.rightRow;
        @NonNull LinearLayout rightRow = ViewBindings.findChildViewById(view, id);
        if (rightRow == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelOne;
        @NonNull TextView labelOne = ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelTwo;
        @NonNull TextView labelTwo = ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelThree;
        @NonNull TextView labelThree = ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelFour;
        @NonNull TextView labelFour = ViewBindings.findChildViewById(view, id);
        if (labelFour == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelFive;
        @NonNull TextView labelFive = ViewBindings.findChildViewById(view, id);
        if (labelFive == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelSix;
        @NonNull TextView labelSix = ViewBindings.findChildViewById(view, id);
        if (labelSix == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelSeven;
        @NonNull TextView labelSeven = ViewBindings.findChildViewById(view, id);
        if (labelSeven == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelEight;
        @NonNull TextView labelEight = ViewBindings.findChildViewById(view, id);
        if (labelEight == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Only the presence of this child is checked here. Its class is not checked, because
        // HeaderBinding.bind receives it as a plain View.
        id = ViewIds.header;
        View headerView = ViewBindings.findChildViewById(view, id);
        if (headerView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Any exception from HeaderBinding.bind propagates out of this method unchanged, and no
        // partly built binding is returned.
        @NonNull HeaderBinding header = HeaderBinding.bind(headerView);

        id = ViewIds.labelNine;
        @NonNull TextView labelNine = ViewBindings.findChildViewById(view, id);
        if (labelNine == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelTen;
        @NonNull TextView labelTen = ViewBindings.findChildViewById(view, id);
        if (labelTen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelEleven;
        @NonNull TextView labelEleven = ViewBindings.findChildViewById(view, id);
        if (labelEleven == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.section;
        View sectionView = ViewBindings.findChildViewById(view, id);
        if (sectionView == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }
        // Same pattern as header. The nested binding is built before the lookups that follow, so a
        // failure inside it stops the remaining checks.
        @NonNull FrameLayoutBinding section = FrameLayoutBinding.bind(sectionView);

        id = ViewIds.labelTwelve;
        @NonNull TextView labelTwelve = ViewBindings.findChildViewById(view, id);
        if (labelTwelve == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.rowOne;
        @NonNull LinearLayout rowOne = ViewBindings.findChildViewById(view, id);
        if (rowOne == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.rowTwo;
        @NonNull LinearLayout rowTwo = ViewBindings.findChildViewById(view, id);
        if (rowTwo == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // Checked exactly like its neighbouring labels. Moving this block changes only which
        // missing id is reported first.
        id = ViewIds.scheduledPayments;
        @NonNull TextView scheduledPayments = ViewBindings.findChildViewById(view, id);
        if (scheduledPayments == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelFourteen;
        @NonNull TextView labelFourteen = ViewBindings.findChildViewById(view, id);
        if (labelFourteen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelFifteen;
        @NonNull TextView labelFifteen = ViewBindings.findChildViewById(view, id);
        if (labelFifteen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelSixteen;
        @NonNull TextView labelSixteen = ViewBindings.findChildViewById(view, id);
        if (labelSixteen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.labelSeventeen;
        @NonNull TextView labelSeventeen = ViewBindings.findChildViewById(view, id);
        if (labelSeventeen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        id = ViewIds.rowThree;
        @NonNull LinearLayout rowThree = ViewBindings.findChildViewById(view, id);
        if (rowThree == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // This is the last required child. Once past this check every local is non-null, so the
        // constructor call below never receives a null.
        id = ViewIds.labelEighteen;
        @NonNull TextView labelEighteen = ViewBindings.findChildViewById(view, id);
        if (labelEighteen == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
        }

        // The root must be a CoordinatorLayout. A layout with another root class passes every
        // lookup above and only then fails this cast with ClassCastException.
        return new CoordinatorScreenBinding((CoordinatorLayout) view, headerRow, titleText, subtitleText,
                leftRow, rightRow, labelOne, labelTwo, labelThree, labelFour, labelFive, labelSix, labelSeven,
                labelEight, header, labelNine, labelTen, labelEleven, section, labelTwelve,
                rowOne, rowTwo, scheduledPayments, labelFourteen, labelFifteen, labelSixteen, labelSeventeen,
                rowThree, labelEighteen);
    }

    @NonNull
    public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is
        // returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CoordinatorScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the layout's own root rather than parent. A non-null
        // parent still lets the inflater build matching layout params for it.
        View root = inflater.inflate(ResourceIds2.coordinatorScreen, parent, false);
        // Attaching happens here, after inflation. attachToParent true requires a non-null parent,
        // since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }

        // bind runs after the optional addView, so if a lookup fails the exception is thrown with
        // the view already attached to parent.
        return bind(root);
    }
}
