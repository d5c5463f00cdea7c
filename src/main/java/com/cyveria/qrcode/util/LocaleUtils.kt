package com.cyveria.qrcode.util

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import java.util.Locale

/**
 * The app's language: the index stored as "language_select" (0 follows the system, any other
 * index is a position in language.Languages.supportedLocales) and the wrapping of a Context in a
 * locale.
 */
class LocaleUtils(@JvmField val target: SharedPreferences) {

    fun getLanguageIndex(): Int = target.getInt("language_select", 0)

    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocaleUtils =
            LocaleUtils(context.getSharedPreferences("settings", Context.MODE_PRIVATE))

        @JvmStatic
        fun getSystemLocale(): Locale = Resources.getSystem().configuration.locales[0]

        /**
         * Updates the context's own resources to the locale, and returns a context made for it. A
         * null locale leaves the context as it is.
         */
        @JvmStatic
        fun applyLocale(context: Context, locale: Locale?): Context {
            if (locale == null) {
                return context
            }
            Locale.setDefault(locale)
            val resources = context.resources
            val config = Configuration(resources.configuration)
            config.setLocale(locale)
            resources.updateConfiguration(config, resources.displayMetrics)
            return context.createConfigurationContext(config)
        }
    }
}
