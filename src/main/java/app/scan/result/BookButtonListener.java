/*
 * Each book button gets its own listener holding an action index. A click reads the ISBN from the
 * handler's parsed result, then either shares or copies the display text or passes the ISBN to a
 * search. The handler's searchWeb, searchEbay and searchAmazon do most searches; the Google Books
 * address is built here and opened in ScanWebActivity.
 */
package app.scan.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.qrcode.activity.ScanWebActivity;
import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.client.result.ISBNParsedResult;

import capture.RegionHelper;

/**
 * Click handler for the six book (ISBN) buttons, in BookActionListener's order: 0 share, 1 copy,
 * 2 web search, 3 book search (Google Books in ScanWebActivity), 4 eBay, any other Amazon.
 */
public final class BookButtonListener implements View.OnClickListener {
    public final int action;
    public final BookResultHandler handler;

    public BookButtonListener(final BookResultHandler handler, final int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        // The cast holds only for an ISBN result, and it runs on every click, including share and
        // copy.
        String isbn = ((ISBNParsedResult) handler.result).getISBN();
        switch (action) {
            case 0:
                ResultHandler.shareContent(handler.activity, handler.getDisplay().toString());
                break;
            case 1:
                ClipboardAndRating.copyText(view.getContext(), handler.getDisplay().toString());
                break;
            case 2:
                handler.searchWeb(isbn);
                break;
            case 3: {
                // The host's country suffix comes from RegionHelper, given DEFAULT_REGION; the
                // ISBN is appended after vid=isbn without encoding.
                Uri uri = Uri.parse("https://books.google." + RegionHelper.getRegionCode(RegionHelper.DEFAULT_REGION)
                        + "/books?vid=isbn" + isbn);
                Intent intent = new Intent(handler.activity, ScanWebActivity.class);
                intent.setData(uri);
                handler.activity.startActivity(intent);
                break;
            }
            case 4:
                handler.searchEbay(isbn);
                break;
            // Any index other than 0 to 4 opens Amazon.
            default:
                handler.searchAmazon(isbn);
                break;
        }
    }
}
