/*
 * Builds the BaseActivity5 client for the location ApiDescriptor, passing the context, looper,
 * config and both connection listeners straight through.
 */
package location;

import android.content.Context;
import android.os.Looper;

final class ClientBuilder extends wl.ApiDescriptor.AbstractClientBuilder {

  ClientBuilder() {
  }

  @Override
  public final wl.ApiDescriptor.Client buildClient(Context context, Looper looper, yl.ClientConfig config, Object options, xl.ConnectedListener connectedListener, xl.ConnectionFailedHandler failedHandler) {
    // The cast throws ClassCastException for any options object other than NoOptions.
    wl.ApiDescriptor.ApiOptions.NoOptions noOptions = (wl.ApiDescriptor.ApiOptions.NoOptions) options;
    return new BaseActivity5(context, looper, config, connectedListener, failedHandler);
  }
}
