/*
 * Binds a summary card whose LinearLayout root holds four text views and an inner LinearLayout
 * found by ID. It has only bind, which checks the four texts and then the inner container in that
 * order. It then casts the root and builds the binding, or throws a NullPointerException naming
 * the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ViewIds;

public final class SummaryCardBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A child found under ViewIds.summaryCardContainer, distinct from rootContainer.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * The root itself under another name; getRoot returns the same object.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  private SummaryCardBinding3(@NonNull LinearLayout rootView, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4,
      @NonNull LinearLayout container, @NonNull LinearLayout rootContainer) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.container = container;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryCardBinding3 bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.summaryCardText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.summaryCardText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.summaryCardText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.summaryCardText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = ViewIds.summaryCardContainer;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast runs only after all five lookups succeed, so a missing child is reported before a
      // wrong root type.
      LinearLayout rootContainer = (LinearLayout) rootView;

      return new SummaryCardBinding3((LinearLayout) rootView, text1, text2, text3, text4, container,
          rootContainer);
    }
    // id holds ViewIds.summaryCardContainer here when all four texts were found but the inner
    // container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
