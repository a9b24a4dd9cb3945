/*
 * Keeps typed references to the views of the listed_drivers layout: a toolbar, a list and the
 * bullet texts with their spacers. inflate creates the layout and delegates to bind. bind checks
 * eight child ids in a fixed order and throws a NullPointerException for the first one that is
 * absent, so a returned binding never holds a null view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import au.com.aami.marketplace.R;

/**
 * Binding for listed_drivers: the drivers of one vehicle under a toolbar, then the two bullet
 * points that a covered vehicle shows.
 */
public final class ListedDriversBinding implements ViewBinding {
  /**
   * Inflated root; bind requires it to be a LinearLayout and casts to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView bulletsHeader;

  @NonNull
  public final TextView bulletsIntro;

  @NonNull
  public final TextView firstBulletPoint;

  @NonNull
  public final View firstBulletSpacer;

  @NonNull
  public final TextView secondBulletPoint;

  @NonNull
  public final View secondBulletSpacer;

  /**
   * Only bind calls this, after every argument has passed its null check, so the public fields can
   * be read without checks.
   */
  private ListedDriversBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull RecyclerView recyclerView, @NonNull TextView bulletsHeader, @NonNull TextView bulletsIntro,
      @NonNull TextView firstBulletPoint, @NonNull View firstBulletSpacer, @NonNull TextView secondBulletPoint,
      @NonNull View secondBulletSpacer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.bulletsHeader = bulletsHeader;
    this.bulletsIntro = bulletsIntro;
    this.firstBulletPoint = firstBulletPoint;
    this.firstBulletSpacer = firstBulletSpacer;
    this.secondBulletPoint = secondBulletPoint;
    this.secondBulletSpacer = secondBulletSpacer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListedDriversBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the inflated root gets no parent layout parameters and
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListedDriversBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is always inflated unattached and then added by hand, so the binding sees the same
    // root either way. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.listed_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListedDriversBinding bind(@NonNull View rootView) {
    // After any break, id still holds the id whose lookup failed, and the code after the block
    // reports it.
    int id;
    // The lookups run in declaration order, and the first null exits the block. For example, a
    // missing listedDriversBulletsIntro is reported even when the spacers after it are also
    // missing, because they are never looked up.
    missingId: {
      id = R.id.listedDriversToolbar;
      // findChildViewById looks only below rootView and yields null for an absent id, which is
      // what triggers the break.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.listedDriversList;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.listedDriversBulletsHeader;
      TextView bulletsHeader = ViewBindings.findChildViewById(rootView, id);
      if (bulletsHeader == null) {
        break missingId;
      }
      id = R.id.listedDriversBulletsIntro;
      TextView bulletsIntro = ViewBindings.findChildViewById(rootView, id);
      if (bulletsIntro == null) {
        break missingId;
      }
      id = R.id.listedDriversFirstBulletPoint;
      TextView firstBulletPoint = ViewBindings.findChildViewById(rootView, id);
      if (firstBulletPoint == null) {
        break missingId;
      }
      id = R.id.listedDriversFirstBulletSpacer;
      View firstBulletSpacer = ViewBindings.findChildViewById(rootView, id);
      if (firstBulletSpacer == null) {
        break missingId;
      }
      id = R.id.listedDriversSecondBulletPoint;
      TextView secondBulletPoint = ViewBindings.findChildViewById(rootView, id);
      if (secondBulletPoint == null) {
        break missingId;
      }
      id = R.id.listedDriversSecondBulletSpacer;
      View secondBulletSpacer = ViewBindings.findChildViewById(rootView, id);
      if (secondBulletSpacer == null) {
        break missingId;
      }
      // All eight views are non-null here; casting the root throws ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ListedDriversBinding((LinearLayout) rootView, toolbar, recyclerView, bulletsHeader,
          bulletsIntro, firstBulletPoint, firstBulletSpacer, secondBulletPoint, secondBulletSpacer);
    }
    // Builds the message from the resource name of the failed id, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
