/*
 * Adapts an Android SQLiteProgram to the SqlProgram interface, passing each bind call (1-based
 * index and value) and close unchanged to the wrapped program.
 */
package app.wrappers

import android.database.sqlite.SQLiteProgram

import sqliteapi.SqlProgram

open class SQLiteProgramWrapper constructor(private val delegate: SQLiteProgram) : SqlProgram {
    override fun bindBlob(index: Int, arg: ByteArray) = delegate.bindBlob(index, arg)

    override fun bindDouble(index: Int, arg: Double) = delegate.bindDouble(index, arg)

    override fun bindLong(index: Int, arg: Long) = delegate.bindLong(index, arg)

    override fun bindNull(index: Int) = delegate.bindNull(index)

    override fun bindString(index: Int, arg: String) = delegate.bindString(index, arg)

    override fun close() = delegate.close()
}
