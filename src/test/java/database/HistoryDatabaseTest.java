package database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.History;
import com.cyveria.qrcode.model.HistoryRepository;
import com.cyveria.qrcode.model.HistoryRepositoryImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The history table in "history-database": scans and created codes are stored and read back
 * newest first, survive a new database handle on the same file, and a soft delete (historyType
 * 1 to 0) removes them from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryDatabaseTest {
    private final ExecutorService background = Executors.newSingleThreadExecutor();

    private <T> T off(Callable<T> job) throws Exception {
        // Room refuses queries on the main thread.
        return background.submit(job).get();
    }

    private static History history(String text, int historyType, long time) {
        History history = new History();
        history.setRawText(text);
        history.setName(text);
        history.setFormat("QR_CODE");
        history.setHistoryType(historyType);
        history.setTime(time);
        return history;
    }

    @Test
    public void storesListsAndDeletesHistory() throws Exception {
        final HistoryRepository repository = AppDatabase.getInstance().historyRepository;
        assertTrue(AppDatabase.getInstance() == AppDatabase.getInstance());
        final History first = history("first scan", 1, 1000L);
        final History second = history("second scan", 1, 2000L);
        final History third = history("third scan", 1, 3000L);
        final History created = history("created code", 3, 1500L);
        for (final History h : new History[]{first, second, third, created}) {
            long id = off(() -> repository.insert(h).blockingGet());
            assertTrue(id > 0);
            h.setId(id);
        }

        List<History> scans = off(repository::getScanSync);
        assertEquals(3, scans.size());
        assertEquals("third scan", scans.get(0).getRawText());
        assertEquals("first scan", scans.get(2).getRawText());
        List<History> createdList = off(() -> repository.getByHistoryTypeSync(3));
        assertEquals(1, createdList.size());
        assertEquals("created code", createdList.get(0).getRawText());

        // Another handle on the same file (as after a restart) reads the same rows.
        HistoryRepository reopened = new HistoryRepositoryImpl((App) RuntimeEnvironment.getApplication());
        assertEquals(3, off(reopened::getScanSync).size());

        // Deleting two of three: HistoryUpdateTask turns historyType 1 into 0 and updates.
        first.setHistoryType(0);
        third.setHistoryType(0);
        final List<History> selected = new ArrayList<>();
        selected.add(first);
        selected.add(third);
        int changed = off(() -> repository.update(selected).blockingGet());
        assertEquals(2, changed);
        List<History> left = off(repository::getScanSync);
        assertEquals(1, left.size());
        assertEquals("second scan", left.get(0).getRawText());

        // Favourites: favType 1 on a removed scan keeps it findable.
        first.setFavType(1);
        off(() -> repository.update(first).blockingGet());
        assertEquals(1, off(() -> repository.getByHistoryTypeAndFavTypeSync(0, 1)).size());
        assertEquals(1, (int) off(() -> repository.delete(second).blockingGet()));
        assertEquals(0, off(repository::getScanSync).size());
    }
}
