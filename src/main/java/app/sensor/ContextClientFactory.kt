package app.sensor

import android.content.Context
import dq.d_2
import dq.g
import um.a_2
import um.c_2

class ContextClientFactory(
    contextProvider: d_2<Context>,
) : d_2<c_2> {

    /**
     * The constructor argument is stored as cs.a_2, so d_2<Context> must be a subtype of it.
     */
    private val contextProvider: cs.a_2<Context> = contextProvider

    override fun get(): c_2 =
        g.d(
            a_2.a(contextProvider.get()),
        )
}
