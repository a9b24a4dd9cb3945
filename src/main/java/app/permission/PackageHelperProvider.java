/*
 * Lazily creates one shared PackageHelper, and every later call returns that same helper whatever
 * Context is passed.
 */
package app.permission;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PackageHelperProvider {
    private static PackageHelperProvider instance = new PackageHelperProvider();
    @Nullable private PackageHelper helper = null;

    @NonNull
    public synchronized final PackageHelper getHelper(@NonNull Context c) {
        if (helper == null) {
            // Prefers the application context so the helper does not keep a shorter-lived context
            // alive, and falls back to c when the application context is null.
            if (c.getApplicationContext() != null) c = c.getApplicationContext();
            helper = new PackageHelper(c);
        }
        return helper;
    }

    @NonNull
    public static PackageHelper helperFor(@NonNull Context c) {
        return instance.getHelper(c);
    }
}
