/*
 * Binds an already inflated ScrollView root that holds a title, a subtitle, an image and a body
 * text; only bind is offered. Lookups follow a fixed order, and the first missing view throws a
 * NullPointerException naming its resource. The root is cast rather than looked up, and it fills
 * both rootView and svContent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ScrollContentBinding3 implements ViewBinding {
    @NonNull private final ScrollView rootView;

    @NonNull public final TextView tvTitle;
    @NonNull public final TextView tvSubtitle;
    @NonNull public final ScrollView svContent;
    /**
     * web1 is the ImageView found under scrollImage.
     */
    @NonNull public final ImageView web1;
    @NonNull public final TextView tv4;

    private ScrollContentBinding3(@NonNull ScrollView rootView, @NonNull TextView tvTitle,
            @NonNull TextView tvSubtitle, @NonNull ScrollView svContent, @NonNull ImageView web1,
            @NonNull TextView tv4) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
        this.tvSubtitle = tvSubtitle;
        this.svContent = svContent;
        this.web1 = web1;
        this.tv4 = tv4;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollContentBinding3 bind(@NonNull View rootView) {
        int id;
        id = ViewIds.scrollTitle;
        TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = ViewIds.scrollSubtitle;
        TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
        if (tvSubtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The cast comes between lookups, so a root of the wrong type is reported only if the
        // title and subtitle were found.
        ScrollView svContent = (ScrollView) rootView;
        id = ViewIds.scrollImage;
        ImageView web1 = ViewBindings.findChildViewById(rootView, id);
        if (web1 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // DetailBinding's tv12 uses the same bodyText ID.
        id = ViewIds.bodyText;
        TextView tv4 = ViewBindings.findChildViewById(rootView, id);
        if (tv4 == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // svContent fills both rootView and svContent.
        return new ScrollContentBinding3(svContent, tvTitle, tvSubtitle, svContent, web1, tv4);
    }
}
