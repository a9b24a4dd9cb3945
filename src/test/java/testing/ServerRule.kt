package testing

import org.junit.rules.ExternalResource
import server.MarketplaceServer

/**
 * Runs the replacement server for a test class and points the app at it through the
 * marketplace.server setting, as a run does: `@ClassRule @JvmField val serving = ServerRule(server)`.
 * A class rule starts before the class's @BeforeClass methods, so they can fill the server.
 */
class ServerRule(private val server: MarketplaceServer) : ExternalResource() {
    override fun before() {
        server.start()
        System.setProperty("marketplace.server", server.url())
    }

    override fun after() {
        System.clearProperty("marketplace.server")
        server.shutdown()
    }
}
