package app.factory;

import app.account.state.ContextInitializer;

import dq.d_2;
import dq.g;

public final class ProfileProviderFactory implements d_2<ContextInitializer> {

    /**
     * Calls module.provideProfile on every invocation; nothing is cached here.
     */
    public static ContextInitializer provideProfile(ProfileModule module) {
        return g.d(module.provideProfile());
    }
}
