package app.di3;

import android.content.Context;

import app.binding2.DomainValidator;

import dq.d_2;
import dq.g;

public final class DomainValidatorFactory implements d_2<DomainValidator> {
    /**
     * The DomainValidator is obtained from SystemServiceModule.provideSecureStorage using the
     * Context.
     */
    public static DomainValidator provideDomainValidator(SystemServiceModule module, Context context) {
        return g.d(module.provideSecureStorage(context));
    }
}
