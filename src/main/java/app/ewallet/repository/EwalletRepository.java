package app.ewallet.repository;

import app.ewallet.Ewallet;
import io.reactivex.rxjava3.core.Single;

/**
 * The customer's rewards e-wallet.
 */
public interface EwalletRepository {
    Single<Ewallet> getEwallets();
}
