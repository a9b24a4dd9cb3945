package keystore;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Gives the test run the device's keystore, which the Robolectric host lacks, before any app starts. */
public final class AndroidKeyStoreInstaller extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreProvider.install();
    }
}
