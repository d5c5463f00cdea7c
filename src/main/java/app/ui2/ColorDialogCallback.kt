/*
 * Dialog callback whose action depends on kind. Any kind other than 0 calls onDialogResult on the
 * DialogHost held in owner.backgroundPaint. Both branches skip a null holder and return Unit.
 */
package app.ui2

import editor.DialogHost
import resourceids.AppDialog

class ColorDialogCallback(
    @JvmField val owner: DialogOwner,
    @JvmField val kind: Int,
) : Function1<AppDialog, Unit> {
    override fun invoke(it: AppDialog) {
        when (kind) {
            0 -> {
                val context = owner.context
                if (context != null) {
                    val checked = (context.value as BooleanArray)[0]
                }
                Unit
            }

            else -> {
                // The holder's value is cast to DialogHost without a check.
                val backgroundPaint = owner.backgroundPaint
                if (backgroundPaint != null) {
                    (backgroundPaint.value as DialogHost).onDialogResult()
                }
                Unit
            }
        }
    }
}
