/*
 * Contract the activity component meets to inject a LoanManagementManageLoanActivity's fields.
 */
package au.com.mivozo.marketplace.banking.loancashback.presentation.view;

public interface LoanManagementManageLoanInjector {
    void inject(LoanManagementManageLoanActivity host);
}
