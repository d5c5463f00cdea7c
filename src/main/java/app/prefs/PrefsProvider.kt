/*
 * With kind 0, returns the private "settings" SharedPreferences of the App held in a Holder. Any
 * other kind wraps another PrefsProvider's result in AppPreferences, so a kind-0 provider passed
 * as source yields AppPreferences over those settings.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import app.settings.AppPreferences
import com.cyveria.qrcode.App
import com.cyveria.qrcode.util.Holder
import ve.Provider2

class PrefsProvider(
    @JvmField val kind: Int,
    @JvmField val source: Any,
) : Provider2 {
    override fun get(): Any? =
        when (kind) {
            0 -> ((source as Holder).value as App).getSharedPreferences("settings", Context.MODE_PRIVATE)
            else -> AppPreferences((source as PrefsProvider).get() as SharedPreferences)
        }
}
