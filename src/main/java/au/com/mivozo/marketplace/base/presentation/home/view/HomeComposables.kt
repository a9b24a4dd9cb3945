/*
 * Holds a banner composable and a public version that renders that banner inside AppTheme.
 */
package au.com.mivozo.marketplace.base.presentation.home.view

import androidx.compose.runtime.Composable
import app.theme.AppTheme
import commonui.BannerViewPanel

object HomeComposables {
    private val bannerComposable: @Composable () -> Unit = {
        BannerViewPanel()
    }

    val wrappedComposable: @Composable () -> Unit = {
        AppTheme(bannerComposable)
    }
}
