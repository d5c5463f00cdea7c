/*
 * Returns the theme's colorPrimary unchanged for mode 0; any other mode returns the same RGB at
 * reduced alpha.
 */
package theme

import android.content.Context
import android.graphics.Color
import colors.ColorResolver
import resourceids.AttrIds

class ThemeColorProvider(private val context: Context, private val mode: Int) : () -> Any {
    override fun invoke(): Any {
        return when (mode) {
            0 -> ColorResolver.resolveColor(context, attr = AttrIds.colorPrimary)
            else -> {
                val baseColor = ColorResolver.resolveColor(context, attr = AttrIds.colorPrimary)
                Color.argb(
                    (255 * 0.12f).toInt(),
                    Color.red(baseColor),
                    Color.green(baseColor),
                    Color.blue(baseColor)
                )
            }
        }
    }
}
