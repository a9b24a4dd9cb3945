/*
 * Wraps the footer section layout's root with a label, a row view, a status text and a value text,
 * each looked up once in the constructor. Both inflate overloads route through bind, which rejects
 * a null root and otherwise builds the binding without checking that the lookups succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for footer_section, the section that DetailsBinding includes. It holds the views that the
 * policy details screen reads, each found by its id below the root.
 */
public final class FooterSectionBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final View rowLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView valueText;

  /**
   * The lookups run once, in field order, so the fields keep the views present when the binding
   * was built even if the tree changes later.
   */
  private FooterSectionBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.labelText = rootView.findViewById(R.id.footerSectionLabelText);
    this.rowLayout = rootView.findViewById(R.id.footerSectionRowLayout);
    this.statusText = rootView.findViewById(R.id.footerSectionStatusText);
    this.valueText = rootView.findViewById(R.id.footerSectionValueText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FooterSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false returns the layout's own root for bind; when attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.footer_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterSectionBinding bind(@NonNull View rootView) {
    // A null root throws with the parameter name as its message; no child view is checked.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new FooterSectionBinding(rootView);
  }
}
