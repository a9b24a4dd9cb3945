/*
 * Binds the list layout: a LinearLayout root holding a RecyclerView plus three included layouts,
 * which bind wraps in ErrorStateBinding, NetworkErrorBinding and LoadingBinding as it finds them.
 * Any missing id ends the labelled block and is turned into an exception carrying that id's
 * resource name. The one-argument inflate creates the view with no parent, while the
 * three-argument form attaches it only when asked.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

public final class ListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final RecyclerView list;

  /**
   * Although it reuses ToolbarIds.summary, this include is bound as ErrorStateBinding here, unlike
   * the NetworkErrorBinding used for the same id in DetailBinding and FormBinding.
   */
  @NonNull
  public final ErrorStateBinding summary;

  @NonNull
  public final NetworkErrorBinding repaymentInfo;

  /**
   * ToolbarIds.footer is bound as LoadingBinding here, not as the shared FooterBinding used by
   * FooterListBinding.
   */
  @NonNull
  public final LoadingBinding footer;

  private ListBinding(@NonNull LinearLayout root, @NonNull RecyclerView list,
      @NonNull ErrorStateBinding summary, @NonNull NetworkErrorBinding repaymentInfo,
      @NonNull LoadingBinding footer) {
    this.root = root;
    this.list = list;
    this.summary = summary;
    this.repaymentInfo = repaymentInfo;
    this.footer = footer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  /**
   * The list is checked first, then summary, repaymentInfo and footer. ErrorStateBinding and
   * NetworkErrorBinding may throw for their own children before footer is looked up.
   */
  @NonNull
  public static ListBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = ToolbarIds.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ToolbarIds.summary;
      View summary = ViewBindings.findChildViewById(rootView, id);
      if (summary != null) {
        ErrorStateBinding summaryBinding = ErrorStateBinding.bind(summary);
        id = ToolbarIds.repaymentInfo;
        View repaymentInfo = ViewBindings.findChildViewById(rootView, id);
        if (repaymentInfo != null) {
          NetworkErrorBinding repaymentInfoBinding = NetworkErrorBinding.bind(repaymentInfo);
          id = ToolbarIds.footer;
          // If this lookup fails, control leaves the nested ifs with id still equal to
          // ToolbarIds.footer, which becomes the name in the message.
          View footer = ViewBindings.findChildViewById(rootView, id);
          if (footer != null) {
            LoadingBinding footerBinding = LoadingBinding.bind(footer);
            return new ListBinding((LinearLayout) rootView, list, summaryBinding,
                repaymentInfoBinding, footerBinding);
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.list, parent, false);
    // parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
