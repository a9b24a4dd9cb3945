/*
 * Binds an inflated LinearLayout section to its title TextView and inner list LinearLayout; only
 * bind exists, and it throws naming the first of those two IDs that is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class ListSectionBinding4 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root into both parameters.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout list;

  /**
   * Parameter order is title, list, content, which differs from field order, so bind's call must
   * match it.
   */
  private ListSectionBinding4(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull LinearLayout list, @NonNull LinearLayout content) {
    this.rootView = rootView;
    this.content = content;
    this.title = title;
    this.list = list;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListSectionBinding4 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.sectionTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.list;
      LinearLayout list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast runs only after both children are found, so a missing child is reported ahead of
      // a ClassCastException for a wrong root type.
      LinearLayout content = (LinearLayout) rootView;

      return new ListSectionBinding4(content, title, list, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
