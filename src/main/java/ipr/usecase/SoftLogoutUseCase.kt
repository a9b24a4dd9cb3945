/*
 * Forwards soft logout to iprRepository with no extra handling or return value.
 */
package ipr.usecase

import au.com.mivozo.marketplace.common.data.ipr.IprRepository

class SoftLogoutUseCase(
    private val iprRepository: IprRepository,
) {

    fun performSoftLogout() {
        iprRepository.softLogout()
    }
}
