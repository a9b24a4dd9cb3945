/*
 * Wraps the inflated transfer_summary layout and exposes its root both through getRoot and through
 * the public transferSummaryRoot field. No child lookups happen, so building this binding never
 * throws the missing-view exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import au.com.aami.marketplace.R;

/**
 * Binding for transfer_summary: the transfer summary's root, which a snackbar is shown on.
 */
public final class TransferSummaryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View transferSummaryRoot;

  private TransferSummaryBinding(@NonNull View rootView) {
    this.rootView = rootView;
    transferSummaryRoot = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return new TransferSummaryBinding(inflater.inflate(R.layout.transfer_summary, null, false));
  }
}
