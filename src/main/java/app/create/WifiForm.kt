/*
 * Collects a Wi-Fi network's SSID, password, security type and hidden flag and encodes them as a
 * "WIFI:" string. Callers assign the fields and views from outside; refresh enables the presenter
 * only from the input EditText. isValid checks ssid and password, and getText must run only after
 * ssid is non-null, which isValid checks. The companion recolours the three security buttons for a
 * selection and appends optional fields to the output.
 */
package app.create

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ids.ColorResources
import app.ids.DrawableIds
import app.ids.StringIds
import com.cyveria.qrcode.App

class WifiForm : ContentForm() {
    /**
     * ssid and password are nullable and read by isValid, hasContent and getText; none of these
     * methods writes them.
     */
    @JvmField var ssid: String? = null
    @JvmField var password: String? = null
    @JvmField var input: EditText? = null
    lateinit var container: View
    /**
     * updateSecurityButtons recolours these three buttons; it does nothing unless all three are
     * set.
     */
    @JvmField var nopassButton: TextView? = null
    @JvmField var wepButton: TextView? = null
    @JvmField var wpaButton: TextView? = null

    /**
     * securityType is emitted as the T: field only when the password is non-empty. hidden adds
     * "H:true;".
     */
    @JvmField var securityType: String? = null
    @JvmField var hidden: Boolean = false


    /**
     * An empty ssid fails without a toast. A newline in ssid, or in a non-empty password, fails
     * with its own toast.
     */
    override fun isValid(): Boolean {
        if (TextUtils.isEmpty(ssid)) {
            return false
        }

        if (ssid!!.contains("\n")) {
            Toast.makeText(App.instance, StringIds.create_wifi_ssid_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }

        if (!TextUtils.isEmpty(password) && password!!.contains("\n")) {
            Toast.makeText(App.instance, StringIds.create_wifi_password_contain_n, Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    override fun refresh() {
        presenter?.let {
            input?.let { edit ->
                it.onStateChanged(!TextUtils.isEmpty(edit.text))
            }
        }
    }

    override fun getResults(): ArrayList<View> {
        val results = ArrayList<View>()
        results.add(container)
        return results
    }

    /**
     * Either field alone counts as content, so a password without an SSID still has content but
     * fails isValid.
     */
    override fun hasContent(): Boolean {
        return !TextUtils.isEmpty(ssid) || !TextUtils.isEmpty(password)
    }

    /**
     * Throws when ssid is null. Backslash, colon and semicolon each get a backslash before them,
     * so "a;b" becomes "a\;b".
     */
    override fun getText(): String {
        // Quote the SSID if necessary
        var fixedSSID = ssid!!.replace("([\\\\:;])".toRegex(), "\\\\$1")

        // An SSID made only of hex digits is wrapped in double quotes, so "ABCD12" becomes
        // "\"ABCD12\"", which keeps it from being read as hex.
        if (fixedSSID.matches("[0-9A-Fa-f]+".toRegex()) && (fixedSSID[0] != '"' || fixedSSID[fixedSSID.length - 1] != '"')) {
            fixedSSID = "\"$fixedSSID\""
        }
        val fixedPW = if (!password.isNullOrEmpty()) password!!.replace("([\\\\:;])".toRegex(), "\\\\$1") else ""

        // With no password, the type is "nopass" and the T: field is left out.
        val type = if (password.isNullOrEmpty()) "nopass" else securityType
        val hidden = hidden
        val builder = StringBuilder(100)
        builder.append("WIFI:S:").append(fixedSSID).append(';')
        if (!type.isNullOrEmpty() && "nopass" !== type) {
            appendField(builder, "T:", type)
        }
        // appendField skips an empty password, so an open network gives "WIFI:S:Home;;". For
        // example, ssid "Home", password "p;w" and type "WPA" give "WIFI:S:Home;T:WPA;P:p\;w;;".
        appendField(builder, "P:", fixedPW)
        if (hidden) {
            appendField(builder, "H:", "true")
        }
        // The extra semicolon ends the whole record after the last field's own semicolon.
        builder.append(';')
        return builder.toString()
    }

    /**
     * This focuses the input and shows the keyboard; it clears no text and no fields.
     */
    override fun clearInput() {
        input?.let {
            val imm: InputMethodManager =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }


    companion object {
        // Highlights the button at the given position (1, 2 or 3) and greys out the others.
        @JvmStatic
        fun updateSecurityButtons(form: WifiForm, selected: Int) {
            if (form.nopassButton != null && form.wpaButton != null && form.wepButton != null) {

                // All three buttons are first reset to the grey background and primary text
                // colour, so only the selected one ends up blue.
                form.nopassButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg)
                form.nopassButton?.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        ColorResources.theme_text_primary_black
                    )
                )
                form.wpaButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg)
                form.wpaButton?.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        ColorResources.theme_text_primary_black
                    )
                )
                form.wepButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_grey_bg)
                form.wepButton?.setTextColor(
                    ContextCompat.getColor(
                        App.instance,
                        ColorResources.theme_text_primary_black
                    )
                )

                // 1 selects no-password, 2 selects WEP and 3 selects WPA; any other value leaves
                // all three grey. This method does not change securityType.
                when (selected) {
                    1 -> {
                        form.nopassButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg)
                        form.nopassButton?.setTextColor(
                            ContextCompat.getColor(
                                App.instance,
                                ColorResources.white
                            )
                        )
                    }
                    3 -> {
                        form.wpaButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg)
                        form.wpaButton?.setTextColor(
                            ContextCompat.getColor(
                                App.instance,
                                ColorResources.white
                            )
                        )
                    }
                    2 -> {
                        form.wepButton?.setBackgroundResource(DrawableIds.shape_radiu_4dp_blue_bg)
                        form.wepButton?.setTextColor(
                            ContextCompat.getColor(
                                App.instance,
                                ColorResources.white
                            )
                        )
                    }
                }
            }

        }

        /**
         * A null or empty value writes nothing, so the field and its semicolon are left out
         * entirely. Otherwise it writes prefix, value and ";".
         */
        fun appendField(builder: StringBuilder, prefix: String, value: String?) {
            if (value != null && !value.isEmpty()) {
                builder.append(prefix).append(value).append(';')
            }
        }
    }
}
