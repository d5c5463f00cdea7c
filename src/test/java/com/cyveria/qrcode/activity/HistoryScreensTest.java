package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.model.HistoryRepository;
import com.cyveria.qrcode.view.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.ui.list.CreateHistoryAdapter;
import app.ui.list.FavTemplateAdapter;
import app.ui.list.HistoryListAdapter;
import app.ui.list.HistoryViewHolder;
import database.AppDatabase;
import de.greenrobot.event.EventBus;
import events.EventMessage;

/**
 * The history screens on the Room table: scans and created codes newest first, an empty list's
 * empty view, selection from the toolbar and deleting the selected after the confirm dialog,
 * reloads on the events, and the favourites grid.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private <T> T off(Callable<T> job) throws Exception {
        // Room refuses queries on the main thread.
        return background.submit(job).get();
    }

    private static HistoryRepository repository() {
        return AppDatabase.getInstance().historyRepository;
    }

    private static History history(String text, int historyType, int favType, long time) {
        History history = new History();
        history.setRawText(text);
        history.setName(text);
        history.setDisplay(text);
        history.setFormat("QR_CODE");
        history.setHistoryType(historyType);
        history.setFavType(favType);
        history.setTime(time);
        return history;
    }

    private void insert(History... histories) throws Exception {
        for (History h : histories) {
            h.setId(off(() -> repository().insert(h).blockingGet()));
        }
    }

    /** The loaders run on App's background executor and hand back to the UI thread. */
    private static void waitFor(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void emptyTable() throws Exception {
        // One database for the process: start each test from an empty table.
        for (int type = -1; type <= 3; type++) {
            final int t = type;
            for (History h : off(() -> repository().getByHistoryTypeSync(t))) {
                off(() -> repository().delete(h).blockingGet());
            }
        }
    }

    @Test
    public void scanHistoryNewestFirstAndDeletesTheSelectedAfterConfirm() throws Exception {
        insert(history("first scan", 1, 0, 1000L), history("second scan", 1, 0, 2000L),
                history("third scan", 1, 0, 3000L), history("created code", 3, 0, 2500L));
        HistoryScanActivity activity = Robolectric.buildActivity(HistoryScanActivity.class).setup().get();
        HistoryListAdapter adapter = activity.adapter;
        waitFor(() -> adapter.items.size() == 3);
        assertEquals(3, adapter.items.size());
        assertEquals("third scan", ((History) adapter.items.get(0)).getRawText());
        assertEquals("first scan", ((History) adapter.items.get(2)).getRawText());
        assertEquals(View.GONE, activity.binding.statusLayout.getVisibility());

        // The toolbar's delete button first enters selection mode.
        activity.onRight2Clicked();
        assertTrue(activity.getCheckMode());
        RecyclerView list = activity.binding.recyclerView;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((HistoryViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.setChecked(true);
        ((HistoryViewHolder) list.findViewHolderForAdapterPosition(2)).checkBox.setChecked(true);
        assertEquals(2, activity.selectedCount);

        // Then it deletes the selected, once the dialog is confirmed.
        activity.onRight2Clicked();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        waitFor(() -> adapter.items.size() == 1);
        assertEquals(1, adapter.items.size());
        assertEquals("second scan", ((History) adapter.items.get(0)).getRawText());
        assertFalse(activity.getCheckMode());

        // Stored: the table keeps the one scan left and the created code.
        assertEquals(1, off(() -> repository().getScanSync()).size());
        assertEquals(1, off(() -> repository().getByHistoryTypeSync(3)).size());
    }

    @Test
    public void selectAllSelectsEveryEntryAndAgainClears() throws Exception {
        insert(history("a", 1, 0, 1000L), history("b", 1, 0, 2000L));
        HistoryScanActivity activity = Robolectric.buildActivity(HistoryScanActivity.class).setup().get();
        waitFor(() -> activity.adapter.items.size() == 2);
        activity.onRight2Clicked();
        activity.onRight1Clicked();
        assertEquals(2, activity.adapter.selectedItems.size());
        activity.onRight1Clicked();
        assertEquals(0, activity.adapter.selectedItems.size());
        // Back leaves selection mode first.
        activity.onBackPressed();
        assertFalse(activity.getCheckMode());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emptyCreatedHistoryShowsTheEmptyViewAndReloadsOnEvent1005() throws Exception {
        HistoryCreateActivity activity = Robolectric.buildActivity(HistoryCreateActivity.class).setup().get();
        EmptyLayout emptyView = activity.binding.emptyView;
        waitFor(() -> emptyView.getEmptyStatus() == EmptyLayout.STATUS_NO_DATA);
        assertEquals(EmptyLayout.STATUS_NO_DATA, emptyView.getEmptyStatus());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        insert(history("older code", 3, 0, 1000L), history("newer code", 3, 0, 2000L),
                history("a scan", 1, 0, 3000L));
        EventBus.getDefault().post(new EventMessage(1005));
        CreateHistoryAdapter adapter = activity.adapter;
        waitFor(() -> adapter.items.size() == 2);
        assertEquals(2, adapter.items.size());
        assertEquals("newer code", ((History) adapter.items.get(0)).getRawText());
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void scanHistoryReloadsOnEvent1004() throws Exception {
        HistoryScanActivity activity = Robolectric.buildActivity(HistoryScanActivity.class).setup().get();
        waitFor(() -> activity.binding.statusLayout.getEmptyStatus() == EmptyLayout.STATUS_NO_DATA);
        assertEquals(0, activity.adapter.items.size());
        insert(history("new scan", 1, 0, 1000L));
        EventBus.getDefault().post(new EventMessage(1004));
        waitFor(() -> activity.adapter.items.size() == 1);
        assertEquals(1, activity.adapter.items.size());
    }

    @Test
    public void favouritesGridShowsFavouriteDesignsAndReloadsOnEvent1007() throws Exception {
        insert(history("fav created", 3, 1, 1000L), history("fav removed from history", 2, 1, 3000L),
                history("not a favourite", 3, 0, 2000L));
        FavTemplateActivity activity = Robolectric.buildActivity(FavTemplateActivity.class).setup().get();
        FavTemplateAdapter adapter = activity.mAdapter;
        waitFor(() -> adapter.items.size() == 2);
        assertEquals(2, adapter.items.size());
        assertEquals("fav removed from history", ((History) adapter.items.get(0)).getRawText());
        assertEquals(2, ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());

        insert(history("another favourite", 3, 1, 4000L));
        EventBus.getDefault().post(new EventMessage(1007));
        waitFor(() -> adapter.items.size() == 3);
        assertEquals("another favourite", ((History) adapter.items.get(0)).getRawText());
    }
}
