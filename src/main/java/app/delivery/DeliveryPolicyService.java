/*
 * Declares two RxJava Single calls: one emits the postal delivery policies as a list, the other
 * submits a list of postal policy updates and emits an electronic delivery update result.
 */
package app.delivery;

import io.reactivex.rxjava3.core.Single;

import java.util.List;

import deliverypolicy.ElectronicDeliveryUpdateResult;
import deliverypolicy.PostalDeliveryPolicies;
import deliverypolicy.PostalPolicyUpdate;

public interface DeliveryPolicyService {

    Single<List<PostalDeliveryPolicies>> getPostalDeliveryPolicies();

    Single<ElectronicDeliveryUpdateResult> updateElectronicDeliveryPolicies(
            List<PostalPolicyUpdate> updates);
}
