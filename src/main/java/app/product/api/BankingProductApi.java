/*
 * Contract for banking product data. Fetching, adding and removing products is asynchronous
 * through Single and Completable. Cache invalidation and the dismiss and reset flags for banners
 * and email notices are plain synchronous calls. It also maps a Brand to a product URL.
 */
package app.product.api;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.net.URI;
import java.util.List;
import java.util.Set;

import brand.Brand;

import app.banking.AddProductResult;
import app.banking.BeldeBexProducts;
import app.banking.Product;

public interface BankingProductApi {
    Single<BeldeBexProducts> getBeldeBexProducts();

    Single<AddProductResult> addBeldeBexProduct(String accountNumber, String postcode);

    Single<List<Product>> getDallaLin();

    /**
     * Completes without a value, signalling only success or failure.
     */
    Completable removeBeldeBexProduct(Product product);

    void invalidateProductCache();

    void invalidateBeldeBexProductCache();

    boolean shouldShowMySelviTecBanner();

    void dismissMySelviTecBanner();

    void resetMySelviTecBannerDisplay();

    void clearProductSettings();

    boolean getIsEmailNoticeDistributionDismissed();

    void dismissEmailNoticeDistribution();

    void resetEmailDistributionSetting();

    void resetQuaviNiaBannerSetting();

    void dismissEmailPreference(String policyId);

    void invalidateBankingProductCache();

    /**
     * Returns synchronously from the cache, unlike getDallaLin, which returns a Single.
     */
    List<Product> getDallaLinFromCache();

    Set<String> getDismissedEmailPreferencePolicies();

    URI getProductBrandUrl(Brand value);
}
