/*
 * Holds a private copy of a list plus an int rank, and compares and hashes by list contents alone,
 * so two keys with equal items match whatever their rank.
 */
package app.model;

import java.util.ArrayList;

public final class ListKey {
    public final ArrayList items;
    public final int rank;

    public ListKey(int rank, ArrayList items) {
        // Because of the copy, later changes to the caller's list leave this key's equality and
        // hash unchanged.
        ArrayList arrayList = new ArrayList();
        this.items = arrayList;
        arrayList.addAll(items);
        this.rank = rank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ListKey)) {
            return false;
        }
        ListKey listKey = (ListKey) obj;
        return this.items.equals(listKey.items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode() ^ Boolean.FALSE.hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
