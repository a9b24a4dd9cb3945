/*
 * Builds an info dialog with an icon, heading and description, filled in through a fluent inner
 * Builder. show creates the dialog, sets whether an outside touch cancels it, and returns a
 * Builder bound to that dialog. The caller wires buttons on the Builder, then calls getDialog to
 * get the dialog itself. Every Builder setter writes straight into the dialog's inflated binding,
 * so all of them change the same dialog instance.
 */
package dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDialog
import app.binding.shared.ConstraintButtonsBinding

class InfoDialog private constructor(context: Context) : AppCompatDialog(context) {

	private val binding: ConstraintButtonsBinding = ConstraintButtonsBinding.inflate(LayoutInflater.from(context))

	init {
		setContentView(binding.root)
	}

	inner class Builder(@DrawableRes iconRes: Int, @StringRes descriptionRes: Int, @StringRes titleRes: Int, private val context: Context) {

		/**
		 * The icon, description and heading are set once here; the later setters only change
		 * buttons and the heading's content description.
		 */
		init {
			with(binding) {
				val rightIconLayoutParams = contentImage.layoutParams
				contentImage.setImageResource(iconRes)
				descriptionText.setText(descriptionRes)
				headingText.setText(titleRes)
			}
		}

		fun getDialog() = this@InfoDialog

		@Suppress("unused")
		fun hideAction(): Builder {
			binding.startButton.visibility = View.GONE
			return this
		}

		/* Used to change title contentDescription */
		@Suppress("unused")
		fun setDescription(@StringRes contentDescriptionRes: Int): Builder {
			binding.headingText.contentDescription = context.getString(contentDescriptionRes)
			return this
		}

		@Suppress("unused")
		fun setPrimaryAction(listener: View.OnClickListener): Builder {
			with(binding) {
				startButton.setOnClickListener(listener)
				iconView.setOnClickListener(listener)
			}
			return this
		}

		fun setSecondaryAction(listener: View.OnClickListener): Builder {
			binding.endButton.setOnClickListener(listener)
			return this
		}

		@Suppress("MemberVisibilityCanBePrivate", "unused")
		fun setActionText(@StringRes textRes: Int) { binding.endButton.setText(textRes) }

	}

	/**
	 * Super is not called, so a back press never dismisses the dialog.
	 */
	@SuppressLint("MissingSuperCall")
	override fun onBackPressed() {
		//Ignore
	}

	companion object {
		fun show(canceledOnTouchOutside: Boolean, @DrawableRes iconRes: Int, @StringRes descriptionRes: Int, @StringRes titleRes: Int, context: Context): Builder {
			return InfoDialog(context).also {
				it.setCanceledOnTouchOutside(canceledOnTouchOutside)
			}.Builder(iconRes, descriptionRes, titleRes, context)
		}
	}

}
