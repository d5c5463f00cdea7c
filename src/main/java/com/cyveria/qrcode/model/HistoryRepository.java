package com.cyveria.qrcode.model;

import io.reactivex.Single;

import java.util.List;

/**
 * Write methods return a Single that runs the write when it is subscribed to (callers block on it
 * with blockingGet): the new row id for inserts, the changed row count for delete and update. The
 * Sync-named queries return their List directly.
 */
public interface HistoryRepository {
    Single<Long> insert(History history);

    Single<Integer> delete(History history);

    Single<Integer> update(History history);

    Single<Integer> update(List<History> list);

    Single<Long> insertOrReplace(History history);

    List<History> getScanSync();

    List<History> getGenerateSync();

    List<History> getByHistoryTypeSync(int type);

    /**
     * Filters on both the history type and the fav type.
     */
    List<History> getByHistoryTypeAndFavTypeSync(int historyType, int favType);
}
