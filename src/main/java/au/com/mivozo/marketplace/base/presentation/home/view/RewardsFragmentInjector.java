package au.com.mivozo.marketplace.base.presentation.home.view;

/**
 * Implemented by the component that HiltRewardsFragment.inject() casts generatedComponent() to.
 */
public interface RewardsFragmentInjector {
    void injectRewardsFragment(RewardsFragment rewardsFragment);
}
