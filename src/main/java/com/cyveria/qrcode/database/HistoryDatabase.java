package com.cyveria.qrcode.database;

import androidx.room.RoomDatabase;

import data.HistoryDao;

/**
 * Room database with one DAO, reached through historyDao().
 */
public abstract class HistoryDatabase extends RoomDatabase {
    public abstract HistoryDao historyDao();
}
