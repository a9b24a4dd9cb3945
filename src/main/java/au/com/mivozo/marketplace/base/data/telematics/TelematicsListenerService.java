/*
 * Telematics SDK service that builds its notification listener on request and holds it only
 * weakly. getListener() can return it until it is collected or the service is destroyed.
 */
package au.com.mivozo.marketplace.base.data.telematics;

import androidx.compose.runtime.internal.StabilityInferred;

import com.talvario.sdk.CmtService;
import com.talvario.sdk.CmtServiceListener;

import java.lang.ref.WeakReference;

@StabilityInferred(parameters = 0)
public final class TelematicsListenerService extends CmtService {
  /**
   * Null until createListener() runs, and replaced on each call, so only the latest listener can
   * be returned.
   */
  private WeakReference<CmtServiceListener> serviceListener;

  @Override
  public CmtServiceListener createListener(CmtService service) {
    serviceListener = new WeakReference<>(new TelematicsNotificationServiceListener(service));
    CmtServiceListener listener = serviceListener.get();
    if (listener == null) {
      throw new IllegalStateException("Required value was null.");
    }
    return listener;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // After teardown the reference is cleared, so later getListener() calls return null.
    WeakReference<CmtServiceListener> reference = serviceListener;
    if (reference != null) {
      reference.clear();
    }
  }

  @Override
  public CmtServiceListener getListener() {
    WeakReference<CmtServiceListener> reference = serviceListener;
    return reference != null ? reference.get() : null;
  }
}
