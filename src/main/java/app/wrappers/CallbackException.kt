package app.wrappers

import androidx.sqlite.db.framework.`FrameworkSQLiteOpenHelper$OpenHelper$CallbackName` as CallbackName

/**
 * This [RuntimeException] wraps an exception together with the name of the
 * [DatabaseOpenHelper] callback it belongs to.
 */
internal class CallbackException(
    /** The callback name. */
    val callbackName: CallbackName,
    /** The wrapped exception. */
    override val cause: Throwable
) : RuntimeException(cause)
