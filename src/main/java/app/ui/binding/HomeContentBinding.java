/*
 * Ties together the main content layout: a bottom navigation bar, a fragment container and an
 * included header bound as TabPagerBinding2. inflate loads ResourceIds2.homeContent, and bind
 * resolves navigation, container and header in that order, building the nested header binding from
 * the found view. A missing child stops binding with a NullPointerException naming its id, and the
 * root must be a ConstraintLayout for the final cast.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.res.ResourceIds2;
import app.res.ViewIds;

public final class HomeContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Nested binding for the included header layout, built by TabPagerBinding2.bind from the view
   * with id ViewIds.homeNavHeader.
   */
  @NonNull
  public final TabPagerBinding2 navHeader;

  private HomeContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView navigation, @NonNull FragmentContainerView fragmentContainer,
      @NonNull TabPagerBinding2 navHeader) {
    this.rootView = rootView;
    this.navigation = navigation;
    this.fragmentContainer = fragmentContainer;
    this.navHeader = navHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the result is detached and gets no container-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIds2.homeContent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {

      id = ViewIds.homeNavigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = ViewIds.homeFragmentContainer;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.homeNavHeader;
      // Looked up as a plain View because it is only the root of the included layout; its own
      // children are resolved by the nested bind, whose exceptions are not caught here.
      View navHeader = ViewBindings.findChildViewById(rootView, id);
      if (navHeader == null) {
        break missingId;
      }
      TabPagerBinding2 navHeaderBinding = TabPagerBinding2.bind(navHeader);

      return new HomeContentBinding((ConstraintLayout) rootView, navigation, fragmentContainer,
          navHeaderBinding);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
