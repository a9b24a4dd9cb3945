package app.push;

import io.reactivex.rxjava3.core.Completable;

public interface FirebasePushService {

  String getFirebaseCloudMessagingToken();

  /**
   * Token setup and registration is the only operation returned as Completable rather than run directly.
   */
  Completable setupFirebaseTokenAndRegister();

  void deRegisterFirebaseCloudMessagingToken();

  void invalidateFirebaseCloudMessagingToken();

  boolean isPushNotificationEnabled();

  void clearFirebasePushNotifications();

  void enableFirebaseAnalytics();

  void disableFirebaseAnalytics();
}
