/*
 * Reports whether iprRepository holds an active user session, adding no logic of its own.
 */
package ipr.usecase

import au.com.mivozo.marketplace.common.data.ipr.IprRepository

class ActiveSessionChecker(
    private val iprRepository: IprRepository,
) {

    fun isSessionActive(): Boolean =
        iprRepository.isActiveUserSession()
}
