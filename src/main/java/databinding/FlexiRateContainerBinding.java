/*
 * Binds one flexi_rate_container card. It locates the header, secondary layout, footer layout and
 * section-one views under the root, then builds nested bindings for the two included layouts.
 * inflate inflates detached, optionally adds the view to parent and always finishes in bind, so
 * either path yields the same checked binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.ui.binding.ItemBinding;
import au.com.aami.marketplace.R;

/**
 * View binding for flexi_rate_container, one term deposit card of RalreNiaContainer: the header
 * (included flexi_rate_header), and the secondary layout shown while expanded, which holds the
 * rows (footerLayout) and the edit/release links (sectionOne, an included item layout).
 */
public final class FlexiRateContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FlexiRateHeaderBinding itemRalreniaHeaderBinding;

  @NonNull
  public final LinearLayout secondaryLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final ItemBinding sectionOne;

  private FlexiRateContainerBinding(@NonNull LinearLayout rootView,
      @NonNull FlexiRateHeaderBinding itemRalreniaHeaderBinding, @NonNull LinearLayout secondaryLayout,
      @NonNull LinearLayout footerLayout, @NonNull ItemBinding sectionOne) {
    this.rootView = rootView;
    this.itemRalreniaHeaderBinding = itemRalreniaHeaderBinding;
    this.secondaryLayout = secondaryLayout;
    this.footerLayout = footerLayout;
    this.sectionOne = sectionOne;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexiRateContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flexi_rate_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexiRateContainerBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view; included layouts are handed to
    // their own binding's bind.
    int id;
    // The check order is header, secondary, footer, section one, so with both footer and section
    // one absent the message names only the footer id.
    missingId: {
      id = R.id.flexi_rate_card_header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      id = R.id.flexi_rate_card_secondary_layout;
      // The secondary and footer layouts are each looked up from the root, so the lookup does not
      // depend on the footer sitting inside the secondary layout.
      LinearLayout secondaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLayout == null) {
        break missingId;
      }
      id = R.id.flexi_rate_card_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      id = R.id.flexi_rate_card_section_one;
      View sectionOne = ViewBindings.findChildViewById(rootView, id);
      if (sectionOne == null) {
        break missingId;
      }
      // The nested bindings are built only after all four views are found.
      // FlexiRateHeaderBinding.bind then runs its own checks on the header's children, so a header
      // lacking its title still throws, naming a header id.
      return new FlexiRateContainerBinding((LinearLayout) rootView, FlexiRateHeaderBinding.bind(header),
          secondaryLayout, footerLayout, ItemBinding.bind(sectionOne));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
