/*
 * generatedComponent() is cast to this type, so the component must implement it.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

public interface RewardsVisitorInjector {
  void injectRewardsVisitorActivity(RewardsVisitorActivity rewardsVisitorActivity);
}
