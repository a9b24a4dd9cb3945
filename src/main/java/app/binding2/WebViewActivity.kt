/*
 * Hosts a WebView for subclasses and acts as the display and router that SignInPresenter drives.
 * onCreate inflates the layout, attaches this activity to the presenter and configures the
 * WebView, after which the presenter calls back into the overridden methods. Page start and finish
 * events from WhitelistWebViewClient are forwarded to the presenter. File chooser requests and
 * downloads both depend on storagePermissionGranted, which requestPermissions and
 * onRequestPermissionsResult maintain. A pending chooser callback waits in fileCallback until a
 * chosen file or null is delivered.
 */
package app.binding2

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.CookieManager
import android.webkit.URLUtil
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import brand.Brand
import app.dialog.OverlayView
import app.res.StringResources
import app.res.StyleResources
import app.ui.binding.WebContentBinding
import app.util2.canResolveIntent
import app.verification2.IdentityProvider
import au.com.mivozo.marketplace.common.application.BaseActivity
import chat.navigation.ChatNavigator
import com.dynatrace.android.agent.Dynatrace
import java.net.URI

abstract class WebViewActivity :
    BaseActivity(),
    SignInPresenter.Display,
    SignInPresenter.Router,
    WhitelistWebViewClient.Listener {
    /**
     * Starts false for each activity instance and is read before any file chooser or download goes
     * ahead.
     */
    var storagePermissionGranted = false
        private set

    /**
     * The validator and the presenter must be assigned before onCreate runs its body, since
     * reading a lateinit property before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var domainValidationComponent: DomainValidator
    lateinit var baseWebViewPresenter: SignInPresenter
    lateinit var binding: WebContentBinding
    private lateinit var fullScreenOverlay: OverlayView
    /**
     * Set in onShowFileChooser and answered through showErrorMessage, showCancelled or
     * navigateNext.
     */
    var fileCallback: ValueCallback<Array<Uri>>? = null
    /**
     * This is registered as a field initializer because the Activity Result API requires
     * registration before the activity is started. The chooser's result code and data string go to
     * the presenter, not straight to fileCallback.
     */
    private val fileChooserLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            baseWebViewPresenter.onAuthResult(result.resultCode, result.data?.dataString)
        }
    /**
     * Subclasses return true to request storage permission as soon as the activity is created.
     * Otherwise the request waits for the first file chooser or download.
     */
    protected open val isOverrideEnabled: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before attachViews so that any presenter callback touching
        // binding finds it set.
        binding = WebContentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        baseWebViewPresenter.attachViews(this, this)
        if (isOverrideEnabled) {
            baseWebViewPresenter.requestPermissions()
        }
        fullScreenOverlay = OverlayView(this)
        configureWebView()
    }

    override fun onDestroy() {
        baseWebViewPresenter.onStop()
        super.onDestroy()
    }

    override fun requestPermissions() {
        // On Android 13 (TIRAMISU) and later, or when the permission is already held, the flag is
        // set at once with no prompt. Below that level, a missing permission opens the system
        // dialog and the answer arrives later in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_HTML,
            )
        } else {
            storagePermissionGranted = true
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_HTML -> {
                // If the first result is a denial, the flag is false. Otherwise it is true only
                // when results exist, so an empty array from an interrupted request gives false,
                // while [PERMISSION_GRANTED] gives true.
                storagePermissionGranted =
                    if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                        // A denial with no rationale to show means the system prompt will not
                        // appear again, so the presenter is told through showProgress.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(
                                this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            )
                        ) {
                            baseWebViewPresenter.showProgress()
                        }
                        false
                    } else {
                        grantResults.isNotEmpty()
                    }
            }
        }
    }

    override fun showLoadError() {
        // The dialog cannot be cancelled, so the only way out is OK, which hands control to the
        // presenter's navigateBack.
        AlertDialog.Builder(this, StyleResources.alertDialogTheme).run {
            setTitle(StringResources.loadErrorTitle)
            setMessage(StringResources.loadErrorMessage)
            setCancelable(false)
            setPositiveButton(android.R.string.ok) { _, _ ->
                baseWebViewPresenter.navigateBack()
            }
        }.show()
    }

    override fun showErrorDialog(chatNavigator: ChatNavigator) {
    }

    /**
     * The storage prompt will not show again, so the user is told that downloads and file
     * choosing need the permission from the app's settings.
     */
    override fun showProgress() {
        AlertDialog.Builder(this, StyleResources.alertDialogTheme).run {
            setMessage(StringResources.storagePermissionDeniedMessage)
            setPositiveButton(android.R.string.ok, null)
        }.show()
    }

    override fun hideLoading() {
        // Posted to the UI thread so that this can be called from any thread. showLoading and
        // showWebView touch the views directly and must be called on the main thread.
        runOnUiThread {
            fullScreenOverlay.hide()
            binding.progressBar.visibility = View.GONE
        }
    }

    override fun showLoading() {
        binding.progressBar.visibility = View.GONE
    }

    override fun navigateBack() {
        finish()
    }

    override fun hideWebView() {
        runOnUiThread { fullScreenOverlay.show() }
    }

    override fun showWebView() {
        binding.progressBar.visibility = View.VISIBLE
    }

    override fun showCancelled() {
        // A null answer tells the WebView that no file was chosen.
        fileCallback?.onReceiveValue(null)
    }

    override fun navigateNext() {
        val intent =
            Intent(Intent.ACTION_GET_CONTENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                setType("*/*")
            }
        // Without a resolving app nothing launches, so the callback is answered with null.
        if (canResolveIntent(intent)) {
            fileChooserLauncher.launch(Intent.createChooser(intent, ""))
        } else {
            fileCallback?.onReceiveValue(null)
            fileCallback = null
        }
    }

    override fun showErrorMessage(fileUriString: String) {
        // The chosen file arrives as a string, is parsed and handed to the WebView as a
        // one-element array. The callback is then dropped so it is not answered again.
        val uri: Uri = Uri.parse(fileUriString)
        fileCallback?.onReceiveValue(arrayOf(uri))
        fileCallback = null
    }

    override fun onLoadStarted() {
        // Page load events are forwarded unchanged to the presenter.
        baseWebViewPresenter.onRetry()
    }

    override fun onLoadFinished() {
        baseWebViewPresenter.toggleLoading()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configureWebView() =
        binding.webView.run {
            // The cache is cleared, including disk files, and LOAD_NO_CACHE below makes every load
            // go to the network.
            clearCache(true)
            webViewClient = WhitelistWebViewClient(domainValidationComponent, this@WebViewActivity)
            webChromeClient =
                object : WebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: FileChooserParams?,
                    ): Boolean {
                        // The flag is read again after the request because a request that
                        // completes at once may already have set it.
                        if (!storagePermissionGranted) {
                            baseWebViewPresenter.requestPermissions()
                        }
                        return if (storagePermissionGranted) {
                            // Returning true commits the activity to answering this callback
                            // later, so the callback is stored until then.
                            this@WebViewActivity.fileCallback = filePathCallback
                            baseWebViewPresenter.navigateNext()
                            true
                        } else {
                            // The default WebChromeClient returns false, so the WebView treats the
                            // chooser request as not handled.
                            super.onShowFileChooser(webView, filePathCallback, fileChooserParams)
                        }
                    }
                }
            settings.run {
                cacheMode = WebSettings.LOAD_NO_CACHE
                javaScriptEnabled = true
            }
            val downloadManager: DownloadManager =
                getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            setDownloadListener { url, _, contentDisposition, mimeType, _ ->
                if (storagePermissionGranted) {
                    // The WebView's cookies for this URL are copied into the request so that
                    // DownloadManager, which does not share the WebView's cookie store, sends the
                    // same session.
                    val cookie: String? = CookieManager.getInstance().getCookie(url)
                    val request =
                        DownloadManager.Request(Uri.parse(url)).apply {
                            allowScanningByMediaScanner()
                            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                            // The file name is taken from the URL, content disposition and MIME
                            // type, in the public Downloads directory.
                            setDestinationInExternalPublicDir(
                                Environment.DIRECTORY_DOWNLOADS,
                                URLUtil.guessFileName(url, contentDisposition, mimeType),
                            )
                            addRequestHeader("Cookie", cookie)
                        }
                    downloadManager.enqueue(request)
                } else {
                    // Without permission the download is not queued, and the URL is not kept, so
                    // the download must be started again after permission is granted.
                    baseWebViewPresenter.requestPermissions()
                }
            }
        }

    override fun navigateToUrl(url: URI) =
        binding.webView.run {
            // Only this load path turns on DOM storage. Every load path instruments the WebView
            // with Dynatrace before calling loadUrl.
            settings.domStorageEnabled = true
            Dynatrace.instrumentWebView(this)
            loadUrl(url.toString())
        }

    override fun setCookie(
        domain: String,
        singleSignOnToken: String,
        url: URI,
    ) {
        CookieManager.getInstance().run {
            // Cookies are accepted and all three are stored before loadUrl, so the first request
            // carries them. singleSignOnToken is set as a whole cookie string, so it must already
            // be in name=value form.
            setAcceptCookie(true)
            setCookie(domain, singleSignOnToken)
            setCookie(domain, "mobile=true")
            setCookie(domain, "sunapp=true")
            binding.webView
                .run {
                    Dynatrace.instrumentWebView(this)
                    loadUrl(url.toString())
                }
        }
    }

    /**
     * Starts sign-in through the presenter. By default no single sign-on token is used, the
     * identity provider is ORACLE and no brand is passed.
     */
    protected fun loadUrlWithSingleSignOn(
        url: URI,
        singleSignOnToken: Boolean = false,
        authType: IdentityProvider = IdentityProvider.ORACLE,
        brand: Brand? = null,
    ) = baseWebViewPresenter.startSignIn(url, singleSignOnToken, authType, brand)

    /**
     * Loads the URL without setting cookies or starting sign-in.
     */
    open fun loadPlainUrl(url: URI) =
        binding.webView.run {
            Dynatrace.instrumentWebView(this)
            loadUrl(url.toString())
        }

    private companion object {
        /**
         * Matches the storage permission result in onRequestPermissionsResult to the request made
         * in requestPermissions.
         */
        private const val EXTERNAL_STORAGE_PERMISSION_REQUEST_CODE_HTML = 813
    }
}
