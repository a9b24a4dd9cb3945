/*
 * Contract the activity component is cast to; inject receives the scheduled payments activity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.scheduledpayment.view;

public interface ScheduledPaymentsActivityComponent  {
   void inject(ScheduledPaymentsActivity activity) ;
}
