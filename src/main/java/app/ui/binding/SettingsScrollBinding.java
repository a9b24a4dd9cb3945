/*
 * Wraps a settings screen whose root is a LinearLayout holding a ScrollView, a divider and a
 * series of included sub-layouts. Each included sub-layout is exposed through its own binding, not
 * as a raw view. bind finds each included root by id and at once passes it to that layout's
 * binding class. The constructor runs only when every lookup and nested bind has returned. inflate
 * builds the tree from the settings_scroll layout, with a one-argument form for inflating without
 * a parent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.FooterBinding;
import app.binding.shared.FrameLayoutBinding;
import app.binding.shared.ImageTilesBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;

public final class SettingsScrollBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other nested binding fields are built in bind from the matching included view, so
   * each one's own root is a descendant of rootView.
   */
  @NonNull
  public final ItemBadgeBinding badge;

  @NonNull
  public final ItemButtonBinding button;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final ItemHeaderBinding header;

  @NonNull
  public final ItemListBinding listBlock;

  @NonNull
  public final ItemProfileBinding profile;

  @NonNull
  public final ImageTilesBinding rowBlock;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ItemSpacerBinding spacer;

  @NonNull
  public final ItemStatusBinding status;

  @NonNull
  public final ItemSwitchBinding toggle;

  @NonNull
  public final FrameLayoutBinding titleBlock;

  /**
   * Held as a plain View with no nested binding, unlike the included blocks.
   */
  @NonNull
  public final View divider;

  private SettingsScrollBinding(@NonNull LinearLayout rootView, @NonNull ItemBadgeBinding badge,
      @NonNull ItemButtonBinding button, @NonNull FooterBinding footer,
      @NonNull ItemHeaderBinding header, @NonNull ItemListBinding listBlock,
      @NonNull ItemProfileBinding profile, @NonNull ImageTilesBinding rowBlock,
      @NonNull ScrollView scrollView, @NonNull ItemSpacerBinding spacer,
      @NonNull ItemStatusBinding status, @NonNull ItemSwitchBinding toggle,
      @NonNull FrameLayoutBinding titleBlock, @NonNull View divider) {
    this.rootView = rootView;
    this.badge = badge;
    this.button = button;
    this.footer = footer;
    this.header = header;
    this.listBlock = listBlock;
    this.profile = profile;
    this.rowBlock = rowBlock;
    this.scrollView = scrollView;
    this.spacer = spacer;
    this.status = status;
    this.toggle = toggle;
    this.titleBlock = titleBlock;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent and no attaching, so the returned root has no layout parameters from a
   * parent and is not in any hierarchy.
   */
  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static SettingsScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only supplies layout parameters, and the add below is the
    // single attach.
    View root = inflater.inflate(ResourceIds2.settings_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsScrollBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // The ScrollView is checked first, so if it is missing the message names settings_scroll
      // regardless of any other missing id.
      id = ViewIds.settings_scroll;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.header;
      // Found as a plain View, because the id marks the root of an included layout that is bound
      // separately on the next line.
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before the next id is looked up, so any exception it raises surfaces
      // before later ids here are checked.
      ItemHeaderBinding binding_header = ItemHeaderBinding.bind(header);

      id = ViewIds.profile;
      View profile = ViewBindings.findChildViewById(rootView, id);
      if (profile == null) {
        break missingId;
      }
      ItemProfileBinding binding_profile = ItemProfileBinding.bind(profile);

      id = ViewIds.status;
      View status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }
      ItemStatusBinding binding_status = ItemStatusBinding.bind(status);

      id = ViewIds.row_block;
      View rowBlock = ViewBindings.findChildViewById(rootView, id);
      if (rowBlock == null) {
        break missingId;
      }
      ImageTilesBinding binding_rowBlock = ImageTilesBinding.bind(rowBlock);

      id = ViewIds.badge;
      View badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }
      ItemBadgeBinding binding_badge = ItemBadgeBinding.bind(badge);

      id = ViewIds.toggle;
      View toggle = ViewBindings.findChildViewById(rootView, id);
      if (toggle == null) {
        break missingId;
      }
      ItemSwitchBinding binding_toggle = ItemSwitchBinding.bind(toggle);

      id = ViewIds.footer;
      View footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }
      // The footer binding comes from the app.binding.shared package, as do the row block and
      // title block bindings, while the rest come from this package.
      FooterBinding binding_footer = FooterBinding.bind(footer);

      id = ViewIds.list_block;
      View listBlock = ViewBindings.findChildViewById(rootView, id);
      if (listBlock == null) {
        break missingId;
      }
      ItemListBinding binding_listBlock = ItemListBinding.bind(listBlock);

      id = ViewIds.title_block;
      View titleBlock = ViewBindings.findChildViewById(rootView, id);
      if (titleBlock == null) {
        break missingId;
      }
      FrameLayoutBinding binding_titleBlock = FrameLayoutBinding.bind(titleBlock);

      // The field is named divider, but its id is v_sep.
      id = ViewIds.v_sep;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }
      ItemButtonBinding binding_button = ItemButtonBinding.bind(button);

      id = ViewIds.spacer;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }
      ItemSpacerBinding binding_spacer = ItemSpacerBinding.bind(spacer);

      // Arguments follow the constructor's declared order, not lookup order. Several share the
      // View-derived binding types, so keep positions aligned when adding a block.
      return new SettingsScrollBinding((LinearLayout) rootView, binding_badge, binding_button,
          binding_footer, binding_header, binding_listBlock, binding_profile, binding_rowBlock,
          scrollView, binding_spacer, binding_status, binding_toggle, binding_titleBlock, divider);
    }
    // id still holds the id whose lookup returned null, and its resource name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
