/*
 * Binds the telematics screen: a LinearLayout root with a toolbar, date and transport includes,
 * two app selector views, a text view, a scroll view, a frame layout, a linear layout, a
 * RecyclerView and a SwipeRefreshLayout. The inflate overloads build it from
 * ResourceIds2.telematicsScreen and pass it to bind. bind finds each child by ID in a fixed order
 * and wraps the three included layouts in their own bindings as it goes. It either returns the
 * full binding or throws a NullPointerException naming the first ID not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.binding.shared.IncludedTransportBinding;
import app.binding.shared.ToolbarBinding;
import app.res.ResourceIds2;
import app.res.ViewIds;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.DateIntervalSelectorView;
import au.com.mivozo.marketplace.base.presentation.widget.telematics.TransportationModeSelectorView;

public final class TelematicsScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The root under another name; bind fills it by casting rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * ToolbarBinding from the shared package, not the AppBarToolbarBinding used by the detail card.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final DateIntervalSelectorView dateIntervalSelector;

  @NonNull
  public final TransportationModeSelectorView transportationModeSelector;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * dateSelector comes from this package, while transport comes from the shared package; both wrap
   * an included view found by ID.
   */
  @NonNull
  public final IncludedDateSelectorBinding dateSelector;

  @NonNull
  public final IncludedTransportBinding transport;

  @NonNull
  public final TextView textView;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Three parameters are
   * LinearLayout, so a swap between container and linearLayout would compile.
   */
  private TelematicsScreenBinding(@NonNull LinearLayout rootView,
      @NonNull IncludedDateSelectorBinding dateSelector,
      @NonNull DateIntervalSelectorView dateIntervalSelector, @NonNull IncludedTransportBinding transport,
      @NonNull LinearLayout container, @NonNull ToolbarBinding toolbar,
      @NonNull TransportationModeSelectorView transportationModeSelector,
      @NonNull TextView textView, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout frameLayout, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh) {
    this.rootView = rootView;
    this.dateSelector = dateSelector;
    this.dateIntervalSelector = dateIntervalSelector;
    this.transport = transport;
    this.container = container;
    this.toolbar = toolbar;
    this.transportationModeSelector = transportationModeSelector;
    this.textView = textView;
    this.scrollView = scrollView;
    this.frameLayout = frameLayout;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelematicsScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelematicsScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params, with attach false. When attachToParent is true,
    // addView below does the attaching and parent must not be null.
    View root = inflater.inflate(ResourceIds2.telematicsScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelematicsScreenBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be named in the error.
    int id;
    missingId: {
      id = ViewIds.telematicsDateSelector;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      IncludedDateSelectorBinding dateSelector = IncludedDateSelectorBinding.bind(include);

      id = ViewIds.telematicsDateIntervalSelector;
      DateIntervalSelectorView dateIntervalSelector = ViewBindings.findChildViewById(rootView, id);
      if (dateIntervalSelector == null) {
        break missingId;
      }

      id = ViewIds.telematicsTransport;
      View includedTransport = ViewBindings.findChildViewById(rootView, id);
      if (includedTransport == null) {
        break missingId;
      }
      IncludedTransportBinding transport = IncludedTransportBinding.bind(
          includedTransport);

      // The root cast sits after the two includes and the interval selector, so a missing one of
      // those is reported before a wrong root type shows as ClassCastException.
      LinearLayout container = (LinearLayout) rootView;

      id = ViewIds.telematicsToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarBinding toolbar1 = ToolbarBinding.bind(toolbar);

      id = ViewIds.telematicsTransportationModeSelector;
      TransportationModeSelectorView transportationModeSelector = ViewBindings.findChildViewById(rootView, id);
      if (transportationModeSelector == null) {
        break missingId;
      }

      id = ViewIds.telematicsText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ViewIds.telematicsScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.telematicsFrameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ViewIds.telematicsLinearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = ViewIds.telematicsRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.telematicsSwipeRefresh;
      // Last lookup; by this point all three includes have been bound, and their bindings are
      // dropped if this view is missing.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      return new TelematicsScreenBinding((LinearLayout) rootView, dateSelector, dateIntervalSelector, transport, container, toolbar1, transportationModeSelector, textView, scrollView, frameLayout, linearLayout, recyclerView, swipeRefresh);
    }
    // Names the first missing ID, for example ViewIds.telematicsToolbar when the views looked up
    // before it exist but the toolbar does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
