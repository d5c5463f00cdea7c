/*
 * Reads and writes HistoryEntity rows through Room. Four adapters share one column order (COLUMNS
 * and bindEntity) for insert, insert-or-replace, delete by id and update. Each write runs inside
 * its own transaction, and only once its Single is subscribed. The read methods run at once on the
 * calling thread through the shared query helper. That helper binds integer arguments, maps each
 * cursor row to a new HistoryEntity, and in its finally block closes the cursor and releases the
 * pooled statement.
 */
package data;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import dao.HistoryEntity;
import io.reactivex.Single;

/**
 * Data access for the "history" table, written in the form Room generates for a DAO. Lists are
 * newest first. The writes return a Single that runs the statement when it is subscribed to
 * (callers block on it with blockingGet): insert gives the new row id, delete and update the number
 * of rows changed.
 */
public final class HistoryDao {
    /**
     * Column order every bound statement relies on: position 1 is id and 11 is time, matching the
     * indexes in bindEntity; reordering one without the other writes values into the wrong
     * columns.
     */
    private static final String COLUMNS = "`id`,`rawText`,`resultType`,`resultSecondType`,`format`,`name`,`display`,`details`,`historyType`,`favType`,`time`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity;
    private final EntityInsertionAdapter<HistoryEntity> __insertionAdapterOfHistoryEntity_1;
    private final EntityDeletionOrUpdateAdapter<HistoryEntity> __deletionAdapterOfHistoryEntity;
    private final EntityDeletionOrUpdateAdapter<HistoryEntity> __updateAdapterOfHistoryEntity;

    public HistoryDao(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfHistoryEntity = new EntityInsertionAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL so SQLite assigns a new autoincrement
                // id. With OR ABORT, a nonzero id that already exists fails the statement with a
                // constraint error instead of overwriting it; for example, inserting id 7 twice
                // throws on the second call.
                return "INSERT OR ABORT INTO `history` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
                bindEntity(stmt, value);
            }
        };
        this.__insertionAdapterOfHistoryEntity_1 = new EntityInsertionAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                // Same statement with OR REPLACE: an entity whose id already exists replaces that
                // row under the same id, while an id of 0 still gets a fresh id.
                return "INSERT OR REPLACE INTO `history` (" + COLUMNS + ") VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
                bindEntity(stmt, value);
            }
        };
        this.__deletionAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `history` WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
                // Only the key is bound, so the entity's other fields have no effect on which row
                // is deleted.
                stmt.bindLong(1, value.id);
            }
        };
        this.__updateAdapterOfHistoryEntity = new EntityDeletionOrUpdateAdapter<HistoryEntity>(db) {
            @Override
            public String createQuery() {
                // Parameters 1 to 11 set every column in COLUMNS order, and parameter 12 picks the
                // row; both come from the same id, so the key is rewritten with its own value.
                return "UPDATE OR ABORT `history` SET `id` = ?,`rawText` = ?,`resultType` = ?,`resultSecondType` = ?,`format` = ?,`name` = ?,`display` = ?,`details` = ?,`historyType` = ?,`favType` = ?,`time` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(SupportSQLiteStatement stmt, HistoryEntity value) {
                bindEntity(stmt, value);
                // Binds the WHERE id after bindEntity has filled positions 1 to 11.
                stmt.bindLong(12, value.id);
            }
        };
    }

    /**
     * Shared by both insert adapters and the update adapter. The integer fields bind as longs, and
     * the four text fields go through bindString so that null fields become SQL NULL.
     */
    static void bindEntity(SupportSQLiteStatement stmt, HistoryEntity value) {
        stmt.bindLong(1, value.id);
        bindString(stmt, 2, value.rawText);
        stmt.bindLong(3, value.resultType);
        stmt.bindLong(4, value.resultSecondType);
        bindString(stmt, 5, value.format);
        bindString(stmt, 6, value.name);
        bindString(stmt, 7, value.display);
        bindString(stmt, 8, value.details);
        stmt.bindLong(9, value.historyType);
        stmt.bindLong(10, value.favType);
        stmt.bindLong(11, value.time);
    }

    /**
     * A null value goes through bindNull so the column stores SQL NULL, which query reads back as
     * null through its isNull checks.
     */
    private static void bindString(SupportSQLiteStatement stmt, int index, String value) {
        if (value == null) {
            stmt.bindNull(index);
        } else {
            stmt.bindString(index, value);
        }
    }

    /**
     * Nothing runs until the Single is subscribed (for example with blockingGet), and the work
     * then runs on the subscribing thread. The value is the new row id. If the insert throws,
     * setTransactionSuccessful is skipped, endTransaction rolls back, and the exception reaches
     * the subscriber as the Single's error.
     */
    public Single<Long> insert(final HistoryEntity entity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long id = __insertionAdapterOfHistoryEntity.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Returns the id of the written row, which for a replaced row is the id it already had.
     */
    public Single<Long> insertOrReplace(final HistoryEntity entity) {
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                __db.beginTransaction();
                try {
                    long id = __insertionAdapterOfHistoryEntity_1.insertAndReturnId(entity);
                    __db.setTransactionSuccessful();
                    return id;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * The count is 1 when the id existed and 0 when it did not, since id is the primary key.
     */
    public Single<Integer> delete(final HistoryEntity entity) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                __db.beginTransaction();
                try {
                    int count = __deletionAdapterOfHistoryEntity.handle(entity);
                    __db.setTransactionSuccessful();
                    return count;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * All entities are updated in one transaction, so one failing row rolls back the others. The
     * count is the sum of rows changed: 0 for an empty list or for ids not in the table.
     */
    public Single<Integer> update(final List<HistoryEntity> entities) {
        return Single.fromCallable(new Callable<Integer>() {
            @Override
            public Integer call() {
                __db.beginTransaction();
                try {
                    int count = __updateAdapterOfHistoryEntity.handleMultiple(entities);
                    __db.setTransactionSuccessful();
                    return count;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    /**
     * Unlike the writes, the reads run at once on the caller's thread. Each returns a new list,
     * newest time first, which is empty when nothing matches.
     */
    public List<HistoryEntity> getScanSync() {
        return query("SELECT * FROM history WHERE historyType = 1 ORDER BY time DESC", new int[0]);
    }

    public List<HistoryEntity> getGenerateSync() {
        return query("SELECT * FROM history WHERE historyType = 3 ORDER BY time DESC", new int[0]);
    }

    /**
     * General form of the two fixed queries above: getByHistoryTypeSync(1) runs the same filter as
     * getScanSync.
     */
    public List<HistoryEntity> getByHistoryTypeSync(int historyType) {
        return query("SELECT * FROM history WHERE historyType = ? ORDER BY time DESC", new int[]{historyType});
    }

    public List<HistoryEntity> getByHistoryTypeAndFavTypeSync(int historyType, int favType) {
        return query("SELECT * FROM history WHERE historyType = ? AND favType = ? ORDER BY time DESC", new int[]{historyType, favType});
    }

    /**
     * args are bound in order, as longs, to ? positions 1 to n, so their count must equal the
     * placeholders in sql. RoomSQLiteQuery.acquire takes a statement from Room's pool, which is
     * why release runs in finally after the cursor is closed.
     */
    private List<HistoryEntity> query(String sql, int[] args) {
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, args.length);
        for (int i = 0; i < args.length; i++) {
            statement.bindLong(i + 1, args[i]);
        }
        // Room's guard against running this blocking query inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, statement, false, null);
        try {
            // Column indexes are looked up by name once, before the loop, so the column order of
            // SELECT * does not matter; a missing column throws IllegalArgumentException.
            final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int rawTextIndex = CursorUtil.getColumnIndexOrThrow(cursor, "rawText");
            final int resultTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resultType");
            final int resultSecondTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resultSecondType");
            final int formatIndex = CursorUtil.getColumnIndexOrThrow(cursor, "format");
            final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            final int displayIndex = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            final int detailsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "details");
            final int historyTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "historyType");
            final int favTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "favType");
            final int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            // getCount sizes the list in advance. The cursor starts before the first row, so
            // moveToNext visits every row, and an empty result returns an empty list.
            final List<HistoryEntity> result = new ArrayList<HistoryEntity>(cursor.getCount());
            while (cursor.moveToNext()) {
                final HistoryEntity item = new HistoryEntity();
                item.id = cursor.getLong(idIndex);
                // The TEXT columns may be NULL and are checked with isNull; the INTEGER columns
                // are NOT NULL in the schema and are read directly.
                item.rawText = cursor.isNull(rawTextIndex) ? null : cursor.getString(rawTextIndex);
                item.resultType = cursor.getInt(resultTypeIndex);
                item.resultSecondType = cursor.getInt(resultSecondTypeIndex);
                item.format = cursor.isNull(formatIndex) ? null : cursor.getString(formatIndex);
                item.name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                item.display = cursor.isNull(displayIndex) ? null : cursor.getString(displayIndex);
                item.details = cursor.isNull(detailsIndex) ? null : cursor.getString(detailsIndex);
                item.historyType = cursor.getInt(historyTypeIndex);
                item.favType = cursor.getInt(favTypeIndex);
                item.time = cursor.getLong(timeIndex);
                result.add(item);
            }
            return result;
        } finally {
            cursor.close();
            statement.release();
        }
    }
}
