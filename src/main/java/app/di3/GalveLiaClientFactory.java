package app.di3;

import android.content.Context;

import galvelia.GalveLiaClient;

import dq.d_2;
import dq.g;

public final class GalveLiaClientFactory implements d_2<GalveLiaClient> {
    /**
     * Created from the Context by GooglePayModule.provideGalveLiaClient. The result goes through
     * g.d.
     */
    public static GalveLiaClient provideGalveLiaClient(GooglePayModule module, Context context) {
        return g.d(module.provideGalveLiaClient(context));
    }
}
