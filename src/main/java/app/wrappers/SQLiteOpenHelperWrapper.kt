/*
 * Opens a database through a DatabaseOpenHelper built only on first use, keeping the requested
 * write-ahead logging flag so a helper built later starts with it.
 */
package app.wrappers

import android.content.Context

import dbcallback.DatabaseCallback
import sqliteapi.SqlDatabase
import sqliteapi.SqlOpenHelper

class SQLiteOpenHelperWrapper(
    /** The context. */
    private val context: Context,
    /** The name of the database. */
    override val databaseName: String?,
    /** Callback handed to the open helper. */
    private val callback: DatabaseCallback,
    private val useBackup: Boolean
) : SqlOpenHelper {
    /** Lazy open helper. */
    private val lazyDelegate = lazy {
        DatabaseOpenHelper(context, databaseName, callback, useBackup).also {
            // Reads walActive when the helper is built, so calls made before that still take
            // effect.
            it.setWriteAheadLoggingEnabled(walActive)
        }
    }

    private val openHelper by lazyDelegate

    override fun close() {
        // Closing before any database was requested does nothing, so close never forces the helper
        // to be built.
        if (lazyDelegate.isInitialized()) {
            openHelper.close()
        }
    }

    override fun getWritableDatabase(): SqlDatabase {
        return openHelper.getDatabase(true)
    }

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        if (lazyDelegate.isInitialized()) {
            openHelper.setWriteAheadLoggingEnabled(enabled)
        }
        walActive = enabled
    }

    private var walActive = false
}
