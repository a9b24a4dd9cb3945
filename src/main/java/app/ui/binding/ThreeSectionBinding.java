/*
 * Binds the sections layout: a LinearLayout root that is also exposed as section1, plus a section
 * title and three more LinearLayout sections. inflate builds the tree from the layout resource and
 * hands it to bind. bind resolves each child by id in order and constructs the binding only when
 * all of them are present.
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

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ThreeSectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as the root, not a separate child.
   */
  @NonNull
  public final LinearLayout section1;

  @NonNull
  public final TextView sectionTitle;

  @NonNull
  public final LinearLayout section2;

  @NonNull
  public final LinearLayout section3;

  @NonNull
  public final LinearLayout section4;

  private ThreeSectionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout section1,
      @NonNull TextView sectionTitle, @NonNull LinearLayout section2,
      @NonNull LinearLayout section3, @NonNull LinearLayout section4) {
    this.rootView = rootView;
    this.section1 = section1;
    this.sectionTitle = sectionTitle;
    this.section2 = section2;
    this.section3 = section3;
    this.section4 = section4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeSectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThreeSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the explicit addView below is the only way the root gets attached; it
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds2.threeSectionLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThreeSectionBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    missingId: {
      // The root is taken as section1 before any id is assigned; a root that is not a LinearLayout
      // throws ClassCastException here, before the labeled block can report anything.
      LinearLayout section1 = (LinearLayout) rootView;

      id = ViewIds.sectionTitle;
      TextView sectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (sectionTitle == null) {
        break missingId;
      }

      id = ViewIds.section2;
      LinearLayout section2 = ViewBindings.findChildViewById(rootView, id);
      if (section2 == null) {
        break missingId;
      }

      id = ViewIds.section3;
      LinearLayout section3 = ViewBindings.findChildViewById(rootView, id);
      if (section3 == null) {
        break missingId;
      }

      id = ViewIds.section4;
      LinearLayout section4 = ViewBindings.findChildViewById(rootView, id);
      if (section4 == null) {
        break missingId;
      }

      return new ThreeSectionBinding((LinearLayout) rootView, section1, sectionTitle, section2,
          section3, section4);
    }
    // Every break in this method follows an assignment to id, so it names the lookup that failed,
    // e.g. ViewIds.section3 when that section is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
