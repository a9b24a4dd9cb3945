/*
 * Base class giving its subclasses one shared, fixed promotion version.
 */
package onboarding3

abstract class PromotionUseCase {

    private companion object

    protected fun getPromotionVersion() = 13
}
