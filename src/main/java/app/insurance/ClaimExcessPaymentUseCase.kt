package app.insurance

import app.action.Action
import app.product.api.DraraLinApi
import claims.Claim
import actiontype.ActionType
import io.reactivex.rxjava3.core.Single
import java.net.URI
import product.ProductType

class ClaimExcessPaymentUseCase(
    private val sunpayRepository: DraraLinApi
) {
    /**
     * Only CAR claims make a request. Other claims reuse the payment action already on the claim.
     */
    fun getClaimExcessPaymentUrl(claim: Claim): Single<Action> {
        return if (claim.product == ProductType.CAR) {
            // If the claim product is a CAR, fetch the excess payment URL from the payment repository
            sunpayRepository.getClaimExcessPaymentUrl(claim)
                .map(ExcessPaymentUrlMapper::mapUrl)
        } else {
            // For any other claim product use the payment action that comes with the claim's excess
            Single.just(claim.excess!!.paymentAction!!)
        }
    }

    private object ExcessPaymentUrlMapper {
        /**
         * The label is left empty, and the action relies on its type and URL.
         */
        fun mapUrl(url: URI): Action {
            return Action(
                ActionType.SUNPAY_EXCESS,
                "",
                url
            )
        }
    }
}
