/*
 * Gives typed access to the reference layout: inflate creates it and passes the root to bind,
 * which looks up a summary view and three text views below that root and wraps them with the root
 * in one instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for reference, the section that BillerReferenceBinding includes: the biller's name, CRN and
 * reference, and the summary that carries their spoken description.
 */
public final class ReferenceBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View summaryView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView crnView;

  @NonNull
  public final TextView referenceView;

  private ReferenceBinding(@NonNull View rootView, @NonNull View summaryView, @NonNull TextView nameView,
      @NonNull TextView crnView, @NonNull TextView referenceView) {
    this.rootView = rootView;
    this.summaryView = summaryView;
    this.nameView = nameView;
    this.crnView = crnView;
    this.referenceView = referenceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind then searches.
    View root = inflater.inflate(R.layout.reference, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferenceBinding bind(@NonNull View rootView) {
    // id is used only for the summary lookup; the other three lookups pass their ids directly.
    int id = R.id.referenceSummaryView;
    View summaryView = ViewBindings.findChildViewById(rootView, id);
    TextView nameView = ViewBindings.findChildViewById(rootView, R.id.referenceNameView);
    TextView crnView = ViewBindings.findChildViewById(rootView, R.id.referenceCrnView);
    TextView referenceView = ViewBindings.findChildViewById(rootView, R.id.referenceNumberView);
    // All four lookups run before this single check, so the message cannot tell which view is
    // absent. It names the layout resource instead of an id.
    if (summaryView == null || nameView == null || crnView == null || referenceView == null) {
      throw new NullPointerException("Missing required view in " + rootView.getResources().getResourceName(
          R.layout.reference));
    }
    return new ReferenceBinding(rootView, summaryView, nameView, crnView, referenceView);
  }
}
