/*
 * Contract the activity component is cast to; inject receives the details activity.
 */
package au.com.mivozo.marketplace.base.presentation.banking.transactiondetails.view;

public interface TransactionDetailsActivityComponent  {
   void inject(TransactionDetailsActivity activity) ;
}
