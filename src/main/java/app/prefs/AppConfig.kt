package app.prefs

import ve.Provider2

/**
 * The app's component: the providers that App.onCreate builds.
 */
class AppConfig {
    lateinit var settingsProvider: Provider2
}
