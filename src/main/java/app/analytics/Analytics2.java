package app.analytics;

import app.errors2.ResultCode;

public interface Analytics2 {
  void logEvent(String eventLabel);

  /**
   * @param eventLabel the event to log
   * @param errorLabel the error label to log
   * @param throwable  an optional throwable
   * @param extra      any additional data to log
   */
  void logException(String eventLabel, ResultCode errorLabel, Throwable throwable, String extra);

  void identifyUser(String userId);

  final class AnalyticsDefaults {
    /**
     * Each set bit in defaultsMask swaps one argument for its default; mask 6 (2|4) sends NOT_SET
     * and null.
     */
    public static void logExceptionWithDefaults(Analytics2 analytics, String eventName,
        ResultCode errorCode, Throwable throwable, String extra, int defaultsMask, Object marker) {
      // A non-null marker is rejected before anything is logged.
      if (marker != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: logException");
      }
      analytics.logException(
          (defaultsMask & 1) != 0 ? "" : eventName,
          (defaultsMask & 2) != 0 ? ResultCode.NOT_SET : errorCode,
          (defaultsMask & 4) != 0 ? null : throwable,
          (defaultsMask & 8) != 0 ? "" : extra
      );
    }
  }
}
