/*
 * Gives typed access to the views of one layout whose root is a LinearLayout. inflate builds the
 * tree from ResourceIds2.Y0 and passes its root to bind. bind looks up five plain views and four
 * included sections by id, and wraps each section in its own binding. All lookups happen in bind;
 * afterwards the fields and getRoot only return the stored references. A missing view stops bind
 * at the first gap and throws, so a partly filled instance is never built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class ActionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final Button secondButton;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ImageTilesBinding statusSection;

  @NonNull
  public final FooterBinding summarySection;

  @NonNull
  public final ListSectionBinding2 listSection;

  @NonNull
  public final FrameLayoutBinding bottomSection;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so each argument is non-null.
   */
  private ActionListBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout headerLayout,
      @NonNull Button firstButton, @NonNull RecyclerView itemList, @NonNull Button secondButton,
      @NonNull LinearLayout footerLayout, @NonNull ImageTilesBinding statusSection,
      @NonNull FooterBinding summarySection, @NonNull ListSectionBinding2 listSection,
      @NonNull FrameLayoutBinding bottomSection) {
    this.rootLayout = rootView;
    this.headerLayout = headerLayout;
    this.firstButton = firstButton;
    this.itemList = itemList;
    this.secondButton = secondButton;
    this.footerLayout = footerLayout;
    this.statusSection = statusSection;
    this.summarySection = summarySection;
    this.listSection = listSection;
    this.bottomSection = bottomSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than the parent, and addView does
    // the attach afterwards; parent still supplies layout parameters. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(ResourceIds2.Y0, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionListBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so a break from the labeled block leaves
    // it naming exactly the view that was not found.
    int id;
    missingId: {
      id = ViewIds.Ud;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.Vd;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.Wd;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.Xd;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.Yd;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.lf;
      // Included sections are found as plain Views. The nested bind then resolves the section's
      // own children and can throw its own missing-view error for them.
      View statusSectionView = ViewBindings.findChildViewById(rootView, id);
      if (statusSectionView == null) {
        break missingId;
      }
      ImageTilesBinding statusSection = ImageTilesBinding.bind(statusSectionView);

      id = ViewIds.yj;
      View summarySectionView = ViewBindings.findChildViewById(rootView, id);
      if (summarySectionView == null) {
        break missingId;
      }
      FooterBinding summarySection = FooterBinding.bind(summarySectionView);

      id = ViewIds.Fm;
      View listSectionView = ViewBindings.findChildViewById(rootView, id);
      if (listSectionView == null) {
        break missingId;
      }
      ListSectionBinding2 listSection = ListSectionBinding2.bind(listSectionView);

      id = ViewIds.Lm;
      View bottomSectionView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSectionView == null) {
        break missingId;
      }
      FrameLayoutBinding bottomSection = FrameLayoutBinding.bind(bottomSectionView);

      // The root is cast without a check, so a root that is not a LinearLayout ends in
      // ClassCastException here, after all child lookups have passed.
      return new ActionListBinding((LinearLayout) rootView, headerLayout, firstButton, itemList,
          secondButton, footerLayout, statusSection, summarySection, listSection, bottomSection);
    }
    // getResourceName turns the int id into its resource name for the message; for example, the
    // entry behind ViewIds.Ud if the header lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
