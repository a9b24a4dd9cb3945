/*
 * A static setter that stores a RouterHolder in a ManageSuperActivity's presenter field, which
 * must be visible to this package.
 */
package au.com.mivozo.marketplace.base.presentation.banking.wealth.view;

import app.wealth.presentation.RouterHolder;

public final class ManageSuperRouterInjector {
  public static void injectRouter(ManageSuperActivity instance, RouterHolder router) {
    instance.presenter = router;
  }
}
