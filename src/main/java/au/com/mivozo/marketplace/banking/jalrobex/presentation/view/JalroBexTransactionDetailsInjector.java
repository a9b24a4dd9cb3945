package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

/**
 * Component interface that injects dependencies into {@link JalroBexTransactionDetailsActivity}.
 */
public interface JalroBexTransactionDetailsInjector {

  /**
   * Injects dependencies into the given {@link JalroBexTransactionDetailsActivity}.
   */
  void inject(JalroBexTransactionDetailsActivity activity);
}
