/*
 * Turns a JSON array of article text into domain Articles. Each article's action URL is passed
 * through mapActionIdsToUrl with the caller's identifiers. The helper functions also choose the
 * cache type and tag for each analytics target.
 */
package au.com.mivozo.marketplace.base.data.target

import app.content.model.Article
import app.content.model.Image
import au.com.mivozo.marketplace.base.data.target.model.ArticleResponse
import au.com.mivozo.marketplace.base.data.target.model.ImageResponse
import au.com.mivozo.marketplace.base.domain.target.enumeration.AnalyticsTarget
import au.com.mivozo.marketplace.common.data.base.enumeration.CacheType
import com.google.gson.Gson

/**
 * REWARDS and REWARDS_OVERVIEW share the banking article cache instead of having their own.
 */
fun mapArticleCacheType(targetOrigin: AnalyticsTarget): CacheType = when (targetOrigin) {
    AnalyticsTarget.MARKETPLACE -> CacheType.ARTICLES_MARKETPLACE
    AnalyticsTarget.BANKING -> CacheType.ARTICLES_BANKING
    AnalyticsTarget.INSIGHTS -> CacheType.ARTICLES_INSIGHTS
    AnalyticsTarget.REWARDS -> CacheType.ARTICLES_BANKING
    AnalyticsTarget.REWARDS_OVERVIEW -> CacheType.ARTICLES_BANKING
    AnalyticsTarget.INSURANCE -> CacheType.ARTICLES_INSURANCE
}

fun mapArticleTagFromOrigin(targetOrigin: AnalyticsTarget): String = targetOrigin.articleTag

/**
 * When displayMarketPref is missing, it defaults to true, and width and url are copied unchanged.
 */
private fun mapListToList(list: List<ImageResponse>): List<Image> {
    return list.map {
        Image(
            displayMarketPref = it.displayMarketPref ?: true,
            width = it.width,
            url = it.url
        )
    }
}

/**
 * Parsing happens first, so malformed JSON throws before any Article is built. The result keeps
 * the order of the input array.
 */
fun mapToDomainArticle(
    articleListString: String,
    mivozoAnonymousId: String,
    obfuscatedCustomerId: String
): List<Article> {
    val articleListMb = articleListString.articleStringToJson().map {
        Article(
            title = it.title,
            description = it.description,
            action = mapActionIdsToUrl(
                it.action.label,
                it.action.url,
                mivozoAnonymousId,
                obfuscatedCustomerId
            ),
            backgroundImages = mapListToList(it.backgroundImageUrls)
        )
    }
    return articleListMb
}

/**
 * Expects a top-level JSON array, and a new Gson instance is created for each call.
 */
private fun String.articleStringToJson(): List<ArticleResponse> {
    val gson = Gson()
    val array = gson.fromJson(this, Array<ArticleResponse>::class.java)
    return array.toList()
}
