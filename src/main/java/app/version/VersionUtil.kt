/*
 * Decides whether the device runs API 31 or newer. An API 30 preview build counts when its
 * codename is "S" or later. Codename comparison treats "REL" as a release build and gives known
 * codenames a version number. Otherwise it orders names alphabetically, ignoring case.
 */
package app.version

import android.os.Build
import android.os.ext.SdkExtensions
import java.util.Locale

object VersionUtil {

    @JvmField
    val SDK_BASE: Int = 0

    /**
     * Reads SDK extension versions on API 30 and above; the returned values are not stored.
     */
    init {
        if (
            Build.VERSION.SDK_INT >= 30
        ) {
            SdkExtensions.getExtensionVersion(30)
        }
        if (
            Build.VERSION.SDK_INT >= 30
        ) {
            SdkExtensions.getExtensionVersion(31)
        }
        if (
            Build.VERSION.SDK_INT >= 30
        ) {
            SdkExtensions.getExtensionVersion(33)
        }
        if (
            Build.VERSION.SDK_INT >= 30
        ) {
            SdkExtensions.getExtensionVersion(1000000)
        }
    }

    @JvmStatic
    fun isAtLeastSdk31(): Boolean {
        // On API 30 a preview build of "S" also counts.
        val isAtLeastSOrSPreview =
            Build.VERSION.SDK_INT >= 31 ||
                (
                    Build.VERSION.SDK_INT >= 30 &&
                        isCodenameAtLeast(
                            "S",
                            Build.VERSION.CODENAME
                        )
                    )

        return isAtLeastSOrSPreview
    }

    @JvmStatic
    fun isCodenameAtLeast(
        targetCodename: String,
        codename: String
    ): Boolean {
        if ("REL" == codename) {
            // Not a pre-release version.
            return false
        }

        // Only "BAKLAVA" maps to a version (0); every other name gives null.
        val targetVersion = if (targetCodename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null

        val currentVersion = if (codename.uppercase(Locale.ROOT) == "BAKLAVA") 0 else null
        // Example: target "BAKLAVA" with codename "S" has only the target known, so the last
        // branch returns false.
        return if (targetVersion != null && currentVersion != null) {
            currentVersion >= targetVersion
        } else if (targetVersion == null && currentVersion == null) {
            // Codenames without a known version are compared alphabetically.
            codename.uppercase(Locale.ROOT).compareTo(
                targetCodename.uppercase(Locale.ROOT)
            ) >= 0
        } else {
            // A codename with a known version is at least one without.
            currentVersion != null
        }
    }
}
