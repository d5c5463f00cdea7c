/*
 * Builds a single-field input card for one content type (Text, Phone, several social handles,
 * Paypal, Crypto) and turns the entered value into the string that is encoded. The constructor
 * builds the whole view tree at once: a title row with a clear icon, the EditText, a row with copy
 * icon, paste button and counter, and a prompt below the card. It then wires focus, text and click
 * listeners. Afterwards the ContentForm callbacks take over: refresh reports whether the field has
 * text to the presenter and offers clipboard text, isValid and hasContent check the value field,
 * and getText adds a type-specific prefix to it.
 */
package app.create

import app.analytics.AdAnalytics
import android.content.Context
import android.text.InputType
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.ids.ColorResources
import app.ids.DimenResources
import app.ids.DrawableIds
import app.ids.StringIds
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.util.ClipboardAndRating

/**
 * type selects the title, hint, input type and the getText prefix; any unmatched string falls back
 * to the Text title and hint and to the raw value.
 */
class SimpleInputForm(activity: BaseActivity, @JvmField val type: String) : ContentForm() {
    /**
     * No method in this class assigns it. isValid, hasContent and getText all read it, while
     * refresh reads the EditText directly, so the two can differ.
     */
    @JvmField var value: String = ""
    /**
     * Assigned once in init from createEditText; every later use goes through a null check.
     */
    @JvmField val input: EditText?
    lateinit var container: LinearLayout
    /**
     * copyIcon and pasteButton start GONE. Only refresh shows them, and only for type "Text".
     */
    @JvmField val copyIcon: ImageView?
    @JvmField val pasteButton: TextView?
    @JvmField val counter: TextView?

    init {
        // Dimension values are read as pixel offsets. Several serve roles other than their names
        // suggest: margin (14dp) is also the text size of the counter, star and prompt,
        // counterSize (12dp) sizes the paste button text, and bottomPadding (10dp) pads and
        // offsets the clear icon.
        val padding = activity.resources.getDimensionPixelOffset(DimenResources.size_8dp)
        val margin = activity.resources.getDimensionPixelOffset(DimenResources.size_14dp)
        val counterSize = activity.resources.getDimensionPixelOffset(DimenResources.size_12dp)
        val editHeight = activity.resources.getDimensionPixelOffset(DimenResources.size_18dp)
        val bottomPadding = activity.resources.getDimensionPixelOffset(DimenResources.size_10dp)
        val topPadding = activity.resources.getDimensionPixelOffset(DimenResources.size_12dp)
        val bottomMargin = activity.resources.getDimensionPixelOffset(DimenResources.size_16dp)
        val minLine = activity.resources.getDimensionPixelOffset(DimenResources.size_163dp)
        val iconSize = activity.resources.getDimensionPixelOffset(DimenResources.size_36dp)
        val pasteHeight = activity.resources.getDimensionPixelOffset(DimenResources.size_24dp)

        val colorAccent = ContextCompat.getColor(activity, ColorResources.colorAccent)
        val colorTitle = ContextCompat.getColor(activity, ColorResources.theme_text_primary_black)
        val colorSummary = ContextCompat.getColor(activity, ColorResources.theme_text_secondary_black)
        val colorBottom = ContextCompat.getColor(activity, ColorResources.theme_text_third_black)
        val pasteTextColor = ContextCompat.getColor(activity, ColorResources.copy_text_color)


        // The card receives cardLayout further down and is then placed at the top of container.
        val card = createCard(activity, padding)

        val titleRes = when (type) {
            "Text" -> StringIds.input_title_text
            "Phone" -> StringIds.phone_number
            "Messengar" -> StringIds.message
            "Facebook" -> StringIds.input_title_facebook
            "Telegram" -> StringIds.text_type_telegram_
            "Instagram" -> StringIds.input_title_instagram
            "Tiktok" -> StringIds.input_title_tiktok
            "Paypal" -> StringIds.paypal
            "Twitter" -> StringIds.input_title_twitter
            "Youtube" -> StringIds.input_title_youtube
            "Linkedin" -> StringIds.input_title_linkedin
            "Crypto" -> StringIds.text_type_crypto_
            else -> StringIds.input_title_text
        }

        // A weight of 1 lets the title take the row's free width, so clearView sits at the end.
        // The cast throws if createTextView did not give it LinearLayout.LayoutParams.
        val title = createTextView(activity, bottomMargin, bottomPadding, colorSummary, margin, titleRes).apply {
            val lp = layoutParams as LinearLayout.LayoutParams
            lp.weight = 1f
            layoutParams = lp
        }

        // Starts GONE, and this class never shows it. It is passed to CounterTextWatcher, and a
        // click on it fires ActionClickListener2 with code 0.
        val clearView =  ImageView(activity).apply {
            setImageResource(DrawableIds.ic_edit_clear)
            val lp = LinearLayout.LayoutParams(iconSize, iconSize)
            lp.gravity = Gravity.BOTTOM
            lp.marginEnd = bottomPadding
            layoutParams = lp

            setPadding(bottomPadding, bottomPadding, bottomPadding, bottomPadding)
            setBackgroundResource(DrawableIds.ripple_cycle_black_20dp)
            visibility = View.GONE
        }


        val titleLayout = LinearLayout(activity).apply {
            orientation = LinearLayout.HORIZONTAL
            addView(title)
            addView(clearView)
        }


        val hintRes = when (type) {
            "Text" -> StringIds.create_text_hint
            "Phone" -> StringIds.create_phone_hint
            "Messengar" -> StringIds.create_wechat_hint
            "Facebook" -> StringIds.create_facebook_hint
            "Telegram" -> StringIds.telegram_id
            "Instagram" -> StringIds.create_instagram_hint
            "Tiktok" -> StringIds.create_tiktok_hint
            "Paypal" -> StringIds.create_paypal_hint
            "Twitter" -> StringIds.create_twitter_hint
            "Youtube" -> StringIds.create_youtube_hint
            "Linkedin" -> StringIds.create_linkedin_hint
            "Crypto" -> StringIds.create_crypto
            else -> StringIds.create_text_hint
        }
        // Only "Phone" gets a non-zero input type, which combines the number and phone classes;
        // every other type passes 0 to createEditText.
        val inputType = if (type == "Phone") InputType.TYPE_CLASS_NUMBER or InputType.TYPE_CLASS_PHONE else 0
        input = createEditText(activity, bottomMargin, 0, colorTitle, editHeight, colorBottom, hintRes, minLine, Gravity.START, inputType)



        // size24 is the 24dp height shared by the copy icon, the paste button and their row.
        val size24 = pasteHeight
        copyIcon = ImageView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(size24, size24)
            setImageResource(DrawableIds.ic_input_copy)
            visibility = View.GONE
        }

        pasteButton = TextView(activity).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size24)
            lp.marginStart = padding
            layoutParams = lp

            setPadding(padding,0,padding,0)
            gravity = Gravity.CENTER_VERTICAL
            setBackgroundResource(DrawableIds.shape_copy_button_bg)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, counterSize.toFloat())
            ellipsize = TextUtils.TruncateAt.END
            setTextColor(pasteTextColor)
            maxLines = 1
            visibility = View.GONE
        }

        // The filler takes the row's leftover width, which separates the paste button from the
        // counter.
        val fillView = View(activity).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            layoutParams = lp
        }

        // The counter starts at "0/150" and GONE; this class does not update its text or
        // visibility.
        counter = TextView(activity).apply {
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setText("0/150")
            setTextSize(TypedValue.COMPLEX_UNIT_PX, margin.toFloat())
            setTextColor(colorBottom)
            visibility = View.GONE
        }

        // Children are added in display order: copy icon, paste button, filler, counter.
        val pastLayout = LinearLayout(activity).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, size24)
            lp.setMargins(bottomMargin, 0, bottomMargin, bottomMargin)
            layoutParams = lp
            orientation = LinearLayout.HORIZONTAL
            addView(copyIcon)
            addView(pasteButton)
            addView(fillView)
            addView(counter)
        }

        val signTv = TextView(activity).apply {
            text = "*"
            setTextSize(TypedValue.COMPLEX_UNIT_PX, margin.toFloat())
            setTextColor(colorAccent)
        }
        val bottomTv = TextView(activity).apply {
            setText(StringIds.create_bottom_prompt)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, margin.toFloat())
            setTextColor(colorBottom)
        }
        val bottomLayout = LinearLayout(activity).apply {
            val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.setMargins(0, topPadding, 0, 0)
            layoutParams = lp

            orientation = LinearLayout.HORIZONTAL
            addView(signTv)
            addView(bottomTv)
        }

        val cardLayout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleLayout)
            addView(input)
            addView(pastLayout)
        }
        card.addView(cardLayout)

        container = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(card)
            addView(bottomLayout)
        }

        // INVISIBLE, unlike GONE, keeps the prompt's space, so the layout height is the same for
        // every type. Only "Text" shows the required-field prompt.
        if (TextUtils.equals(type, "Text")) {
            bottomLayout.visibility = View.VISIBLE
        } else {
            bottomLayout.visibility = View.INVISIBLE
        }

        // The hint colour changes with focus: the edit hint colour while focused, the third text
        // colour otherwise.
        input?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                (view as EditText).setHintTextColor(ContextCompat.getColor(view.context, ColorResources.edit_hint_color))
            } else {
                (view as EditText).setHintTextColor(ContextCompat.getColor(view.context, ColorResources.theme_text_third_black))
            }
        }
        // The watcher gets this form, the clear icon and the code 1.
        input?.addTextChangedListener(CounterTextWatcher(this, clearView, 1))
        clearView.setOnClickListener(ActionClickListener2(this, 0))

        // For "Text" only, the keyboard opens one second after construction through the main
        // handler. The copy and paste click listeners (codes 1 and 2) are also wired only for
        // "Text".
        if (TextUtils.equals(type, "Text")) {
            App.instance.mainHandler.postDelayed(Runnable {
                window(input, activity)
            }, 1000)

            copyIcon?.setOnClickListener(ActionClickListener2(this, 1))
            pasteButton?.setOnClickListener(ActionClickListener2(this, 2))
        }
    }

    // Focuses the field and shows the soft keyboard for it.
    private fun window(edit: EditText?, activity: BaseActivity) {
        edit?.let {
            // The input method service is looked up on the activity and cast to
            // InputMethodManager; requestFocus comes first so the keyboard attaches to this field.
            val imm: InputMethodManager = with(activity) { getSystemService(Context.INPUT_METHOD_SERVICE) } as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }


    override fun isValid(): Boolean {
        // An empty value fails silently, with no toast.
        if (TextUtils.isEmpty(value)) {
            return false
        }

        // For Phone, the whole value must be an optional leading "+" followed by one or more
        // digits. For example, "+4412345" passes, while "123-456" fails and shows the digits
        // toast.
        if (TextUtils.equals(type, "Phone")) {
            val numberPattern = "\\+?[0-9]+"
            if (!value.matches(numberPattern.toRegex())) {
                Toast.makeText(App.instance, StringIds.create_phone_digits, Toast.LENGTH_SHORT).show()
                return false
            }
        }

        return true
    }

    override fun refresh() {
        // The presenter is told whether the EditText currently has any text. Nothing is reported
        // when either presenter or input is null.
        presenter?.let { listener ->
            input?.let {
                listener.onStateChanged(!TextUtils.isEmpty(it.text))
            }
        }

        // For "Text" with an empty field and non-empty clipboard text, the copy icon and paste
        // button are shown with the clipboard text as the button label. This method only shows
        // them; it never hides them again.
        if (TextUtils.equals(type, "Text") && copyIcon != null && pasteButton != null) {
            if (input?.text?.length == 0) {
                val pastText = ClipboardAndRating.clipboardText(App.instance)
                if (!TextUtils.isEmpty(pastText)) {
                    copyIcon?.visibility = View.VISIBLE
                    pasteButton?.visibility = View.VISIBLE
                    pasteButton?.text = pastText
                }
            }
        }
    }

    /**
     * A new single-element list holding container is built on each call.
     */
    override fun getResults(): ArrayList<View> {
        val results = ArrayList<View>()
        results.add(container)
        return results
    }

    /**
     * hasContent reads value, not the EditText, so it matches isValid's emptiness test.
     */
    override fun hasContent(): Boolean {
        return !TextUtils.isEmpty(value)
    }

    override fun getText(): String {
        return when (type) {
            "Phone" -> "tel:${value}"
            "Messengar" -> value
            "Facebook" -> "fb://profile/${value}"
            "Telegram" -> value
            "Tiktok" -> value
            "Paypal" -> "https://www.paypal.me/${value}"
            "Twitter" -> "twitter://user?screen_name=${value}"
            "Youtube" -> "https://www.youtube.com/channel/${value}"
            "Instagram" -> "instagram://user?username=${value}"
            "Linkedin" -> value
            "Crypto" -> value
            else -> value
        }
    }

    /**
     * Only "Text" accepts injected text, and null or empty text is ignored. The cursor goes to the
     * end when the text is shorter than 150 characters; otherwise it is placed at 150 and an
     * over-length event is logged. For example, a 200-character text puts the cursor at 150.
     */
    override fun onInput(text: String?) {
        if (type == "Text") {
            val edit = input
            if (edit != null && !TextUtils.isEmpty(text)) {
                edit.setText(text)
                if (text!!.length < 150) edit.setSelection(text.length)
                else {
                    edit.setSelection(150)
                    AdAnalytics.instance.logEvent("text_share_over_length")
                }
            }
        }
    }

    /**
     * Despite its name, this does not empty the field. It focuses the input and shows the
     * keyboard, the same as window().
     */
    override fun clearInput() {
        input?.let {
            val imm: InputMethodManager =
                it.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            it.requestFocus()
            imm.showSoftInput(it, 0)
        }
    }
}
