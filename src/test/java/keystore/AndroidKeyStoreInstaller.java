package keystore;

import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/** Gives the test run the device's keystore, which the Robolectric host lacks, before any app starts. */
public final class AndroidKeyStoreInstaller extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        AndroidKeyStoreProvider.install();
        // A device's providers also serve the ciphers that the host JVM lacks, such as AES/CBC/PKCS7Padding.
        if (Security.getProvider(BouncyCastleProvider.PROVIDER_NAME) == null) {
            Security.addProvider(new BouncyCastleProvider());
        }
    }
}
