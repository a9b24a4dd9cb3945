/*
 * Gives the spinner's base colour, resolved from the spinner's own context each time it is
 * invoked.
 */
package au.com.mivozo.marketplace.common.presentation.widget

import androidx.core.content.ContextCompat
import res.Colors

internal class SpinnerBaseColor(private val spinner: MivozoSpinner) : () -> Int {
    override fun invoke(): Int = ContextCompat.getColor(spinner.context, Colors.spinnerBase)
}
