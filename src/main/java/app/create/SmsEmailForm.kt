/*
 * Holds a two-field form (first and second EditText) for the Sms, Email and Spotify types and
 * builds their encoded strings. It has no constructor logic; callers must assign container and
 * type, and keep value and subject in step with the fields. refresh enables the presenter from the
 * EditTexts, while isValid, hasContent and getText work on value and subject. The companion maps a
 * field index and type to label and hint resources, with any unknown type falling back to the Sms
 * ones.
 */
package app.create

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.ids.StringIds
import com.cyveria.qrcode.App

class SmsEmailForm : ContentForm() {
    /**
     * value holds the first field (recipient, email address or artist) and subject the second
     * (message, content or song). Both are nullable until the caller sets them.
     */
    @JvmField var value: String? = null
    @JvmField var subject: String? = null
    @JvmField var firstInput: EditText? = null
    @JvmField var secondInput: EditText? = null
    /**
     * container and type are lateinit, so reading them before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var container: CardView
    lateinit var type: String


    /**
     * Only Email is checked; every other type passes, even with empty fields. For Email, value
     * must not be null.
     */
    override fun isValid(): Boolean {
        when (type) {
            "Email" -> {
                val emailPattern = "^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$"

                if (!value!!.matches(emailPattern.toRegex())) {
                    Toast.makeText(App.instance, StringIds.create_email_invalid, Toast.LENGTH_SHORT).show()
                    return false
                }

                if (value!!.contains(";")) {
                    Toast.makeText(App.instance, StringIds.create_email_cannot, Toast.LENGTH_SHORT).show()
                    return false
                }

            }
        }

        return true
    }

    /**
     * Spotify needs both fields non-empty to enable the presenter; every other type, Sms and Email
     * included, checks only the first field.
     */
    override fun refresh() {
        presenter?.let {
            when (type) {
                "Spotify" -> {
                    val first = firstInput
                    val second = secondInput
                    if (first != null && second != null) {
                        it.onStateChanged(!TextUtils.isEmpty(first.text) && !TextUtils.isEmpty(second.text))
                    }
                }
                "Sms", "Email" -> {
                    firstInput?.let { first ->
                        it.onStateChanged(!TextUtils.isEmpty(first.text))
                    }
                }
                else -> {
                    firstInput?.let { first ->
                        it.onStateChanged(!TextUtils.isEmpty(first.text))
                    }
                }
            }
        }
    }

    override fun getResults(): ArrayList<View> {
        val results = ArrayList<View>()
        results.add(container)
        return results
    }

    /**
     * Either field alone counts as content.
     */
    override fun hasContent(): Boolean {
        return !TextUtils.isEmpty(value) || !TextUtils.isEmpty(subject)
    }

    override fun getText(): String {
        when (type) {
            "Email" -> return  "mailto:${if (!subject!!.isEmpty())"${value}?subject=&body=${subject}" else "${value}?subject="}"
            "Sms" -> return "smsto:${if (!subject!!.isEmpty())"${value}:${subject}" else value}"
            "Spotify" -> return "spotify:search:${value};${subject}"
            else -> return "smsto:$value"
        }
    }

    /**
     * This only focuses the first field and shows the keyboard; no text is removed.
     */
    override fun clearInput() {
        firstInput?.let {
            val imm: InputMethodManager =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }

    companion object {

        /**
         * Index 0 selects the first field's label and any other index the second's; an unknown
         * type gets the Sms labels.
         */
        @JvmStatic
        fun labelFor(index: Int, type: String): Int {
            when (type) {
                "Spotify" -> {
                    return if (index == 0) {
                        StringIds.artist
                    } else {
                        StringIds.song
                    }
                }

                "Sms" -> {
                    return if (index == 0) {
                        StringIds.recipient
                    } else {
                        StringIds.message
                    }
                }

                "Email" -> {
                    return if (index == 0) {
                        StringIds.email
                    } else {
                        StringIds.content
                    }
                }

                else -> {
                    return if (index == 0) {
                        StringIds.recipient
                    } else {
                        StringIds.message
                    }
                }
            }
        }

        /**
         * Uses the same index rule and Sms fallback as labelFor, but returns hint strings.
         */
        @JvmStatic
        fun hintFor(index: Int, type: String): Int {
            when (type) {
                "Spotify" -> {
                    return if (index == 0) {
                        StringIds.create_spotify_artist_hint
                    } else {
                        StringIds.create_spotify_song_hint
                    }
                }

                "Sms" -> {
                    return if (index == 0) {
                        StringIds.create_sms_phone_hint
                    } else {
                        StringIds.create_sms_content_hint
                    }
                }

                "Email" -> {
                    return if (index == 0) {
                        StringIds.create_email_hint
                    } else {
                        StringIds.create_email_content_hint
                    }
                }

                else -> {
                    return if (index == 0) {
                        StringIds.create_sms_phone_hint
                    } else {
                        StringIds.create_sms_content_hint
                    }
                }
            }
        }
    }
}
