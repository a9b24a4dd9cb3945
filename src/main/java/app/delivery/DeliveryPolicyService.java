package app.delivery;

import io.reactivex.rxjava3.core.y_2;

import java.util.List;

import deliverypolicy.ElectronicDeliveryUpdateResult;
import deliverypolicy.PostalDeliveryPolicies;
import deliverypolicy.PostalPolicyUpdate;

public interface DeliveryPolicyService {

    y_2<List<PostalDeliveryPolicies>> getPostalDeliveryPolicies();

    /**
     * The whole list of postal updates goes in one call, answered by one result.
     */
    y_2<ElectronicDeliveryUpdateResult> updateElectronicDeliveryPolicies(
            List<PostalPolicyUpdate> updates);
}
