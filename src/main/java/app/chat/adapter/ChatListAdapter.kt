/*
 * Shows a chat conversation in a RecyclerView from a list of MessageItem values kept by an
 * AsyncListDiffer. Lists enter through submitMessages. getItemViewType maps each item's class to a
 * number from 0 to 8, and onCreateViewHolder inflates the matching binding into a holder class.
 * onBindViewHolder then picks a bind method by holder class, and that method casts
 * differ.currentList[position] back to the item type it expects. The bind methods share the diffed
 * list, two animation high-water marks and five click-listener fields, which must be set through
 * their setters before any bound control is clicked. onViewRecycled undoes the per-position
 * margin, visibility, image and animation changes before a holder is reused.
 */
package app.chat.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import viewholder.BindingViewHolder
import chat.ChoiceListItem
import chat.FileUploadListItem
import chat.FileUploadStatus
import chat.LinkItem
import chat.LinkListItem
import chat.LoadingItem
import chat.MessageItem
import chat.PrimaryOptionListItem
import chat.ResponseLinkItem
import chat.ResponseOptionItem
import chat.SecondaryOptionListItem
import chat.SecureLiveChatTitleItem
import chat.SelectionItem
import chat.StyledListItem
import com.bumptech.glide.Glide
import databinding.FileUploadBinding
import databinding.LoadingItemBinding
import databinding.MultiOptionRowBinding
import databinding.OptionCardRowBinding
import databinding.OptionGroupBinding
import databinding.OptionItemBinding
import databinding.QueryItemBinding
import databinding.ResponseItemBinding
import databinding.SecureLiveChatBinding
import databinding.SecureLiveChatTitleBinding
import java.net.URI
import app.res.AnimRes as BehaviorOffsetInfo
import res.ChatDrawables
import res.ChatStrings
import res.ChatStyles
import res.Colors
import res.DimenRes
import app.dialog.setClickableLinks
import app.ui.util.isHttpLink
import app.ui.util.isValidWebUrl
import app.ui.util.toUri

@Suppress("TooManyFunctions", "CyclomaticComplexMethod")
class ChatListAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

  interface UrlClickListener {
    fun onUrlClicked(link: LinkItem)
  }

  interface LiveChatClickListener {
    fun onLiveChatClicked(link: URI)
  }

  interface PhoneNumberClickListener {
    fun onPhoneNumberClicked(phoneNumber: String)
  }

  interface OptionItemClickListener {
    fun onOptionItemClicked(option: ResponseOptionItem)
  }

  interface RetryClickListener {
    fun onRetryClicked(position: Int)
  }

  private companion object

  private val layoutInflater = LayoutInflater.from(context)
  /**
   * Highest position that has run the slide-in animation. Starting at -1 lets position 0 animate.
   * It is never lowered in this class, so after the list shrinks, rows animate again only once
   * their position passes the old maximum.
   */
  private var lastSlideInPosition = -1
  /**
   * Same high-water mark as lastSlideInPosition, kept separately for the fade-in animation, so one
   * row can use each animation once.
   */
  private var lastFadeInPosition = -1
  private val diffCallback = ChatItemDiffCallback()
  /**
   * Holds the displayed list. Every count, id, type and bind lookup reads differ.currentList, and
   * the diff results are sent to this adapter's notify methods.
   */
  private val differ = AsyncListDiffer(this, diffCallback)
  /**
   * The five listener fields are lateinit, so a click whose handler reaches an unset listener
   * throws UninitializedPropertyAccessException. Each matching setter must run before rows become
   * clickable.
   */
  private lateinit var onUrlClickedListener: UrlClickListener
  private lateinit var onUrlLiveChatClickedListener: LiveChatClickListener
  private lateinit var retryClickListener: RetryClickListener
  private lateinit var onResponseOptionItemClickListener: OptionItemClickListener
  private lateinit var onPhoneNumberClickedListener: PhoneNumberClickListener

  fun submitMessages(messages: List<MessageItem>) {
    // Skips a submit when the new list equals the current one. An equal list therefore starts no
    // background diff and causes no change notifications.
    if (messages != differ.currentList) {
      differ.submitList(messages)
    }
  }

  override fun getItemCount() = differ.currentList.size

  /**
   * Derives the id from the item's hashCode, so two equal items get the same id. Any change to an
   * item's contents can also change its id.
   */
  override fun getItemId(position: Int) = differ.currentList[position].hashCode().toLong()

  override fun getItemViewType(position: Int): Int {
    val item = differ.currentList[position]
    // The numbers chosen here must match the branches of onCreateViewHolder. For example, a
    // LinkListItem gives 7, which creates a SecureLiveChatViewHolder. An item of any unlisted
    // class throws, so every MessageItem subtype shown in this list needs a branch in both
    // methods.
    return when {
      item is SelectionItem -> 0
      item is ChoiceListItem -> 1
      item is LoadingItem -> 2
      item is ResponseOptionItem -> 3
      item is SecondaryOptionListItem -> 4
      item is PrimaryOptionListItem -> 5
      item is SecureLiveChatTitleItem -> 6
      item is LinkListItem -> 7
      item is FileUploadListItem -> 8
      else -> throw IllegalArgumentException()
    }
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    // Dispatch depends on the holder class, not the view type. LoadingViewHolder has no branch, so
    // loading rows get no binding; their only behaviour is the attach animation.
    // OptionCardViewHolder and MultiOptionViewHolder share OptionGroupBinding, so the separate
    // holder classes are what tell them apart.
    when (holder) {
      is QueryViewHolder -> {
        bindQueryItem(holder, position)
      }
      is ResponseViewHolder -> {
        bindResponseItem(holder, position)
      }
      is OptionItemViewHolder -> {
        bindOptionItem(holder, position)
      }
      is OptionCardViewHolder -> {
        bindOptionCardItem(holder, position)
      }
      is MultiOptionViewHolder -> {
        bindMultiOptionItem(holder, position)
      }
      is SecureLiveChatTitleViewHolder -> {
        bindSecureLiveChatTitle(holder, position)
      }
      is SecureLiveChatViewHolder -> {
        bindSecureLiveChatItem(holder, position)
      }
      is FileUploadViewHolder -> {
        bindFileUploadItem(holder, position)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return when (viewType) {
      0 -> QueryViewHolder(QueryItemBinding.inflate(layoutInflater, parent, false))
      1 -> ResponseViewHolder(ResponseItemBinding.inflate(layoutInflater, parent, false))
      2 -> LoadingViewHolder(LoadingItemBinding.inflate(layoutInflater, parent, false))
      3 -> OptionItemViewHolder(OptionItemBinding.inflate(layoutInflater, parent, false))
      4 -> OptionCardViewHolder(OptionGroupBinding.inflate(layoutInflater, parent, false))
      5 -> MultiOptionViewHolder(OptionGroupBinding.inflate(layoutInflater, parent, false))
      6 -> SecureLiveChatTitleViewHolder(SecureLiveChatTitleBinding.inflate(layoutInflater, parent, false))
      7 -> SecureLiveChatViewHolder(SecureLiveChatBinding.inflate(layoutInflater, parent, false))
      8 -> FileUploadViewHolder(FileUploadBinding.inflate(layoutInflater, parent, false))
      else -> throw IllegalArgumentException()
    }
  }

  override fun onViewAttachedToWindow(holder: ViewHolder) {
    // Apply a slide in animation whenever a loading item is attached.
    if (holder is LoadingViewHolder) {
      val slideInAnimation = AnimationUtils.loadAnimation(
          context,
          BehaviorOffsetInfo.slideIn
      )
      holder.itemView.startAnimation(slideInAnimation)
    }
  }

  // Reset the view appearance between usages
  override fun onViewRecycled(holder: ViewHolder) {
    super.onViewRecycled(holder)
    val itemView = holder.itemView
    // Restores the full vertical margins that bindQueryItem may have set to zero on top. Without
    // this, a recycled holder would keep a tight top margin from an earlier row.
    if (holder is QueryViewHolder) {
      setViewMargins(
          holder.binding.queryMessageText,
          itemView.resources.getDimension(DimenRes.marginStart).toInt(),
          itemView.resources.getDimension(DimenRes.marginVertical).toInt(),
          itemView.resources.getDimension(DimenRes.marginEnd).toInt(),
          itemView.resources.getDimension(DimenRes.marginVertical).toInt())
    } else if (holder is ResponseViewHolder) {
      // Resets the item view to the same margin pattern bindResponseItem uses: the marginEnd
      // dimension on the start side, marginStart on the end side, and full vertical margins. This
      // undoes the zero top margin applied to consecutive responses.
      val itemViewMarginEnd = itemView.resources.getDimension(DimenRes.marginEnd).toInt()
      setViewMargins(
          itemView,
          itemViewMarginEnd,
          itemView.resources.getDimension(DimenRes.marginVertical).toInt(),
          itemView.resources.getDimension(DimenRes.marginStart).toInt(),
          itemView.resources.getDimension(DimenRes.marginVertical).toInt())
    } else if (holder is OptionItemViewHolder) {
      // bindOptionItem only turns these views on, so hiding them here stops a description, id or
      // brand from an earlier item showing on a row that has none.
      holder.binding.descriptionText.visibility = View.GONE
      holder.binding.idText.visibility = View.GONE
      holder.binding.brandText.visibility = View.GONE
    } else if (holder is FileUploadViewHolder) {
      holder.binding.fileNameText.text = ""
      holder.binding.fileIconImage.setImageResource(0)
      // Clears any pending or finished Glide load so a late-arriving thumbnail cannot land in the
      // image view after the holder shows another file.
      Glide.with(itemView.context).clear(holder.binding.thumbnailImage)
      holder.binding.fileContainer.visibility = View.GONE
    }
    // Stops any running slide or fade so the reused view does not carry a half-finished animation
    // into its new position.
    itemView.clearAnimation()
    itemView.animation = null
  }

  fun setOptionItemClickListener(listener: OptionItemClickListener) {
    onResponseOptionItemClickListener = listener
  }

  fun setPhoneNumberClickListener(listener: PhoneNumberClickListener) {
    onPhoneNumberClickedListener = listener
  }

  fun setRetryClickListener(listener: RetryClickListener) {
    retryClickListener = listener
  }

  fun setUrlClickListener(listener: UrlClickListener) {
    onUrlClickedListener = listener
  }

  fun setLiveChatClickListener(listener: LiveChatClickListener) {
    onUrlLiveChatClickedListener = listener
  }

  private fun setViewMargins(
    view: View,
    marginStart: Int,
    marginTop: Int,
    marginEnd: Int,
    marginBottom: Int
  ) {
    val params = view.layoutParams
    // Only MarginLayoutParams can hold margins. Any other params type leaves the view unchanged
    // and asks for no layout pass.
    if (params is ViewGroup.MarginLayoutParams) {
      params.setMargins(
          marginStart,
          marginTop,
          marginEnd,
          marginBottom)
      view.requestLayout()
    }
  }

  /**
   * Puts a query row back into non-retry mode: error text cleared, both retry controls hidden, and
   * all three click targets detached. A reused holder then cannot trigger a retry for a row that
   * has none.
   */
  private fun clearQueryItem(binding: QueryItemBinding) {
    binding.errorText.text = null
    binding.retryButton.visibility = View.GONE
    binding.retryButton.setOnClickListener(null)
    binding.retryIcon.visibility = View.GONE
    binding.retryIcon.setOnClickListener(null)
    binding.queryMessageText.setOnClickListener(null)
  }

  private fun bindQueryWithRetry(binding: QueryItemBinding, position: Int) {
    val item = differ.currentList[position] as SelectionItem
    // count, when non-null, is passed to getString as a string resource id for the error text.
    item.count?.let {
      binding.errorText.text = binding.errorText.resources.getString(it)
    }
    binding.retryButton.visibility = View.VISIBLE
    // The three retry targets capture the position passed at bind time, and retryClickListener
    // receives that value.
    binding.retryButton.setOnClickListener { retryClickListener.onRetryClicked(position) }
    binding.retryIcon.visibility = View.VISIBLE
    binding.retryIcon.setOnClickListener { retryClickListener.onRetryClicked(position) }
    binding.queryMessageText.setOnClickListener { retryClickListener.onRetryClicked(position) }
  }

  private fun bindQueryItem(holder: QueryViewHolder, position: Int) {
    val item = differ.currentList[position] as SelectionItem
    // Bind message
    holder.binding.queryMessageText.text = item.message
    // Adjust vertical margins between message items
    if (position > 0) {
      val previousItem = differ.currentList[position - 1]
      // Two consecutive plain queries, with count null on both this item and the previous
      // SelectionItem, get a top margin of 0 so they stack tightly. For example, positions 3 and 4
      // both plain: row 4 drops its top margin, while a row after a query with a retry keeps its
      // margins.
      if (item.count == null && previousItem is SelectionItem && previousItem.count == null) {
        setViewMargins(
            holder.binding.queryMessageText,
            holder.binding.queryMessageText.resources.getDimension(DimenRes.marginStart).toInt(),
            0,
            holder.binding.queryMessageText.resources.getDimension(DimenRes.marginEnd).toInt(),
            holder.binding.queryMessageText.resources.getDimension(DimenRes.marginVertical).toInt())
      }
    }
    // Reset appearance, or show the retry controls
    if (item.count == null) {
      // A null count means no retry controls; a non-null count switches the row into retry mode.
      clearQueryItem(holder.binding)
    } else {
      bindQueryWithRetry(holder.binding, position)
    }
    // Start fade in animation
    fadeInIfNew(holder.itemView, position)
  }

  private fun bindResponseItem(holder: ResponseViewHolder, position: Int) {
    val item = differ.currentList[position] as ChoiceListItem
    val buttonTextColor = ContextCompat.getColor(context, Colors.buttonTextColor)
    val buttonBackgroundDrawable = ContextCompat.getDrawable(context, ChatDrawables.buttonBackground)
    val lastItemBackground = ContextCompat.getDrawable(context, ChatDrawables.lastButtonBackground)
    val responseBackground = ContextCompat.getDrawable(context, ChatDrawables.bubbleBackground)
    // Bind the message to the response TextView
    holder.binding.responseText.text = item.message
    // Starts with the plain background. It is changed to the bubble background only inside the
    // loop below, so a response with no buttons keeps the plain look.
    holder.binding.responseText.background = ContextCompat.getDrawable(context, ChatDrawables.plainBackground)
    // Remove any previous links (we don't know which position the holder is from so we're forced to
    // clear it)
    holder.binding.buttonContainer.removeAllViews()
    // Add a new button for every option (replaces any older button styles/listeners)
    val items = item.items
    items?.forEach { listItem ->
      val button = Button(context, null, 0, ChatStyles.actionButtonStyle)
      button.setTextColor(buttonTextColor)
      button.setPadding(
          button.resources.getDimension(DimenRes.buttonPaddingHorizontal).toInt(),
          button.resources.getDimension(DimenRes.buttonPaddingVertical).toInt(),
          button.resources.getDimension(DimenRes.buttonPaddingHorizontal).toInt(),
          button.resources.getDimension(DimenRes.buttonPaddingVertical).toInt()
      )
      holder.binding.buttonContainer.addView(button)
      // Add a margin to the bottom and a different background if the item is not last in the list
      if (listItem != items.last()) {
        val spacing: Float = holder.binding.buttonContainer.resources.getDimension(DimenRes.buttonSpacing)
        setViewMargins(
            button,
            0,
            0,
            0,
            spacing.toInt())
        button.background = buttonBackgroundDrawable
      } else {
        button.background = lastItemBackground
      }
      // Add styling to the buttons, and apply button click listeners
      if (listItem is LinkItem) {
        button.text = listItem.content
        button.setOnClickListener {
          onUrlClickedListener.onUrlClicked(listItem)
        }
      } else if (listItem is ResponseLinkItem) {
        button.text = "CALL NOW"
        button.setOnClickListener {
          // A null phone number is passed on as an empty string.
          onPhoneNumberClickedListener.onPhoneNumberClicked(listItem.phoneNumber.orEmpty())
        }
      }
      holder.binding.responseText.background = responseBackground
    }
    // Adjust any previous margins for this view holder according to its position in the list.
    val itemView = holder.itemView
    // Add margins to this item view if the preceding item is also a response.
    if (position > 0 && differ.currentList[position - 1] is ChoiceListItem) {
      setViewMargins(
          itemView,
          itemView.resources.getDimension(DimenRes.marginEnd).toInt(),
          0,
          itemView.resources.getDimension(DimenRes.marginStart).toInt(),
          itemView.resources.getDimension(DimenRes.marginVertical).toInt())
    }
    // Start slide in animation
    slideInIfNew(itemView, position)
  }

  private fun bindOptionItem(holder: OptionItemViewHolder, position: Int) {
    val item = differ.currentList[position] as ResponseOptionItem
    // bind description (optional)
    if (!item.description.isNullOrEmpty()) {
      holder.binding.descriptionText.visibility = View.VISIBLE
      holder.binding.descriptionText.text = item.description
    }
    // bind brand (optional)
    if (!item.brand.isNullOrEmpty()) {
      holder.binding.brandText.visibility = View.VISIBLE
      holder.binding.brandText.text = item.brand
    }

    if (!item.id.isNullOrEmpty()) {
      holder.binding.idText.visibility = View.VISIBLE
      holder.binding.idText.text = item.id
    }

    // set onclick
    holder.itemView.setOnClickListener {
      onResponseOptionItemClickListener.onOptionItemClicked(item)
    }
    // start animation
    slideInIfNew(holder.itemView, position)
  }

  private fun bindMultiOptionItem(holder: MultiOptionViewHolder, position: Int) {
    // This cast expects the item at a view-type-5 position to be a StyledListItem; any other class
    // makes it throw ClassCastException.
    val item = differ.currentList[position] as StyledListItem
    holder.binding.messageText.text = item.message
    holder.binding.optionsContainer.removeAllViews()
    holder.binding.optionsContainer.visibility = View.VISIBLE
    item.items.forEach {
      // Inflating with no parent gives each row the inflater's default layout params, not
      // parameters from optionsContainer. The row is then added as a plain child.
      val binding = MultiOptionRowBinding.inflate(layoutInflater)
      binding.optionText.text = it.description
      holder.binding.optionsContainer.addView(binding.root)
      // The last-row check uses equality, so only an option equal to the last one gets the closing
      // background. No other row resets its background, and each row is freshly inflated.
      if (it == item.items.last()) {
        binding.optionText.setBackgroundResource(ChatDrawables.lastMultiOptionBackground)
      }
    }
    slideInIfNew(holder.itemView, position)
  }

  private fun bindSecureLiveChatItem(holder: SecureLiveChatViewHolder, position: Int) {
    val item = differ.currentList[position] as LinkListItem
    // Make web links and phone numbers in the message clickable
    holder.binding.responseMessageText.setClickableLinks(item.message) { url ->
      if (url.isNotEmpty() && url.isValidWebUrl()) {
        val link = if (url.isHttpLink()) url else "https://$url"
        onUrlLiveChatClickedListener.onLiveChatClicked(link.toUri())
      } else if (url.isNotEmpty() && Patterns.PHONE.matcher(url).matches()) {
        onPhoneNumberClickedListener.onPhoneNumberClicked(url)
      }
    }
    holder.binding.responseMessageText.background = ContextCompat.getDrawable(context, ChatDrawables.plainBackground)
    // The button container is emptied for this row type and never filled here, so buttons left by
    // an earlier bind of this holder are removed.
    holder.binding.buttonContainer.removeAllViews()
    val itemView = holder.itemView
    // Same tight top margin as for consecutive responses, applied when the previous row is also a
    // LinkListItem.
    if (position > 0 && differ.currentList[position - 1] is LinkListItem) {
      setViewMargins(
          itemView,
          itemView.resources.getDimension(DimenRes.marginEnd).toInt(),
          0,
          itemView.resources.getDimension(DimenRes.marginStart).toInt(),
          itemView.resources.getDimension(DimenRes.marginVertical).toInt())
    }
    slideInIfNew(itemView, position)
  }

  private fun bindOptionCardItem(holder: OptionCardViewHolder, position: Int) {
    // This cast expects the item at a view-type-4 position to be a StyledListItem; any other class
    // makes it throw ClassCastException.
    val item = differ.currentList[position] as StyledListItem
    holder.binding.messageText.text = item.message
    holder.binding.optionsContainer.removeAllViews()
    holder.binding.optionsContainer.visibility = View.VISIBLE
    // Clears the container's divider setting so row separators come only from the row backgrounds.
    holder.binding.optionsContainer.showDividers = 0
    // With no options, the message uses the plain background and the empty container adds nothing.
    // With options, the message uses the options background so it joins up with the rows below.
    if (item.items.isEmpty()) {
      val background = ContextCompat.getDrawable(context, ChatDrawables.plainBackground)
      holder.binding.messageText.background = background
    } else {
      holder.binding.messageText.background =
          ContextCompat.getDrawable(context, ChatDrawables.optionsBackground)
      item.items.forEach { optionItem ->
        val binding = OptionCardRowBinding.inflate(layoutInflater)
        binding.optionText.text = optionItem.description
        holder.binding.optionsContainer.addView(binding.root)
        if (optionItem == item.items.last()) {
          binding.optionText.setBackgroundResource(ChatDrawables.lastOptionBackground)
        }

        // Clicking an option notifies the listener with that option and hides the whole option
        // list. The next bind of this holder makes the list visible again.
        binding.optionText.setOnClickListener {
          onResponseOptionItemClickListener.onOptionItemClicked(optionItem)
          holder.binding.optionsContainer.visibility = View.GONE
        }
      }
    }
    val itemView = holder.itemView
    slideInIfNew(itemView, position)
  }

  private fun bindSecureLiveChatTitle(holder: SecureLiveChatTitleViewHolder, position: Int) {
    val item = differ.currentList[position] as SecureLiveChatTitleItem
    // The indicator is only hidden here. A title that is blank keeps whatever text the view
    // already has.
    if (!item.secureLiveChatActive) {
      holder.binding.statusIndicator.visibility = View.GONE
    }
    if (item.title.isNotBlank()) {
      holder.binding.titleText.text = item.title
    }
    fadeInIfNew(holder.itemView, position)
  }

  /**
   * Shows the failure state: progress hidden, status row shown with the failed icon, the failed
   * text colour and the failure string.
   */
  private fun bindFailedFile(holder: FileUploadViewHolder) {
    val binding = holder.binding
    binding.uploadProgress.visibility = View.GONE
    binding.statusContainer.visibility = View.VISIBLE
    binding.deliveredIcon.visibility = View.GONE
    binding.failedIcon.visibility = View.VISIBLE
    binding.statusText.setTextColor(
        ContextCompat.getColor(
            context,
            Colors.failedTextColor
        )
    )
    binding.statusText.setText(
        ChatStrings.uploadFailedText
    )
  }

  /**
   * Shows the delivered state: progress hidden, status row shown with the delivered icon, the
   * delivered text colour and the delivered string.
   */
  private fun bindDeliveredFile(holder: FileUploadViewHolder) {
    val binding = holder.binding
    binding.uploadProgress.visibility = View.GONE
    binding.statusContainer.visibility = View.VISIBLE
    binding.deliveredIcon.visibility = View.VISIBLE
    binding.failedIcon.visibility = View.GONE
    binding.statusText.setTextColor(
        ContextCompat.getColor(
            context,
            Colors.deliveredTextColor
        )
    )
    binding.statusText.setText(
        ChatStrings.uploadDeliveredText
    )
  }

  /**
   * While uploading, only the progress view is shown and the whole status row is hidden. Icon and
   * text are left as they were, since they are not visible.
   */
  private fun bindUploadingFile(holder: FileUploadViewHolder) {
    val binding = holder.binding
    binding.statusContainer.visibility = View.GONE
    binding.uploadProgress.visibility = View.VISIBLE
  }

  private fun bindFileUploadItem(
    holder: FileUploadViewHolder,
    position: Int
  ) {
    val binding = holder.binding
    val item = differ.currentList[position] as FileUploadListItem
    binding.fileContainer.visibility = View.VISIBLE
    binding.fileNameText.text = item.fileName
    // Clears the icon background first so an icon from an earlier file does not show behind a
    // thumbnail.
    binding.fileIconImage.setBackgroundResource(0)
    // The value is non-null only when a bitmap exists and Glide has been given a load. With no
    // bitmap, the thumbnail is emptied and the file-type icon from item.fileIcon is shown instead.
    val target = item.bitmap
      ?.let {
        Glide.with(context)
          .load(it)
          .centerCrop()
          .into(binding.thumbnailImage)
      }
    if (target == null) {
      binding.thumbnailImage.setImageResource(0)
      binding.fileIconImage.setBackgroundResource(item.fileIcon)
    }
    // Exactly one of the three state helpers runs, and each one sets every status view it uses.
    when (item.uploadStatus) {
      FileUploadStatus.UPLOADING -> bindUploadingFile(holder)
      FileUploadStatus.FAILED -> bindFailedFile(holder)
      FileUploadStatus.DELIVERED -> bindDeliveredFile(holder)
    }
  }

  /**
   * Starts the slide in animation only if the item is further down the list than the last
   * animated item, so items are not animated again when they are scrolled back into view.
   */
  private fun slideInIfNew(
    view: View,
    position: Int
  ) {
    if (position > lastSlideInPosition) {
      view.startAnimation(AnimationUtils.loadAnimation(context, BehaviorOffsetInfo.slideIn))
      lastSlideInPosition = position
    }
  }

  private fun fadeInIfNew(
    view: View,
    position: Int
  ) {
    // Works like slideInIfNew but with its own counter. For example, after positions 0–4 have
    // faded in, rebinding position 2 does nothing, and position 5 fades in and raises the mark to
    // 5.
    if (position > lastFadeInPosition) {
      val fadeInAnimation = AnimationUtils.loadAnimation(context, BehaviorOffsetInfo.fadeIn)
      view.startAnimation(fadeInAnimation)
      lastFadeInPosition = position
    }
  }

  class ChatItemDiffCallback : DiffUtil.ItemCallback<MessageItem>() {
    /**
     * Item identity is full equality, the same test as for contents. An item whose contents change
     * counts as a removal plus an insertion, not an in-place change.
     */
    override fun areItemsTheSame(
      oldItem: MessageItem,
      newItem: MessageItem
    ) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(
      oldItem: MessageItem,
      newItem: MessageItem
    ) = oldItem == newItem
  }

  /**
   * Each holder only wraps its binding. The distinct classes exist so the is-checks in
   * onBindViewHolder and onViewRecycled can pick behaviour for each view type.
   */
  private class QueryViewHolder(binding: QueryItemBinding) :
      BindingViewHolder<QueryItemBinding>(binding)

  private class LoadingViewHolder(binding: LoadingItemBinding) :
      BindingViewHolder<LoadingItemBinding>(binding)

  private class ResponseViewHolder(binding: ResponseItemBinding) :
      BindingViewHolder<ResponseItemBinding>(binding)

  private class OptionCardViewHolder(binding: OptionGroupBinding) :
      BindingViewHolder<OptionGroupBinding>(binding)

  private class MultiOptionViewHolder(binding: OptionGroupBinding) :
      BindingViewHolder<OptionGroupBinding>(binding)

  private class SecureLiveChatViewHolder(binding: SecureLiveChatBinding) :
      BindingViewHolder<SecureLiveChatBinding>(binding)

  private class SecureLiveChatTitleViewHolder(binding: SecureLiveChatTitleBinding) :
      BindingViewHolder<SecureLiveChatTitleBinding>(binding)

  private class OptionItemViewHolder(binding: OptionItemBinding) :
      BindingViewHolder<OptionItemBinding>(binding)

  private class FileUploadViewHolder(binding: FileUploadBinding) :
    BindingViewHolder<FileUploadBinding>(binding)
}
