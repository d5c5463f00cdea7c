package com.cyveria.qrcode.util

/**
 * The index chooses which DialogBuilder callback receives the event. Index 4 and any unknown index
 * go to closeCallback.
 */
public class DialogActionCallback(private val builder: DialogBuilder, private val index: Int) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (index) {
            // message settings are left at their defaults
            0 -> p1 as j4.a_2
            // Callbacks are nullable; when one is unset, the event is dropped.
            1 -> builder.positiveCallback?.onDialogAction(p1 as a4.c_2)
            2 -> builder.negativeCallback?.onDialogAction(p1 as a4.c_2)
            3 -> builder.dismissCallback?.handleDialog(p1 as a4.c_2)
            else -> builder.closeCallback?.accept(p1 as a4.c_2)
        }
    }

}
