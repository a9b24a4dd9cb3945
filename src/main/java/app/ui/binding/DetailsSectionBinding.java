/*
 * Binds a section whose root is a LinearLayout holding one title view. Both inflate overloads lead
 * into bind, which looks up the title and returns the binding, or throws NullPointerException
 * naming the title's resource when it is absent.
 */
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

import au.com.aami.marketplace.R;

/**
 * Binding for details_section, the section that MainScreenBinding includes: a row with one title.
 */
public final class DetailsSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout rowContainer;

  @NonNull
  public final TextView title;

  /**
   * rowContainer and rootView are set to the same object, so getRoot and rowContainer always refer
   * to one view.
   */
  private DetailsSectionBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.rowContainer = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.details_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsSectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.detailsSectionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }
      // The cast comes after the title lookup, so a root of another type that has a title child
      // throws ClassCastException, while a root without the title fails with the missing-view
      // error first.
      return new DetailsSectionBinding((LinearLayout) rootView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
