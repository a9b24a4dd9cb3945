package app.push;

import io.reactivex.rxjava3.core.b_2;

public interface FirebasePushService {

  String getFirebaseCloudMessagingToken();

  /**
   * Token setup and registration is the only operation returned as b_2 rather than run directly.
   */
  b_2 setupFirebaseTokenAndRegister();

  void deRegisterFirebaseCloudMessagingToken();

  void invalidateFirebaseCloudMessagingToken();

  boolean isPushNotificationEnabled();

  void clearFirebasePushNotifications();

  void enableFirebaseAnalytics();

  void disableFirebaseAnalytics();
}
