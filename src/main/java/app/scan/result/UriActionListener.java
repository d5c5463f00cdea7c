/*
 * Carries out the URI result's actions on the raw URI string from the owner's URIParsedResult, not
 * on formatted display text. Mode 0 shares it and mode 1 copies it. Mode 2 comes from the open
 * button and mode 3 from the content text, and both pass the URI to openUri.
 */
package app.scan.result;

import android.content.Context;
import android.view.View;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.client.result.URIParsedResult;

public final class UriActionListener implements View.OnClickListener {
    public final int mode;
    public final UriResultHandler owner;

    public UriActionListener(UriResultHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // modes 0-2 are the buttons, 3 is the content text
        switch (mode) {
            case 0:
                UriResultHandler resultHandler = owner;
                // The cast relies on the owner's result being a URIParsedResult, which
                // UriResultHandler's constructor already requires.
                String contents = ((URIParsedResult) resultHandler.result).getURI();
                ResultHandler.shareContent(resultHandler.activity, contents);
                break;
            case 1:
                String contents2 = ((URIParsedResult) owner.result).getURI();
                Context context = view.getContext();
                ClipboardAndRating.copyText(context, contents2);
                break;
            case 2:
                UriResultHandler resultHandler2 = owner;
                resultHandler2.openUri(((URIParsedResult) resultHandler2.result).getURI());
                break;
            // Catches mode 3 and any other unlisted value, and behaves exactly like mode 2.
            default:
                UriResultHandler resultHandler3 = owner;
                resultHandler3.openUri(((URIParsedResult) resultHandler3.result).getURI());
                break;
        }
    }
}
