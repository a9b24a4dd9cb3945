package app.di3;

import network.HttpClient;

import dq.d_2;
import dq.g;

public final class HttpClientFactory implements d_2<HttpClient> {
    /**
     * Supplied by CalligraphyModule.provideHttpClient with no other inputs. The result goes
     * through g.d.
     */
    public static HttpClient provideHttpClient(CalligraphyModule module) {
        return g.d(module.provideHttpClient());
    }
}
