package testing

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The telematics SDK's core is initialised once per process (the app does it at start while motor
 * connect is on, with the server of the first test that started it); this lets a test initialise
 * it again for its own server, as a new process would.
 */
fun forgetEarlierCmtCore() {
    val initialized = Class.forName("com.talvario.mobilesdk.core.internal.init.CoreInitializerKt")
        .getDeclaredField("initialized").apply { isAccessible = true }
    (initialized.get(null) as AtomicBoolean).set(false)
}
