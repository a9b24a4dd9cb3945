package au.com.mivozo.marketplace.base.presentation.rewards.view;

import au.com.mivozo.marketplace.common.application.AppConfig;
import app.sso.RewardsOverviewPresenter;
import app.ui.snackbar.SnackbarHelper;

/**
 * Static setters for a MivozoBenefitsTab's config, presenter and snackbar helper. Each one
 * overwrites its field with no checks, null included.
 */
public final class MivozoBenefitsTabInjector {
  public static void injectConfig(MivozoBenefitsTab instance, AppConfig config) {
    instance.config = config;
  }

  public static void injectPresenter(MivozoBenefitsTab instance,
      RewardsOverviewPresenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectSnackbarComponent(MivozoBenefitsTab instance, SnackbarHelper snackbarComponent) {
    instance.snackbarComponent = snackbarComponent;
  }
}
