/*
 * Restricts a WebView to whitelisted URLs from DomainValidator. Navigations to other URLs are
 * cancelled. Subresource requests get an empty body unless they are whitelisted and start with
 * "https". Page start and finish are forwarded to the Listener.
 */
package app.binding2

import android.graphics.Bitmap
import android.webkit.MimeTypeMap
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.util.matchesWhitelist
import java.io.ByteArrayInputStream

open class WhitelistWebViewClient constructor(
    private val domainValidationComponent: DomainValidator,
    private val mivozoWebViewListener: Listener
) : WebViewClient() {

    interface Listener {
        fun onLoadStarted()
        fun onLoadFinished()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        // Returning true cancels the navigation, so only URLs that match the whitelist load. Both
        // overloads apply the same rule.
        return !url.matchesWhitelist(domainValidationComponent.allowedDomains)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return !request?.url?.toString().matchesWhitelist(domainValidationComponent.allowedDomains)
    }

    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // Returning null lets the WebView fetch the resource normally. Any other request gets an
        // empty UTF-8 stream typed from its file extension; for example, a blocked ".png" becomes
        // an empty image/png response.
        return if (request?.url?.toString().matchesWhitelist(domainValidationComponent.allowedDomains) && request?.url?.toString()!!.startsWith("https")) {
            null
        } else {
            WebResourceResponse(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(request?.url.toString())), "UTF-8", ByteArrayInputStream(ByteArray(0)))
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        mivozoWebViewListener.onLoadStarted()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        mivozoWebViewListener.onLoadFinished()
    }

    companion object {

    }
}
