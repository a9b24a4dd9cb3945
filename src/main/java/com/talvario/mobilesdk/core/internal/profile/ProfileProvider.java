/*
 * Dagger factory that supplies SessionEventFlow objects. create() returns one shared factory, and
 * each of profile(), get() and provideProfile() constructs a separate SessionEventFlow, so
 * consumers injected through it each hold their own flow rather than a shared one.
 */
package com.talvario.mobilesdk.core.internal.profile;

import com.talvario.mobilesdk.core.internal.SessionEventFlow;
import dagger.internal.Factory;
public final class ProfileProvider implements Factory {
    public static ProfileProvider create() {
        return InstanceHolder.getInstance();
    }

    public static SessionEventFlow provideProfile() {
        return new SessionEventFlow();
    }

    public final SessionEventFlow profile() {
        return new SessionEventFlow();
    }

    @Override
    public final Object get() {
        return new SessionEventFlow();
    }

    public static final class InstanceHolder {
        private static final ProfileProvider instance = new ProfileProvider();

        private InstanceHolder() {
        }

        public static ProfileProvider getInstance() {
            return instance;
        }
    }
}
