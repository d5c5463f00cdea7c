package database;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.model.HistoryRepository;
import com.cyveria.qrcode.model.HistoryRepositoryImpl;

/**
 * Hands out the app's one history repository, and with it the one Room database on the file
 * "history-database". Built on first use from App.instance.
 */
public final class AppDatabase {
    private static volatile AppDatabase instance;

    public final HistoryRepository historyRepository;

    private AppDatabase(App app) {
        this.historyRepository = new HistoryRepositoryImpl(app);
    }

    public static AppDatabase getInstance() {
        AppDatabase result = instance;
        if (result == null) {
            synchronized (AppDatabase.class) {
                result = instance;
                if (result == null) {
                    result = new AppDatabase(App.instance);
                    instance = result;
                }
            }
        }
        return result;
    }
}
