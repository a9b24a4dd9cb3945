package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemPresentationSubtitleTextViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subTitle;

  private ItemPresentationSubtitleTextViewBinding(@NonNull ConstraintLayout rootView, @NonNull TextView subTitle) {
    this.rootView = rootView;
    this.subTitle = subTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentationSubtitleTextViewBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.subTitle;

      TextView subTitle = ViewBindings.findChildViewById(rootView, id);

      // A null result breaks to the throw with id still set to ViewIds.subTitle, the only ID this
      // method checks.
      if (subTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout; this only happens after
      // the subtitle lookup has succeeded.
      return new ItemPresentationSubtitleTextViewBinding((ConstraintLayout) rootView, subTitle);
    }

    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemPresentationSubtitleTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the returned View is the layout root; a non-null parent only supplies
    // layout parameters.
    View root = inflater.inflate(ResourceIds2.item_presentation_subtitle_text_view, parent, false);

    // parent must be non-null when attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}
