package com.cyveria.qrcode.database;

import androidx.emoji2.text.h_2;
import androidx.room.InvalidationTracker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import data.HistoryDao;
import data.HistoryOpenHelper;

/**
 * Concrete database. The DAO is created lazily, once per database instance.
 */
public final class HistoryDatabase_Impl extends HistoryDatabase {
    public volatile HistoryDao _historyDao;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only the "history" table is tracked. The empty maps mean there are no shadow tables and
        // no views.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "history");
    }

    @Override
    public final h_2 e() {
        return new HistoryOpenHelper(this);
    }

    @Override
    public final List h(LinkedHashMap autoMigrationSpecs) {
        List _autoMigrations = new ArrayList();
        return _autoMigrations;
    }

    @Override
    public final Set k() {
        // No auto-migration specs are declared, so this set is always empty.
        final Set _autoMigrationSpecsSet = new HashSet();
        return _autoMigrationSpecsSet;
    }

    @Override
    public final Map l() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // HistoryDao needs no type converters, so its entry is an empty list.
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public final HistoryDao historyDao() {
        // The field is volatile, so this fast path can skip the lock once the DAO exists. The
        // second check under the lock stops two threads from each creating a DAO.
        if (_historyDao != null) {
            return _historyDao;
        } else {
            synchronized(this) {
                if(_historyDao == null) {
                    _historyDao = new HistoryDao(this);
                }
                return _historyDao;
            }
        }
    }
}
