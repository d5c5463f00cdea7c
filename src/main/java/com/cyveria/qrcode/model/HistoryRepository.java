package com.cyveria.qrcode.model;

import listener.DismissClickListener;

import java.util.List;

/**
 * Write methods return a DismissClickListener. The Sync-named queries return their List directly.
 */
public interface HistoryRepository {
    DismissClickListener insert(History history);

    DismissClickListener delete(History history);

    DismissClickListener update(History history);

    DismissClickListener update(List<History> list);

    DismissClickListener insertOrReplace(History history);

    List<History> getScanSync();

    List<History> getGenerateSync();

    List<History> getByHistoryTypeSync(int type);

    /**
     * Filters on both the history type and the fav type.
     */
    List<History> getByHistoryTypeAndFavTypeSync(int historyType, int favType);
}
