/*
 * Room database over the history entity at schema version 1, with its DAO reached through an
 * abstract getter.
 */
package com.cyveria.qrcode.database;

import androidx.room.Database;
import androidx.room.RoomDatabase;

import dao.HistoryEntity;

import data.HistoryDao;

@Database(entities = {HistoryEntity.class}, version = 1, exportSchema = false)
public abstract class HistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
