/*
 * Builds TagConnectionManager instances. The factory holds the shared services, so callers supply
 * only the per-connection listener and synchronous access.
 */
package com.talvario.sdk

import com.talvario.sdk.internal.tag.TagMuleManager

internal class TagConnectionManagerFactoryImpl(
    private val coreEnv: CoreEnv,
    private val tagEnv: TagEnv,
    private val tagStatusManager: TagStatusManager,
    private val tagDb: TagDb,
    private val tagMuleManager: TagMuleManager,
    private val impactManagerObservable: ImpactObservable,
    private val passThruRequester: PassThruRequester,
): TagConnectionManagerFactory {
    override fun create(tagConnectionListener: TagConnectionListener, tagSynchronousAccess: TagSynchronousAccess): TagConnectionManager {
        // Every call returns a new manager. The listener and synchronous access vary per call,
        // while the other seven dependencies are the same objects each time.
        return TagConnectionManager(coreEnv, tagEnv, tagConnectionListener, tagStatusManager, tagDb, tagMuleManager, tagSynchronousAccess, impactManagerObservable, passThruRequester)
    }
}
