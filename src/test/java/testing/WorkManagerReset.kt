package testing

import androidx.work.impl.WorkManagerImpl

/**
 * WorkManager keeps its instance in static fields, which outlive the application of an earlier
 * test; calling this in @Before gives the test's application its own, as a new process would.
 */
fun forgetEarlierWorkManager() {
    for (name in listOf("sDelegatedInstance", "sDefaultInstance")) {
        WorkManagerImpl::class.java.getDeclaredField(name).apply { isAccessible = true }.set(null, null)
    }
}
