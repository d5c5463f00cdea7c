/*
 * Gathers many unrelated callbacks in one class, and its type field picks the behaviour in f and
 * onResultReceived. Static helpers log a billing result and load a transformed bitmap into an
 * ImageView. f turns a list of billing products into prices in App.instance.userPrefs and posts a
 * p_2 on App.instance.mainHandler, and onSuccess activates RemoteConfigHelper.remoteConfig. zaa
 * and zab build fixed-size executors through zac, and encode hands a GIF's raw data buffer to
 * ByteBufferUtil.toFile. applyCardElevation updates a card's RoundRectDrawable before
 * applyCardPadding reads its elevation back to set the shadow padding.
 */
package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.q0_2
import androidx.lifecycle.t0_2
import com.android.billingclient.api.o_2
import com.android.billingclient.api.p_2
import com.bumptech.glide.k_2
import com.bumptech.glide.load.EncodeStrategy
import com.google.android.gms.internal.ads_identifier.zzh
import com.google.android.gms.internal.base.zaq
import com.google.android.gms.internal.cloudmessaging.zzb
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.heartbeatinfo.HeartBeatConsumer
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.cyveria.qrcode.App
import app.analytics.RemoteConfigHelper
import animation.KeyframesWrapper
import bitmap.AdLoadObserver
import bitmap.BarcodeFormats
import bitmap.ToolbarRightClickListener
import bitmappool.BitmapPool
import buffer.ByteBufferUtil
import cardview.CardShadow
import cardview.RoundRectDrawable
import encode.ErrorDialog
import encode.Options
import engine.CardViewDelegate
import engine.Resource
import gif.DismissClickListener
import gif.GifDrawable
import keyframe.Keyframe
import modelloader.CodeDataChangedListener
import modelloader.ModelLoader
import modelloader.ModelLoaderFactory
import modelloader.MultiModelLoaderFactory
import modelloader.WrappingModelLoader
import models.DefaultViewModel
import profile.DiagnosticsCallback
import request.RequestOptions
import viewmodel.CreationExtras
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.Serializable
import java.util.Objects
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

class MultiCallback(val type: Int) : ModelLoaderFactory, t0_2, KeyframesWrapper, AdLoadObserver, p_2, zzh,
    DiagnosticsCallback, ErrorDialog, zaq, zzb, HeartBeatConsumer, OnFailureListener, OnSuccessListener<Void> {


    companion object {

        @JvmStatic
        fun logAcknowledgePurchase(result: com.android.billingclient.api.g?) {
            // A null result returns without logging; otherwise result.a is logged at error level
            // under the BillingManager tag.
            result ?: return
            Log.e("BillingManager", "acknowedgePurchase:  " + result.a)
        }

        @JvmStatic
        fun loadImage(
            context: Context,
            size: Int,
            placeholder: Drawable?,
            view: ImageView,
            imageUrl: Uri?
        ) {
            val requestBuilder = com.bumptech.glide.b_2.e(context)
                .a(Bitmap::class.java)
                .a(k_2.k)
                .D(imageUrl)
            // size is passed for both dimensions of overrideSize, and each builder call is cast
            // back to RequestOptions before the next one is made.
            val options =
                (
                    (
                        RequestOptions().overrideSize(
                            size,
                            size
                        )
                        ) as RequestOptions
                    )
                    .placeholder(
                        placeholder
                    ) as
                    RequestOptions
            // Reads the shared static value; the result is not used.
            ToolbarRightClickListener.DEFAULT
            requestBuilder.a(
                options.transform(
                    BarcodeFormats()
                )
            ).A(
                view
            )
        }
    }

    override fun teardown() {

    }

    override fun endProgress(): Float {
        return 1.0f
    }

    override fun onDecodeComplete(bitmap: Bitmap, bitmapPool: BitmapPool) {
    }

    /**
     * Any modelClass gets a new DefaultViewModel; nothing is kept between calls.
     */
    override fun a(modelClass: Class<*>): q0_2 {
        return DefaultViewModel()
    }

    /**
     * extras is not consulted, so the call is answered exactly as a(modelClass).
     */
    override fun b(modelClass: Class<*>, extras: CreationExtras): q0_2 {
        return a(modelClass)
    }

    override fun isCachedValueEnabled(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun onResultReceived(code: Int, data: Serializable?) {
        // Type 17 ignores every result; every other type maps code to a message and may log it.
        when (type) {
            17 -> {

            }

            else -> {
                // Codes not listed here, such as 9 or any negative value, map to an empty message.
                val msgCode = when (code) {
                    1 -> "RESULT_INSTALL_SUCCESS"
                    2 -> "RESULT_ALREADY_INSTALLED"
                    3 -> "RESULT_UNSUPPORTED_ART_VERSION"
                    4 -> "RESULT_NOT_WRITABLE"
                    5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
                    6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
                    7 -> "RESULT_IO_EXCEPTION"
                    8 -> "RESULT_PARSE_EXCEPTION"
                    10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
                    11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
                    else -> ""
                }
                // Only codes 6, 7 and 8 reach the log, and for them data must be null or a
                // Throwable, or the cast throws ClassCastException. For example, code 7 logs
                // RESULT_IO_EXCEPTION together with data's stack trace.
                when (code) {
                    6, 7, 8 -> Log.e(
                        "ProfileInstaller",
                        msgCode,
                        data as Throwable?
                    )

                    else -> {

                    }
                }
            }
        }
    }

    private fun ignoreDiagnostic(code: Int, data: Serializable?) {
    }


    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    /**
     * type 12 reads each product's subscription offers, and every other type reads its one-time
     * offer. Both paths write prices into App.instance.userPrefs and post a p_2 on
     * App.instance.mainHandler.
     */
    override fun f(result: com.android.billingclient.api.g, sku: ArrayList<*>) {
        when (type) {
            12 -> {
                // A nonzero result.a returns before any price is written and before anything is
                // posted.
                if (result.a != 0) {
                    return
                }
                for (skuDetail in sku as ArrayList<o_2>) {

                    // The try spans one product, so an exception there drops that product's
                    // remaining phases, and the loop goes on with the next product.
                    try {

                        val skuId = skuDetail.c
                        val subscriptionOfferDetails = skuDetail.j
                        if (subscriptionOfferDetails != null) {
                            val sizeList = subscriptionOfferDetails.size

                            // Each phase of each offer overwrites the matching pref. For example,
                            // a vip_monthly product with phases priced A and then B leaves
                            // monthPrice at B.
                            for (it in 0 until sizeList) {
                                val pricingPhaseList =
                                    subscriptionOfferDetails[it] as com.android.billingclient.api.n_2
                                val offerToken = pricingPhaseList.a
                                val pricingPhases = pricingPhaseList.b
                                val priceAmountMicroList = pricingPhases.a
                                for (i in 0 until priceAmountMicroList.size) {
                                    val price = priceAmountMicroList[i] as com.android.billingclient.api.l_2
                                    val subscriptionPrice = price.a
                                    val priceAmountMicros = price.b
                                    val priceCurrencyCode = price.c
                                    val billingCycleCount = price.e
                                    val billingPeriod = price.d
                                    val recurrenceMode = price.f
                                    Log.e(
                                        "BillingManager",
                                        "getSkuPrice: $skuId formattedPrice $subscriptionPrice priceCurrencyCode $priceCurrencyCode"
                                                + " priceAmountMicros $priceAmountMicros billingCycleCount $billingCycleCount billingPeriod $billingPeriod recurrenceMode $recurrenceMode offerToken $offerToken"
                                                + " title ${skuDetail.e} name ${skuDetail.f} description ${skuDetail.g_2}"
                                    )

                                    // Only these four ids are stored; the rest are only logged.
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
                        e.message
                    }
                }
                // Posted once per call with 7, after the loop, including for an empty list.
                App.instance.mainHandler.post(androidx.emoji2.text.p_2(7))
            }

            else -> {
                if (result.a != 0) {
                    return
                }
                for (skuDetail in sku as ArrayList<o_2>) {
                    val skuId = skuDetail.c
                    val oneTimePurchaseOfferDetails =
                        skuDetail.a() ?: continue
                    val priceAmountMicros = oneTimePurchaseOfferDetails.b
                    var priceCurrencyCode = oneTimePurchaseOfferDetails.c
                    val formattedPrice = oneTimePurchaseOfferDetails.a
                    Log.e(
                        "BillingManager",
                        "getSkuInAppPrice: $skuId formattedPrice $formattedPrice priceCurrencyCode $priceCurrencyCode priceAmountMicros $priceAmountMicros productType ${skuDetail.d} name ${skuDetail.f} title ${skuDetail.e} description ${skuDetail.g_2}"
                    )
                    // Only vip_lifetime and vip_lifetime_sale8 are stored; other ids are only
                    // logged.
                    if ("vip_lifetime" == skuId) {
                        App.instance.userPrefs.inAppPrice = formattedPrice
                    } else if ("vip_lifetime_sale8" == skuId) {
                        App.instance.userPrefs.inAppSale8Price = formattedPrice
                    }
                }
                // Posted with 9 once the loop ends, even when no product was stored, but never
                // after the early return above.
                App.instance.mainHandler.post(androidx.emoji2.text.p_2(9))

            }
        }
    }


    override fun currentKeyframe(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun isValueChanged(progress: Float): Boolean {
        return false
    }

    override fun isEmpty(): Boolean {
        return true
    }

    /**
     * Asks factory for the loader from CodeDataChangedListener to InputStream and wraps it in a
     * new WrappingModelLoader with 1 on every call.
     */
    override fun build(factory: MultiModelLoaderFactory): ModelLoader {
        return WrappingModelLoader(
            factory.build(
                CodeDataChangedListener::class.java, InputStream::class.java
            ), 1
        )
    }

    override fun startDelayProgress(): Float {
        return 0.0f
    }

    override fun encode(data: Any?, file: File?, options: Options): Boolean {
        var succeeded = false
        // data must be a non-null Resource whose get() returns a GifDrawable, and the drawable's
        // frameLoader must be a DismissClickListener. Otherwise a NullPointerException or
        // ClassCastException leaves encode, and a null file does the same below.
        val drawable = (data as Resource<*>?)!!.get() as GifDrawable
        try {
            // asReadOnlyBuffer gives a view with its own position and limit, so writing it out
            // leaves rawData's position where it was and cannot change its bytes.
            ByteBufferUtil.toFile(
                (
                        (drawable.state.frameLoader as DismissClickListener).
                        decoder.rawData.
                        asReadOnlyBuffer()
                        ),
                file!!
            )
            // Reached only when toFile returns normally; an IOException skips this line, and
            // encode returns false.
            succeeded = true
        } catch (e: IOException) {
            Log.isLoggable("GifEncoder", 5)
        }
        return succeeded

    }
    override fun onFailure(e: Exception) {
        val remoteConfig: FirebaseRemoteConfig = RemoteConfigHelper.remoteConfig
        Objects.toString(e)
    }

    /**
     * Activates the values the finished fetch stored, so they apply only after this runs.
     */
    override fun onSuccess(result: Void?) {
        RemoteConfigHelper.remoteConfig.activate()
    }


    /**
     * Builds a single-thread pool with the caller's factory; zac receives 1 as its priority
     * instead of the priority argument.
     */
    override fun zaa(threadFactory: ThreadFactory, priority: Int): ExecutorService {
        return zac(1, threadFactory, 1)
    }

    /**
     * Both arguments are passed over: the pool always has four threads from
     * Executors.defaultThreadFactory, and zac receives 2 as its priority.
     */
    override fun zab(poolSize: Int, priority: Int): ExecutorService {
        return zac(4, Executors.defaultThreadFactory(), 2)
    }

    override fun zac(poolSize: Int, threadFactory: ThreadFactory, priority: Int): ExecutorService {

        // Core and maximum size are equal and the queue is unbounded, so the pool never grows past
        // poolSize and extra tasks wait in the queue. For example, poolSize 4 with 10 tasks runs 4
        // and queues 6.
        val executor = ThreadPoolExecutor(poolSize, poolSize, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), threadFactory)
        // Lets even core threads end after 60 idle seconds, so an unused pool holds no threads.
        executor.allowCoreThreadTimeOut(true)
        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back to it and resize
        // it.
        return Executors.unconfigurableExecutorService(executor)
    }

    /**
     * background must be a RoundRectDrawable and cardView a CardView, or the casts throw.
     */
    fun applyCardElevation(viewHolder: CardViewDelegate, elevation: Float) {
        val templateBackground: Drawable = viewHolder.background as Drawable
        val cardView: CardView = viewHolder.cardView as CardView
        val useCompatPadding: Boolean = cardView.getUseCompatPadding()
        val preventCornerOverlap: Boolean = cardView.getPreventCornerOverlap()
        val roundRect = templateBackground as RoundRectDrawable
        // The drawable is rewritten, rebounded and invalidated only when elevation, compat padding
        // or corner overlap differ, so repeating the same values redraws nothing.
        if (elevation != roundRect.elevation || roundRect.useCompatPadding != useCompatPadding || roundRect.preventCornerOverlap != preventCornerOverlap) {
            roundRect.elevation = elevation
            roundRect.useCompatPadding = useCompatPadding
            roundRect.preventCornerOverlap = preventCornerOverlap
            roundRect.updateBounds(null)
            roundRect.invalidateSelf()
        }
        // Runs after the update because applyCardPadding reads the drawable's elevation, which
        // must already hold the new value.
        applyCardPadding(viewHolder)
    }

    fun applyCardPadding(holder: CardViewDelegate) {
        val cardView: CardView = holder.cardView as CardView
        // Shadow padding is computed only when compat padding is on; otherwise every side is set
        // to zero.
        if (cardView.getUseCompatPadding()) {
            val viewHolder: Drawable = holder.background as Drawable
            val maxElevation: Float = (viewHolder as RoundRectDrawable).elevation
            val radius: Float = (viewHolder as RoundRectDrawable).radius
            val card: CardView = holder.cardView as CardView
            // The drawable's elevation serves as maxElevation, and each CardShadow result is
            // rounded up to a whole number, so 3.2 becomes 4.
            var hPadding: Int =
                Math.ceil(
                    CardShadow.calculateHorizontalPadding(
                        maxElevation, radius, card.getPreventCornerOverlap()
                    ).toDouble()
                ).toInt()
            var vPadding: Int =
                Math.ceil(
                    CardShadow.calculateVerticalPadding(
                        maxElevation, radius, card.getPreventCornerOverlap()
                    ).toDouble()
                ).toInt()
            // The same horizontal value is passed twice, and likewise the vertical value.
            holder.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
            return
        }
        holder.setShadowPadding(0, 0, 0, 0)
    }
}
