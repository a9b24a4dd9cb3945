/*
 * The object from generatedComponent() is cast to this, so it must implement it.
 */
package au.com.mivozo.marketplace.base.presentation.rewards.view;

public interface RewardsOnboardingInjector {
  void injectRewardsOnboardingActivity(RewardsOnboardingActivity rewardsOnboardingActivity);
}
