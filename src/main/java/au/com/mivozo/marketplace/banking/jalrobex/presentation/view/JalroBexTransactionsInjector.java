package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

/**
 * Component interface that injects dependencies into {@link JalroBexTransactionsActivity}.
 */
public interface JalroBexTransactionsInjector {

  /**
   * Injects dependencies into the given {@link JalroBexTransactionsActivity}.
   */
  void inject(JalroBexTransactionsActivity activity);
}
