package app.billing;

import java.util.Arrays;
import java.util.List;

import billing.BillingHelper;

/**
 * The subscription products by period, for naming an active subscription.
 */
public final class SubscriptionSkus {
    public static final List<String> monthlyIds = Arrays.asList(BillingHelper.VIP_MONTHLY);
    public static final List<String> yearlyIds = Arrays.asList(BillingHelper.VIP_YEARLY,
            BillingHelper.VIP_12MONTH_YEARLY, BillingHelper.VIP_YEARLY_SALE8);

    private SubscriptionSkus() {
    }
}
