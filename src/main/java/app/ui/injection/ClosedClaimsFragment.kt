/*
 * Closed-claims page. It fixes the claim status to CLOSED and, once the inherited view exists,
 * puts the closed-claims title in the header.
 */
package app.ui.injection

import android.os.Bundle
import android.view.View
import app.res.StringResources
import claims.ClaimStatus

class ClosedClaimsFragment : InjectableWrappedFragment() {

    override val claimStatus = ClaimStatus.CLOSED

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            headerText.setText(resources.getText(StringResources.closed_claims_title))
        }
    }

}
