/*
 * Binds section_header, whose root view is itself the disclaimer container. disclaimerContainer
 * and getRoot return the same view, so hiding it hides the whole section.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import au.com.aami.marketplace.R;

/**
 * Binding for section_header, the section that ScreenWithIncludesBinding includes: a disclaimer in
 * its container, which is the root.
 */
public final class SectionHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View disclaimerContainer;

  @NonNull
  public final TextView payToLinkedAccountAndPayIdDisclaimer;

  private SectionHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // Same object as rootView; no separate container is looked up.
    this.disclaimerContainer = rootView;
    this.payToLinkedAccountAndPayIdDisclaimer = rootView.findViewById(R.id.payToLinkedAccountAndPayIdDisclaimer);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the root's layout params are not applied until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SectionHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionHeaderBinding bind(@NonNull View rootView) {
    // A null root fails here with the message "rootView" before any lookup.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SectionHeaderBinding(rootView);
  }
}
