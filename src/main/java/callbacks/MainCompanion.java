package callbacks;

import com.afollestad.materialdialogs.MaterialDialog;
import com.cyveria.qrcode.util.DialogConsumer;
import com.cyveria.qrcode.util.DialogHandler;

/**
 * Close (16, 18) and dismiss (17, 19) callbacks of the calendar form's date and time dialogs.
 * The dialogs' own OK and cancel buttons do the work, so these take the dialog and leave it as
 * it is.
 */
public final class MainCompanion implements DialogConsumer, DialogHandler {
    public final int kind;

    public MainCompanion(int kind) {
        this.kind = kind;
    }

    @Override
    public void accept(MaterialDialog dialog) {
    }

    @Override
    public void handleDialog(MaterialDialog dialog) {
    }
}
