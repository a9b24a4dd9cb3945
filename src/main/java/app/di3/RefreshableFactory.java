package app.di3;

import android.content.Context;

import app.lorvivel.Refreshable;

import dq.d_2;
import dq.g;

public final class RefreshableFactory implements d_2<Refreshable> {
    /**
     * Obtained from ContextServiceModule.provideContextService. That method name differs from the
     * Refreshable type.
     */
    public static Refreshable provideRefreshable(ContextServiceModule module, Context context) {
        return g.d(module.provideContextService(context));
    }
}
