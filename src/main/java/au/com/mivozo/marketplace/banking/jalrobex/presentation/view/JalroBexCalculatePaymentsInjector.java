package au.com.mivozo.marketplace.banking.jalrobex.presentation.view;

/**
 * Component interface that injects dependencies into {@link JalroBexCalculatePaymentsActivity}.
 */
public interface JalroBexCalculatePaymentsInjector {

  /**
   * Injects dependencies into the given {@link JalroBexCalculatePaymentsActivity}.
   */
  void inject(JalroBexCalculatePaymentsActivity activity);
}
