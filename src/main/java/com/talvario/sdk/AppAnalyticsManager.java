/*
 * Turns app lifecycle, drive and screen interactions into analytics events and hands each one to
 * the TupleWriter for the stored context. Every public method funnels into logEvent, which logs
 * the fields, stamps the current wall-clock time and the current UI session id, and records the
 * event. The UI session id is shared state: entering the foreground sets a fresh random id and
 * exiting clears it, so events logged between the two carry the same id.
 */
package com.talvario.sdk;

import android.content.Context;

import androidx.annotation.Nullable;

import com.talvario.sdk.types.AppAnalyticsEvent;
import com.talvario.sdk.types.AppAnalyticsException;
import com.talvario.sdk.types.AppAnalyticsScreen;
import com.talvario.sdk.util.MathUtil;

/**
 * Records app analytics events through the {@link TupleWriter}.
 */
public class AppAnalyticsManager {
  public static final String TAG = "AppAnalyticsManager";
  protected Context mContext;

  public AppAnalyticsManager(Context context) {
    mContext = context;
  }

  /**
   * the unique id for a UI session (app open -> app closed)
   */
  private Integer uiSessionId = null;

  /**
   * Drive events have no screen; the given string becomes the event's label.
   */
  void stopDrive(String s) {
    logEvent(null, "cmt_stop_drive", s, null, null);
  }

  void startDrive(String s) {
    logEvent(null, "cmt_start_drive", s, null, null);
  }

  public void logAppDidEnterForeground() {
    CLog.d(TAG, "App entered foreground");
    // The session-start event is logged before the new id is drawn, so it carries the previous
    // value, which is null after a preceding exit.
    logEvent(null, "cmt_start_session", null, null, null);
    TupleWriter.get(mContext).logConfigBlock();

    // Create a new UI session id
    synchronized (this) {
      // nextInt excludes its bound, so the id lies in 0 to Integer.MAX_VALUE - 1 and is never
      // negative; it stays set until the app exits the foreground.
      this.uiSessionId = MathUtil.getRandom().nextInt(Integer.MAX_VALUE);
    }
  }

  public void logAppDidExitForeground() {
    CLog.d(TAG, "App exited foreground");
    // Logged before the id is cleared, so the session-end event still carries the id of the
    // session it closes.
    logEvent(null, "cmt_end_session", null, null, null);

    // Clear the UI session id
    synchronized (this) {
      this.uiSessionId = null;
    }
  }

  public void logCustomEvent(AppAnalyticsScreen screen, String event, String value, @Nullable Integer sequenceId) {
    // sequenceId is stored as the event's value, and identifier is always null here.
    logEvent(screen, event, value, null, sequenceId);
  }

  public void logResult(AppAnalyticsScreen screen, String currentLabel, Integer currentValue) {
    logEvent(screen, "cmt_result", currentLabel, null, currentValue);
  }

  public void logScreenDidAppear(AppAnalyticsScreen screen) {
    logEvent(screen, "cmt_screen_appear", null, null, null);
  }

  public void logScreenDidDisappear(AppAnalyticsScreen screen) {
    logEvent(screen, "cmt_screen_disappear", null, null, null);
  }

  public void logTap(AppAnalyticsScreen screen, String currentLabel, Integer currentValue) {
    logEvent(screen, "cmt_tap", currentLabel, null, currentValue);
  }

  /**
   * An AppAnalyticsException raised while building or recording the event is logged at info level
   * and swallowed, so callers never see it.
   */
  private void logEvent(AppAnalyticsScreen category, String action, String label, String identifier, @Nullable Integer value) {
    try {
      if (category == null) { // the event is not associated with a screen
        CLog.v(TAG, String.format("Null Appanalytics screen, action: %s, label: %s, identifier: %s, value: %s, uiSessionId: %s",
          action, label, identifier, String.valueOf(value), String.valueOf(uiSessionId)));
      } else {
        CLog.v(TAG, String.format("category: %s, action: %s, label: %s, identifier: %s, value: %s, uiSessionId: %s",
          category.getCategory(), action, label, identifier, String.valueOf(value), String.valueOf(uiSessionId)));
      }
      long time = System.currentTimeMillis();
      AppAnalyticsEvent event = new AppAnalyticsEvent(category, action, label, value, identifier, uiSessionId, time);
      TupleWriter.get(mContext).record(event);
    } catch (AppAnalyticsException ex) {
      CLog.i(TAG, "Unable to log user analytics event " + ex.getMessage());
    }
  }

  private static String passThrough(String s) {
    return s;
  }

  /**
   * The lambda passed below is never null, so logEvent takes its screen branch and reads the
   * category through it even when category itself is null.
   */
  public void logCustomEvent(@Nullable String category,
                             @Nullable String action,
                             @Nullable String label,
                             @Nullable Integer value,
                             @Nullable String identifier) {
    // wrap the plain category string in a screen
    logEvent(() -> passThrough(category), action, label, identifier, value);
  }
}
