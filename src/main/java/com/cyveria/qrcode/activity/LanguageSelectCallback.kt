/*
 * Handles a pick in the language dialog. The choice is saved to the locale preferences under
 * language_select. When it differs from the index the dialog opened with, the matching locale is
 * applied and MainActivity is restarted in a fresh task.
 */
package com.cyveria.qrcode.activity

import android.content.Intent
import android.content.SharedPreferences
import android.text.TextUtils
import com.cyveria.qrcode.App
import com.cyveria.qrcode.util.LocaleUtils
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import language.Languages
import java.util.Locale

/**
 * Language dialog callback. Index 0 means App.appLocale (the system locale). changed is set when the pick differs
 * from selectedIndex.
 */
class LanguageSelectCallback(
    private val selectedIndex: Int,
    private val changed: Ref.BooleanRef
) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(
        dialog: MaterialDialog,
        index: Int,
        text: CharSequence
    ) {
        val sp = (LocaleUtils.getInstance(App.instance).target as SharedPreferences).edit()
        // The saved value is an index into Languages.supportedLocales, not the dialog index. The
        // picked selectLocales entry is matched by its toString form against supportedLocales from
        // position 1 on. Example: if it equals supportedLocales[4], 4 is saved; if nothing
        // matches, no value is put.
        if (index != 0) {
            val locale = Languages.selectLocales[index] as Locale?
            for (i in 1 until Languages.supportedLocales.size) {
                if (TextUtils.equals(locale.toString(), (Languages.supportedLocales[i] as Locale).toString())) {
                    sp.putInt("language_select", i)
                    break
                }
            }
        } else {
            sp.putInt("language_select", index)
        }
        // commit writes synchronously, so the new value is stored before the restart below begins.
        sp.commit()
        if (selectedIndex != index) {
            try {
                if (index == 0) {
                    LocaleUtils.applyLocale(App.instance,
                        App.appLocale
                    )
                    val c = App.instance
                    // NEW_TASK is required when starting from the application context, and
                    // CLEAR_TASK removes the existing activities so every screen is rebuilt under
                    // the new locale.
                    c.startActivity(Intent(c, MainActivity::class.java).apply {
                        flags =
                            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    })
                } else {
                    val locale = Languages.selectLocales[index] as Locale?
                    if (locale != null) {
                        LocaleUtils.applyLocale(App.instance,
                            locale
                        )
                        val c = App.instance
                        c.startActivity(Intent(c, MainActivity::class.java).apply {
                            flags =
                                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                        })
                    }
                }
            } catch (ignore: Exception) {
            }
            // This is set for any changed pick, even when applying or restarting threw, because it
            // sits after the try block.
            changed.element = true
        }
    }
}
