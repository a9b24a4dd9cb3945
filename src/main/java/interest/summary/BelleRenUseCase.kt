/*
 * Exposes the BelleRen stream from the injected BelleRenSource, reading its belleRen property on
 * each call.
 */
package interest.summary

import app.interest.BelleRen
import app.summary.BelleRenSource
import io.reactivex.rxjava3.core.Single

class BelleRenUseCase(
    private val belleRenRepository: BelleRenSource
) {
    fun getBelleRen(): Single<BelleRen> {
        return belleRenRepository.belleRen
    }
}
