/*
 * Binds a LinearLayout screen made of four included sections: a header bound by ImageTextBinding,
 * a body by FooterBinding, a footer by FrameLayoutBinding and content by AppBarToolbarBinding.
 * inflate builds the tree from ResourceIds.IconLogo and passes it to bind. bind finds each
 * section's root in turn and hands it to that section's own bind. An error thrown by a section's
 * bind stops the whole bind before later sections are examined.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.AppBarToolbarBinding;
import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.ids.ResourceIds;
import app.ids.ViewIds;

public final class LinearContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageTextBinding header;

  @NonNull
  public final FooterBinding body;

  @NonNull
  public final FrameLayoutBinding footer;

  @NonNull
  public final AppBarToolbarBinding content;

  private LinearContainerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull ImageTextBinding header, @NonNull FooterBinding body,
      @NonNull FrameLayoutBinding footer, @NonNull AppBarToolbarBinding content) {
    this.root = rootView;
    this.container = container;
    this.header = header;
    this.body = body;
    this.footer = footer;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout parameters here. Adding the view to parent is left
    // to the check below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.IconLogo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LinearContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // container and root are the same LinearLayout, exposed under two names.
      LinearLayout container = (LinearLayout) rootView;
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // ImageTextBinding.bind needs image, details, title and subtitle under header and casts it
      // to ConstraintLayout; otherwise it throws before body is looked up.
      ImageTextBinding headerBinding = ImageTextBinding.bind(header);

      id = ViewIds.body;
      View body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }
      FooterBinding bodyBinding = FooterBinding.bind(body);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      FrameLayoutBinding footerBinding = FrameLayoutBinding.bind(footer);

      id = ViewIds.content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      AppBarToolbarBinding contentBinding = AppBarToolbarBinding.bind(content);

      return new LinearContainerBinding((LinearLayout) rootView, container, headerBinding,
          bodyBinding, footerBinding, contentBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
