/*
 * Component contract that injects dependencies into a given ManageCardGamblingLockActivity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.manage.view.gamblinglock;

public interface GamblingLockInjector {
  void inject(ManageCardGamblingLockActivity manageCardGamblingLockActivity);
}
