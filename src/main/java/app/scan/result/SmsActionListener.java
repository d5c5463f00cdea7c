/*
 * Runs one of three actions for a tap on an SMS result button, chosen by the code given at
 * construction. Code 0 shares and code 1 copies the handler's getDisplay text. Any other code
 * sends an SMS through the handler, using the first number and the message body.
 */
package app.scan.result;

import android.view.View;

import com.cyveria.qrcode.util.ClipboardAndRating;
import com.google.zxing.client.result.SMSParsedResult;

public final class SmsActionListener implements View.OnClickListener {
    public final int action;
    public final SmsResultHandler handler;

    public SmsActionListener(final SmsResultHandler handler, final int action) {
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
            default: {
                SMSParsedResult resultSMS = (SMSParsedResult) handler.result;
                // Only the first number goes to sendSms even when several are listed, and the
                // subject is left out.
                String number = resultSMS.getNumbers()[0];
                String via = resultSMS.getBody();
                handler.sendSms(number, via);
            }
            break;
        }
    }
}
