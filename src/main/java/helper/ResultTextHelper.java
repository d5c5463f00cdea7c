/*
 * Looks up extra text for a scan result over the network and writes it into a TextView.
 * setupActions picks the lookup by result type and passes it to App.instance.execute. finalAddress
 * or bookTitle does the HTTP work and returns null on any failure. show then posts a non-null
 * answer to the UI thread unless the activity is finishing.
 */
package helper;

import android.app.Activity;
import android.widget.TextView;

import com.cyveria.qrcode.App;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIParsedResult;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fills a result's subtitle line in the background: for a web address the address it redirects
 * to, for an ISBN the book's title from Google Books. Other results leave the line empty.
 */
public final class ResultTextHelper {
    private static final int TIMEOUT_MS = 5000;

    private ResultTextHelper() {
    }

    public static void setupActions(final TextView textView, final ParsedResult result, final Activity activity) {
        if (result instanceof URIParsedResult) {
            final String uri = ((URIParsedResult) result).getURI();
            // Only http and https addresses are probed; other schemes get no request at all.
            if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
                return;
            }
            App.instance.execute(() -> show(textView, activity, finalAddress(uri, uri)));
        } else if (result instanceof ISBNParsedResult) {
            final String isbn = ((ISBNParsedResult) result).getISBN();
            App.instance.execute(() -> show(textView, activity, bookTitle(isbn)));
        }
    }

    private static void show(final TextView textView, Activity activity, final String text) {
        // A null answer (no redirect, no book, or an error) leaves whatever text the view already
        // has.
        if (text != null && !activity.isFinishing()) {
            activity.runOnUiThread(() -> textView.setText(text));
        }
    }

    /** Follows up to five redirects; returns the last address if it differs from the first. */
    private static String finalAddress(String first, String uri) {
        String current = uri;
        try {
            for (int i = 0; i < 5; i++) {
                HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
                // Redirects are followed by hand with HEAD requests, so each hop's Location is
                // read without downloading a body.
                connection.setInstanceFollowRedirects(false);
                connection.setRequestMethod("HEAD");
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                int code = connection.getResponseCode();
                String location = connection.getHeaderField("Location");
                connection.disconnect();
                // Any status outside 300-399, or a 3xx without a Location, ends the chain at the
                // current address. After the fifth hop the loop stops even if more redirects
                // follow.
                if (code < 300 || code >= 400 || location == null) {
                    break;
                }
                // A relative Location such as /next resolves against the current address, keeping
                // its scheme and host.
                current = new URL(new URL(current), location).toString();
            }
        } catch (Exception e) {
            return null;
        }
        return current.equals(first) ? null : current;
    }

    private static String bookTitle(String isbn) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    "https://www.googleapis.com/books/v1/volumes?q=isbn:" + isbn).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            JSONArray items = new JSONObject(out.toString("UTF-8")).optJSONArray("items");
            // No items, a missing volumeInfo, or an error status (where getInputStream throws) all
            // end in null.
            if (items == null || items.length() == 0) {
                return null;
            }
            JSONObject info = items.getJSONObject(0).getJSONObject("volumeInfo");
            String title = info.optString("title", null);
            JSONArray authors = info.optJSONArray("authors");
            // Example: title X with authors [A, B] becomes X - A. Without a title nothing is
            // shown, even when authors exist.
            if (title != null && authors != null && authors.length() > 0) {
                title = title + " - " + authors.optString(0);
            }
            return title;
        } catch (Exception e) {
            return null;
        }
    }
}
