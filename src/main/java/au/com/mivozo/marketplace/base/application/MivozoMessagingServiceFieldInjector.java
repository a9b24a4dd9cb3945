/*
 * Static setters that write each dependency straight into a field of a MivozoMessagingService
 * instance, so those fields must be visible from this package. Each call replaces the field
 * unconditionally, so the last value written wins.
 */
package au.com.mivozo.marketplace.base.application;

import au.com.mivozo.marketplace.common.data.identity.IdentityRepository;

import notification.CacheInvalidatorManager;
import repository.NotificationsRepository;

import app.push.FirebasePushService;

public final class MivozoMessagingServiceFieldInjector {
    public static void injectFirebasePushService(MivozoMessagingService instance, FirebasePushService firebasePushService) {
        instance.firebaseRepository = firebasePushService;
    }

    public static void injectIdentityRepository(MivozoMessagingService instance, IdentityRepository identityRepository) {
        instance.identityRepository = identityRepository;
    }

    public static void injectCacheInvalidatorManager(MivozoMessagingService instance,
            CacheInvalidatorManager cacheInvalidatorManager) {
        // The CacheInvalidatorManager goes into notificationsCacheInvalidatorRepository, and the
        // push service above into firebaseRepository, so field names do not follow the types.
        instance.notificationsCacheInvalidatorRepository = cacheInvalidatorManager;
    }

    public static void injectNotificationsRepository(MivozoMessagingService instance, NotificationsRepository notificationsRepository) {
        instance.notificationRepository = notificationsRepository;
    }
}
