/*
 * Declares the entry point that injects a TripHistoryActivity's members.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view;

public interface TripHistoryComponent {
  void inject(TripHistoryActivity activity);
}
