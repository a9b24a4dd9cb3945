/*
 * Reports the locally stored flag saying whether the user is a rewards visitor.
 */
package app.target2

import app.account.repository.UserLocalStore

class RewardsVisitorCheck(
    private val userRepository: UserLocalStore
) {
    fun isRewardsVisitor(): Boolean {
        return userRepository.isRewardsVisitor()
    }
}
