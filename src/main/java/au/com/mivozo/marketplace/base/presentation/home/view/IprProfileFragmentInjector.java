/*
 * Contract the fragment component must fulfil, since IprProfileFragmentBase casts to it.
 */
package au.com.mivozo.marketplace.base.presentation.home.view;

public interface IprProfileFragmentInjector {
	void inject(IprProfileFragment fragment);
}
