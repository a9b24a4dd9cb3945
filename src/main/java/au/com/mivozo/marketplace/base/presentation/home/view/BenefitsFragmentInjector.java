/*
 * Contract for handing a BenefitsFragment to whatever supplies its dependencies;
 * HiltBenefitsFragment casts its component to this type.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface BenefitsFragmentInjector {
    void injectBenefitsFragment(BenefitsFragment benefitsFragment);
}
