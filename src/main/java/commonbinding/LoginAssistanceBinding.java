/*
 * Connects the login_assistance layout to typed fields. inflate builds the view tree and hands its
 * root to bind, which looks up the two TextViews by id and throws when it cannot find one, naming
 * that id.
 */
package commonbinding;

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

/**
 * Binding for the login assistance bottom sheet: two links under a LinearLayout root.
 */
public final class LoginAssistanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstLink;

  @NonNull
  public final TextView secondLink;

  private LoginAssistanceBinding(@NonNull LinearLayout rootView, @NonNull TextView firstLink,
      @NonNull TextView secondLink) {
    this.rootView = rootView;
    this.firstLink = firstLink;
    this.secondLink = secondLink;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAssistanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAssistanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater give the root the parent's layout
    // params without adding it. The root is then added only when attachToParent is set, which
    // needs a non-null parent.
    View root = inflater.inflate(ResourceIds2.login_assistance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAssistanceBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the id it searched for, so
    // the error below names the first missing view. first_link is checked before second_link.
    missingId: {
      id = ViewIds.first_link;
      TextView firstLink = ViewBindings.findChildViewById(rootView, id);
      if (firstLink == null) {
        break missingId;
      }

      id = ViewIds.second_link;
      TextView secondLink = ViewBindings.findChildViewById(rootView, id);
      if (secondLink == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with ClassCastException.
      return new LoginAssistanceBinding((LinearLayout) rootView, firstLink, secondLink);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
