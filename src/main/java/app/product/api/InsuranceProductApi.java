/*
 * Contract for insurance products. Motor and home policies load as Policy2 and life policies as
 * PremiumPolicy, each by policy GUID. Adding a product uses a policy number and postcode.
 */
package app.product.api;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import app.banking.AddProductResult;
import app.banking.Policy2;
import app.banking.PremiumPolicy;
import app.banking.Product;
import app.banking.ProductDetails;

public interface InsuranceProductApi {
    Single<Policy2> getInsuranceMotorPolicy(String policyGuid);

    Single<PremiumPolicy> getInsuranceLifePolicy(String policyGuid);

    Single<Policy2> getInsuranceHomePolicy(String policyGuid);

    Single<ProductDetails> getInsuranceProducts();

    Single<AddProductResult> addInsuranceProduct(String policyNumber, String postcode);

    void invalidateInsuranceProductCache();

    /**
     * Completes without a value once the request for the named document, sent to the given email,
     * is accepted or fails.
     */
    Completable requestMotorPolicyDocument(String policyId, String documentTitle, String email);

    Completable requestHomePolicyDocument(String policyId, String documentTitle, String email);

    Completable removeInsuranceProduct(Product product);
}
