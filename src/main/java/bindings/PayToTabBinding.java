/*
 * Binds a PayTo tab: the agreements RecyclerView, an empty state bound through
 * ScrollImageTextBinding from its included container, and a Disclaimer holder that pairs the
 * contact text with its loading view. inflate produces the layout, and bind resolves every part
 * from the root in a single constructor call.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.ui.binding.ScrollImageTextBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for pay_to_tab: a PayTo tab's agreement list, the empty state shown instead of it, and
 * the disclaimer below with its loading view.
 */
public final class PayToTabBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView payToList;

  @NonNull
  public final ScrollImageTextBinding emptyState;

  @NonNull
  public final Disclaimer disclaimer;

  /** The disclaimer's contact text and the loading view shown above it. */
  public static final class Disclaimer {
    @NonNull
    public final TextView payToDisclaimerContact;

    @NonNull
    public final View loadingView;

    Disclaimer(@NonNull TextView payToDisclaimerContact, @NonNull View loadingView) {
      this.payToDisclaimerContact = payToDisclaimerContact;
      this.loadingView = loadingView;
    }
  }

  private PayToTabBinding(@NonNull View rootView, @NonNull RecyclerView payToList,
      @NonNull ScrollImageTextBinding emptyState, @NonNull Disclaimer disclaimer) {
    this.rootView = rootView;
    this.payToList = payToList;
    this.emptyState = emptyState;
    this.disclaimer = disclaimer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayToTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The root is added to it just when attachToParent
    // is true, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_to_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayToTabBinding bind(@NonNull View rootView) {
    // The empty state is bound from the payToEmptyState view rather than the tab root, so its own
    // children are found inside that included layout. The contact text and loading view are both
    // taken from the tab root.
    return new PayToTabBinding(rootView, rootView.findViewById(R.id.payToList),
        ScrollImageTextBinding.bind(rootView.findViewById(R.id.payToEmptyState)),
        new Disclaimer(rootView.findViewById(R.id.payToDisclaimerContact),
            rootView.findViewById(R.id.payToLoading)));
  }
}
