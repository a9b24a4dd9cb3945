/*
 * Reports the default Locale through toString, which gives forms like en_US.
 */
package com.talvario.mobilesdk.core.internal

import java.util.Locale

class DefaultLocaleProvider : LocaleInfo {
    override fun getLocaleTag(): String = Locale.getDefault().toString()
}
