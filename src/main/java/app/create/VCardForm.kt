/*
 * Collects contact details, validates the phone and email, and writes them as vCard 3.0 text.
 * refresh enables the presenter only when both the name and phone boxes have text, and hasContent
 * counts any filled field. getText passes each field through appendField, which escapes the value
 * and skips empty ones. Lines end with a bare newline, and no newline follows END:VCARD.
 */
package app.create

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.cyveria.qrcode.App
import com.cyveria.qrcode.R

class VCardForm : ContentForm() {

    @JvmField var name: String? = null
    @JvmField var phone: String? = null
    @JvmField var email: String? = null
    @JvmField var organization: String? = null
    @JvmField var jobTitle: String? = null
    @JvmField var address: String? = null
    @JvmField var note: String? = null
    @JvmField var rootView: View? = null
    @JvmField var nameInput: EditText? = null
    @JvmField var phoneInput: EditText? = null
    @JvmField var noteInput: EditText? = null
    @JvmField var noteLabel: TextView? = null

    override fun isValid(): Boolean {
        // The phone may be null, but if set it must be an optional leading '+' followed by digits
        // only: "+4912345" passes, while "12-34" and "" fail.
        if (phone?.matches("\\+?[0-9]+".toRegex()) == false) {
            Toast.makeText(App.instance, R.string.create_number_not_digits, Toast.LENGTH_SHORT).show()
            return false
        }
        if (phone?.contains(";") == true) {
            Toast.makeText(App.instance, R.string.create_contacts_number_cannot, Toast.LENGTH_SHORT).show()
            return false
        }
        if (!email.isNullOrEmpty() && !email!!.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$".toRegex())) {
            Toast.makeText(App.instance, R.string.create_email_invalid, Toast.LENGTH_SHORT).show()
            return false
        }
        if (email?.contains(";") == true) {
            Toast.makeText(App.instance, R.string.create_email_cannot, Toast.LENGTH_SHORT).show()
            return false
        }
        return true
    }

    override fun refresh() {
        if (presenter != null && nameInput != null && phoneInput != null) {
            presenter!!.onStateChanged(!TextUtils.isEmpty(nameInput!!.text) && !TextUtils.isEmpty(phoneInput!!.text))
        }
    }

    override fun getResults(): ArrayList<View?> {
        val views = ArrayList<View?>()
        views.add(rootView)
        return views
    }

    override fun hasContent(): Boolean {
        // Checks every stored field, while refresh looks only at the name and phone inputs.
        return !TextUtils.isEmpty(name) || !TextUtils.isEmpty(phone) || !TextUtils.isEmpty(email) || !TextUtils.isEmpty(jobTitle) || !TextUtils.isEmpty(organization) || !TextUtils.isEmpty(address) || !TextUtils.isEmpty(note)
    }

    override fun getText(): String {
        val vCard = StringBuilder(100)
        vCard.append("BEGIN:VCARD\n").append("VERSION:3.0\n")
        // Fields are written in the fixed order N, ORG, TITLE, TEL, URL, EMAIL, ADR, NOTE.
        // appendField drops every empty value, so the URL line never appears.
        appendField(vCard, "N", name!!)
        appendField(vCard, "ORG", organization!!)
        appendField(vCard, "TITLE", jobTitle!!)
        appendField(vCard, "TEL", phone!!)
        appendField(vCard, "URL", "")
        appendField(vCard, "EMAIL", email!!)
        appendField(vCard, "ADR", if (address!!.isEmpty()) "" else address!!)
        appendField(vCard, "NOTE", note!!)
        vCard.append("END:VCARD")
        return vCard.toString()
    }

    override fun clearInput() {
        nameInput?.let {
            val imm = it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }

    companion object {
        // Escapes backslash, comma, semicolon and newlines before writing a non-empty vCard line
        fun appendField(vCard: StringBuilder, field: String, value: String) {
            // For example, "A;B,C" becomes "A\;B\,C", and a line break becomes the two characters
            // backslash and n, keeping each value on its single "FIELD:value" line.
            var processed = value
            if (processed.isNotEmpty()) {
                processed = processed.replace("([\\\\,;])".toRegex(), "\\\\$1")
                processed = processed.replace("\\n".toRegex(), "\\\\n")
                vCard.append(field).append(':').append(processed).append('\n')
            }
        }
    }
}
