package billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.billing.VipBillingActivity;
import com.cyveria.qrcode.billing.VipBillingActivity8NewUser;

/**
 * Opens the VIP page and names where it was opened from. "from" is the caller's entry number
 * (4 Mine card, 5 Mine "already bought", 8 home toolbar, ...), "source" an optional label; both
 * travel as intent extras and end up in the page's analytics.
 */
public final class VipLauncher {

    private VipLauncher() {
    }

    /**
     * Within its first 24 hours (userPrefs newUser2) a free user gets the new-user offer page, any
     * other user the standard page.
     */
    public static void open(Context context, int from, String data, String source) {
        if (context == null) {
            return;
        }
        Class<?> page = App.instance.userPrefs.getNewUser2() && !App.instance.isPremium()
                ? VipBillingActivity8NewUser.class : VipBillingActivity.class;
        Intent intent = new Intent(context, page);
        intent.putExtra("from", from);
        if (data != null) {
            intent.putExtra("data", data);
        }
        if (source != null) {
            intent.putExtra("source", source);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The page number and entry as one tag, e.g. "1_4". */
    public static String getVipFrom(int from, String page) {
        return page + "_" + from;
    }

    /** The caller's label when it gave one, else the entry number. */
    public static String getVipSource(int from, String source) {
        if (!TextUtils.isEmpty(source) && !"EMPTY".equals(source)) {
            return source;
        }
        return "from_" + from;
    }
}
