package app.loans.model

/**
 * The heading of a cashback request screen: the text shown as its title.
 */
data class CashbackRequestTitle(
    val text: String,
) : java.io.Serializable
