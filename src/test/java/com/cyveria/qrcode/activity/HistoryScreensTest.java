/*
 * Robolectric tests seed history rows through the app's repository and drop the AppDatabase
 * singleton to model the app starting again. They then open the scan, created and favourites
 * screens from the main screen's Mine tab. The checks cover list order by time, the empty view,
 * selection and delete through the toolbar and a confirmation dialog, reloads after EventBus
 * messages 1004, 1005 and 1007, and which activity and extras a tap starts. A @Before method
 * deletes the rows of types -1 to 3 before each test. Every repository call goes through off(),
 * which runs it on one background thread and waits for it.
 */
package com.cyveria.qrcode.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.WhichButton;
import com.afollestad.materialdialogs.actions.DialogActionExtKt;
import com.cyveria.qrcode.FromStart;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.model.HistoryRepository;
import com.cyveria.qrcode.view.EmptyLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.ids.ViewIds;
import app.ui.list.CreateHistoryAdapter;
import app.ui.list.FavTemplateAdapter;
import app.ui.list.HistoryListAdapter;
import app.ui.list.HistoryViewHolder;
import database.AppDatabase;
import de.greenrobot.event.EventBus;
import events.EventMessage;

/**
 * The history screens as the Mine tab opens them, on rows an earlier run of the app stored: scans
 * and created codes newest first, the empty view, selection and delete, reloads on the events,
 * the favourites grid, and what tapping an entry opens.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryScreensTest {
    /**
     * One background thread shared by a test's repository calls, so those calls run in the order
     * they were submitted.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    /**
     * Blocks until the job finishes; Future.get wraps any failure in an ExecutionException, so a
     * repository error fails the test.
     */
    private <T> T off(Callable<T> job) throws Exception {
        // Room refuses queries on the main thread.
        return background.submit(job).get();
    }

    private static HistoryRepository repository() {
        return AppDatabase.getInstance().historyRepository;
    }

    /**
     * Builds a row whose raw text, name and display all equal the given text, with format QR_CODE.
     * The tests use historyType to pick the list that shows the row, favType 1 for the favourites
     * grid, and time for order, newest first.
     */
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

    /** Stores the rows through the app's repository, then the process ends: the app starts again on the file. */
    private void storedByAnEarlierRun(History... histories) throws Exception {
        // Each insert's result is awaited with blockingGet, so every row is written before the
        // singleton field is cleared.
        for (History h : histories) {
            off(() -> repository().insert(h).blockingGet());
        }
        newProcess();
    }

    /**
     * Nulls AppDatabase's private static field named instance by reflection, which is how these
     * tests model the app starting again on the same file.
     */
    private static void newProcess() throws Exception {
        Field instance = AppDatabase.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Main screen from the splash, the Mine tab, then the row. */
    private static <T extends Activity> T openFromMine(int rowId, Class<T> type) throws Exception {
        // MainActivityTest.mine() reaches the main screen with the Mine tab showing. The row's
        // click starts the target screen, and FromStart.next returns that started activity as the
        // requested type.
        MainActivity main = MainActivityTest.mine();
        main.findViewById(rowId).performClick();
        return FromStart.next(main, type);
    }

    /**
     * RecyclerView makes no view holders until it is measured and laid out. So the list gets a
     * fixed 480 by 800 size before findViewHolderForAdapterPosition is used, and the tests repeat
     * this after the adapter changes.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Before
    public void emptyTable() throws Exception {
        // This test's app opens its own database file; start each test from an empty table.
        newProcess();
        // t copies the loop variable because the lambda needs an effectively final value; every
        // row of each type from -1 to 3 is deleted one at a time.
        for (int type = -1; type <= 3; type++) {
            final int t = type;
            for (History h : off(() -> repository().getByHistoryTypeSync(t))) {
                off(() -> repository().delete(h).blockingGet());
            }
        }
    }

    @Test
    public void scanHistoryListsStoredScansNewestFirstAndDeletesTheSelected() throws Exception {
        // Three scans at times 1000, 2000 and 3000 plus a type-3 row at 2500. The scan list must
        // hold only the three type-1 rows, ordered 3000, 2000, 1000.
        storedByAnEarlierRun(history("first scan", 1, 0, 1000L), history("second scan", 1, 0, 2000L),
                history("third scan", 1, 0, 3000L), history("created code", 3, 0, 2500L));
        HistoryScanActivity activity = openFromMine(ViewIds.layout_scan_history, HistoryScanActivity.class);
        HistoryListAdapter adapter = activity.adapter;
        FromStart.waitFor(() -> adapter.items.size() == 3);
        assertEquals(3, adapter.items.size());
        assertEquals("third scan", ((History) adapter.items.get(0)).getRawText());
        assertEquals("first scan", ((History) adapter.items.get(2)).getRawText());
        // With rows present, the status layout is hidden.
        assertEquals(View.GONE, activity.binding.statusLayout.getVisibility());

        // The toolbar's delete button first enters selection mode.
        activity.onRight2Clicked();
        assertTrue(activity.getCheckMode());
        RecyclerView list = activity.binding.recyclerView;
        // Checking positions 0 and 2, the third and the first scan, must count two selected.
        layout(list);
        ((HistoryViewHolder) list.findViewHolderForAdapterPosition(0)).checkBox.setChecked(true);
        ((HistoryViewHolder) list.findViewHolderForAdapterPosition(2)).checkBox.setChecked(true);
        assertEquals(2, activity.selectedCount);

        // Then it deletes the selected, once the dialog is confirmed.
        activity.onRight2Clicked();
        // The confirmation is the latest MaterialDialog, and its positive button runs the delete.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        DialogActionExtKt.getActionButton(dialog, WhichButton.POSITIVE).performClick();
        // Only the middle scan remains and selection mode ends. The store keeps one scan and the
        // untouched type-3 row.
        FromStart.waitFor(() -> adapter.items.size() == 1);
        assertEquals(1, adapter.items.size());
        assertEquals("second scan", ((History) adapter.items.get(0)).getRawText());
        assertFalse(activity.getCheckMode());
        assertEquals(1, off(() -> repository().getScanSync()).size());
        assertEquals(1, off(() -> repository().getByHistoryTypeSync(3)).size());

        // Tapping the entry left opens its result.
        layout(list);
        // After a fresh layout, a tap starts ScanResultActivity with the History in the history
        // extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("second scan", ((History) result.getParcelableExtra("history")).getRawText());
    }

    @Test
    public void selectAllSelectsEveryEntryAndAgainClears() throws Exception {
        storedByAnEarlierRun(history("a", 1, 0, 1000L), history("b", 1, 0, 2000L));
        HistoryScanActivity activity = openFromMine(ViewIds.layout_scan_history, HistoryScanActivity.class);
        FromStart.waitFor(() -> activity.adapter.items.size() == 2);
        // The first right-2 click enters selection mode. Right-1 then selects both entries, and a
        // second right-1 clears them.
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
    public void createdHistoryListsStoredCodesAndOpensTheEditor() throws Exception {
        // Two created rows at 1000 and 2000 and a scan at 3000. The created list must hold the two
        // created rows, newest first, and leave the scan out.
        storedByAnEarlierRun(history("older code", 3, 0, 1000L), history("newer code", 3, 0, 2000L),
                history("a scan", 1, 0, 3000L));
        HistoryCreateActivity activity = openFromMine(ViewIds.layout_create_history, HistoryCreateActivity.class);
        CreateHistoryAdapter adapter = activity.adapter;
        FromStart.waitFor(() -> adapter.items.size() == 2);
        assertEquals(2, adapter.items.size());
        assertEquals("newer code", ((History) adapter.items.get(0)).getRawText());

        RecyclerView list = activity.binding.recyclerView;
        layout(list);
        // A tap on a created entry opens EditResultActivity with its raw text in the text extra.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditResultActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals("newer code", edit.getStringExtra("text"));
    }

    @Test
    public void emptyCreatedHistoryShowsTheEmptyViewAndReloadsOnEvent1005() throws Exception {
        // No rows are seeded, so the empty view must reach STATUS_NO_DATA and be visible.
        HistoryCreateActivity activity = openFromMine(ViewIds.layout_create_history, HistoryCreateActivity.class);
        EmptyLayout emptyView = activity.binding.emptyView;
        FromStart.waitFor(() -> emptyView.getEmptyStatus() == EmptyLayout.STATUS_NO_DATA);
        assertEquals(EmptyLayout.STATUS_NO_DATA, emptyView.getEmptyStatus());
        assertEquals(View.VISIBLE, emptyView.getVisibility());

        // The row is written behind the open screen and then EventMessage 1005 is posted. The list
        // must pick up the row and hide the empty view.
        off(() -> repository().insert(history("new code", 3, 0, 1000L)).blockingGet());
        EventBus.getDefault().post(new EventMessage(1005));
        FromStart.waitFor(() -> activity.adapter.items.size() == 1);
        assertEquals(1, activity.adapter.items.size());
        assertEquals(View.GONE, emptyView.getVisibility());
    }

    @Test
    public void scanHistoryReloadsOnEvent1004() throws Exception {
        HistoryScanActivity activity = openFromMine(ViewIds.layout_scan_history, HistoryScanActivity.class);
        // The wait is on the status layout's empty state, before asserting that the adapter is
        // empty.
        FromStart.waitFor(() -> activity.binding.statusLayout.getEmptyStatus() == EmptyLayout.STATUS_NO_DATA);
        assertEquals(0, activity.adapter.items.size());
        off(() -> repository().insert(history("new scan", 1, 0, 1000L)).blockingGet());
        // After the insert, posting 1004 must bring the new scan into the list.
        EventBus.getDefault().post(new EventMessage(1004));
        FromStart.waitFor(() -> activity.adapter.items.size() == 1);
        assertEquals(1, activity.adapter.items.size());

        // An entry that changed under the same id is shown anew.
        RecyclerView list = activity.binding.recyclerView;
        layout(list);
        // The shown item's reference is kept, and the stored row is renamed under the same id.
        // After 1004 is posted, the wait ends once position 0 holds a different object, and a
        // fresh layout must show the new name as the subtitle.
        Object shown = activity.adapter.items.get(0);
        History stored = off(() -> repository().getScanSync()).get(0);
        stored.setName("renamed scan");
        off(() -> repository().update(stored).blockingGet());
        EventBus.getDefault().post(new EventMessage(1004));
        FromStart.waitFor(() -> activity.adapter.items.get(0) != shown);
        layout(list);
        assertEquals("renamed scan",
                ((HistoryViewHolder) list.findViewHolderForAdapterPosition(0)).subtitleView.getText().toString());
    }

    @Test
    public void favouritesGridShowsFavouritesOpensTheDesignAndReloadsOnEvent1007() throws Exception {
        // A type-2 favourite at 3000 carries details JSON, alongside a type-3 favourite at 1000
        // and a non-favourite at 2000. The grid must hold the two favourites, newest first, in two
        // columns.
        History removed = history("fav removed from history", 2, 1, 3000L);
        removed.setDetails("{\"id\":7}");
        storedByAnEarlierRun(history("fav created", 3, 1, 1000L), removed,
                history("not a favourite", 3, 0, 2000L));
        FavTemplateActivity activity = openFromMine(ViewIds.layout_favorites, FavTemplateActivity.class);
        FavTemplateAdapter adapter = activity.mAdapter;
        FromStart.waitFor(() -> adapter.items.size() == 2);
        assertEquals(2, adapter.items.size());
        assertEquals("fav removed from history", ((History) adapter.items.get(0)).getRawText());
        assertEquals(2, ((GridLayoutManager) activity.binding.recyclerView.getLayoutManager()).getSpanCount());

        RecyclerView list = activity.binding.recyclerView;
        layout(list);
        // Tapping the first tile opens InputActivity with the row's details passed unchanged as
        // code_bean_json.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent input = shadowOf(activity).getNextStartedActivity();
        assertEquals(InputActivity.class.getName(), input.getComponent().getClassName());
        assertEquals("{\"id\":7}", input.getStringExtra("code_bean_json"));

        // A newer favourite, inserted and announced with event 1007, must join the grid at its
        // head, making three tiles.
        off(() -> repository().insert(history("another favourite", 3, 1, 4000L)).blockingGet());
        EventBus.getDefault().post(new EventMessage(1007));
        FromStart.waitFor(() -> adapter.items.size() == 3);
        assertEquals("another favourite", ((History) adapter.items.get(0)).getRawText());
    }
}
