/*
 * Runs one action on the text result's display text when a button is clicked: share it, copy it to
 * the clipboard, or search the web for it. The owner handler and the mode are fixed when the
 * listener is built.
 */
package app.scan.result;

import android.content.Context;
import android.view.View;

import com.cyveria.qrcode.util.ClipboardAndRating;

public final class TextActionListener implements View.OnClickListener {
    public final int mode;
    public final TextResultHandler owner;

    public TextActionListener(TextResultHandler owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // mode is the index of the clicked button
        switch (mode) {
            case 0:
                TextResultHandler resultHandler = owner;
                String describe = resultHandler.getDisplay().toString();
                ResultHandler.shareContent(resultHandler.activity, describe);
                break;
            case 1:
                String describe2 = owner.getDisplay().toString();
                Context context = view.getContext();
                ClipboardAndRating.copyText(context, describe2);
                break;
            // Any mode other than 0 or 1 lands here, including the 2 given to the third button, so
            // this branch is the web search.
            default:
                TextResultHandler resultHandler2 = owner;
                resultHandler2.searchWeb(resultHandler2.getDisplay().toString());
                break;
        }
    }
}
