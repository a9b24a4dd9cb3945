package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

/**
 * Component interface that injects dependencies into {@link JalroBexAccountDetailsActivity}.
 */
public interface JalroBexAccountDetailsInjector {

  /**
   * Injects dependencies into the given {@link JalroBexAccountDetailsActivity}.
   */
  void inject(JalroBexAccountDetailsActivity activity);
}
