/*
 * A carousel page that shows an article title. initPresenter inflates the image row into this
 * page, and setArticleContent writes the title into that row.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import app.content.model.Article
import app.ui.binding.ImageRowBinding

class ArticleCarouselPage(context: Context) : TargetCarouselPage(context) {
    private lateinit var binding: ImageRowBinding
    override fun initPresenter() {
        super.initPresenter()
        // Passing true attaches the inflated row as a child of this page.
        binding = ImageRowBinding.inflate(LayoutInflater.from(context), this, true)
    }
    /**
     * Call this only after initPresenter. Before that, the lateinit binding throws
     * UninitializedPropertyAccessException.
     */
    fun setArticleContent(articleItem: Article){
        val titleText: TextView = binding.titleText
        titleText.text = articleItem.title
    }

}
