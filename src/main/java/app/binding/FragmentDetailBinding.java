/*
 * Wraps one inflated layout, LayoutIds.fragmentDetail, whose root is a FrameLayout, and gives
 * callers typed fields for its child views. Callers either call inflate, which inflates the layout
 * and passes its root on, or call bind on an existing root. bind looks up every required child by
 * id in a fixed order and binds three included sub-layouts through their own binding classes. Only
 * then does it call the private constructor, which also tries a group of optional views that may
 * be absent. A missing required view ends bind with a NullPointerException naming the first absent
 * id, so any instance holds all required views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.flexbox.FlexboxLayout;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;

import resources.LayoutIds;
import resources.ResourceIds;

/**
 * Instances come only from bind, because the constructor is private. The required fields are final
 * and set once, so an instance describes exactly one inflated view tree. Re-inflating the layout
 * needs a new binding from inflate or bind.
 */
public final class FragmentDetailBinding implements ViewBinding {
    /**
     * Kept private and handed out through getRoot, as ViewBinding requires. It is the same object
     * as the public frameLayout field, because bind passes the cast root for both constructor
     * arguments.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final ConstraintLayout constraintLayout;
    @NonNull
    public final View headerDivider;
    @NonNull
    public final TextView titleText;
    /**
     * headerSpacer and detailSpacer are RelativeLayouts, and the dividers are plain Views. None of
     * them is optional, so removing any of them from the layout makes bind throw, just as a
     * missing text view would.
     */
    @NonNull
    public final RelativeLayout headerSpacer;
    @NonNull
    public final ImageView controlIcon;
    @NonNull
    public final TextView metaText;
    @NonNull
    public final RelativeLayout detailSpacer;
    /**
     * Typed TextView, so the view under ResourceIds.detailIcon must be a TextView or a subclass.
     * An ImageView there would fail the cast in bind with ClassCastException rather than the
     * missing-view exception.
     */
    @NonNull
    public final TextView detailIcon;
    @NonNull
    public final TextView tagText;
    @NonNull
    public final View sectionDivider;
    @NonNull
    public final View tagDivider;
    @NonNull
    public final ImageView shareIcon;
    @NonNull
    public final ImageView favoriteIcon;
    @NonNull
    public final ImageView hideIcon;
    @NonNull
    public final ImageView menuIcon;
    @NonNull
    public final TextView authorText;
    /**
     * Both FlexboxLayout fields come from the flexbox library. This class stores the containers
     * only and never reads or changes their children.
     */
    @NonNull
    public final FlexboxLayout extraFlex;
    @NonNull
    public final View extraDivider;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final View stackDivider;
    @NonNull
    public final FlexboxLayout stackFlex;
    @NonNull
    public final TextView stackLabel;
    @NonNull
    public final View sourceDivider;
    @NonNull
    public final TextView sourceText;
    @NonNull
    public final TextView sourceUrl;
    @NonNull
    public final TextView actionsLabel;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final View actionDivider;
    @NonNull
    public final TextView errorText;
    @NonNull
    public final TextView favoriteText;
    /**
     * Not looked up by id: bind casts the root itself to FrameLayout and passes it here, so this
     * is rootView under public access.
     */
    @NonNull
    public final FrameLayout frameLayout;
    /**
     * A different view from constraintLayout, although both are ConstraintLayouts. It is found
     * under ResourceIds.contentLayout, and only after the root cast has succeeded.
     */
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Made by ImageTilesBinding.bind on the view found under ResourceIds.stats, so its fields
     * point into that included subtree only.
     */
    @NonNull
    public final ImageTilesBinding statsBinding;
    /**
     * Holds the FooterBinding built from the view under ResourceIds.actions. The view under
     * ResourceIds.footer goes to footerBinding instead.
     */
    @NonNull
    public final FooterBinding footerBottomBinding;
    /**
     * Holds the FrameLayoutBinding built from the view under ResourceIds.footer, so a caller that
     * wants the FooterBinding type must use footerBottomBinding.
     */
    @NonNull
    public final FrameLayoutBinding footerBinding;

    /** The purchase's own views (pay-later purchase details), looked up by id when present. */
    public View transactionDetailsLayout;
    public TextView detailText;
    public TextView subtitleText;
    public TextView labelText;
    public TextView priceText;
    public ImageView merchantLogo;
    public View footerLayout;
    public View separatorTop;
    public View bodyLayout;
    /**
     * The four paymentWheel fields are ImageViews found under ids with matching names. Each can be
     * null on its own, so a layout may supply some of them and not others.
     */
    public ImageView paymentWheelRightTop;
    public ImageView paymentWheelRightBottom;
    public ImageView paymentWheelLeftBottom;
    /**
     * Filled from ResourceIds.paymentWheelLeftTop, while the field is spelled paymentWheeLeftTop,
     * so searches for the field and for the id must each use their own spelling.
     */
    public ImageView paymentWheeLeftTop;

    /**
     * Takes the views positionally and stores each in the field at the matching position. Many
     * parameters share a type (fourteen TextViews, seven Views, six ImageViews). If bind passes
     * two of them in swapped order, the code still compiles and the wrong view lands in a field.
     */
    private FragmentDetailBinding(@NonNull FrameLayout rootView,
                                  @NonNull RecyclerView recyclerView,
                                  @NonNull ImageView imageView,
                                  @NonNull ConstraintLayout constraintLayout,
                                  @NonNull View view1,
                                  @NonNull TextView textView,
                                  @NonNull RelativeLayout relativeLayout,
                                  @NonNull ImageView imageView2,
                                  @NonNull TextView textView2,
                                  @NonNull RelativeLayout relativeLayout2,
                                  @NonNull TextView textView3,
                                  @NonNull TextView textView4,
                                  @NonNull View view2,
                                  @NonNull View view3,
                                  @NonNull ImageView imageView3,
                                  @NonNull ImageView imageView4,
                                  @NonNull ImageView imageView5,
                                  @NonNull ImageView imageView6,
                                  @NonNull TextView textView5,
                                  @NonNull FlexboxLayout flexboxLayout1,
                                  @NonNull View view4,
                                  @NonNull TextView textView6,
                                  @NonNull TextView textView7,
                                  @NonNull View view5,
                                  @NonNull FlexboxLayout flexboxLayout2,
                                  @NonNull TextView textView8,
                                  @NonNull View view6,
                                  @NonNull TextView textView9,
                                  @NonNull TextView textView10,
                                  @NonNull TextView textView11,
                                  @NonNull TextView textView12,
                                  @NonNull View view7,
                                  @NonNull TextView textView13,
                                  @NonNull TextView textView14,
                                  @NonNull FrameLayout frameLayout,
                                  @NonNull ConstraintLayout constraintLayout2,
                                  @NonNull ImageTilesBinding imageTilesBinding,
                                  @NonNull FooterBinding footerBinding,
                                  @NonNull FrameLayoutBinding frameLayoutBinding) {
        // Required fields are copied straight from the arguments with no further check, because
        // bind has already refused null for each of them.
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
        this.constraintLayout = constraintLayout;
        // Parameter names are positional, so the field on the left is the only link to a layout
        // id. For example, textView2 becomes metaText, textView3 becomes detailIcon, and view2
        // becomes sectionDivider.
        this.headerDivider = view1;
        this.titleText = textView;
        this.headerSpacer = relativeLayout;
        this.controlIcon = imageView2;
        this.metaText = textView2;
        this.detailSpacer = relativeLayout2;
        this.detailIcon = textView3;
        this.tagText = textView4;
        this.sectionDivider = view2;
        this.tagDivider = view3;
        this.shareIcon = imageView3;
        this.favoriteIcon = imageView4;
        this.hideIcon = imageView5;
        this.menuIcon = imageView6;
        this.authorText = textView5;
        this.extraFlex = flexboxLayout1;
        this.extraDivider = view4;
        this.dateText = textView6;
        this.countText = textView7;
        this.stackDivider = view5;
        this.stackFlex = flexboxLayout2;
        this.stackLabel = textView8;
        this.sourceDivider = view6;
        this.sourceText = textView9;
        this.sourceUrl = textView10;
        this.actionsLabel = textView11;
        this.statusText = textView12;
        this.actionDivider = view7;
        this.errorText = textView13;
        this.favoriteText = textView14;
        // Receives the same root as rootView above, because bind passes the cast root twice.
        this.frameLayout = frameLayout;
        this.contentLayout = constraintLayout2;
        // The three nested bindings arrive already built by bind, and the constructor only stores
        // them. The names cross: the FooterBinding argument goes to footerBottomBinding, and the
        // FrameLayoutBinding argument goes to footerBinding.
        this.statsBinding = imageTilesBinding;
        this.footerBottomBinding = footerBinding;
        this.footerBinding = frameLayoutBinding;
        // Optional lookups use findChildViewById, which searches the root's children and their
        // descendants but not the root itself. It returns null when the id is absent, so a missing
        // optional view never stops construction. A view that is present under one of these ids
        // but of another class still fails the generic cast at its assignment.
        this.transactionDetailsLayout = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseDetailsLayout);
        this.detailText = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseBalanceText);
        this.subtitleText = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseMerchantText);
        this.labelText = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseIdText);
        this.priceText = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseRepaymentDateText);
        this.merchantLogo = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseMerchantLogo);
        this.footerLayout = ViewBindings.findChildViewById(rootView, ResourceIds.purchasePayLayout);
        this.separatorTop = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseSeparatorTop);
        this.bodyLayout = ViewBindings.findChildViewById(rootView, ResourceIds.purchaseBodyLayout);
        this.paymentWheelRightTop = ViewBindings.findChildViewById(rootView, ResourceIds.paymentWheelRightTop);
        this.paymentWheelRightBottom = ViewBindings.findChildViewById(rootView, ResourceIds.paymentWheelRightBottom);
        this.paymentWheelLeftBottom = ViewBindings.findChildViewById(rootView, ResourceIds.paymentWheelLeftBottom);
        // Last of the thirteen optional lookups. Each runs independently, so a null result here
        // says nothing about the others.
        this.paymentWheeLeftTop = ViewBindings.findChildViewById(rootView, ResourceIds.paymentWheelLeftTop);
    }

    /**
     * Returns the FrameLayout that bind received, which is the inflated layout root, not the
     * parent given to inflate.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent, so the root's layout_ attributes have no parent to build layout params
     * from. Use the three-argument form when the view will sit inside a known ViewGroup.
     */
    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with attachToParent false, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because the method calls
     * parent.addView directly. When it is false, parent only supplies layout params for the root
     * during inflation, and the result stays detached.
     */
    @NonNull
    public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Always inflates with attachToRoot false. LayoutInflater returns the parent rather than
        // the new root when it attaches, and bind needs the new root, so attaching is done by hand
        // below.
        View root = inflater.inflate(LayoutIds.fragmentDetail, parent, false);
        // Checked after inflation, so the root is fully built whether or not it ends up attached.
        if (attachToParent) {
            // The root is added before bind runs, so if a required view is missing, the exception
            // comes after the root is already in parent.
            parent.addView(root);
        }
        // Calls this class's own bind through its fully qualified name. The result wraps the same
        // root that was added to parent, if one was given.
        return app.binding.FragmentDetailBinding.bind(root);
    }

    /**
     * Checks each required child in a fixed nested order, entering each if only when the previous
     * view was found. id is overwritten with each new id just before its lookup, so when a lookup
     * returns null, control falls out of every if with id still naming that view. For example, if
     * titleText is absent, the first four lookups succeed, id is ResourceIds.titleText when the
     * fifth returns null, no later lookups run, and the exception names titleText.
     */
    @NonNull
    public static FragmentDetailBinding bind(@NonNull View rootView) {
        // Set before the first lookup, so the failure message is right even if recyclerView itself
        // is absent.
        int id = ResourceIds.recyclerView;
        // findChildViewById searches below the root and yields null for a root that is not a
        // ViewGroup, so this first check fails in that case. Its result is cast to the declared
        // type on assignment, so a view of another class under this id throws ClassCastException
        // instead of reaching the null check.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ResourceIds.imageView;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView != null) {
                id = ResourceIds.constraintLayout;
                ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
                if (constraintLayout != null) {
                    id = ResourceIds.headerDivider;
                    View headerDivider = ViewBindings.findChildViewById(rootView, id);
                    if (headerDivider != null) {
                        id = ResourceIds.titleText;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = ResourceIds.headerSpacer;
                            RelativeLayout headerSpacer = ViewBindings.findChildViewById(rootView, id);
                            if (headerSpacer != null) {
                                id = ResourceIds.controlIcon;
                                ImageView controlIcon = ViewBindings.findChildViewById(rootView, id);
                                if (controlIcon != null) {
                                    id = ResourceIds.metaText;
                                    TextView metaText = ViewBindings.findChildViewById(rootView, id);
                                    if (metaText != null) {
                                        id = ResourceIds.detailSpacer;
                                        RelativeLayout detailSpacer = ViewBindings.findChildViewById(rootView, id);
                                        if (detailSpacer != null) {
                                            id = ResourceIds.detailIcon;
                                            TextView detailIcon = ViewBindings.findChildViewById(rootView, id);
                                            if (detailIcon != null) {
                                                id = ResourceIds.tagText;
                                                TextView tagText = ViewBindings.findChildViewById(rootView, id);
                                                if (tagText != null) {
                                                    id = ResourceIds.sectionDivider;
                                                    View sectionDivider = ViewBindings.findChildViewById(rootView, id);
                                                    if (sectionDivider != null) {
                                                        id = ResourceIds.tagDivider;
                                                        View tagDivider = ViewBindings.findChildViewById(rootView, id);
                                                        if (tagDivider != null) {
                                                            id = ResourceIds.shareIcon;
                                                            ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
                                                            if (shareIcon != null) {
                                                                id = ResourceIds.favoriteIcon;
                                                                ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
                                                                if (favoriteIcon != null) {
                                                                    id = ResourceIds.hideIcon;
                                                                    ImageView hideIcon = ViewBindings.findChildViewById(rootView, id);
                                                                    if (hideIcon != null) {
                                                                        id = ResourceIds.menuIcon;
                                                                        ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
                                                                        if (menuIcon != null) {
                                                                            id = ResourceIds.authorText;
                                                                            TextView authorText = ViewBindings.findChildViewById(rootView, id);
                                                                            if (authorText != null) {
                                                                                id = ResourceIds.extraFlex;
                                                                                FlexboxLayout extraFlex = ViewBindings.findChildViewById(rootView, id);
                                                                                if (extraFlex != null) {
                                                                                    id = ResourceIds.extraDivider;
                                                                                    View extraDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (extraDivider != null) {
                                                                                        id = ResourceIds.dateText;
                                                                                        TextView dateText = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (dateText != null) {
                                                                                            id = ResourceIds.countText;
                                                                                            TextView countText = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (countText != null) {
                                                                                                id = ResourceIds.stackDivider;
                                                                                                View stackDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (stackDivider != null) {
                                                                                                    id = ResourceIds.stackFlex;
                                                                                                    FlexboxLayout stackFlex = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (stackFlex != null) {
                                                                                                        id = ResourceIds.stackLabel;
                                                                                                        TextView stackLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (stackLabel != null) {
                                                                                                            id = ResourceIds.sourceDivider;
                                                                                                            View sourceDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (sourceDivider != null) {
                                                                                                                id = ResourceIds.sourceText;
                                                                                                                TextView sourceText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (sourceText != null) {
                                                                                                                    id = ResourceIds.sourceUrl;
                                                                                                                    TextView sourceUrl = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (sourceUrl != null) {
                                                                                                                        id = ResourceIds.actionsLabel;
                                                                                                                        TextView actionsLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (actionsLabel != null) {
                                                                                                                            id = ResourceIds.statusText;
                                                                                                                            TextView statusText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (statusText != null) {
                                                                                                                                id = ResourceIds.actionDivider;
                                                                                                                                View actionDivider = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (actionDivider != null) {
                                                                                                                                    id = ResourceIds.errorText;
                                                                                                                                    TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (errorText != null) {
                                                                                                                                        id = ResourceIds.favoriteText;
                                                                                                                                        // Last single-view lookup. After it, the steps
                                                                                                                                        // change kind, first to the root cast and then to
                                                                                                                                        // the included layouts.
                                                                                                                                        TextView favoriteText = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (favoriteText != null) {
                                                                                                                                            // The root is cast rather than looked up, because
                                                                                                                                            // findChildViewById never returns the root. A root
                                                                                                                                            // that is not a FrameLayout throws
                                                                                                                                            // ClassCastException here. This step leaves id
                                                                                                                                            // unchanged because it cannot return null.
                                                                                                                                            FrameLayout frameLayout = (FrameLayout) rootView;
                                                                                                                                            id = ResourceIds.contentLayout;
                                                                                                                                            // Looked up only after the cast, so a root of the
                                                                                                                                            // wrong type fails before this view is checked.
                                                                                                                                            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (contentLayout != null) {
                                                                                                                                                id = ResourceIds.stats;
                                                                                                                                                // Included layouts are found as plain Views first.
                                                                                                                                                // Whatever view carries the stats id becomes the
                                                                                                                                                // root that ImageTilesBinding.bind works from.
                                                                                                                                                View statsView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (statsView != null) {
                                                                                                                                                    // The nested bind runs at once, before the remaining
                                                                                                                                                    // checks. Any exception it throws leaves this method
                                                                                                                                                    // directly, because nothing here catches it.
                                                                                                                                                    ImageTilesBinding statsBinding = ImageTilesBinding.bind(statsView);
                                                                                                                                                    id = ResourceIds.actions;
                                                                                                                                                    // The view under ResourceIds.actions is bound as a
                                                                                                                                                    // FooterBinding and stored as footerBottomBinding.
                                                                                                                                                    View footerBottomView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (footerBottomView != null) {
                                                                                                                                                        // FooterBinding.bind receives the include's own
                                                                                                                                                        // view, so it searches that subtree rather than the
                                                                                                                                                        // whole root.
                                                                                                                                                        FooterBinding footerBottomBinding = FooterBinding.bind(footerBottomView);
                                                                                                                                                        id = ResourceIds.footer;
                                                                                                                                                        // The view under ResourceIds.footer is bound as a
                                                                                                                                                        // FrameLayoutBinding and stored as footerBinding.
                                                                                                                                                        // The names and types of the two footer bindings
                                                                                                                                                        // cross, so check both when editing either.
                                                                                                                                                        View footerView = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (footerView != null) {
                                                                                                                                                            // Last nested bind; construction starts only after
                                                                                                                                                            // it returns.
                                                                                                                                                            FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footerView);
                                                                                                                                                            // Reached only when all 37 lookups have succeeded.
                                                                                                                                                            // frameLayout appears twice, as the root argument
                                                                                                                                                            // and as the frameLayout argument. Every argument
                                                                                                                                                            // must follow the constructor's parameter order
                                                                                                                                                            // exactly.
                                                                                                                                                            return new FragmentDetailBinding(frameLayout,
                                                                                                                                                                    recyclerView,
                                                                                                                                                                    imageView,
                                                                                                                                                                    constraintLayout,
                                                                                                                                                                    headerDivider,
                                                                                                                                                                    titleText,
                                                                                                                                                                    headerSpacer,
                                                                                                                                                                    controlIcon,
                                                                                                                                                                    metaText,
                                                                                                                                                                    detailSpacer,
                                                                                                                                                                    detailIcon,
                                                                                                                                                                    tagText,
                                                                                                                                                                    sectionDivider,
                                                                                                                                                                    tagDivider,
                                                                                                                                                                    shareIcon,
                                                                                                                                                                    favoriteIcon,
                                                                                                                                                                    hideIcon,
                                                                                                                                                                    menuIcon,
                                                                                                                                                                    authorText,
                                                                                                                                                                    extraFlex,
                                                                                                                                                                    extraDivider,
                                                                                                                                                                    dateText,
                                                                                                                                                                    countText,
                                                                                                                                                                    stackDivider,
                                                                                                                                                                    stackFlex,
                                                                                                                                                                    stackLabel,
                                                                                                                                                                    sourceDivider,
                                                                                                                                                                    sourceText,
                                                                                                                                                                    sourceUrl,
                                                                                                                                                                    actionsLabel,
                                                                                                                                                                    statusText,
                                                                                                                                                                    actionDivider,
                                                                                                                                                                    errorText,
                                                                                                                                                                    favoriteText,
                                                                                                                                                                    frameLayout,
                                                                                                                                                                    contentLayout,
                                                                                                                                                                    statsBinding,
                                                                                                                                                                    footerBottomBinding,
                                                                                                                                                                    footerBinding);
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
        // Reached only by falling out of the nested ifs, so id holds the lookup that returned
        // null. getResourceName gives the package:type/name form used in the message. It would
        // itself throw Resources.NotFoundException for an id the resources do not contain.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers of bind and inflate get either a complete
        // binding or an exception.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
