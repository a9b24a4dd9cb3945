/*
 * Shows a bottom sheet with a title and a message, both read from string resources passed in at
 * construction, and dismisses it when the icon is tapped.
 */
package au.com.mivozo.marketplace.base.presentation.motorconnect.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.text.HtmlCompat
import app.ui.binding.InfoRowBinding
import app.ui.util.toSpanned
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class InfoBottomSheetFragment(
    @StringRes private val titleRes: Int,
    @StringRes private val messageRes: Int,
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = InfoRowBinding.inflate(layoutInflater, container, false)
        binding.titleText.text = requireContext().getString(titleRes)
        // The message is parsed as HTML in compact mode, so its resource may carry markup, while
        // the title is shown as plain text.
        binding.subtitleText.text = requireContext().getString(messageRes)
            .toSpanned(HtmlCompat.FROM_HTML_MODE_COMPACT)
        binding.icon.setOnClickListener { dismiss() }
        return binding.root
    }

    companion object
}
