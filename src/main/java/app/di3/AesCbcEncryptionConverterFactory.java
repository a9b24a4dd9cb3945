package app.di3;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;

import dq.d_2;
import dq.g;

public final class AesCbcEncryptionConverterFactory implements d_2<AesCbcEncryptionConverter> {
    /**
     * The three dependencies reach EncryptionModule.provideAesCbcEncryptionConverter unchanged and
     * in parameter order. The GCM factory mirrors this with AesGcm types, so keep the two apart.
     */
    public static AesCbcEncryptionConverter provideAesCbcEncryptionConverter(EncryptionModule module, SecureKeyDataStore secureKeyDataStore, SessionExpirySubject sessionExpirySubject, AesCbcEncryptionService encryptionService) {
        return g.d(module.provideAesCbcEncryptionConverter(secureKeyDataStore, sessionExpirySubject, encryptionService));
    }
}
