package app.loans.model

/**
 * Model of a cashback request.
 *
 * @property cashbackRequestTitle Title of the cashback request
 * @property cashbackRequestItems Items to be displayed
 * @property cashbackRequestActionItem Action items for the cashback request
 */
data class CashbackRequest(
    val cashbackRequestTitle: CashbackRequestTitle,
    val cashbackRequestItems: List<CashbackRequestItem>,
    val cashbackRequestActionItem: List<CashbackRequestActionItem>,
) : java.io.Serializable
