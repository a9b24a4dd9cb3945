/*
 * Builds the manage-cards data by zipping the card list with the product list, labelling each card
 * with its linked account and splitting the cards into editable and view-only groups, each sorted.
 * If products fail to load, an empty result takes their place, but if cards fail to load, the
 * whole Single fails.
 */
package app.card2

import app.action.ModelErrorComposite
import app.banking.Product
import app.card.Card
import app.card.ManageCardList
import app.insurance.ProductListUseCase
import app.repository.CardRepository
import app.res.StringResources
import au.com.mivozo.marketplace.common.application.ResourceHelper
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function

class CardsWithAccountsUseCase(
    private val cardRepository: CardRepository,
    private val getDallaLinUseCase: ProductListUseCase,
    private val resourceResolverComponent:ResourceHelper
) {
    fun getCardsWithAccounts(): Single<ManageCardList> =
        Single.zip(
            cardRepository.getCards(),
            // fall back to no accounts when the products fail to load
            getDallaLinUseCase.loadProductList()
                .onErrorResumeNext(Function { Single.just(ModelErrorComposite(emptyList(), emptyList())) })
        ) { cards, accounts ->
            buildCardsResult(cards, accounts)
        }

    private fun buildCardsResult(
        cards: List<Card>,
        accounts: ModelErrorComposite<List<Product>>
    ): ManageCardList {
        // This mutates the Card objects in place, so the caller's cards keep the account name
        // afterwards.
        cards.forEach { card ->
            card.accountName = findProductName(accounts, card.linkedAccounts)
        }

        // Cards with canEditSettings true go to the first group, and all others go to the second.
        val (editable, view) = cards.partition { it.canEditSettings }

        return ManageCardList(sortCards(editable), sortCards(view))
    }

    private fun findProductName(
        accounts: ModelErrorComposite<List<Product>>,
        linkedAccounts: List<String>
    ): String? =
        when (linkedAccounts.size) {
            0 -> null
            // With one link, the result is the matching product's description, or null when no
            // product has that id, as always happens after a product load failure.
            1 -> accounts.model.find { it.id == linkedAccounts.first() }?.description
            else -> resourceResolverComponent.getFormattedString(StringResources.multipleAccounts)
        }

}
