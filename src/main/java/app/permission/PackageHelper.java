/*
 * Wraps one Context's PackageManager and AppOpsManager for permission checks, package lookups and
 * identifying the caller. PackageHelperProvider supplies the shared instance, built from the
 * application context.
 */
package app.permission;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.Process;

import androidx.annotation.NonNull;

import com.google.android.gms.common.util.PlatformVersion;

public class PackageHelper {
    @NonNull protected final Context context;

    public PackageHelper(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Checks the permission for the current IPC caller, or for this process when no IPC call is in
     * progress. Returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkSelfPermission(@NonNull String permission) {
        return context.checkCallingOrSelfPermission(permission);
    }

    /**
     * Checks a named package instead of the caller.
     */
    public int checkPermission2(@NonNull String permission, @NonNull String packageName) {
        return context.getPackageManager().checkPermission(permission, packageName);
    }

    /**
     * A call from this same uid uses the cached InstantAppChecker result. On Android O and later,
     * a different uid is mapped to a package name, which is then checked directly.
     */
    public boolean isCallerInstantApp() {
        if (Binder.getCallingUid() == Process.myUid()) {
            return InstantAppChecker.isInstantApp2(context);
        } else if (PlatformVersion.isAtLeastO()) {
            String name = context.getPackageManager().getNameForUid(Binder.getCallingUid());
            if (name != null) {
                return context.getPackageManager().isInstantApp(name);
            }
        }
        // Below Android O with a different caller, or when the uid has no name, the result is
        // false.
        return false;
    }

    /**
     * From KitKat on, checkPackage throws SecurityException when pkg does not belong to uid, which
     * is turned into false. Before KitKat, the uid's package list is searched for an exact match,
     * and a null pkg or an unknown uid gives false.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public final boolean isPackageOfUid(int uid, @NonNull String pkg) {
        if (PlatformVersion.isAtLeastKitKat()) {
            try {
                AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
                if (appOpsManager == null) {
                    throw new NullPointerException(
                            "context.getSystemService(Context.APP_OPS_SERVICE) is null"
                    );
                }
                appOpsManager.checkPackage(uid, pkg);
                return true;
            } catch (SecurityException ex) {
                return false;
            }
        } else {
            String[] pkgs = context.getPackageManager().getPackagesForUid(uid);
            if (pkg != null && pkgs != null) for (int i = 0; i < pkgs.length; i++) if (pkg.equals(pkgs[i])) return true;
            return false;
        }
    }

    /**
     * Fetches the ApplicationInfo with no flags and returns its display label.
     * NameNotFoundException propagates for an unknown package.
     */
    @NonNull
    public CharSequence getApplicationLabel2(@NonNull String name) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationLabel(
                context.getPackageManager().getApplicationInfo(name, 0)
        );
    }

    @NonNull
    public ApplicationInfo getApplicationInfo2(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }

    @NonNull
    public PackageInfo getPackageInfo3(@NonNull String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(packageName, flags);
    }
}
