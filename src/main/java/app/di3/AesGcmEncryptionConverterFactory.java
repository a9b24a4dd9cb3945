package app.di3;

import au.com.mivozo.marketplace.common.application.SessionExpirySubject;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter;
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionService;
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore;

import dq.d_2;
import dq.g;

public final class AesGcmEncryptionConverterFactory implements d_2<AesGcmEncryptionConverter> {
    /**
     * The three dependencies reach EncryptionModule.provideAesGcmEncryptionConverter unchanged and
     * in parameter order. The CBC factory mirrors this with AesCbc types, so keep the two apart.
     */
    public static AesGcmEncryptionConverter provideAesGcmEncryptionConverter(EncryptionModule module, SecureKeyDataStore secureKeyDataStore, SessionExpirySubject sessionExpirySubject, AesGcmEncryptionService encryptionService) {
        return g.d(module.provideAesGcmEncryptionConverter(secureKeyDataStore, sessionExpirySubject, encryptionService));
    }
}
