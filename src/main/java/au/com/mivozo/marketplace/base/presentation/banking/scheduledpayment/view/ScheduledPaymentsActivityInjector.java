/*
 * Static setters that store a presenter and a SnackbarHelper into a ScheduledPaymentsActivity's
 * fields.
 */
package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view;

import app.schedule.mapper.ScheduledPaymentsPresenter;

import app.ui.snackbar.SnackbarHelper;

public final class ScheduledPaymentsActivityInjector {
   public static void injectPresenter(ScheduledPaymentsActivity scheduledPaymentsActivity,
          ScheduledPaymentsPresenter presenter) {
      // Plain assignment with no null check; a null argument replaces the field with null.
      scheduledPaymentsActivity.presenter = presenter;
   }

   public static void injectAnalyticsTracker(ScheduledPaymentsActivity scheduledPaymentsActivity,
          SnackbarHelper analyticsTracker) {
      // The SnackbarHelper argument is stored in the analyticsTracker field.
      scheduledPaymentsActivity.analyticsTracker = analyticsTracker;
   }
}
