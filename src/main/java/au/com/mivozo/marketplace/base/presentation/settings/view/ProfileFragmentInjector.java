package au.com.mivozo.marketplace.base.presentation.settings.view;

/**
 * Lets HiltProfileFragment inject itself on attach by casting its generated component to this
 * type.
 */
public interface ProfileFragmentInjector {
  void injectProfileFragment(ProfileFragment profileFragment);
}
