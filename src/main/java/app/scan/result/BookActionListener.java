/*
 * Handles taps on the six action buttons of a product result, picking the action from a code fixed
 * when the listener is built. Codes 0 and 1 share or copy the handler's getDisplay text. Codes 2,
 * 3 and 4, and any other value, first take the product code from the parsed result and do nothing
 * when it is null. They then run a web search, open a Google products page in ScanWebActivity,
 * search eBay, or search Amazon.
 */
package app.scan.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.qrcode.activity.ScanWebActivity;
import com.cyveria.qrcode.util.ClipboardAndRating;

import capture.RegionHelper;

public final class BookActionListener implements View.OnClickListener {
    /**
     * Any code above 4, including the 5 that ProductResultHandler passes, falls to the default
     * branch and runs the Amazon search.
     */
    public final int action;
    public final ProductResultHandler handler;

    public BookActionListener(final ProductResultHandler handler, final int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ResultHandler.shareContent(handler.activity, handler.getDisplay().toString());
                break;
            case 1:
                ClipboardAndRating.copyText(view.getContext(), handler.getDisplay().toString());
                break;
            case 2:
                String webaddr = ProductResultHandler.extractCode(handler.result);
                if (webaddr == null) {
                    break;
                }
                handler.searchWeb(webaddr);
                break;
            case 3:
                String isbn = ProductResultHandler.extractCode(handler.result);
                if (isbn != null) {
                    Uri uri = Uri.parse("http://www.google." + RegionHelper.getRegionCode(RegionHelper.DEFAULT_REGION) + "/m/products?q=" + isbn);
                    // An explicit intent, so the page opens in the app's own ScanWebActivity with
                    // the URI as intent data.
                    Intent intent = new Intent(handler.activity, ScanWebActivity.class);
                    intent.setData(uri);
                    handler.activity.startActivity(intent);
                }
                break;
            case 4:
                isbn = ProductResultHandler.extractCode(handler.result);
                if (isbn == null) {
                    break;
                }
                handler.searchEbay(isbn);
                break;
            default:
                // Action 5 from the fifth product button lands here.
                isbn = ProductResultHandler.extractCode(handler.result);
                if (isbn == null) {
                    break;
                }
                handler.searchAmazon(isbn);
                break;
        }
    }
}
