package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ItemPresentationTextButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView simpleTextLabel;

  private ItemPresentationTextButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView simpleTextLabel) {
    this.rootView = rootView;
    this.simpleTextLabel = simpleTextLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPresentationTextButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout parameters from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPresentationTextButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; attaching by hand below keeps the returned View the layout root.
    View root = inflater.inflate(ResourceIds2.item_presentation_text_button, parent, false);

    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }

  @NonNull
  public static ItemPresentationTextButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId:
    {
      id = ViewIds.simpleTextLabel;

      TextView simpleTextLabel = ViewBindings.findChildViewById(rootView, id);

      if (simpleTextLabel == null) {
        break missingId;
      }

      return new ItemPresentationTextButtonBinding((LinearLayout) rootView, simpleTextLabel);
    }

    // Reached only when simpleTextLabel is missing, so the message always names that one resource.
    String missingId = rootView.getResources().getResourceName(id);

    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
