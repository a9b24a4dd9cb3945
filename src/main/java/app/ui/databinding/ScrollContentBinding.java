/*
 * Binds a layout whose root is a LinearLayout, exposing five nested include bindings plus a
 * container, a RecyclerView and a NestedScrollView. inflate creates the view from the layout
 * resource, optionally attaches it, and hands it to bind. bind looks each child up by ID in a
 * fixed order and binds each include as soon as it is found. It builds the object only when all
 * eight children are present; otherwise it throws, naming the first missing ID.
 */
package app.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ViewIds;
import app.res.LayoutIds;
import app.ui.binding.PaperlessButtonBarBinding;
import app.ui.binding.LinearRootBinding;

public final class ScrollContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageTilesBinding firstInclude;

    @NonNull
    public final FooterBinding secondInclude;

    @NonNull
    public final FrameLayoutBinding thirdInclude;

    @NonNull
    public final PaperlessButtonBarBinding fourthInclude;

    @NonNull
    public final LinearRootBinding fifthInclude;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Private, so instances come only from bind, after every child has been found non-null.
     */
    private ScrollContentBinding(
            @NonNull LinearLayout rootView,
            @NonNull ImageTilesBinding firstInclude,
            @NonNull FooterBinding secondInclude,
            @NonNull FrameLayoutBinding thirdInclude,
            @NonNull PaperlessButtonBarBinding fourthInclude,
            @NonNull LinearRootBinding fifthInclude,
            @NonNull LinearLayout container,
            @NonNull RecyclerView recyclerView,
            @NonNull NestedScrollView scrollView
    ) {
        this.rootView = rootView;
        this.firstInclude = firstInclude;
        this.secondInclude = secondInclude;
        this.thirdInclude = thirdInclude;
        this.fourthInclude = fourthInclude;
        this.fifthInclude = fifthInclude;
        this.container = container;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent and without attaching, leaving placement to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollContentBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Passes parent with attachToRoot false, so the parent can supply layout params while
        // attaching stays under this method's control.
        View root = inflater.inflate(LayoutIds.paperless_scroll_content, parent, false);

        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollContentBinding bind(@NonNull View view) {
        // id is updated before each lookup, so when a lookup fails it still holds that ID. For
        // example, if the first four includes are found but fifthInclude is not, id is
        // ViewIds.fifthInclude when the error is built.
        int id = ViewIds.firstInclude;
        View firstIncludeView = ViewBindings.findChildViewById(view, id);

        if (firstIncludeView != null) {
            ImageTilesBinding firstInclude = ImageTilesBinding.bind(firstIncludeView);
            id = ViewIds.secondInclude;
            View secondIncludeView = ViewBindings.findChildViewById(view, id);

            if (secondIncludeView != null) {
                FooterBinding secondInclude = FooterBinding.bind(secondIncludeView);
                id = ViewIds.thirdInclude;
                View thirdIncludeView = ViewBindings.findChildViewById(view, id);

                if (thirdIncludeView != null) {
                    FrameLayoutBinding thirdInclude = FrameLayoutBinding.bind(thirdIncludeView);
                    id = ViewIds.fourthInclude;
                    View fourthIncludeView = ViewBindings.findChildViewById(view, id);

                    if (fourthIncludeView != null) {
                        PaperlessButtonBarBinding fourthInclude = PaperlessButtonBarBinding.bind(fourthIncludeView);
                        id = ViewIds.fifthInclude;
                        View fifthIncludeView = ViewBindings.findChildViewById(view, id);

                        if (fifthIncludeView != null) {
                            LinearRootBinding fifthInclude = LinearRootBinding.bind(fifthIncludeView);
                            id = ViewIds.container;
                            // If a view with this ID exists but is not a LinearLayout, the cast
                            // throws ClassCastException instead of the missing-view error.
                            LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, id);

                            if (container != null) {
                                id = ViewIds.recyclerView;
                                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);

                                if (recyclerView != null) {
                                    id = ViewIds.scrollView;
                                    NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(view, id);

                                    if (scrollView != null) {
                                        // The root view itself is cast, so bind requires it to be
                                        // a LinearLayout.
                                        return new ScrollContentBinding((LinearLayout) view, firstInclude,
                                                secondInclude, thirdInclude, fourthInclude, fifthInclude,
                                                container, recyclerView, scrollView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when some lookup returned null; the resource name of the last ID tried goes
        // into the message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
