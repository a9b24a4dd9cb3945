/*
 * Binds the fingerprint dialog layout, a LinearLayout root with an icon ImageView and a status
 * TextView, and exposes both children as final fields. Both inflate overloads create the view tree
 * and delegate to bind. bind looks up each child by id and either returns a complete binding or
 * throws naming the first missing id.
 */
package app.binding.shared;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

/**
 * Binds fingerprint_dialog.xml: the fingerprint icon and the status line below it.
 */
public final class FingerprintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView statusText;

  private FingerprintDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.icon = icon;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FingerprintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to take the root's layout params from, and the
    // returned view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FingerprintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.fingerprint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FingerprintDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits with id set to the lookup that failed; for example, a found icon but
    // a missing status leaves id at fingerprintDialogStatus, which the message then names.
    missingId: {
      id = ViewIds.fingerprintDialogIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.fingerprintDialogStatus;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new FingerprintDialogBinding((LinearLayout) rootView, icon, statusText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
