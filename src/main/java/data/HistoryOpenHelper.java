/*
 * Builds the SQLite open helper that Room uses for HistoryDatabase_Impl. A RoomOpenHelper delegate
 * creates, drops and validates the single "history" table, and the resulting callback goes to the
 * configuration's factory, which builds the real helper. The public methods only forward to that
 * helper. The schema text, the validation columns and HistoryDao's statements must all describe
 * the same eleven columns, or opening or querying fails.
 */
package data;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.cyveria.qrcode.database.HistoryDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The open helper of HistoryDatabase_Impl: schema version 1 with the one table "history". The
 * identity hash is the MD5 of the CREATE TABLE statement below; Room stores it in
 * room_master_table and refuses a file whose schema carries another hash.
 */
public final class HistoryOpenHelper implements SupportSQLiteOpenHelper {
    public static final int VERSION = 1;
    /**
     * id is the only key and autoincrements. The four TEXT columns allow NULL and every INTEGER
     * column is NOT NULL, which is what onValidateSchema expects and what HistoryDao's reads
     * assume.
     */
    public static final String CREATE_HISTORY = "CREATE TABLE IF NOT EXISTS `history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rawText` TEXT, `resultType` INTEGER NOT NULL, `resultSecondType` INTEGER NOT NULL, `format` TEXT, `name` TEXT, `display` TEXT, `details` TEXT, `historyType` INTEGER NOT NULL, `favType` INTEGER NOT NULL, `time` INTEGER NOT NULL)";
    public static final String IDENTITY_HASH = "f5cea7cc9d7411ae8db3f25680204e4a";

    private final SupportSQLiteOpenHelper helper;

    public HistoryOpenHelper(final HistoryDatabase_Impl db, DatabaseConfiguration configuration) {
        // Delegate(VERSION) tells Room which schema version these callbacks build. Raising VERSION
        // without a migration makes Room fail, or, when destructive fallback is enabled, call
        // dropAllTables and then createAllTables.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Creates the table, then room_master_table, then stores IDENTITY_HASH in it, so
                // later opens can compare the stored hash with this one.
                _db.execSQL(CREATE_HISTORY);
                _db.execSQL(RoomMasterTable.CREATE_QUERY);
                _db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `history`");
                db.onDestructiveMigration(_db);
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                // onCreate and onOpen forward to the database object, so its callbacks run after
                // creation and on each open.
                db.onCreateDatabase(_db);
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                db.onOpenDatabase(_db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Expected shape of history. Each Column gives the name, the type, the NOT NULL
                // flag and the primary key position (1 only for id), with no default value; the
                // table has no foreign keys or indices.
                final HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<String, TableInfo.Column>(11);
                _columnsHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("rawText", new TableInfo.Column("rawText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("resultType", new TableInfo.Column("resultType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("resultSecondType", new TableInfo.Column("resultSecondType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("format", new TableInfo.Column("format", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("display", new TableInfo.Column("display", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("details", new TableInfo.Column("details", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("historyType", new TableInfo.Column("historyType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("favType", new TableInfo.Column("favType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final TableInfo _infoHistory = new TableInfo("history", _columnsHistory, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read gets the shape actually on disk. Any difference, such as a
                // missing column or a changed NOT NULL flag, makes validation fail with both
                // shapes in the message, and Room then refuses the open.
                final TableInfo _existingHistory = TableInfo.read(_db, "history");
                if (!_infoHistory.equals(_existingHistory)) {
                    return new RoomOpenHelper.ValidationResult(false, "history(dao.HistoryEntity).\n Expected:\n" + _infoHistory + "\n Found:\n" + _existingHistory);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Only the name and the callback are set; a null configuration.name gives an in-memory
        // database.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(callback)
                .build();
        // The factory from Room's configuration builds the real helper, which calls back into the
        // delegate above when the database is opened.
        this.helper = configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    /**
     * This and the remaining methods forward to helper unchanged.
     */
    @Override
    public String getDatabaseName() {
        return helper.getDatabaseName();
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean enabled) {
        helper.setWriteAheadLoggingEnabled(enabled);
    }

    @Override
    public SupportSQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    @Override
    public SupportSQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    @Override
    public void close() {
        helper.close();
    }
}
