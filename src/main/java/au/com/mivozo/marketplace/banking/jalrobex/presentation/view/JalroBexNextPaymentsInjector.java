package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

/**
 * Component interface that injects dependencies into {@link JalroBexNextPaymentsActivity}.
 */
public interface JalroBexNextPaymentsInjector {

  /**
   * Injects dependencies into the given {@link JalroBexNextPaymentsActivity}.
   */
  void inject(JalroBexNextPaymentsActivity activity);
}
