/*
 * Card kinds, each with a readable label; OTHER keeps the empty default.
 */
package au.com.mivozo.marketplace.base.domain.banking.card.enumeration

enum class CardType(var description :String = "")  {
    EFTPOS("eftpos card"),
    DEBIT("visa debit card"),
    PAY_LATER("visa paylater debit card"),
    OTHER,
}
