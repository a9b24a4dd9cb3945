/*
 * Stores whether the user is a rewards visitor in local user storage.
 */
package app.target2

import app.account.repository.UserLocalStore

class RewardsVisitorSetter(
    private val userRepository: UserLocalStore
) {
    fun setRewardsVisitor(value: Boolean) {
        // Returns the repository call's result, which is Unit here since the function declares no
        // return type.
        return userRepository.setIsRewardsVisitor(value)
    }
}
