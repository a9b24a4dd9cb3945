// Stand-in for the Tap and Pay client factory of the app (galvelia, built on Google's
// play-services-tapandpay SDK, which the package registry does not serve): only the wallet's
// data-changed listener type (TapAndPay.DataChangedListener) that screens register.
package galvelia;

public final class GalveLiaClientFactory {
    private GalveLiaClientFactory() {
    }

    /** Called when the wallet's data (its tokens) changes. */
    public interface GalveLiaCallback {
        void onDataChanged();
    }
}
