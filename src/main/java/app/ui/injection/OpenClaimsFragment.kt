/*
 * Open-claims page. It fixes the claim status to OPEN and sets the open-claims title in the header
 * after the inherited view is set up.
 */
package app.ui.injection

import android.os.Bundle
import android.view.View
import app.res.StringResources
import claims.ClaimStatus

class OpenClaimsFragment : InjectableSupportFragment() {

    override val claimStatus = ClaimStatus.OPEN

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            headerText.setText(resources.getText(StringResources.open_claims_title))
        }
    }
}
