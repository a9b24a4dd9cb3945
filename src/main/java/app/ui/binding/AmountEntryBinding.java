/*
 * Holds typed references to the views of the amount_entry layout under a ScrollView root,
 * including a nested HeaderBinding for the header. The inflate overloads inflate that layout and
 * pass the result to bind. bind looks up each required child by ID and either builds the holder or
 * throws, naming the first ID it did not find. The views are looked up once, so the fields stay
 * valid for as long as the inflated hierarchy does.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.common.presentation.widget.validation.AmountEditText;
import au.com.mivozo.marketplace.common.presentation.widget.validation.BankingTextInputLayout;

public final class AmountEntryBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind stores the same ScrollView here and in scroll, so both fields always
   * refer to one view.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final AmountEditText amountInput;

  @NonNull
  public final BankingTextInputLayout amountLayout;

  @NonNull
  public final Button submit;

  @NonNull
  public final TextView hint;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final ScrollView scroll;

  /**
   * Parameter order differs from field order, with hint before submit, so the call in bind must
   * follow this list.
   */
  private AmountEntryBinding(@NonNull ScrollView rootView, @NonNull HeaderBinding header,
      @NonNull AmountEditText amountInput, @NonNull BankingTextInputLayout amountLayout,
      @NonNull TextView hint, @NonNull Button submit, @NonNull LinearLayout footer,
      @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.header = header;
    this.amountInput = amountInput;
    this.amountLayout = amountLayout;
    this.submit = submit;
    this.hint = hint;
    this.footer = footer;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static AmountEntryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AmountEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so the call returns the layout root
    // for bind. The parent, if given, only shapes layout params, and addView attaches the root
    // below.
    View root = inflater.inflate(ResourceIds2.amount_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AmountEntryBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so any break out of this labeled block leaves id
    // holding the missing view's ID for the code after the block.
    missingId: {
      id = ViewIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The header's binding is built before the remaining lookups, so whatever HeaderBinding.bind
      // does with its children happens before amountInput is checked.
      HeaderBinding binding_header = HeaderBinding.bind(header);

      id = ViewIds.amountInput;
      AmountEditText amountInput = ViewBindings.findChildViewById(rootView, id);
      if (amountInput == null) {
        break missingId;
      }

      id = ViewIds.amountLayout;
      BankingTextInputLayout amountLayout = ViewBindings.findChildViewById(rootView, id);
      if (amountLayout == null) {
        break missingId;
      }

      id = ViewIds.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = ViewIds.submit;
      Button submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      id = ViewIds.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // The cast comes after every child lookup, so a missing child is reported before a root of
      // the wrong type would raise ClassCastException.
      ScrollView scroll = (ScrollView) rootView;

      return new AmountEntryBinding((ScrollView) rootView, binding_header, amountInput, amountLayout, hint, submit, footer,
          scroll);
    }
    // Reached only through a break. The numeric ID becomes its package:type/entry resource name (a
    // missing footer, for example, gives the name for ViewIds.footer), and the failure is thrown
    // as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
