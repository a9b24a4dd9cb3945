package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resourceids2.ResourceIdsC;
import app.resourceids2.ResourceIdsD;

import au.com.mivozo.marketplace.common.presentation.widget.MivozoSpinner;

/**
 * Binds the form layout. Several fields are nested bindings built from included child views, and
 * each is bound by its own bind call.
 */
public final class FormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActivationChecklistTaskBinding headerBinding;

  @NonNull
  public final SnackbarComponent bodyBinding;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final AddPayeeContract cardBinding;

  @NonNull
  public final MivozoSpinner sortSpinner;

  @NonNull
  public final BaseActivity tableBinding;

  @NonNull
  public final CardBinding footerBinding;

  @NonNull
  public final RowBinding totalBinding;

  private FormBinding(@NonNull LinearLayout rootView,
      @NonNull ActivationChecklistTaskBinding headerBinding,
      @NonNull SnackbarComponent bodyBinding, @NonNull LinearLayout leftLayout,
      @NonNull LinearLayout rightLayout, @NonNull AddPayeeContract cardBinding,
      @NonNull MivozoSpinner sortSpinner, @NonNull BaseActivity tableBinding,
      @NonNull CardBinding footerBinding, @NonNull RowBinding totalBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.bodyBinding = bodyBinding;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.cardBinding = cardBinding;
    this.sortSpinner = sortSpinner;
    this.tableBinding = tableBinding;
    this.footerBinding = footerBinding;
    this.totalBinding = totalBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without attaching so that the inflated root, not the parent, is bound. Passing
   * attachToParent true with a null parent throws NullPointerException at addView.
   */
  @NonNull
  public static FormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsD.form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing id in field order. A nested bind can also
   * throw, and it then reports an id from that child layout instead.
   */
  @NonNull
  public static FormBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ResourceIdsC.header_binding;
      View headerBinding = ViewBindings.findChildViewById(rootView, id);
      if (headerBinding == null) {
        break missingId;
      }
      // The nested bind runs before later siblings are looked up, so a fault inside this child is
      // reported ahead of a missing sibling.
      ActivationChecklistTaskBinding binding_headerBinding = ActivationChecklistTaskBinding.bind(headerBinding);

      id = ResourceIdsC.body_binding;
      View bodyBinding = ViewBindings.findChildViewById(rootView, id);
      if (bodyBinding == null) {
        break missingId;
      }
      SnackbarComponent binding_bodyBinding = SnackbarComponent.bind(bodyBinding);

      id = ResourceIdsC.left_layout;
      LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = ResourceIdsC.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = ResourceIdsC.card_binding;
      View cardBinding = ViewBindings.findChildViewById(rootView, id);
      if (cardBinding == null) {
        break missingId;
      }
      AddPayeeContract binding_cardBinding = AddPayeeContract.bind(cardBinding);

      id = ResourceIdsC.sort_spinner;
      MivozoSpinner sortSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sortSpinner == null) {
        break missingId;
      }

      id = ResourceIdsC.table_binding;
      View tableBinding = ViewBindings.findChildViewById(rootView, id);
      if (tableBinding == null) {
        break missingId;
      }
      BaseActivity binding_tableBinding = BaseActivity.bind(tableBinding);

      id = ResourceIdsC.footer_binding;
      View footerBinding = ViewBindings.findChildViewById(rootView, id);
      if (footerBinding == null) {
        break missingId;
      }
      // The footer child must itself be a LinearLayout, because CardBinding casts its root.
      CardBinding binding_footerBinding = CardBinding.bind(footerBinding);

      id = ResourceIdsC.total_binding;
      View totalBinding = ViewBindings.findChildViewById(rootView, id);
      if (totalBinding == null) {
        break missingId;
      }
      RowBinding binding_totalBinding = RowBinding.bind(totalBinding);

      // Casting fails with ClassCastException if the layout root is not a LinearLayout.
      return new FormBinding((LinearLayout) rootView, binding_headerBinding, binding_bodyBinding,
          leftLayout, rightLayout, binding_cardBinding, sortSpinner, binding_tableBinding,
          binding_footerBinding, binding_totalBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
