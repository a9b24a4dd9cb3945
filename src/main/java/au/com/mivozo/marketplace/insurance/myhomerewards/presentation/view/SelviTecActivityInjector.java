package au.com.mivozo.marketplace.insurance.myhomerewards.presentation.view;

/**
 * BaseSelviTecActivity casts its generated component to this to inject its members.
 */
public interface SelviTecActivityInjector {
  void injectSelviTecActivity(SelviTecActivity selviTecActivity);
}
