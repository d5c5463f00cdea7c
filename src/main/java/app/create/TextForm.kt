package app.create

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.cardview.widget.CardView
import com.cyveria.qrcode.App
import com.cyveria.qrcode.R
import java.util.regex.Pattern

// mode 0 holds plain text, any other mode holds a URL
class TextForm(val mode: Int) : ContentForm() {

    @JvmField var text: String? = null
    @JvmField var textInput: EditText? = null
    @JvmField var rootView: View? = null

    override fun isValid(): Boolean {
        when (mode) {
            // Plain text only needs to be non-empty.
            0 -> return !TextUtils.isEmpty(text)
            else -> {
                if (TextUtils.isEmpty(text)) {
                    return false
                }
                var content = text!!
                if (!content.contains("://")) {
                    content = "http://$content"
                }
                // The pattern removes whitespace runs as well as tabs, CRs and newlines, so "exa
                // mple.com" is checked as "example.com".
                content = Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("")
                if (content != null && content.indexOf(' ') < 0 && content.indexOf('\n') < 0) {
                    val dotIndex = content.indexOf('.')
                    if (dotIndex < content.length - 2 && (dotIndex >= 0 || content.indexOf(':') >= 0)) {
                        return true
                    }
                }
                Toast.makeText(App.instance, R.string.create_url_not_format, Toast.LENGTH_SHORT).show()
                return false
            }
        }
    }

    override fun refresh() {
        when (mode) {
            0 -> if (presenter != null && textInput != null) {
                presenter!!.onStateChanged(!TextUtils.isEmpty(textInput!!.text))
            }
            else -> if (presenter != null && textInput != null) {
                presenter!!.onStateChanged(!TextUtils.isEmpty(textInput!!.text))
            }
        }
    }

    override fun getResults(): ArrayList<View?> {
        return when (mode) {
            // In mode 0 the root must be a CardView or null, or the cast throws.
            0 -> ArrayList<View?>().apply { add(rootView as CardView?) }
            else -> ArrayList<View?>().apply { add(rootView) }
        }
    }

    override fun hasContent(): Boolean {
        return when (mode) {
            0 -> !TextUtils.isEmpty(text)
            else -> !TextUtils.isEmpty(text)
        }
    }

    override fun getText(): String? {
        return when (mode) {
            0 -> text
            else -> {
                // Repeats the normalization in isValid, so the returned URL matches what was
                // validated.
                var content = text!!
                if (!content.contains("://")) {
                    content = "http://$content"
                }
                Pattern.compile("\\s*|\t|\r|\n").matcher(content).replaceAll("")
            }
        }
    }

    override fun clearInput() {
        when (mode) {
            0 -> {
                textInput?.let {
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    it.requestFocus()
                    imm.showSoftInput(it, 0)
                }
            }
            else -> {
                textInput?.let {
                    val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    it.requestFocus()
                    imm.showSoftInput(it, 0)
                }
            }
        }
    }
}
