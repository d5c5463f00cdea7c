/*
 * Routes several unrelated callbacks through one object whose target field carries the
 * collaborator each role needs: a DialogBuilder for the dialog setters, a TemplatePageFragment for
 * template clicks, and a BannerAdAdapter2 for Amazon bid results. The Context constructor creates
 * the builder with kind 8. setAction, setButton and setDescription then fill its negative,
 * positive and message parts. The companion's Defaults helpers wrap the first two and take a bit
 * mask that can clear the callback.
 */
package app.wrapper2

import app.analytics.AdAnalytics
import android.content.Context
import android.content.Intent
import android.util.Log
import app.ui.list.OnCodeClickListener
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.ads.MaxAdView
import com.google.gson.Gson
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.InputActivity
import com.cyveria.qrcode.fragment.TemplatePageFragment
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.TabConfigBean
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogCallback
import com.cyveria.qrcode.util.DialogHelper

import src.ad.adapters.BannerAdAdapter2

/**
 * One holder for several small app roles: the dialog builder helper (Context constructor), the
 * template-page click listener (27) and the Amazon banner bid callback (23). Every method casts
 * target to the type it needs, so calling it on a holder built with a different target throws
 * ClassCastException.
 */
class MultiTypeHolder(@JvmField val kind: Int, @JvmField val target: Any?) :
    OnCodeClickListener, DTBAdCallback {

    /**
     * Kind 8 marks the dialog role. The builder starts with the positive button enabled and custom
     * views wrapped, so callers only change these when they need to.
     */
    constructor(context: Context) : this(8, createDialogBuilder(context))

    /** The dialog builder of a holder made with the Context constructor (callers cast it). */
    @JvmField
    val builder: Any? = target

    /**
     * Turns on the negative button. A non-null string resource id wins over text because it is
     * applied afterwards, so setAction(id, "Cancel", cb) ends with the resource's string. If the
     * builder has no context, the label becomes null even when text was given.
     */
    fun setAction(integer: Int?, text: String?, callback: DialogCallback?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.showNegative = true
        builder.negativeText = text
        if (integer != null) {
            builder.negativeText = builder.context?.getString(integer)
        }
        builder.negativeCallback = callback
    }

    /**
     * Does nothing once the hosting activity is gone or finishing. VIP templates for non-premium
     * users open the join-VIP dialog with a sample text, which is a vCard block when the template
     * is a vCard. Otherwise the template is serialized and passed to InputActivity. In both cases
     * the tab id then picks a per-tab analytics event.
     */
    override fun onCodeClick(codeBean: CodeBean) {
        val fragment = target as TemplatePageFragment
        val activity = fragment.activity
        if (activity != null && !activity.isFinishing) {
            if (codeBean.vip && !App.instance.isPremium()) {
                var result = "Please give us 5 stars!"
                if (codeBean.vCard != null) {
                    if (codeBean.vCard.isVcard) {
                        result = """
                        BEGIN:VCARD
                        VERSION:3.0
                        N:QR Code Generator
                        TEL:XXX-XXX-XXXX
                        EMAIL:info@example.com
                        ADR:No.2333, QR Code Avenue, Generator City
                        ORG:QR Code Generator Co., Ltd.
                        END:VCARD
                        """.trimIndent()
                    }
                }
                DialogHelper.showJoinVipDialog(
                    activity,
                    result,
                    codeBean,
                    0, "${codeBean.id}"
                )
                AdAnalytics.instance.logEventWithParam("vip_guide_tem_show", "key", "${codeBean.id}")
            } else {
                // The JSON is stored in CodeUtils.defaultText before any intent is built, so that
                // value is already set even when the fallback path below starts InputActivity
                // without the extra.
                val text = Gson().toJson(codeBean)
                CodeUtils.defaultText = text
                var intent: Intent
                AdAnalytics.instance.logEventWithParam("template_click", "key", "${codeBean.id}")
                // If building or starting the first intent throws, a second start is tried without
                // the JSON extra. An exception from that second start is not caught here.
                try {
                    intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("code_bean_json", text)
                    intent.putExtra("from", "template")
                    fragment.startActivity(intent)
                } catch (e: Exception) {
                    intent = Intent(App.instance, InputActivity::class.java)
                    intent.putExtra("from", "template")
                    fragment.startActivity(intent)
                }
            }
            // Tab 1002 and any unlisted id log nothing. The id is converted with toInt() before
            // matching, so an id of 1004 logs template_per_tem_click.
            val tabConfig: TabConfigBean? = fragment.tabConfig
            if (tabConfig != null) {
                when (tabConfig.id.toInt()) {
                    1001 -> {
                        AdAnalytics.instance.logEvent("template_hot_tem_click")
                    }

                    1003 -> {
                        AdAnalytics.instance.logEvent("template_social_tem_click")
                    }

                    1004 -> {
                        AdAnalytics.instance.logEvent("template_per_tem_click")
                    }

                    1005 -> {
                        AdAnalytics.instance.logEvent("template_fun_tem_click")
                    }

                    1006 -> {
                        AdAnalytics.instance.logEvent("template_post_tem_click")
                    }
                }
            }
        }
    }

    /**
     * Uses the same override order as setAction: a non-null resource id replaces text. enabled is
     * stored as given and overwrites the true set when the builder was created.
     */
    fun setButton(integer: Int?, text: String?, enabled: Boolean, callback: DialogCallback?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.showPositive = true
        builder.positiveEnabled = enabled
        builder.positiveText = text
        if (integer != null) {
            builder.positiveText = builder.context?.getString(integer)
        }
        builder.positiveCallback = callback
    }

    /**
     * A non-null resource id replaces str as the message. Without a context it yields null.
     */
    fun setDescription(str: String?, i: Int?) {
        val builder: DialogBuilder = target as DialogBuilder
        builder.showMessage = true
        builder.message = str
        if (i != null) {
            builder.message = builder.context?.getString(i)
        }
    }

    /**
     * When the Amazon bid fails, the error is attached to the MaxAdView as a local extra and the
     * banner load still starts.
     */
    override fun onFailure(adError: AdError) {
        Log.e("amazonad", "banner load fail")
        val adapter: BannerAdAdapter2 = target as BannerAdAdapter2
        (adapter.adData as MaxAdView).setLocalExtraParameter("amazon_ad_error", adError)
        (adapter.adData as MaxAdView).loadAd()
    }

    /**
     * The bid response is attached before loadAd, so it is already set on the view when the load
     * begins.
     */
    override fun onSuccess(response: DTBAdResponse) {
        Log.e("amazonad", "banner load ok: " + response.impressionUrl)
        val adapter: BannerAdAdapter2 = target as BannerAdAdapter2
        (adapter.adData as MaxAdView).setLocalExtraParameter("amazon_ad_response", response)
        (adapter.adData as MaxAdView).loadAd()
    }

    companion object {
        @JvmStatic
        fun setActionDefaults(
            holder: MultiTypeHolder,
            integer: Int?,
            callback: DialogCallback?,
            mask: Int
        ) {
            // Bit 4 of mask drops the callback: mask 4 or 6 passes null, while mask 2 keeps it.
            // Text is always null, so only the resource id labels the button.
            var callback = callback
            if (mask and 4 != 0) callback = null
            holder.setAction(integer, null, callback)
        }

        @JvmStatic
        fun setButtonDefaults(
            holder: MultiTypeHolder,
            integer: Int?,
            callback: DialogCallback?,
            mask: Int
        ) {
            // Bit 8 of mask clears the callback, so mask 8 or 12 passes null and mask 4 keeps it.
            // The button is always left enabled.
            var callback = callback
            if (mask and 8 != 0) callback = null
            holder.setButton(integer, null, true, callback)
        }

        private fun createDialogBuilder(context: Context): DialogBuilder {
            val builder = DialogBuilder()
            builder.positiveEnabled = true
            builder.wrapCustomView = true
            builder.context = context
            return builder
        }
    }
}
