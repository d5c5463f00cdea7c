/*
 * Handles taps on the four buttons of a phone-number result, using the action code fixed when the
 * listener is built. Code 0 shares and code 1 copies the number as parsed. Code 2 starts contact
 * creation with only that number filled in. Any other code opens the dialer on the number's tel
 * URI.
 */
package app.scan.result;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.client.result.TelParsedResult;

public final class TelActionListener implements View.OnClickListener {
    public final int action;
    public final TelResultHandler handler;

    public TelActionListener(final TelResultHandler handler, final int action) {
        this.action = action;
        this.handler = handler;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                // Shares the number as parsed, not the formatted text from getDisplay.
                TelParsedResult telResult = (TelParsedResult) handler.result;
                String number = telResult.getNumber();
                ResultHandler.shareContent(handler.activity, number);
                break;
            case 1:
                // The clipboard gets the same unformatted number that sharing sends, not the
                // formatted display text.
                String copyText = ((TelParsedResult) handler.result).getNumber();
                ClipboardAndRating.copyText(view.getContext(), copyText);
                break;
            case 2:
                // A one-element array carries the number into the phones slot of addContact.
                String[] phones = {((TelParsedResult) handler.result).getNumber()};
                // All other contact fields are passed as null, so only the phone number is
                // prefilled.
                handler.addContact(null, null, null, phones, null, null, null, null, null, null, null, null, null, null, null, null);
                break;
            default: {
                String uri = ((TelParsedResult) handler.result).getTelURI();
                // ACTION_DIAL only puts the number into the dialer; the user still has to place
                // the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
                handler.startIntent(intent);
            }
            break;
        }
    }
}
