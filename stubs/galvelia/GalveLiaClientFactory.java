// Stand-in for the Tap and Pay client factory of the app (galvelia, built on Google's
// play-services-tapandpay SDK, which the package registry does not serve): only the wallet's
// data-changed listener type (TapAndPay.DataChangedListener) that screens register, and the
// client for a context (TapAndPay.getClient).
package galvelia;

import android.content.Context;

public final class GalveLiaClientFactory {
    private GalveLiaClientFactory() {
    }

    /** The device's Tap and Pay client (TapAndPay.getClient(context)). */
    public static GalveLiaClient getClient(Context context) {
        return new GalveLiaClient(context);
    }

    /** Called when the wallet's data (its tokens) changes. */
    public interface GalveLiaCallback {
        void onDataChanged();
    }
}
