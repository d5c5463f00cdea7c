/*
 * Backs one barcode input field in a create form. content holds the typed text, codeType the
 * format name, and writer the one-dimensional encoder used to test that text. refresh tells
 * presenter whether the form may proceed: EAN and UPC use length rules, and other formats only
 * need non-empty input. isValid runs the full encode check. When encoding fails, showFormatHint
 * shows a hint for the format. For EAN and UPC the hint also offers an encoded value that a tap
 * copies back into inputEdit through ActionClickListener kind 0.
 */
package app.create

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.ids.StringIds
import com.google.zxing.oned.OneDimensionalCodeWriter
import com.cyveria.qrcode.App
import java.util.ArrayList

class BarcodeInputItem : ContentForm() {

    @JvmField var index = 0
    @JvmField var titleText: TextView? = null
    @JvmField var inputEdit: EditText? = null
    @JvmField var hintContainer: View? = null
    @JvmField var hintText: TextView? = null
    @JvmField
    var writer: OneDimensionalCodeWriter? = null
    lateinit var codeType: String
    lateinit var rootView: View
    @JvmField var content: String? = null
    @JvmField var maxLength = 0

    /**
     * Empty content is invalid and shows no hint. Code 39, Code 93 and Codabar must both encode
     * and give a non-null getEncodeContent; other formats only need to encode. Any exception,
     * including one from a null writer, shows the format hint and returns false.
     */
    override fun isValid(): Boolean {
        if (TextUtils.isEmpty(content)) {
            return false
        }

        return try {
            when(codeType) {
                "Code 39", "Code 93", "Codabar" -> {
                    writer!!.encode(content)
                    val encodeContent = writer!!.getEncodeContent(content)
                    if (encodeContent == null) {
                        throw IllegalArgumentException("Rule breaked")
                    }
                }
                else -> {
                    writer!!.encode(content)
                }
            }
            true
        } catch (e: Exception) {
            showFormatHint(codeType)
            false
        }
    }

    /**
     * Does nothing until presenter and inputEdit are set. The hint is hidden first and only comes
     * back if checkLength hits an encode error.
     */
    override fun refresh() {
        if (presenter != null) {
            val input = inputEdit
            if (input != null) {
                hintContainer!!.visibility = View.GONE
                when (codeType) {
                    "EAN-8" -> checkLength(7, 8)
                    "EAN-13" -> checkLength(12, 13)
                    "UPC-A" -> checkLength(11, 12)
                    "UPC-E" -> checkLength(7, 8)
                    else -> presenter!!.onStateChanged(!TextUtils.isEmpty(input.text))
                }
            }
        }
    }

    /**
     * The form contributes only its root view.
     */
    override fun getResults(): ArrayList<View> {
        val list = ArrayList<View>()
        list.add(rootView)
        return list
    }

    override fun hasContent(): Boolean {
        return !TextUtils.isEmpty(content)
    }

    /**
     * For EAN and UPC formats this returns the writer's getEncodeContent of content instead of the
     * raw text. Other formats, or a missing writer, return content as typed.
     */
    override fun getText(): String? {
        val writer = writer
        if (writer != null) {
            when(this.codeType) {
                "EAN-8", "EAN-13", "UPC-A", "UPC-E" ->
                    return writer.getEncodeContent(content)
            }
        }
        return content
    }

    /**
     * Despite the name, the text is kept. The method focuses inputEdit and asks the input method
     * to show the soft keyboard.
     */
    override fun clearInput() {
        inputEdit?.let {
            val manager = it.context
                .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            manager.showSoftInput(it, 0)
        }
    }

    /**
     * A text of length d1 is accepted without encoding, a text of length d2 must encode, and any
     * other length disables the presenter. For example, EAN-13 calls checkLength(12, 13): 12
     * digits pass, 13 pass only if encode succeeds, and 11 fail. Null content leaves the state
     * unchanged.
     */
    fun checkLength(d1: Int, d2: Int) {
        content?.let {
            val length = it.length
            when (length) {
                d1 -> {
                    presenter!!.onStateChanged(true)
                }
                d2 -> {
                    try {
                        writer!!.encode(content)
                        presenter!!.onStateChanged(true)
                    } catch (e: Exception) {
                        presenter!!.onStateChanged(false)
                        showFormatHint(codeType)
                    }
                }
                else -> {
                    presenter!!.onStateChanged(false)
                }
            }
        }
    }

    /**
     * Needs hintContainer, writer and content, and returns silently without any of them. The click
     * listener is cleared first, so only the EAN/UPC branch leaves one set.
     */
    fun showFormatHint(format: String) {
        val hintContainer = hintContainer
        val writer = this.writer
        if (hintContainer == null || writer == null || content == null) {
            return
        }
        hintContainer.visibility = View.VISIBLE
        hintContainer.setOnClickListener(null)
        // The last character is dropped, and the writer's encoding of the rest becomes the value
        // offered in the hint.
        val errorText = content!!.substring(0, content!!.length - 1)
        val encodeContent = writer.getEncodeContent(errorText)

        when(format) {
            "Codabar" ->
                hintText!!.setText(StringIds.hint_codabar)
            "Code 128" ->
                hintText!!.setText(StringIds.hint_code128)
            "Code 39", "Code 93" ->
                hintText!!.setText(StringIds.hint_code39_93)
            "EAN-8", "EAN-13", "UPC-A", "UPC-E" -> {
                when (format) {
                    "UPC-E" -> {
                        // UPC-E text must start with 0 or 1. Otherwise that specific error is
                        // shown and no encoded value is offered.
                        val digit = Character.digit(content!![0], 10)
                        if (digit != 0 && digit != 1) {
                            hintText!!.setText(StringIds.error_hint_upc_e)
                            return
                        }
                    }
                }

                encodeContent?.let {
                    // The last character of the encoded value goes into the error message. Tapping
                    // the hint puts the whole encoded value into the input.
                    val check = it[it.length - 1]
                    hintText!!.text = App.instance.resources.getString(StringIds.error_hint_upcean, check)
                    hintContainer.setOnClickListener(ActionClickListener(this, 0, encodeContent))
                }
            }
            "ITF" ->
                hintText!!.setText(StringIds.hint_itf)
        }
    }
}
