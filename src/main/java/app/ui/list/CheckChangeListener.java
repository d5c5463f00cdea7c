/*
 * Keeps an adapter's list of selected rows in step with a row checkbox and passes the new count to
 * the owning activity's toolbar. Each bind creates one listener that captures the adapter, the row
 * position and a type: 0 works on FavTemplateAdapter, 1 on HistoryListAdapter and any other value
 * on CreateHistoryAdapter. All three branches run the same steps. First they add or drop the boxed
 * position. Then, while selection mode is on, they copy the list size into the activity's
 * selectedCount and call updateToolbar(true). Nothing happens at all when the adapter has no
 * listener attached.
 */
package app.ui.list;

import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.activity.FavTemplateActivity;
import com.cyveria.qrcode.activity.FavTemplateHolder;
import com.cyveria.qrcode.activity.HistoryCreateActivity;
import com.cyveria.qrcode.activity.HistoryCreateHolder;
import com.cyveria.qrcode.activity.HistoryScanActivity;
import com.cyveria.qrcode.activity.HistoryScanHolder;

import java.util.ArrayList;

/**
 * Checkbox change listener
 */
public final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final RecyclerView.Adapter adapter;
    /**
     * Row position captured at bind time. It is compared against the adapter's item count when the
     * box changes, so a position past the end is not recorded.
     */
    public final int position;
    /**
     * Chooses which adapter class the stored adapter is cast to. A value that does not match the
     * adapter's real class makes the cast throw ClassCastException.
     */
    public final int type;

    public CheckChangeListener(RecyclerView.Adapter adapter, int position, int type) {
        this.type = type;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        int type = this.type;
        RecyclerView.Adapter adapter = this.adapter;
        int position = this.position;
        switch (type) {
            case 0:
                FavTemplateAdapter favTemplateAdapter = (FavTemplateAdapter) adapter;
                if (favTemplateAdapter.listener != null) {
                    // Positions are only recorded in selection mode and while they still index an
                    // item, so a stale position left over from a shrunk list is ignored.
                    if (position < favTemplateAdapter.items.size() && favTemplateAdapter.selectionMode) {
                        ArrayList arrayList = favTemplateAdapter.selectedPositions;
                        if (checked) {
                            // The contains check keeps each position in the list at most once, so
                            // repeated check events do not inflate the count.
                            if (!arrayList.contains(position)) {
                                arrayList.add(Integer.valueOf(position));
                            }
                        } else if (arrayList.contains(position)) {
                            // Boxing matters here: remove(Integer) drops the matching value,
                            // whereas remove(int) would delete by index. For example, unchecking
                            // row 5 with the list [2, 5] must leave [2], not fail on index 5.
                            arrayList.remove(Integer.valueOf(position));
                        }
                    }
                    // The toolbar is refreshed even when the position check above failed, so the
                    // count passed to the activity is the list size as it stands.
                    if (favTemplateAdapter.selectionMode) {
                        FavTemplateHolder favTemplateHolder = favTemplateAdapter.listener;
                        int size = favTemplateAdapter.selectedPositions.size();
                        FavTemplateActivity favTemplateActivity = favTemplateHolder.activity;
                        favTemplateActivity.selectedCount = size;
                        favTemplateActivity.updateToolbar(true);
                    }
                }
                break;
            case 1:
                HistoryListAdapter historyListAdapter = (HistoryListAdapter) adapter;
                if (historyListAdapter.scanListener != null) {
                    if (position < historyListAdapter.items.size() && historyListAdapter.selectionMode) {
                        ArrayList arrayList2 = historyListAdapter.selectedItems;
                        if (checked) {
                            if (!arrayList2.contains(position)) {
                                arrayList2.add(Integer.valueOf(position));
                            }
                        } else if (arrayList2.contains(position)) {
                            arrayList2.remove(Integer.valueOf(position));
                        }
                    }
                    if (historyListAdapter.selectionMode) {
                        HistoryScanHolder historyScanHolder = historyListAdapter.scanListener;
                        int size2 = historyListAdapter.selectedItems.size();
                        HistoryScanActivity historyScanActivity = historyScanHolder.activity;
                        historyScanActivity.selectedCount = size2;
                        historyScanActivity.updateToolbar(true);
                    }
                }
                break;
            default:
                CreateHistoryAdapter createHistoryAdapter = (CreateHistoryAdapter) adapter;
                if (createHistoryAdapter.createListener != null) {
                    if (position < createHistoryAdapter.items.size() && createHistoryAdapter.selectionMode) {
                        ArrayList arrayList3 = createHistoryAdapter.selectedItems;
                        if (checked) {
                            if (!arrayList3.contains(position)) {
                                arrayList3.add(Integer.valueOf(position));
                            }
                        } else if (arrayList3.contains(position)) {
                            arrayList3.remove(Integer.valueOf(position));
                        }
                    }
                    if (createHistoryAdapter.selectionMode) {
                        HistoryCreateHolder historyCreateHolder = createHistoryAdapter.createListener;
                        int size3 = createHistoryAdapter.selectedItems.size();
                        HistoryCreateActivity historyCreateActivity = historyCreateHolder.activity;
                        historyCreateActivity.selectedCount = size3;
                        historyCreateActivity.updateToolbar(true);
                    }
                }
                break;
        }
    }
}
