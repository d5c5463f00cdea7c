package app.holder;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Preloads ad images and icons: each URL is downloaded once into a file of the cache directory
 * (cacheFile), so that an ad shown later finds its pictures on disk.
 */
public final class LightSensorListener {

    private static LightSensorListener instance;

    public final ImageLoader imageLoader = new ImageLoader();

    private LightSensorListener() {
    }

    public static synchronized LightSensorListener getInstance() {
        if (instance == null) {
            instance = new LightSensorListener();
        }
        return instance;
    }

    /**
     * The local file an image URL is stored in (it exists once the download finished).
     */
    public static File cacheFile(Context context, String url) {
        File dir = new File(context.getCacheDir(), "ad_images");
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    public static final class ImageLoader {
        private final ExecutorService executor = Executors.newSingleThreadExecutor();
        private final Set<String> pending = new HashSet<>();

        /**
         * Downloads url in the background into cacheFile(context, url); a URL already on its way
         * is not fetched twice.
         */
        public void download(final Context context, final String url) {
            synchronized (pending) {
                if (!pending.add(url)) {
                    return;
                }
            }
            executor.execute(() -> {
                File file = cacheFile(context, url);
                File part = new File(file.getPath() + ".part");
                HttpURLConnection connection = null;
                try {
                    file.getParentFile().mkdirs();
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    try (InputStream in = connection.getInputStream();
                         OutputStream out = new FileOutputStream(part)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    part.renameTo(file);
                } catch (Exception e) {
                    part.delete();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                    synchronized (pending) {
                        pending.remove(url);
                    }
                }
            });
        }
    }
}
