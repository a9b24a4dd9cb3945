/*
 * Binds the main content screen: a ConstraintLayout root with a header include, a RecyclerView, a
 * child ConstraintLayout container, an error-state include, a submit Button, a network-error
 * include and a loading footer. bind walks the ids header, contentList, container, summary,
 * submitButton, repaymentInfo, footer in that order. It wraps each include as soon as it is found
 * and throws with the resource name of the first id that yields no view. The inflate overloads
 * create the view, attach it on request and bind it.
 */
package app.ui.collapsingtoolbar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ToolbarIds;

public final class MainContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final HeaderBinding header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ErrorStateBinding summary;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final NetworkErrorBinding repaymentInfo;

  @NonNull
  public final LoadingBinding footer;

  private MainContentBinding(@NonNull ConstraintLayout root, @NonNull HeaderBinding header,
      @NonNull RecyclerView list, @NonNull ConstraintLayout container,
      @NonNull ErrorStateBinding summary, @NonNull Button submitButton,
      @NonNull NetworkErrorBinding repaymentInfo, @NonNull LoadingBinding footer) {
    this.root = root;
    this.header = header;
    this.list = list;
    this.container = container;
    this.summary = summary;
    this.submitButton = submitButton;
    this.repaymentInfo = repaymentInfo;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainContentBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Includes open nested ifs while plain views use break, so every miss reaches the throw with
    // id still set. For example, a missing container after a found header and list leaves id at
    // ToolbarIds.container.
    missingId: {
      id = ToolbarIds.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header != null) {
        // The header is bound before any other lookup, so HeaderBinding.bind runs even when a
        // later view is missing.
        HeaderBinding headerBinding = HeaderBinding.bind(header);
        id = ToolbarIds.contentList;
        RecyclerView list = ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
          break missingId;
        }

        id = ToolbarIds.container;
        ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
          break missingId;
        }

        id = ToolbarIds.summary;
        View summary = ViewBindings.findChildViewById(rootView, id);
        if (summary != null) {
          ErrorStateBinding summaryBinding = ErrorStateBinding.bind(summary);
          // This screen uses ToolbarIds.submitButton, whereas FormBinding looks its button up
          // under ToolbarIds.formSubmitButton.
          id = ToolbarIds.submitButton;
          Button submitButton = ViewBindings.findChildViewById(rootView, id);
          if (submitButton != null) {
            id = ToolbarIds.repaymentInfo;
            View repaymentInfo = ViewBindings.findChildViewById(rootView, id);
            if (repaymentInfo != null) {
              NetworkErrorBinding repaymentInfoBinding = NetworkErrorBinding.bind(repaymentInfo);
              id = ToolbarIds.footer;
              View footer = ViewBindings.findChildViewById(rootView, id);
              if (footer != null) {
                LoadingBinding footerBinding = LoadingBinding.bind(footer);
                return new MainContentBinding((ConstraintLayout) rootView, headerBinding, list,
                    container, summaryBinding, submitButton, repaymentInfoBinding, footerBinding);
              }
            }
          }
        }
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.mainContent, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
