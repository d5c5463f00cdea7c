package app.ui.list;

import androidx.recyclerview.widget.DiffUtil;

import com.cyveria.qrcode.model.CodeBean;
import com.cyveria.qrcode.model.History;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Compares two lists for DiffUtil: items by id; History contents by every field, CodeBean
 * contents by id only.
 */
public final class DiffCallback extends DiffUtil.Callback {
    private static final Gson GSON = new Gson();
    // 0 compares History items, any other value compares CodeBean items
    public final int listType;
    public final List newList;
    public final ArrayList oldList;

    /**
     * listType 0 requires both lists to hold History; any other value requires CodeBean, or the
     * casts below throw.
     */
    public DiffCallback(ArrayList arrayList, List list, int listType) {
        this.listType = listType;
        this.oldList = arrayList;
        this.newList = list;
    }

    @Override
    public final boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        switch (listType) {
            case 0:
                // Every stored field is compared, so an entry edited under the same id is rebound.
                return GSON.toJson(this.oldList.get(oldItemPosition)).equals(GSON.toJson(this.newList.get(newItemPosition)));
            default:
                return ((CodeBean) this.oldList.get(oldItemPosition)).getId() == ((CodeBean) this.newList.get(newItemPosition)).getId();
        }
    }

    @Override
    public final boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        switch (listType) {
            case 0:
                return ((History) this.oldList.get(oldItemPosition)).getId() == ((History) this.newList.get(newItemPosition)).getId();
            default:
                return ((CodeBean) this.oldList.get(oldItemPosition)).getId() == ((CodeBean) this.newList.get(newItemPosition)).getId();
        }
    }

    @Override
    public final int getNewListSize() {
        switch (listType) {
            case 0:
                return this.newList.size();
            default:
                return this.newList.size();
        }
    }

    @Override
    public final int getOldListSize() {
        switch (listType) {
            case 0:
                return this.oldList.size();
            default:
                return this.oldList.size();
        }
    }
}
