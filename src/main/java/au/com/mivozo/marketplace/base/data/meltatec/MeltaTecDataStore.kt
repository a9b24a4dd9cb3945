/*
 * Keeps the current customer session id in memory; it is empty until a caller sets it.
 */
package au.com.mivozo.marketplace.base.data.meltatec

class MeltaTecDataStore {
    var customerSessionId: String = ""
}
