/*
 * Binds the two_panel layout: a LinearLayout root holding a title TextView and left and right
 * LinearLayout panels. inflate creates the tree and passes its root to bind. bind resolves the
 * three children by ID, constructs the binding only if all are present, and otherwise throws
 * naming the first missing ID.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

public final class TwoPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final TextView title;

  private TwoPanelBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout leftPanel,
      @NonNull LinearLayout rightPanel, @NonNull TextView title) {
    this.rootView = rootView;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate returns the layout root here because attach is false; the manual attach below needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.two_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoPanelBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // Checks run panel_title, left_panel, right_panel, so with left_panel and right_panel both
    // absent the exception names left_panel.
    missingId: {
      id = R.id.panel_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.left_panel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.right_panel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all three lookups succeed; another root type
      // throws ClassCastException.
      return new TwoPanelBinding((LinearLayout) rootView, leftPanel, rightPanel, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
