/*
 * get always returns the runner made at construction, so every caller going through INSTANCE
 * shares one MutexTransactionRunner and its lock.
 */
package app.sensor

import javax.inject.Provider

/**
 * Hands out the one shared [TransactionRunner].
 */
class TransactionRunnerProvider : Provider<TransactionRunner> {
    private val runner = MutexTransactionRunner()

    override fun get(): TransactionRunner = runner

    object TransactionRunnerProviderHolder {
        @JvmField
        val INSTANCE = TransactionRunnerProvider()
    }
}
