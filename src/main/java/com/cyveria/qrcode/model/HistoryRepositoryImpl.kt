/*
 * Serves history records from a Room database. Each read fetches HistoryEntity rows through the
 * DAO and turns them into History objects with toHistory. Each write wraps History objects in new
 * HistoryEntity instances before handing them to the DAO. Reads block and return plain lists,
 * while writes return the DAO's RxJava Single unchanged.
 */
package com.cyveria.qrcode.model

import android.app.Application

import androidx.room.Room

import com.cyveria.qrcode.database.HistoryDatabase

import dao.HistoryEntity

import io.reactivex.Single

public class HistoryRepositoryImpl(val app: Application) : HistoryRepository {
    /**
     * Each repository instance builds its own Room handle on the "history-database" file, so the
     * app keeps one repository (database.AppDatabase). Because
     * allowMainThreadQueries is not set, Room rejects synchronous queries on the main thread, so
     * call the Sync methods from a background thread.
     */
    private val historyDatabase = Room.databaseBuilder(this.app, HistoryDatabase::class.java, "history-database").build()

    override fun getByHistoryTypeSync(historyType: Int): List<History> {
        val historyDao = historyDatabase.historyDao()
        val list = historyDao.getByHistoryTypeSync(historyType)
        // Sized to the row count up front; an empty query gives an empty list.
        val result = ArrayList<History>(list.size)
        list.forEach {
            result.add(it.toHistory())
        }
        return result
    }

    override fun getByHistoryTypeAndFavTypeSync(historyType: Int, favType: Int): List<History> {
        val historyDao = historyDatabase.historyDao()
        val list = historyDao.getByHistoryTypeAndFavTypeSync(historyType, favType)
        val result = ArrayList<History>(list.size)
        list.forEach {
            result.add(it.toHistory())
        }
        return result
    }

    override fun getGenerateSync(): List<History> = historyDatabase.historyDao().getGenerateSync().map { it.toHistory() }

    override fun getScanSync(): List<History> = historyDatabase.historyDao().getScanSync().map { it.toHistory() }

    /**
     * The Single is passed back without subscribing or choosing a scheduler; both are left to the
     * caller.
     */
    override fun insert(history: History): Single<Long> = historyDatabase.historyDao().insert(HistoryEntity(history))

    override fun insertOrReplace(history: History): Single<Long> = historyDatabase.historyDao().insertOrReplace(HistoryEntity(history))

    override fun delete(history: History): Single<Int> = historyDatabase.historyDao().delete(HistoryEntity(history))

    override fun update(history: History): Single<Int> {
        // Wraps the one record in a one-element list so single and batch updates go through the
        // same DAO list update.
        val list = arrayListOf<HistoryEntity>()
        list.add(HistoryEntity(history))
        return historyDatabase.historyDao().update(list)
    }

    override fun update(list: List<History>): Single<Int> {
        val entityList = arrayListOf<HistoryEntity>()
        list.forEach {
            entityList.add(HistoryEntity(it))
        }
        return historyDatabase.historyDao().update(entityList)
    }
}
