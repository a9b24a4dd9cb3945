/*
 * A single static setter stores a SnackbarHelper in an AchievementsActivity's snackbarComponent
 * field, replacing any prior value.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

import app.ui.snackbar.SnackbarHelper;

/** Injector for {@link AchievementsActivity}. */
public final class AchievementsActivityInjector {

  public static void injectTracker(AchievementsActivity instance, SnackbarHelper component) {
    instance.snackbarComponent = component;
  }
}
