package com.cyveria.qrcode.util

import android.content.Context
import android.view.View

import com.afollestad.materialdialogs.WhichButton

public class DialogBuilder {
    var context: Context? = null

    var showMessage: Boolean = false
    var message: String? = null

    var showTitle: Boolean = false
    var title: String? = null

    var showPositive: Boolean = false
    /**
     * Applied only when showPositive is true.
     */
    var positiveEnabled: Boolean = false
    var positiveText: String? = null
    var positiveCallback: DialogCallback? = null

    var showNegative: Boolean = false
    var negativeText: String? = null
    var negativeCallback: DialogCallback? = null

    /**
     * Every show flag gates its own value or callback. A callback set without its flag is never
     * attached.
     */
    var showDismiss: Boolean = false
    var dismissCallback: DialogHandler? = null

    var showClose: Boolean = false
    var closeCallback: DialogConsumer? = null

    var showCustomView: Boolean = false
    var customView: View? = null
    var wrapCustomView: Boolean = false

    /**
     * Returns null if context is unset or if any setup step throws. A non-null result has already
     * been shown.
     */
    fun build(): a4.c_2? {
        if (context == null) {
            return null
        }
        try {
            var builder = a4.c_2(context!!)
            if (showMessage) a4.c_2.f(builder, null, message, 1)
            if (showTitle) a4.c_2.c(builder, title, DialogActionCallback(this, 0))
            if (showCustomView) k4.a_2.u(builder, null, customView, wrapCustomView, 56)
            if (showPositive) {
                a4.c_2.e(builder, null, positiveText, DialogActionCallback(this, 1), 1)
                // The positive button must be added first, so that it exists when its enabled
                // state is set.
                h3.a_2.D(builder, WhichButton.POSITIVE).setEnabled(positiveEnabled)
            }
            if (showNegative) a4.c_2.d(builder, null, negativeText, DialogActionCallback(this, 2), 1)
            if (showDismiss) {
                val action = DialogActionCallback(this, 3)
                builder.i.add(action)
                builder.setOnDismissListener(c4.a_2(builder, 0))
            }
            if (showClose) k4.a_2.H(builder, DialogActionCallback(this, 4))
            builder.b()
            builder.a(true)
            builder.show()
            return builder
        } catch (e: Exception) {
            return null
        }
    }


}
