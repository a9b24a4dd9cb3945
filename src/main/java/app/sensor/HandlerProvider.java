/*
 * Exposes an Android Handler through a single getter.
 */
package app.sensor;

import android.os.Handler;

public interface HandlerProvider {

  public Handler getHandler();
}
