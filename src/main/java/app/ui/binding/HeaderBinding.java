package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for header, the section that HomeBinding includes. The section holds no view that is
 * looked up by id, so the binding keeps only its root.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Toolbar headerRow;

  /** Present only in layouts that have them: the account card of an amount entry screen. */
  public View accountCard;

  public ImageView productIcon;

  public TextView nameText;

  public TextView bsbText;

  public TextView numberText;

  public TextView balanceText;

  private HeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.headerRow = (Toolbar) rootView;
    accountCard = rootView.findViewById(R.id.headerAccountCard);
    productIcon = rootView.findViewById(R.id.headerProductIcon);
    nameText = rootView.findViewById(R.id.headerNameText);
    bsbText = rootView.findViewById(R.id.headerBsbText);
    numberText = rootView.findViewById(R.id.headerNumberText);
    balanceText = rootView.findViewById(R.id.headerBalanceText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new HeaderBinding(rootView);
  }
}
