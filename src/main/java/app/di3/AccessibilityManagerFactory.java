package app.di3;

import android.content.Context;
import android.view.accessibility.AccessibilityManager;

import dq.d_2;
import dq.g;

public final class AccessibilityManagerFactory implements d_2<AccessibilityManager> {
    /**
     * Derived from the Context by SystemServiceModule.provideAccessibilityManager. The result goes
     * through g.d.
     */
    public static AccessibilityManager provideAccessibilityManager(SystemServiceModule module, Context context) {
        return g.d(module.provideAccessibilityManager(context));
    }
}
