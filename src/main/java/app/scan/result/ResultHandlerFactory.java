package app.scan.result;

import android.app.Activity;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

/**
 * Parses a decoded code and picks the handler for its type. Types without a handler of their own
 * (e-mail, contact card, calendar, geo, ...) are shown as text.
 */
public final class ResultHandlerFactory {

    private ResultHandlerFactory() {
    }

    public static ResultHandler create(Activity activity, Result rawResult) {
        ParsedResult result = ResultParser.parseResult(rawResult);
        switch (result.getType()) {
            case URI:
                return new UriResultHandler(activity, result);
            case WIFI:
                return new WifiResultHandler(activity, result);
            case SMS:
                return new SmsResultHandler(activity, result);
            case TEL:
                return new TelResultHandler(activity, result);
            case PRODUCT:
                return new ProductResultHandler(activity, result);
            case ISBN:
                return new BookResultHandler(activity, result);
            default:
                return new TextResultHandler(activity, result);
        }
    }
}
