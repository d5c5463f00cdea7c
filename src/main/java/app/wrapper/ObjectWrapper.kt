/*
 * Routes three kinds of app callbacks through one object whose target field holds the receiver
 * each callback needs: an EditTemplatePageFragment for template code clicks, a MineFragment for
 * the rate-us prompt, and a BillingHelper for product-details answers. Each callback casts target
 * to its own expected type, so the wrapper must be built with the matching object before that
 * callback fires, and a wrong or null target throws on the cast. A code click either opens a VIP
 * prompt or hands a copy of the code to the page's listener, then logs a tab-specific event. A
 * product-details answer becomes a launched purchase flow, and an already-owned answer is recorded
 * in user preferences and followed by a VIP state refresh.
 */
package app.wrapper

import app.analytics.AdAnalytics
import android.content.Intent
import android.text.TextUtils
import android.util.Log
import android.widget.Toast
import app.ui.list.OnCodeClickListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.fragment.EditTemplatePageFragment
import com.cyveria.qrcode.fragment.MineFragment
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogHelper
import app.ids.StringIds
import billing.BillingHelper
import rating.RateUsListener

/**
 * One object (target) behind several app callbacks: the edit-template page's code click, the
 * rate-us prompt of the Mine tab and the product-details answer that starts a purchase.
 */
class ObjectWrapper : RateUsListener, ProductDetailsResponseListener, OnCodeClickListener {

    /**
     * Exposed as a plain mutable JVM field, so the no-argument constructor can leave it null until
     * a caller assigns the receiver.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any) {
        this.target = target
    }

    constructor()

    /**
     * Works only when target is an EditTemplatePageFragment. A free code, or any code for a
     * premium user, reaches the page listener, while a VIP code for a non-premium user opens the
     * join-VIP dialog instead and is not delivered.
     */
    override fun onCodeClick(code: CodeBean) {
        val page = target as EditTemplatePageFragment
        // Without a listener the click is dropped entirely, including the tab logging below.
        if (page.codeDataListener != null) {
            if (code.vip && !App.instance.isPremium()) {
                // The dialog needs the page's host activity, and the !! throws if the fragment is
                // detached when the click arrives.
                DialogHelper.showJoinVipDialog(
                    page.activity!!,
                    page.vipSource,
                    code,
                    1,
                    code.id.toString() + ""
                )
                AdAnalytics.instance.logEvent("vip_guide_edit_tem_show")
            } else {
                // The listener receives a new CodeBean filled from the clicked one, not the
                // clicked instance itself.
                val codeBean = CodeBean()
                codeBean.copy(code)
                page.codeDataListener.onCodeDataClicked(codeBean)
            }
            // Logging runs after both outcomes above, so a blocked VIP click still counts as a tab
            // click.
            if (page.tabConfig != null) {
                // Maps the tab id to an event name, so tab 1004 logs edit_tem_per_click, while ids
                // with no branch, such as 1002, log nothing.
                when (page.tabConfig.id.toInt()) {
                    1001 -> AdAnalytics.instance.logEvent("edit_tem_hot_click")
                    1003 -> AdAnalytics.instance.logEvent("edit_tem_social_click")
                    1004 -> AdAnalytics.instance.logEvent("edit_tem_per_click")
                    1005 -> AdAnalytics.instance.logEvent("edit_tem_fun_click")
                    1006 -> AdAnalytics.instance.logEvent("edit_tem_post_click")
                }
            }
        }
    }

    override fun onRateUsLater() {
        AdAnalytics.instance.logEvent("setting_rate_us_later")
    }

    /**
     * One to four stars are all handled the same way: show the feedback dialog, mark the user as
     * rated and log the star count. Target must be a MineFragment.
     */
    override fun onRateUsOneStart() {
        (target as MineFragment).showFeedbackDialog()
        App.instance.userPrefs.setRated(true)
        AdAnalytics.instance.logEvent("setting_rate_us_1_start_click")
    }

    override fun onRateUsTwoStart() {
        (target as MineFragment).showFeedbackDialog()
        App.instance.userPrefs.setRated(true)
        AdAnalytics.instance.logEvent("setting_rate_us_2_start_click")
    }

    /**
     * For each returned product, picks an offer token, builds billing flow params and launches the
     * purchase on the BillingHelper's activity. A response code other than 0 (OK) skips
     * everything, and an empty list launches nothing.
     */
    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        productDetailsList: MutableList<ProductDetails>,
    ) {
        if (billingResult.responseCode == 0) {
            for (productDetails in productDetailsList) {
                val manager = target as BillingHelper
                val activity = manager.activity as BaseActivity

                val type: String? = if (TextUtils.equals("inapp", productDetails.productType)) {
                    val offerDetails = productDetails.oneTimePurchaseOfferDetails

                    val offerToken: String? = if (offerDetails != null) {
                        null
                    } else {
                        ""
                    }
                    Log.e("BillingManager", "INAPP offerToken $offerToken")
                    offerToken
                } else {

                    val subscriptionOfferDetails = productDetails.subscriptionOfferDetails
                    var offerToken = ""
                    // last starts at Int.MAX_VALUE so the first phase seen always becomes a
                    // candidate; offerToken stays empty when the product has no subscription
                    // offers.
                    var last = Integer.MAX_VALUE

                    if (TextUtils.isEmpty(null)) {
                        // Keeps the token of the offer that owns the lowest-priced phase across
                        // all offers. With offer A having phases of 0 and 9990000 micros and offer
                        // B a single phase of 4990000, A wins because 0 is the smallest.
                        if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                            for (offer in subscriptionOfferDetails) {
                                val pricingPhases = offer.pricingPhases
                                for (phase in pricingPhases.pricingPhaseList) {
                                    val price = phase.priceAmountMicros
                                    if (price < last) {
                                        last = price.toInt()
                                        offerToken = offer.offerToken
                                    }
                                }
                            }
                        }
                    } else {

                        if (subscriptionOfferDetails != null && subscriptionOfferDetails.size > 0) {
                            for (offer in subscriptionOfferDetails) {
                                if (offer.offerTags.size > 0 && offer.offerTags.contains(null)) {
                                    for (phase in offer.pricingPhases.pricingPhaseList) {
                                        val price = phase.priceAmountMicros
                                        if (price < last) {
                                            last = price.toInt()
                                            offerToken = offer.offerToken
                                        }
                                    }
                                }
                            }

                            if (TextUtils.isEmpty(offerToken)) {
                                for (offer in subscriptionOfferDetails) {
                                    if (offer.offerTags.size == 0) {
                                        for (phase in offer.pricingPhases.pricingPhaseList) {
                                            val price = phase.priceAmountMicros
                                            if (price < last) {
                                                last = price.toInt()
                                                offerToken = offer.offerToken
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    Log.e("BillingManager", "SUBS offerToken $offerToken")
                    offerToken
                }

                // setOfferToken is called only for a non-empty token, so a null or empty choice
                // leaves the params without one.
                val productDetailsParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
                productDetailsParamsBuilder.setProductDetails(productDetails)

                if (!TextUtils.isEmpty(type)) {
                    productDetailsParamsBuilder.setOfferToken(type!!)
                }
                val builder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(listOf(productDetailsParamsBuilder.build()))

                if (activity.intent == null) {
                    activity.intent = Intent()
                }

                // The response code of the launch call is checked at once; 7 is the billing
                // library's ITEM_ALREADY_OWNED code, which is answered with a toast.
                val code: Int = manager.billingClient.launchBillingFlow(activity, builder.build()).responseCode
                if (code == 7) {
                    Toast.makeText(
                        App.instance,
                        StringIds.vip_btn_alreadybuy,
                        Toast.LENGTH_SHORT,
                    )
                        .show()

                    // Monthly and yearly ids update the subscription flag and lifetime ids the
                    // in-app flag, while any other product id gets only the toast.
                    val productId = productDetails.productId
                    if (TextUtils.equals("vip_monthly", productId) ||
                        TextUtils.equals("vip_yearly", productId) ||
                        TextUtils.equals("vip_yearly_sale8", productId)
                    ) {
                        // The flag check means refreshVipState runs only when the flag flips from
                        // false, so later already-owned answers of the same kind skip the refresh.
                        if (!App.instance.userPrefs.getSubsAlreadyBuy2()) {
                            App.instance.userPrefs.setSubsAlreadyBuy2(true)
                            BillingHelper.refreshVipState()
                        }
                    } else if (TextUtils.equals("vip_lifetime", productId) ||
                        TextUtils.equals("vip_lifetime_sale8", productId)
                    ) {
                        if (!App.instance.userPrefs.getInAppAlreadyBuy2()) {
                            App.instance.userPrefs.setInAppAlreadyBuy2(true)
                            BillingHelper.refreshVipState()
                        }
                    }
                }
            }
        } else {
            return
        }
    }

    override fun onRateUsThreeStart() {
        (target as MineFragment).showFeedbackDialog()
        App.instance.userPrefs.setRated(true)
        AdAnalytics.instance.logEvent("setting_rate_us_3_start_click")
    }

    override fun onRateUsFourStart() {
        (target as MineFragment).showFeedbackDialog()
        App.instance.userPrefs.setRated(true)
        AdAnalytics.instance.logEvent("setting_rate_us_4_start_click")
    }

    /**
     * Five stars skip the feedback dialog and open the app store page for this package, but only
     * while the fragment is attached to an activity; the rated flag and the event are set and
     * logged either way.
     */
    override fun onRateUsFiveStart() {
        App.instance.userPrefs.setRated(true)
        val activity = target as MineFragment
        val hostActivity = activity.getActivity()
        if (hostActivity != null) {
            CodeUtils.openAppStore(
                hostActivity,
                activity.getActivity()!!.getPackageName(),
            )
        }
        AdAnalytics.instance.logEvent("setting_rate_us_5_start_click")
    }

    override fun onRateUsShown() {
        AdAnalytics.instance.logEvent("setting_rate_us_show")
    }

}
