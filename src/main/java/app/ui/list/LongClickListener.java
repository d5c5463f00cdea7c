/*
 * Turns on selection mode for a history list when a row is long-pressed. Type 0 treats the adapter
 * as a HistoryListAdapter, and any other type treats it as a CreateHistoryAdapter. In both cases
 * the call goes through the adapter's holder listener to the activity's current adapter, and that
 * adapter is the one switched into selection mode.
 */
package app.ui.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyveria.qrcode.activity.HistoryCreateHolder;
import com.cyveria.qrcode.activity.HistoryScanHolder;

/**
 * Long click listener
 */
public final class LongClickListener implements View.OnLongClickListener {

    public final RecyclerView.Adapter adapter;
    public final int type;

    public LongClickListener(RecyclerView.Adapter adapter, int type) {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.type) {
            case 0:
                HistoryScanHolder historyScanHolder = ((HistoryListAdapter) this.adapter).scanListener;
                if (historyScanHolder != null && historyScanHolder.activity.adapter != null) {
                    HistoryListAdapter historyListAdapter = historyScanHolder.activity.adapter;
                    if (historyListAdapter != null) {
                        historyListAdapter.setSelectionMode(true);
                    }
                }
                // Returning true consumes the long press even when no listener is attached, so the
                // view does not also treat it as a click.
                return true;
            default:
                HistoryCreateHolder historyCreateHolder = ((CreateHistoryAdapter) this.adapter).createListener;
                if (historyCreateHolder != null && historyCreateHolder.activity.adapter != null) {
                    CreateHistoryAdapter createHistoryAdapter = historyCreateHolder.activity.adapter;
                    if (createHistoryAdapter != null) {
                        createHistoryAdapter.setSelectionMode(true);
                    }
                }
                return true;
        }
    }
}
