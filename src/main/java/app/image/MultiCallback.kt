/*
 * Turns Play Billing product-detail responses into stored prices. It also listens for the end of a
 * remote-config fetch, and it holds two static helpers, one for logging a purchase acknowledgement
 * and one for Glide image loading. type is fixed per instance, so one instance always takes the
 * same branch of onProductDetailsResponse. Both branches write formatted prices into
 * App.instance.userPrefs and then post an events.PostEventTask, with 7 or 9, on
 * App.instance.mainHandler. Later responses overwrite the same pref fields, so the last write
 * wins.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import app.analytics.RemoteConfigHelper
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.cyveria.qrcode.App
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.Objects

/**
 * Billing and remote-config answers: type 12 stores the subscription prices, any other type the
 * in-app prices; as a fetch listener it activates the fetched remote config.
 */
class MultiCallback(val type: Int) : ProductDetailsResponseListener, OnFailureListener, OnSuccessListener<Void> {

    companion object {

        @JvmStatic
        fun logAcknowledgePurchase(result: BillingResult?) {
            // A null result returns without logging; otherwise the response code is logged at
            // error level under the BillingManager tag.
            result ?: return
            Log.e("BillingManager", "acknowedgePurchase:  " + result.responseCode)
        }

        @JvmStatic
        fun loadImage(
            context: Context,
            size: Int,
            placeholder: Drawable?,
            view: ImageView,
            imageUrl: Uri?
        ) {
            // Requests a Bitmap rather than a Drawable for the given Uri, with Glide's automatic
            // disk caching.
            val requestBuilder = Glide.with(context)
                .asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .load(imageUrl)
            // The same size is used for both sides, so size 120 asks for a 120 by 120 result.
            // CenterCrop below scales the image to cover that square and crops what overflows.
            val options = RequestOptions().override(size, size).placeholder(placeholder)
            // placeholder stays in view until the bitmap is ready.
            requestBuilder.apply(options.transform(CenterCrop())).into(view)
        }
    }

    override fun onProductDetailsResponse(result: BillingResult, sku: MutableList<ProductDetails>) {
        // type is compared only here: 12 selects the subscription path, and every other value,
        // including zero or a negative value, selects the one-time-purchase path.
        when (type) {
            12 -> {
                // Any nonzero response code returns here, before stored prices change and before
                // anything is posted to the main handler.
                if (result.responseCode != 0) {
                    return
                }
                // Each product's offers are read inside their own try. An exception from one
                // product ends only that product's remaining phases, and the loop goes on with the
                // next product.
                for (skuDetail in sku) {

                    try {

                        val skuId = skuDetail.productId
                        val subscriptionOfferDetails = skuDetail.subscriptionOfferDetails
                        if (subscriptionOfferDetails != null) {
                            val sizeList = subscriptionOfferDetails.size

                            // Every pricing phase of every offer writes the matching pref, so the
                            // last phase read wins. For example, a vip_yearly product with two
                            // phases, priced first at A and then at B, leaves yearlyPrice at B.
                            for (it in 0 until sizeList) {
                                val pricingPhaseList =
                                    subscriptionOfferDetails[it]
                                val offerToken = pricingPhaseList.offerToken
                                val pricingPhases = pricingPhaseList.pricingPhases
                                val priceAmountMicroList = pricingPhases.pricingPhaseList
                                for (i in 0 until priceAmountMicroList.size) {
                                    val price = priceAmountMicroList[i]
                                    val subscriptionPrice = price.formattedPrice
                                    val priceAmountMicros = price.priceAmountMicros
                                    val priceCurrencyCode = price.priceCurrencyCode
                                    val billingCycleCount = price.billingCycleCount
                                    val billingPeriod = price.billingPeriod
                                    val recurrenceMode = price.recurrenceMode
                                    Log.e(
                                        "BillingManager",
                                        "getSkuPrice: $skuId formattedPrice $subscriptionPrice priceCurrencyCode $priceCurrencyCode"
                                                + " priceAmountMicros $priceAmountMicros billingCycleCount $billingCycleCount billingPeriod $billingPeriod recurrenceMode $recurrenceMode offerToken $offerToken"
                                                + " title ${skuDetail.title} name ${skuDetail.name} description ${skuDetail.description}"
                                    )

                                    // Only these four product ids are stored; any other id is only
                                    // logged.
                                    when (skuId) {
                                        "vip_monthly" -> {
                                            App.instance.userPrefs.monthPrice = subscriptionPrice
                                        }

                                        "vip_yearly" -> {
                                            App.instance.userPrefs.yearlyPrice = subscriptionPrice
                                        }

                                        "vip_12month_yearly" -> {
                                            App.instance.userPrefs.yearlyOriginPrice = subscriptionPrice
                                        }

                                        "vip_yearly_sale8" -> {
                                            App.instance.userPrefs.yearlySale8Price = subscriptionPrice
                                        }
                                    }
                                }
                            }

                        }

                    } catch (e: Exception) {
                    }
                }
                // Posted once, after every product has been tried, including for an empty list, so
                // event 7 follows every response whose code is 0.
                App.instance.mainHandler.post(events.PostEventTask(7))
            }

            else -> {
                if (result.responseCode != 0) {
                    return
                }
                for (skuDetail in sku) {
                    val skuId = skuDetail.productId
                    val oneTimePurchaseOfferDetails =
                        skuDetail.oneTimePurchaseOfferDetails ?: continue
                    val priceAmountMicros = oneTimePurchaseOfferDetails.priceAmountMicros
                    var priceCurrencyCode = oneTimePurchaseOfferDetails.priceCurrencyCode
                    val formattedPrice = oneTimePurchaseOfferDetails.formattedPrice
                    Log.e(
                        "BillingManager",
                        "getSkuInAppPrice: $skuId formattedPrice $formattedPrice priceCurrencyCode $priceCurrencyCode priceAmountMicros $priceAmountMicros productType ${skuDetail.productType} name ${skuDetail.name} title ${skuDetail.title} description ${skuDetail.description}"
                    )
                    // Only vip_lifetime and vip_lifetime_sale8 are stored; other ids are only
                    // logged.
                    if ("vip_lifetime" == skuId) {
                        App.instance.userPrefs.inAppPrice = formattedPrice
                    } else if ("vip_lifetime_sale8" == skuId) {
                        App.instance.userPrefs.inAppSale8Price = formattedPrice
                    }
                }
                // Posted once after the loop, even for an empty list, but only when the response
                // code was 0.
                App.instance.mainHandler.post(events.PostEventTask(9))

            }
        }
    }

    override fun onFailure(e: Exception) {
        val remoteConfig: FirebaseRemoteConfig = RemoteConfigHelper.remoteConfig
        Objects.toString(e)
    }

    override fun onSuccess(result: Void?) {
        RemoteConfigHelper.remoteConfig.activate()
    }

}
