/*
 * Hosts the chatbot conversation screen: it builds the message list, suggested-question strip,
 * input row, attachment preview and error and transfer panels, and forwards taps, text and back
 * presses to ChatbotPresenter. The presenter is attached as both ChatDisplay and ChatRouter, so it
 * drives the screen back through the overrides here, which show or hide views, open links, dial
 * numbers or start pickers. The view-touching overrides go through the nullable binding, so once
 * onDestroyView clears it they do nothing. Permission and file-picker results arrive through
 * launchers registered at construction and go straight to the presenter.
 */
package au.com.mivozo.marketplace.shared.chat.presentation.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.view.WindowCompat
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import app.chat.adapter.ChatListAdapter
import app.chat.adapter.SuggestedQuestionsAdapter
import au.com.mivozo.marketplace.common.application.TextWatcherAdapter
import chat.LinkItem
import chat.MessageItem
import chat.ResponseOptionItem
import chat.SuggestedQuestion
import chatresources.ChatDrawables
import chatresources.ChatStrings
import chatresources.ChatStyles
import chatresources.Colors2
import com.bumptech.glide.Glide
import databinding.AccountNumberDetails
import app.deeplink2.dialNumber
import app.deeplink2.handleDeepLink
import app.deeplink2.openAppSettings
import app.deeplink2.openInCustomTab
import app.dialog.AlertDialogFragment
import app.documentpicker.MimeTypes
import app.account.state.ContextInitializer
import app.browser.ChatbotPresenter
import chat.navigation.ChatNavigator
import app.ui.snackbar.SnackbarHelper
import app.upload.FileUploadData
import app.util.addBackCallback
import app.util.isAnyPermissionMissing
import app.util.registerActivityResultLauncher
import app.util.registerPermissionLauncher
import java.net.URI
import kotlin.math.abs

class ChatbotFragment : ChatbotFragmentBase(), ChatbotPresenter.ChatDisplay, ChatbotPresenter.ChatRouter,
    ChatListAdapter.RetryClickListener, ChatListAdapter.UrlClickListener, ChatListAdapter.LiveChatClickListener,
    ChatListAdapter.PhoneNumberClickListener, ChatListAdapter.OptionItemClickListener {

    /**
     * Assigned from outside before the view is created; onCreateView uses presenter straight away,
     * so an unassigned read throws UninitializedPropertyAccessException.
     */
    lateinit var snackbarComponent: SnackbarHelper
    lateinit var presenter: ChatbotPresenter
    /**
     * Exposes the presenter to the base class under the fragmentLifecycle name.
     */
    override val fragmentLifecycle: ChatbotPresenter
        get() = presenter
    /**
     * Non-null only between onCreateView and onDestroyView; the display methods check it, so
     * presenter callbacks that arrive outside that window are dropped.
     */
    private var binding: AccountNumberDetails? = null
    private var chatAdapter: ChatListAdapter? = null
    private var questionAdapter: SuggestedQuestionsAdapter? = null
    private val navArgs by navArgs<ChatbotFragmentArgs>()
    /**
     * Position of the last ACTION_DOWN, read again on ACTION_UP to tell a tap from a drag.
     */
    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Android 13 (TIRAMISU) split storage reads into per-media permissions, so newer devices ask
     * for images and video and older ones for external storage.
     */
    private val permissions: Array<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO
        )
    } else {
        arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
    }
    /**
     * Registered at construction, as the Activity Result API requires before the fragment starts.
     * The second argument is true when the system would not show a rationale for the first
     * permission, which happens after the user declines further prompts and also before it was
     * ever requested.
     */
    private val permissionLauncher: ActivityResultLauncher<Array<String>> =
        registerPermissionLauncher { result ->
            presenter.onPermissionsResult(
                result,
                !ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), permissions[0])
            )
        }
    /**
     * A cancelled picker returns no data URI and is ignored; the MIME type comes from the content
     * resolver and is null when the provider reports none.
     */
    private val filePickerLauncher: ActivityResultLauncher<Intent> =
        registerActivityResultLauncher { result ->
            result.data?.data?.let { uri ->
                val mimeType = requireContext().contentResolver.getType(uri)
                presenter.onFileSelected(uri, mimeType)
            }
        }

    private var toolbar2: Toolbar? = null

    private fun onRootTouch(view: View, event: MotionEvent): Boolean {
        return handleTouch(view, event)
    }

    /**
     * Consumes every event on the root layout and calls performClick for each one, so
     * accessibility click handling still runs.
     */
    private fun handleTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownX = event.x
                touchDownY = event.y
            }

            MotionEvent.ACTION_UP -> {
                val upX = event.x
                val upY = event.y
                val currentBinding = binding
                // A tap outside the input area hides the keyboard
                if (currentBinding != null && isTapWithinSlop(touchDownX, upX, touchDownY, upY)) {
                    // Only an up event outside the input layout dismisses the keyboard; taps on
                    // the input row leave it open.
                    if (!isTouchWithinFragmentView(currentBinding.inputLayout, event)) {
                        hideKeyboard()
                    }
                }
            }
        }
        view.performClick()
        return true
    }

    /**
     * A gesture counts as a tap when neither axis moved more than 50 pixels: down (100,200) to up
     * (130,240) moves 30 and 40 and is a tap, while up at (160,200) moves 60 on x and is not.
     */
    private fun isTapWithinSlop(downX: Float, upX: Float, downY: Float, upY: Float): Boolean {
        val deltaX = abs(downX - upX)
        val deltaY = abs(downY - upY)
        val tapMoveSlop = 50f
        return !(deltaX > tapMoveSlop || deltaY > tapMoveSlop)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AccountNumberDetails.inflate(inflater, container, false)
        // binding was assigned on the previous line, so the non-null assertion cannot fail here.
        binding!!.chatbotFragmentLayout.setOnTouchListener { view: View, event: MotionEvent ->
            onRootTouch(
                view,
                event
            )
        }
        // Live-chat details come from the navigation arguments and are handed to the presenter
        // each time the view is created.
        presenter.setLiveChatDetails(navArgs.liveChatDetails)
        // System back goes to the presenter rather than popping the fragment, the same path as the
        // toolbar icon and the home menu item.
        addBackCallback(requireActivity()) {
            presenter.onBackPressed()
        }
        return binding?.root
    }

    override fun initializeFragment() {
        // Registers this fragment as both display and router, so later presenter callbacks land in
        // the overrides below.
        presenter.attach(this, this)
    }

    /**
     * Dropping the binding and both adapters releases the view hierarchy; presenter callbacks
     * after this point hit the null checks and do nothing.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        chatAdapter = null
        questionAdapter = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            presenter.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.run {
            val toolbar = toolbarInclude.toolbar
            setupToolbar(toolbar)

            // stackFromEnd keeps a short conversation pinned to the bottom, next to the input row.
            chatList.layoutManager =
                    ChatbotLinearLayoutManager(requireContext()).apply {
                        stackFromEnd = true
                    }
            chatAdapter = ChatListAdapter(requireContext()).apply {
                setRetryClickListener(this@ChatbotFragment)
                setUrlClickListener(this@ChatbotFragment)
                setLiveChatClickListener(this@ChatbotFragment)
                setPhoneNumberClickListener(this@ChatbotFragment)
                setOptionItemClickListener(this@ChatbotFragment)
                // Stable ids can only be turned on before the adapter is attached, hence inside
                // apply and ahead of the assignment below.
                setHasStableIds(true)
            }
            chatList.adapter = chatAdapter

            // setup suggested questions list
            questionAdapter =
                SuggestedQuestionsAdapter(requireContext()) { question ->
                    presenter.sendMessage(question)
                }
            suggestedQuestionsList.layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            suggestedQuestionsList.adapter = questionAdapter

            sendButton.setOnClickListener { onSendClick(this, it) }

            // Each edit is passed to the presenter as plain text.
            messageInput.addTextChangedListener(object : TextWatcherAdapter() {
                override fun afterTextChanged(s: Editable?) {
                    presenter.onInputChanged(s.toString())
                }
            })
            // clearButton starts the attachment flow through the presenter.
            clearButton.setOnClickListener { onClearClick(it) }
            feedbackButton.setOnClickListener { onFeedbackClick(it) }

            // Both start-over buttons, on the error panel and on the transfer panel, ask the
            // presenter for a refresh.
            errorState.errorStartOverButton.setOnClickListener { onStartOverClick(it) }
            transferState.transferStartOverButton.setOnClickListener { onStartOverTapped(it) }

        }

    }

    private fun onSendClick(binding: AccountNumberDetails, view: View) {
        presenter.sendMessage(binding.messageInput.text.toString())
    }

    private fun onClearClick(view: View) {
        presenter.showAttachmentOptions()
    }

    override fun onOptionItemClicked(responseOptionItem: ResponseOptionItem) {
        presenter.sendMessage(responseOptionItem.description, responseOptionItem)
    }

    private fun onFeedbackClick(view: View) {
        presenter.showInitialState(false)
    }

    private fun onStartOverClick(view: View) {
        presenter.showRefresh()
    }

    private fun onStartOverTapped(view: View) {
        presenter.showRefresh()
    }

    private fun setupToolbar(toolbar: Toolbar?) {
        toolbar2 = toolbar
        // setup chat Bot toolbar

        toolbar?.run {
            setNavigationIcon(ChatDrawables.navigationIcon)
            setNavigationContentDescription(ChatStrings.navigationDescription)
            setTitle(ChatStrings.toolbarTitle)
            setNavigationOnClickListener { view -> onNavigateUpClick(view) }
        }

        // Colors the status bar and asks for dark status-bar icons so they stay readable; skipped
        // when the fragment has no activity.
        activity?.run {
            window.statusBarColor = this.getColor(Colors2.statusBar)
            WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars =
                true
        }
    }

    private fun onNavigateUpClick(view: View) {
        presenter.onBackPressed()
    }

    override fun showAttachmentOptions() {
        // When any media permission is missing, the system request runs and its result comes back
        // through permissionLauncher; otherwise the presenter's openPermissionSettings path runs,
        // which in this fragment launches the document picker.
        if (isAnyPermissionMissing(requireContext(), *permissions)) {
            permissionLauncher.launch(permissions)
        } else {
            presenter.openPermissionSettings()
        }
    }

    /**
     * Has the DialogInterface.OnClickListener shape so it can be passed to setPositiveButton as a
     * function reference.
     */
    private fun onConfirmDialogYes(dialog: DialogInterface, which: Int) {
        presenter.onSessionEnded()
    }

    override fun disableSendButton() {
        binding?.run {
            sendButton.isEnabled = false
            // Dimmed to 40% opacity so the disabled state shows; enableSendButton restores full
            // opacity.
            sendButton.alpha = 0.4f
        }
    }

    override fun showImageAttachment(fileUploadData: FileUploadData) {
        binding?.run {
            // Glide ties the load to this fragment's lifecycle and shows the file's icon until the
            // bitmap is ready.
            Glide.with(this@ChatbotFragment).load(fileUploadData.bitmap).centerCrop()
                .placeholder(fileUploadData.fileIcon).into(attachmentPreview)
            attachmentContainer.visibility = View.VISIBLE
            attachmentPreview.visibility = View.VISIBLE
            attachmentName.text = fileUploadData.fileName
            attachmentIcon.visibility = View.GONE
        }
    }

    override fun showFileAttachment(fileUploadData: FileUploadData) {
        binding?.run {
            attachmentContainer.visibility = View.VISIBLE

            // Non-image files show their type icon instead of a preview, so the two views swap
            // visibility the opposite way to showImageAttachment.
            attachmentIcon.visibility = View.VISIBLE
            attachmentIcon.setBackgroundResource(fileUploadData.fileIcon)
            attachmentName.text = fileUploadData.fileName
            attachmentPreview.visibility = View.GONE
        }
    }

    override fun enableSendButton() {
        binding?.run {
            sendButton.isEnabled = true
            sendButton.alpha = 1F
        }
    }

    override fun hideAttachmentPreview() {
        binding?.run {
            attachmentName.text = ""
            // Resource id 0 removes the icon drawable, and Glide.clear cancels any pending preview
            // load before the container hides.
            attachmentIcon.setImageResource(0)
            Glide.with(this@ChatbotFragment).clear(attachmentPreview)
            attachmentContainer.visibility = View.GONE
        }
    }

    override fun enableInput() {
        binding?.run {
            messageInput.isEnabled = true
        }
    }

    override fun disableAttachmentButton() {
        binding?.run {
            clearButton.isEnabled = false
            clearButton.alpha = 0.4f
        }
    }

    override fun disableInput() {
        binding?.run {
            messageInput.isEnabled = false
        }
    }

    override fun hideSecureLiveChatMode() {
        binding?.run {
            clearButton.visibility = View.GONE
        }
    }

    override fun clearSuggestions() {
        binding?.run {
            suggestedQuestionsList.visibility = View.GONE
        }
    }

    /**
     * Returns to the normal conversation layout; showGenericError and showNoticeFailure each hide
     * the new-chat button and show one of the panels hidden here.
     */
    override fun clearChat() {
        binding?.run {
            newChatButton.visibility = View.VISIBLE
            transferState.transferStateLayout.visibility = View.GONE
            errorState.errorStateLayout.visibility = View.GONE
        }
    }

    override fun showGenericError() {
        binding?.run {
            newChatButton.visibility = View.GONE
            errorState.errorStateLayout.visibility = View.VISIBLE
        }
    }

    override fun showNoticeFailure() {
        binding?.run {
            newChatButton.visibility = View.GONE
            transferState.transferStateLayout.visibility = View.VISIBLE
        }
    }

    override fun showSecureLiveChatMode() {
        binding?.run {
            clearButton.visibility = View.VISIBLE
        }
    }

    /**
     * Re-enables the attachment button at full opacity, undoing disableAttachmentButton.
     */
    override fun scrollToBottom() {
        binding?.run {
            clearButton.isEnabled = true
            clearButton.alpha = 1f
        }
    }

    override fun setInputHint(placeholderHintText: String) {
        binding?.run {
            messageInput.hint = placeholderHintText
        }
    }

    override fun showError(@StringRes errorResource: Int) {
        binding?.let {
            // The snackbar action only dismisses the snackbar.
            snackbarComponent.showShortWithCallback(
                it.chatbotFragmentLayout,
                errorResource, ChatStrings.snackbarAction
            ) { snackbarComponent.dismiss() }
        }
    }

    override fun showChatItems(messages: List<MessageItem>) {
        binding?.run {
            chatAdapter?.apply {
                submitMessages(messages)
                // The scroll target is the adapter count plus one, read after submission: 5
                // messages give position 6.
                chatList.smoothScrollToPosition(itemCount.plus(1))
            }
        }
    }

    override fun showSuggestedQuestions(questions: List<SuggestedQuestion>) {
        binding?.run {
            questionAdapter?.setQuestions(questions)
            suggestedQuestionsList.visibility = View.VISIBLE
            // Resets the horizontal strip to its first question, because the list keeps its
            // previous scroll offset otherwise.
            suggestedQuestionsList.scrollToPosition(0)
        }
    }

    /**
     * Authenticated links open in ChatbotWebViewActivity, which receives the token alongside the
     * URI.
     */
    override fun openAuthenticatedUri(link: URI, token: String) {
        startActivity(
            ChatbotWebViewActivity.createIntent(
                requireContext(),
                link,
                token
            )
        )
    }

    override fun onPhoneNumberClicked(phoneNumber: String) {
        // The number goes to the presenter; the router's openUrl override below passes it to
        // dialNumber.
        presenter.openUrl(phoneNumber)
    }

    override fun openUrl(number: String) {
        requireContext().dialNumber(number)
    }

    override fun openPermissionSettings() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "*/*"
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_MIME_TYPES, MimeTypes.mimeTypes)
        }
        filePickerLauncher.launch(Intent.createChooser(intent, "Choose Document"))
    }

    override fun showEndChatConfirmation() {
        // Only the positive button has a handler, which ends the session through the presenter;
        // the negative button just dismisses.
        AlertDialog.Builder(requireContext(), ChatStyles.alertDialog)
            .setTitle(ChatStrings.confirmDialogTitle)
            .setMessage(ChatStrings.confirmDialogMessage)
            .setPositiveButton(ChatStrings.confirmDialogConfirm, ::onConfirmDialogYes)
            .setNegativeButton(ChatStrings.confirmDialogCancel, null)
            .show()
    }

    override fun clearInput() {
        binding?.run {
            messageInput.text.clear()
        }
    }

    override fun onLiveChatClicked(uri: URI) {
        presenter.openUri(uri)
    }

    override fun openNativeUri(
        link: URI,
        navigationComponent: ContextInitializer,
        contextExtensionsRouterComponent: ChatNavigator
    ) {
        // In-app links go to the shared deep-link handler together with the context initializer
        // and navigator it routes with.
        requireContext().handleDeepLink(
            link,
            false,
            navigationComponent,
            contextExtensionsRouterComponent
        )
    }

    override fun openUri(link: URI) {
        requireContext().openInCustomTab(link)
    }

    override fun onRetryClicked(position: Int) {
        presenter.onRetryItem(position)
    }

    override fun hideKeyboard() {
        hideKeyboardFromFragment()
    }

    override fun onUrlClicked(linkItem: LinkItem) {
        presenter.handleDeepLink(linkItem)
    }

    override fun showPermissionDenied() {
        // The dialog's button asks the presenter for contact options, which in this fragment opens
        // the app's system settings page where the permission can be granted.
        val dialog = AlertDialogFragment(
            ChatStrings.permissionDialogTitle,
            ChatStrings.permissionDialogMessage,
            ChatStrings.permissionDialogButton,
            android.R.string.ok
        ) { presenter.openContactOptions() }
        dialog.show(childFragmentManager, "AlertDialog")
    }

    override fun openContactOptions() {
        requireContext().openAppSettings(requireContext().packageName)
    }

    override fun close() {
        // Finishes the hosting activity, not just this fragment; when detached, activity is null
        // and nothing happens.
        activity?.finish()
    }

    companion object
}
