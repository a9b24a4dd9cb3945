/*
 * Binds the manage_registered_pay_id layout, whose root is a ScrollView. This class has no
 * labelled lookup block: bind only casts the root, and the constructor resolves each field through
 * DetailScreenBinding.find in field order. Two of the found views are kept as nested bindings
 * rather than as views: the header goes through PriceSummaryBinding.bind and the error frame
 * through FrameImageBinding2.bind. Any exception thrown by one of these calls propagates out of
 * bind, and no instance is returned.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.ui.binding.FrameImageBinding2;
import app.ui.binding.PriceSummaryBinding;
import au.com.aami.marketplace.R;
import au.com.mivozo.marketplace.common.presentation.widget.CircleBanner;

/**
 * Binding for manage_registered_pay_id, one registered PayID: its value, name and kind (toolbarBinding),
 * its status (relativeLayout with imageView and footerText), the linked account (banner in cardView),
 * the close button (button in contentLayout), the disclaimer and the network-error frame (sectionBinding).
 */
public final class ManageRegisteredPayIdBinding implements ViewBinding {
  /**
   * Root returned by getRoot; bind casts the given view to ScrollView before construction.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final PriceSummaryBinding toolbarBinding;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CircleBanner banner;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView manageRegisteredPayIdDisclaimer;

  @NonNull
  public final FrameImageBinding2 sectionBinding;

  /**
   * All lookups run here rather than in bind, so the order of these assignments is the order in
   * which ids are resolved.
   */
  private ManageRegisteredPayIdBinding(@NonNull ScrollView rootView) {
    this.rootView = rootView;
    // The header view itself is not stored; it is handed to PriceSummaryBinding.bind, and only the
    // resulting binding is kept.
    this.toolbarBinding = PriceSummaryBinding.bind(DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_header));
    this.relativeLayout = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_details);
    this.imageView = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_status_icon);
    this.footerText = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_status);
    this.cardView = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_account_card);
    this.banner = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_account);
    this.contentLayout = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_manage);
    this.button = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_close_button);
    this.manageRegisteredPayIdDisclaimer = DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_disclaimer);
    // As with the header, the error frame is looked up and then wrapped by
    // FrameImageBinding2.bind, so callers reach its contents through sectionBinding.
    this.sectionBinding = FrameImageBinding2.bind(DetailScreenBinding.find(rootView, R.id.manage_registered_pay_id_error_frame));
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ManageRegisteredPayIdBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attaching, so the root gets no parent layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManageRegisteredPayIdBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, with parent used only for layout parameters, then added by hand. A
    // non-null parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.manage_registered_pay_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManageRegisteredPayIdBinding bind(@NonNull View rootView) {
    // Throws ClassCastException when the root is not a ScrollView; everything else happens in the
    // constructor.
    return new ManageRegisteredPayIdBinding((ScrollView) rootView);
  }
}
