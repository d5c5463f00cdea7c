/*
 * Dialog dismiss listener holding a Ref.BooleanRef flag, of the kind LanguageSelectCallback sets
 * when the language pick changes, and reading it on dismiss.
 */
package com.cyveria.qrcode.activity

import android.content.DialogInterface
import kotlin.jvm.internal.Ref

class SettingDismissListener(
    private val changed: Ref.BooleanRef
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        val languageChanged = changed.element
    }
}
