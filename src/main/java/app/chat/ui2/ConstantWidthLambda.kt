/*
 * Width function that ignores the given maximum and always returns 500.
 */
package app.chat.ui2

private object ConstantWidthLambda : (Int) -> Int {
    override fun invoke(maxWidth: Int): Int {
        return 500
    }
}
