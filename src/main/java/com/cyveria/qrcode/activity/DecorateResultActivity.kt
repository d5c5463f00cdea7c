/*
 * Shows a decorated QR code built from JSON passed in at launch, records it as a history entry,
 * and runs the result page's ads and analytics. initView reads the intent extras and the JSON,
 * loads the frame cover into both the thumbnail and the full-screen PhotoView, then builds a
 * History from the text and saves it when it is new. When the intent carries no history id, it
 * also raises the stored scan count and chooses between a VIP guide and an interstitial through
 * showIntersAd. onResume refreshes the native ad slot each time the page comes back to the
 * foreground. onClick handles sharing, favouriting, picking a picture (answered in
 * onActivityResult with request 1106) and opening or closing the full-screen viewer, which
 * onBackPressed can also close.
 */
package com.cyveria.qrcode.activity

import android.content.Intent
import android.graphics.Color
import android.graphics.Point
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import core.common.util.ActivityUtils
import core.qrcode.app.ResIds
import core.qrcode.app.analytics.Analytics
import core.qrcode.app.database.GreenDaoManager
import core.qrcode.app.listener.NativeAdLoadListener
import core.qrcode.app.listener.ResultLoadListener
import core.qrcode.app.listener.StorageDialogCancelListener
import core.qrcode.app.listener.StorageDialogConfirmListener
import core.qrcode.app.listener.StorageDialogDismissListener
import core.qrcode.app.listener.StorageDialogShowListener
import core.qrcode.app.listener.StoragePermissionCallback
import core.qrcode.app.listener.ToolbarBackListener
import core.qrcode.app.listener.ToolbarRightListener
import core.qrcode.app.util.AdConfig
import core.qrcode.app.util.AdStatus
import core.qrcode.app.util.DialogBuilder
import core.qrcode.app.util.ImageUtils
import core.qrcode.app.util.VipGuide

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.view.RippleTransitionView
import com.cyveria.qrcode.view.ToolbarView
import com.cyveria.qrcode.view.photoview.PhotoView

import adsdk.core.loader.AdListener
import adsdk.core.loader.AdManager
import adsdk.core.loader.NativeAd
import adsdk.stats.tracker.AdTracker

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R

/**
 * Implements View.OnClickListener itself, so the one onClick below serves every view registered in
 * initView.
 */
class DecorateResultActivity : BaseActivity(), View.OnClickListener {

    companion object {
        @JvmField
        val DEFAULT_VALUE = 0
    }

    /**
     * Filled from the "type" and "text" intent extras; the text becomes the QR payload of the
     * Result, and createType is passed to ImageUtils.saveHistory.
     */
    var createType: String? = null
    var createText: String? = null
    /**
     * Starts as an empty string and is replaced by whatever ActivityUtils.readJson returns; that
     * same string is parsed into codeBean and stored as the history details.
     */
    var jsonBean: String? = ""
    var codeBean: CodeBean? = null
    /**
     * Built fresh in initView and reused by the R.id.ym branch, which marks it as a favourite and
     * updates it in the repository.
     */
    private var history: History? = null
    /**
     * Becomes true only when initView saves the history because its historyType was still -1.
     */
    var needInsert = false

    /**
     * Toggled between 0 and 1 by showStorageDialog.
     */
    private var dialogShowCount = 0
    private var resultFlag = false
    private var saveInProgress = false // Save button in progress

    override fun getResID(): Int {
        return R.layout.a3
    }

    override fun initView(view: View) {
        findViewById<ToolbarView>(ResIds.toolbar).setToolbarTitle(R.string.iv)
        findViewById<ToolbarView>(ResIds.toolbar).setWhiteStyle()
        findViewById<ToolbarView>(ResIds.toolbar).setToolbarRightBtn1Show(true)
        findViewById<ToolbarView>(ResIds.toolbar).setToolbarRightBtn1Res(R.drawable.m5)
        findViewById<ToolbarView>(ResIds.toolbar).setOnToolbarClickListener(ToolbarBackListener(this))
        findViewById<ToolbarView>(ResIds.toolbar).setOnToolbarRightClickListener(ToolbarRightListener(this))
        findViewById<LinearLayout>(ResIds.viewcode_share_btn).setOnClickListener(this)
        findViewById<LinearLayout>(ResIds.viewcode_btn).setOnClickListener(this)
        findViewById<LinearLayout>(ResIds.viewcode_add_btn).setOnClickListener(this)
        findViewById<ImageView>(ResIds.viewcode_img_content).setOnClickListener(this)
        findViewById<PhotoView>(ResIds.photo_view).setOnClickListener(this)
        val intent = intent
        createType = intent.getStringExtra("type")
        createText = intent.getStringExtra("text")
        val from = intent.getStringExtra("from")
        // Both values default to -1 when the extra is absent, and -1 is the sentinel tested
        // further down.
        val historyid = intent.getLongExtra("history_id", -1)
        val historyTime = intent.getLongExtra("history_time", -1)
        jsonBean = ActivityUtils.readJson(this, jsonBean)
        var defaultValue = 0
        val wm = this.application.getSystemService(WINDOW_SERVICE) as WindowManager
        val metrics = Point()
        wm.defaultDisplay.getSize(metrics)
        defaultValue = metrics.x - resources.getDimensionPixelOffset(R.dimen.m6)
        codeBean = Gson().fromJson(jsonBean, CodeBean::class.java)
        try {
            val headPic: Uri
            if (codeBean != null) {
                // The cover is loaded only when it is non-empty, and Glide loads the same Uri into
                // the thumbnail and the full-screen PhotoView so both show the same image.
                if (!TextUtils.isEmpty(codeBean?.frame?.cover)) {
                    headPic = Uri.parse(codeBean?.frame?.cover)
                    Glide.with(this).load(headPic).into(findViewById<ImageView>(ResIds.viewcode_img_content))
                    Glide.with(this).load(headPic).into(findViewById<PhotoView>(ResIds.photo_view))
                }
                // isGif is nullable, so it is checked for null before being unwrapped; a GIF frame
                // hides the viewcode_add_btn row.
                if (codeBean?.frame != null && codeBean?.frame?.isGif != null) {
                    if (codeBean?.frame?.isGif!!) {
                        findViewById<LinearLayout>(ResIds.viewcode_add_btn).visibility = View.GONE
                    }
                }
            }

        } catch (e: Exception) {
        }

        // The text is wrapped in a QR_CODE zxing Result with no raw bytes or points; the Result
        // constructor stamps the current time, which becomes the history time for new entries.
        val result = Result(createText, null, null, BarcodeFormat.QR_CODE)
        val resultHandler = ActivityUtils.createScanResult(this, result)
        history = History()
        history?.rawText = result.text
        history?.format = result.barcodeFormat.toString()
        // An id passed in the intent keeps the stored id and time; otherwise the time comes from
        // the Result.
        if (historyid != (-1).toLong()) {
            history?.id = historyid
            history?.time = historyTime
        } else {
            history?.time = result.timestamp
        }

        val h = history
        if (h != null) {
            // Only a History whose historyType is still -1 is completed and saved: it gets type 3,
            // the handler's display text as both display and name, and the raw JSON as details.
            if ((h.historyType) == (-1)) {
                needInsert = true
                h.historyType = 3
                val display = resultHandler.displayText().toString()
                h.display = display
                h.name = display
                h.details = jsonBean
                ImageUtils.saveHistory(h, createType)
            }
        }
        // When the intent carries a history id, the scan counter, the background
        // ResultLoadListener and all interstitial logic are skipped.
        if (historyid != (-1).toLong()) {
            history?.id = historyid
        } else {
            App.getInstance().runInBackground(ResultLoadListener(this))
            val settings = (App.getInstance().settings)
            var countDialog = settings.scanCount
            val showCount = settings.interstitialMode
            val showAd =
                    settings.interstitialEnabled
            // The count is raised and written back before any decision, so the first result seen
            // already counts as 1.
            countDialog += 1
            settings.scanCount = countDialog
            // Cleared first so a flag forced on an earlier result does not carry over; only the
            // showCount <= 2 branch sets it again.
            AdStatus.forceInterstitial = false
            if (showAd) {
                showIntersAd()
            } else {
                // Trace with interstitialMode 0: the first scan (count 1) forces an interstitial;
                // the second (count 2 > 1) shows the VIP guide and sets the mode to 1; the third
                // (count 3) forces an ad again; the fourth (count 4 > 3) shows the guide and sets
                // the mode to 2; after that every scan forces an interstitial.
                if (showCount == 0 && countDialog > 1 ||
                        showCount == 1 && countDialog > 3
                ) {
                    VipGuide.show(this, App.getInstance().resources.getString(R.string.fu))
                    val countDialog1 = showCount + 1
                    settings.interstitialMode = countDialog1
                } else if (showCount <= 2) {
                    AdStatus.forceInterstitial = true
                    showIntersAd()
                } else {
                    showIntersAd()
                }
            }
        }
        Analytics.instance().logEvent("result_show_all")
        // The per-source event is logged only when a "from" extra was supplied, in addition to the
        // general event above.
        if (!TextUtils.isEmpty(from)) {
            Analytics.instance().logEvent("result_show_$from")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1106 is the request code used by the R.id.yl branch; the picked image Uri is passed as a
        // string extra, with the frame cover as the intent data when there is one.
        if (requestCode == 1106 && resultCode == RESULT_OK) {
            if (data != null && data.data != null) {
                val mIntent = Intent(this, AddPicActivity::class.java)
                if (codeBean != null && !TextUtils.isEmpty(codeBean?.frame?.cover)) {
                    mIntent.data = Uri.parse(codeBean?.frame?.cover)
                }
                mIntent.putExtra("img_uri", "" + data.data)
                startActivity(mIntent)
            }
        } else if (requestCode == 1107) {
            findViewById<ImageView>(ResIds.viewcode_img_content).setImageURI(intent.data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While the full-screen photo layer is open, back collapses it and restores the status bar
        // colour instead of leaving the page, and no back event is logged.
        if (findViewById<RippleTransitionView>(ResIds.photo_view_layout).visibility == View.VISIBLE) {
            findViewById<RippleTransitionView>(ResIds.photo_view_layout).unexpand()
            ActivityUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(
                    App.getInstance(),
                    R.color.dr
                )
            )
        } else {
            super.onBackPressed()
            Analytics.instance().logEvent("result_back")
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Sharing first asks for both external storage permissions; StoragePermissionCallback
            // receives the outcome.
            R.id.ys -> {
                ActivityUtils.requestStoragePermissions(
                    this,
                    arrayOf(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE"
                    ),
                    StoragePermissionCallback(this)
                )
                Analytics.instance().logEvent("result_share")
            }
            R.id.ym -> {
                ActivityUtils.toast(R.string.j7)
                Analytics.instance().logEvent("result_save_to_template")
                // The toast and the analytics event above still fire on repeated taps, but only
                // the first tap starts the update.
                if (saveInProgress) {
                    return
                }
                saveInProgress = true
                // The repository update blocks with blockingGet, so it runs on a background
                // thread; event 1007 is posted only after the update returns and only when history
                // is set.
                App.getInstance().runInBackground(Runnable {
                    history?.favType = 1
                    history?.let {
                        GreenDaoManager.getInstance()
                                .historyRepository.update(it).blockingGet()
                        ActivityUtils.postEvent(1007)
                    }
                })
            }
            R.id.yl -> {
                ActivityUtils.pickPicture(
                    this@DecorateResultActivity,
                    1106
                )
                Analytics.instance().logEvent("result_add_to_picture")
                // The native ad for the add-to-picture screen is preloaded while the user is still
                // picking an image.
                AdManager.getLoader("addtopic_resultpage_native", this).preload(this)
            }
            R.id.yr -> {
                // The zoom is reset to 1 before expanding, so the viewer never reopens at an
                // earlier zoom level; the status bar turns black to match.
                findViewById<PhotoView>(ResIds.photo_view).setScale(1f)
                findViewById<RippleTransitionView>(ResIds.photo_view_layout).expand()
                ActivityUtils.setStatusBarColor(this, Color.BLACK)
                Analytics.instance().logEvent("result_thumbnail_click")
            }
            R.id.qq -> {
                // Performs the same collapse and status bar restore as onBackPressed.
                findViewById<RippleTransitionView>(ResIds.photo_view_layout).unexpand()
                ActivityUtils.setStatusBarColor(
                    this,
                    ContextCompat.getColor(
                        App.getInstance(),
                        R.color.dr
                    )
                )
            }
        }
    }

    // Shows the storage permission explanation dialog once; a repeated request resets the counter
    fun showStorageDialog() {
        // The dialog is built only when the counter is 0 and the activity is not finishing; a call
        // at count 1 only resets it, so calls alternate between building the dialog and doing
        // nothing.
        if (dialogShowCount == 0 && !isFinishing) {
            dialogShowCount++
            val view = LayoutInflater.from(this).inflate(R.layout.bd, null, false)
            val icon = view.findViewById<ImageView>(R.id.qj)
            val title = view.findViewById<TextView>(R.id.ql)
            val description = view.findViewById<TextView>(R.id.qk)
            val positiveBtn = view.findViewById<TextView>(R.id.qh)
            val negativeBtn = view.findViewById<TextView>(R.id.qi)
            icon.setImageResource(R.drawable.jp)
            title.setText(R.string.im)
            description.setText(R.string.ik)
            // A one-element array gives the dismiss and confirm listeners one shared mutable flag.
            val clicked = booleanArrayOf(false)
            val dialog = DialogBuilder()
                .with(this)
                .setView(view)
                .setShowListener(StorageDialogShowListener())
                .setDismissListener(StorageDialogDismissListener(clicked, this))
                .create()
            // The buttons are wired after create() because their listeners need the dialog
            // instance.
            positiveBtn.setOnClickListener(StorageDialogConfirmListener(clicked, dialog, this))
            negativeBtn.setOnClickListener(StorageDialogCancelListener(dialog))
        } else if (dialogShowCount >= 1) {
            dialogShowCount = 0
        }
    }

    fun showNativeAd(ad: NativeAd) {
        val request = AdManager.createRequest("resultpage_native")
        
        // The listener only logs closing; failure, load and click callbacks are left empty.
        ad.setListener(object : AdListener {
            override fun onAdFailed(errorMessage: String) {}
            override fun onAdLoaded(ad: NativeAd) {}
            override fun onAdClosed(ad: NativeAd) {
                Analytics.instance().adClose("resultpage")
            }
            override fun onAdClicked(ad: NativeAd) {}
        })
        
        // createView can return null; in that case nothing is shown, tracked or preloaded.
        val adView = ad.createView(this, request)
        if (adView != null) {
            // The card is emptied before the new view is added, so repeated resumes never stack ad
            // views.
            findViewById<CardView>(ResIds.viewcode_ad_card)?.removeAllViews()
            findViewById<CardView>(ResIds.viewcode_ad_card)?.addView(adView)
            findViewById<CardView>(ResIds.viewcode_ad_card)?.visibility = View.VISIBLE

            AdTracker.getInstance().trackShow(ad, "ad_resultpage_adshow")
            Analytics.instance().show("resultpage")
            // After a successful show, the next native ad for the same placement is preloaded.
            AdManager.getLoader("resultpage_native", this).preload(this)
        }
    }

    override fun onResume() {
        super.onResume()
        App.getInstance().isPro()
        AdConfig.isEnabled()
        Analytics.instance().adEnter("resultpage")
        
        // This runs on every resume, so upgrading to pro while away clears and hides the ad card
        // the next time the page is shown.
        if (App.getInstance().isPro()) {
            Analytics.instance().adBlocked("resultpage")
            findViewById<CardView>(ResIds.viewcode_ad_card)?.removeAllViews()
            findViewById<CardView>(ResIds.viewcode_ad_card)?.visibility = View.GONE
        } else {
            Analytics.instance().adOpen("resultpage")

            if (AdConfig.isEnabled()) {
                Analytics.instance().adEnabled("resultpage")
                // Source keys are passed in this order, followed by the placement names that
                // fetchAd can draw a ready ad from.
                val keys = mutableListOf<String>()
                keys.add("adm_h")
                keys.add("lovin_media")
                keys.add("adm")

                val ad = AdManager.fetchAd(
                    this, keys, false, true,
                    "resultpage_native", "addtopic_resultpage_native", "scan_result_native"
                )

                // A ready ad is shown immediately; otherwise a load is started and
                // NativeAdLoadListener takes the result.
                if (ad != null) {
                    showNativeAd(ad)
                } else {
                    AdManager.getLoader("resultpage_native", this).loadAd(
                        this,2,500L, NativeAdLoadListener(this)
                    )

                }
            } else {
                Analytics.instance().adDisabled("resultpage")
            }
        }

    }

    fun showIntersAd() {
        Analytics.instance().adEnter("resultback")
        // Interstitials need at least one recorded scan, a non-pro user and ads enabled; each
        // failed gate logs adBlocked or adDisabled instead.
        if (App.getInstance().settings.scanCount >= 1) {
            if (!App.getInstance().isPro()) {
                Analytics.instance().adOpen("resultback")
                if (AdConfig.isEnabled()) {
                    Analytics.instance().adEnabled("resultback")
                    val keys = mutableListOf<String>()
                    keys.add("ab_interstitial_h")
                    keys.add("lovin_media_interstitial")
                    keys.add("ab_interstitial")
                    // Interstitial keys and the fallback placements (back, scan-result back, home
                    // and splash) are passed in this order.
                    val ad = AdManager.fetchAd(
                        this,
                        keys, true, true,
                        "resultback_inter", "scanresult_back_inter", "homepage_inter", "splash_inter"
                    )
                    // When fetchAd returns null, nothing is shown and no show event is logged.
                    if (ad != null) {
                        ad.setListener(object : AdListener {
                            override fun onAdFailed(errorMessage: String) {
                            }
                            override fun onAdLoaded(ad: NativeAd) {
                            }

                            override fun onAdClosed(ad: NativeAd) {
                                Analytics.instance().adClose("resultback")
                            }

                            override fun onAdClicked(ad: NativeAd) {
                            }
                        })
                        // The show and tracking events are recorded right after show() is called,
                        // not in a listener callback.
                        ad.show(this, "resultback")
                        Analytics.instance().show("resultback")
                        AdTracker.getInstance().trackShow(ad, "ad_resultback_adshow")
                    }
                } else {
                    Analytics.instance().adDisabled("resultback")
                }
            } else {
                Analytics.instance().adBlocked("resultback")
            }
        } else {
            Analytics.instance().adBlocked("resultback")
        }
    }
}
