/*
 * Lazily reads the raw whitelist_domains resource once, splitting it on newlines and dropping
 * blank lines, to give the allowed domain list.
 */
package app.binding2

import android.content.Context
import app.res.R

class DomainValidator constructor(private val context: Context) {

    val allowedDomains: List<String> by lazy {
        context.resources.openRawResource(R.raw.whitelist_domains).bufferedReader().use { it.readText().split("\n") }
            .filter { it.trim().isNotEmpty() }
    }

    private companion object {

    }
}
