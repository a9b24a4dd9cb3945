/*
 * Binds a screen layout built from a list view plus three included sections, each wrapped in its
 * own binding class. inflate, with or without a parent, creates the layout and passes its root to
 * bind. bind finds the list, then the header, filter and footer, building each nested binding as
 * soon as its view is found, and constructs the scaffold only after all four succeed. A missing id
 * ends the lookups early and is reported by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LoginScreenScaffold implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayoutBinding footerSectionFilter;

  @NonNull
  public final FooterBinding footerSectionFooter;

  @NonNull
  public final ImageTilesBinding footerSectionHeader;

  @NonNull
  public final RecyclerView recyclerEntityList;

  private LoginScreenScaffold(@NonNull LinearLayout rootView,
      @NonNull FrameLayoutBinding footerSectionFilter,
      @NonNull FooterBinding footerSectionFooter,
      @NonNull ImageTilesBinding footerSectionHeader,
      @NonNull RecyclerView recyclerEntityList) {
    this.rootView = rootView;
    this.footerSectionFilter = footerSectionFilter;
    this.footerSectionFooter = footerSectionFooter;
    this.footerSectionHeader = footerSectionHeader;
    this.recyclerEntityList = recyclerEntityList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginScreenScaffold inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached inflate: with a null parent the root gets no layout parameters from
    // a parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginScreenScaffold inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.login_screen_scaffold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginScreenScaffold bind(@NonNull View rootView) {
    // A failed lookup leaves its resource id in id for the error below.
    int id;
    missingId: {
      id = ViewIds.recycler_entity_list;
      RecyclerView recyclerEntityList = ViewBindings.findChildViewById(rootView, id);
      if (recyclerEntityList == null) {
        break missingId;
      }

      id = ViewIds.footer_section_header;
      View footerSectionHeader = ViewBindings.findChildViewById(rootView, id);
      if (footerSectionHeader == null) {
        break missingId;
      }
      // Nested bindings are created mid-sequence, so the header's binding is built before the
      // filter and footer ids are checked; if a later lookup fails, that nested binding is
      // discarded.
      ImageTilesBinding binding_footerSectionHeader = ImageTilesBinding.bind(footerSectionHeader);

      id = ViewIds.footer_section_filter;
      View footerSectionFilter = ViewBindings.findChildViewById(rootView, id);
      if (footerSectionFilter == null) {
        break missingId;
      }
      FrameLayoutBinding binding_footerSectionFilter = FrameLayoutBinding.bind(footerSectionFilter);

      id = ViewIds.footer_section_footer;
      View footerSectionFooter = ViewBindings.findChildViewById(rootView, id);
      if (footerSectionFooter == null) {
        break missingId;
      }
      FooterBinding binding_footerSectionFooter = FooterBinding.bind(footerSectionFooter);

      // The constructor takes filter, footer, header, then list, unlike the lookup order, so edits
      // on either side must keep the arguments matched by type.
      return new LoginScreenScaffold((LinearLayout) rootView, binding_footerSectionFilter,
          binding_footerSectionFooter, binding_footerSectionHeader, recyclerEntityList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
