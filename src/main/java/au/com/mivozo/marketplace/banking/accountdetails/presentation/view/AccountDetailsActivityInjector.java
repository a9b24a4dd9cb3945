package au.com.mivozo.marketplace.banking.accountdetails.presentation.view;

/**
 * Component interface that injects dependencies into {@link AccountDetailsActivity}.
 */
public interface AccountDetailsActivityInjector {

  /**
   * Injects dependencies into the given {@link AccountDetailsActivity}.
   */
  void inject(AccountDetailsActivity activity);
}
