package com.cyveria.qrcode.qr.camera

import com.cyveria.qrcode.App

import app.settings.AppPreferences

/** Modes for setting the front light  */
enum class FrontLightMode {

    ON,
    AUTO,
    OFF;

    companion object {

        /**
         * The mode saved by put(); OFF when none is saved.
         */
        fun readPref(prefs: AppPreferences): FrontLightMode {
            return parse(prefs.frontLightMode)
        }

        /**
         * Only null falls back to OFF. valueOf throws IllegalArgumentException for any string that
         * is not exactly ON, AUTO or OFF.
         */
        private fun parse(modeString: String?): FrontLightMode {
            return if (modeString == null) OFF else FrontLightMode.valueOf(modeString)
        }

        /**
         * Writes to App.instance.userPrefs, not to a preferences object passed in.
         */
        fun put(mode: FrontLightMode) {
            val pref = App.instance.userPrefs
            pref.frontLightMode = mode.toString()
        }
    }

}
