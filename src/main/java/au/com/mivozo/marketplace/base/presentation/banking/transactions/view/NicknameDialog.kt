package au.com.mivozo.marketplace.base.presentation.banking.transactions.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.core.widget.doAfterTextChanged
import app.nickname.NicknameEditor
import au.com.aami.marketplace.R
import injection.ComponentLookup
import views.ActivityViewsInjector

/**
 * The dialog in which an account's nickname is edited. It takes its members from the component
 * of the screen that shows it, through ActivityViewsInjector.injectNicknameDialog. Save is offered once the
 * text differs from the initial nickname; the default nickname shows while the field is empty.
 */
class NicknameDialog(context: Context) : AppCompatDialog(context), NicknameEditor.NicknameDisplay {

    lateinit var presenter: NicknameEditor

    private var onSave: (String) -> Unit = {}
    private val nicknameField: EditText
    private val remainingText: TextView
    private val saveButton: View

    init {
        setContentView(LayoutInflater.from(context).inflate(R.layout.nickname_dialog, null))
        nicknameField = findViewById<EditText>(R.id.nicknameDialogInput)!!
        remainingText = findViewById<TextView>(R.id.nicknameDialogRemaining)!!
        saveButton = findViewById<View>(R.id.nicknameDialogSave)!!
        ComponentLookup.get(context, ActivityViewsInjector::class.java).injectNicknameDialog(this)
        presenter.setDisplay(this)
        nicknameField.doAfterTextChanged { presenter.onNicknameChanged(it.toString()) }
        saveButton.isEnabled = false
        saveButton.setOnClickListener {
            onSave(nicknameField.text.toString())
            dismiss()
        }
    }

    fun setOnSaveListener(listener: (String) -> Unit) = apply { onSave = listener }

    fun setInitialNickname(nickname: String) = apply {
        presenter.initialNickname = nickname
        nicknameField.setText(nickname)
    }

    fun setDefaultNickname(nickname: String) = apply { nicknameField.hint = nickname }

    override fun showCharactersRemaining(count: String) {
        remainingText.text = count
    }

    override fun showChanged() {
        saveButton.isEnabled = true
    }

    override fun showUnchanged() {
        saveButton.isEnabled = false
    }
}
