/*
 * Assembles the encryption chain from the bottom up. The AES-CBC and AES-GCM converters each take
 * a SecureKeyDataStore, a SessionExpirySubject and their own encryption service, and the router
 * then takes both converters plus AppConfig. So both converters must exist before the router can
 * be built, and any data store that takes EncryptionConverterRouterRepository depends on this
 * whole chain.
 */
package app.di3

import au.com.mivozo.marketplace.common.application.AppConfig
import au.com.mivozo.marketplace.common.application.SessionExpirySubject
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionConverter
import au.com.mivozo.marketplace.common.data.identity.AesCbcEncryptionService
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionConverter
import au.com.mivozo.marketplace.common.data.identity.AesGcmEncryptionService
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouter
import au.com.mivozo.marketplace.common.data.identity.EncryptionConverterRouterRepository
import au.com.mivozo.marketplace.common.data.identity.SecureKeyDataStore

class EncryptionModule {

    /**
     * Both converters are passed side by side with the configuration, and the router is returned
     * as its repository interface.
     */
    fun provideEncryptionConverterRouter(
        aesCbcEncryptionConverter: AesCbcEncryptionConverter,
        aesGcmEncryptionConverter: AesGcmEncryptionConverter,
        configuration: AppConfig
    ): EncryptionConverterRouterRepository {
        return EncryptionConverterRouter(
            aesCbcEncryptionConverter,
            aesGcmEncryptionConverter,
            configuration
        )
    }

    /**
     * Takes the same three argument types as the GCM provider; only the encryption service type
     * differs.
     */
    fun provideAesCbcEncryptionConverter(
        secureKeyDataStore: SecureKeyDataStore,
        sessionExpiryTrigger: SessionExpirySubject,
        aesCbcEncryptionService: AesCbcEncryptionService
    ): AesCbcEncryptionConverter {
        return AesCbcEncryptionConverter(
            secureKeyDataStore,
            sessionExpiryTrigger,
            aesCbcEncryptionService
        )
    }

    fun provideAesGcmEncryptionConverter(
        secureKeyDataStore: SecureKeyDataStore,
        sessionExpiryTrigger: SessionExpirySubject,
        aesGcmEncryptionService: AesGcmEncryptionService
    ): AesGcmEncryptionConverter {
        return AesGcmEncryptionConverter(
            secureKeyDataStore,
            sessionExpiryTrigger,
            aesGcmEncryptionService
        )
    }
}
