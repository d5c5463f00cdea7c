/*
 * Declares how an Intent is built from an input and how a result code and Intent are parsed back;
 * the synchronous result defaults to null.
 */
package activityresult

import android.content.Context
import android.content.Intent
import database.AppDatabase

abstract class ActivityResultContract {
    abstract fun createIntent(context: Context, input: Any?): Intent
    abstract fun parseResult(resultCode: Int, intent: Intent?): Any?
    open fun getSynchronousResult(context: Context, input: Any?): AppDatabase? = null
}
