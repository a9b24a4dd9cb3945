package app.di3;

import android.content.ClipboardManager;
import android.content.Context;

import dq.d_2;
import dq.g;

public final class ClipboardManagerFactory implements d_2<ClipboardManager> {
    /**
     * Resolved from the Context by SystemServiceModule.provideClipboardManager. The result goes
     * through g.d.
     */
    public static ClipboardManager provideClipboardManager(SystemServiceModule module, Context context) {
        return g.d(module.provideClipboardManager(context));
    }
}
