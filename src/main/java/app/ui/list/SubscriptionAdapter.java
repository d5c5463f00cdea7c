/*
 * Lists subscription purchases as cards, naming each card's plan from its product ids and showing
 * whether it still auto-renews. onBindViewHolder checks each product id of a PurchaseData against
 * the monthly id list and then the yearly id list in SubscriptionSkus, using bindProductTitle.
 * Card clicks go to a ClickDispatcher that receives the adapter, the purchase and the position.
 */
package app.ui.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.billing.SubscriptionSkus;
import app.ids.LayoutIds;
import app.ids.StringIds;
import app.ids.ViewIds;
import app.ui.listeners.ClickDispatcher;

import com.cyveria.qrcode.model.PurchaseData;

import java.util.ArrayList;
import java.util.List;

public final class SubscriptionAdapter extends RecyclerView.Adapter {
    public app.ads.AdListener2 subsClickListener;
    public final ArrayList purchases = new ArrayList();

    /**
     * Returns true and sets the title when str is in list. The plan index picks the string: 0
     * monthly, 1 quarterly, 2 yearly, any other value monthly. Example: a match with i = 2 gives
     * the yearly title. A null or empty list, or no match, returns false and leaves the title
     * untouched.
     */
    public static boolean bindProductTitle(SubscriptionViewHolder subscriptionViewHolder, List<String> list, String str, int i) {
        if (list == null || list.size() <= 0) {
            return false;
        }
        for (int i2 = 0; i2 < list.size(); i2++) {
            if (TextUtils.equals(list.get(i2), str)) {
                TextView textView = subscriptionViewHolder.title;
                int titleRes = StringIds.setting_subscription_monthly;
                if (i != 0) {
                    if (i != 1) {
                        if (i == 2) {
                            titleRes = StringIds.setting_subscription_yearly;
                        }
                    } else {
                        titleRes = StringIds.setting_subscription_quarterly;
                    }
                }
                textView.setText(titleRes);
                return true;
            }
        }
        return false;
    }

    public final int getItemCount() {
        return this.purchases.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        SubscriptionViewHolder subscriptionViewHolder = (SubscriptionViewHolder) viewHolder;
        PurchaseData purchaseData = (PurchaseData) this.purchases.get(i);
        // Stops at the first id that matches either list, and for each id monthly is checked
        // before yearly. If no id matches, this bind does not set the title.
        for (String next : purchaseData.getProductId()) {
            if (bindProductTitle(subscriptionViewHolder, SubscriptionSkus.monthlyIds, next, 0)
                    || bindProductTitle(subscriptionViewHolder, SubscriptionSkus.yearlyIds, next, 2)) {
                break;
            }
        }
        // Auto-renewing purchases read as active; all others read as canceled.
        if (purchaseData.isAutoRenewing()) {
            subscriptionViewHolder.description.setText(StringIds.setting_subscription_status_active);
        } else {
            subscriptionViewHolder.description.setText(StringIds.setting_subscription_status_canceled);
        }
        subscriptionViewHolder.card.setOnClickListener(new ClickDispatcher(this, purchaseData, i));
    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutIds.item_subs, viewGroup, false);
        SubscriptionViewHolder subscriptionViewHolder = new SubscriptionViewHolder(inflate);
        subscriptionViewHolder.item = inflate.findViewById(ViewIds.subs_item);
        subscriptionViewHolder.card = (ViewGroup) inflate.findViewById(ViewIds.subs_item_card);
        subscriptionViewHolder.title = (TextView) inflate.findViewById(ViewIds.subs_item_title);
        subscriptionViewHolder.description = (TextView) inflate.findViewById(ViewIds.subs_item_des);
        return subscriptionViewHolder;
    }
}
