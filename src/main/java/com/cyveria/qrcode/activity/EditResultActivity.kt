package com.cyveria.qrcode.activity

import android.app.Activity
import android.content.Context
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
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import analytics.AdAnalytics
import app.ids.ColorResources
import app.ids.DimenResources
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.scan.result.ResultHandlerFactory
import tracking.AdShowTracker
import com.applovin.impl.x9_2
import com.bumptech.glide.Glide
import com.google.android.gms.internal.ads.tb_2
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogHelper
import com.cyveria.qrcode.util.ShareUtils
import com.cyveria.qrcode.view.RippleTransitionView
import com.cyveria.qrcode.view.ToolbarView
import com.cyveria.qrcode.view.photoview.PhotoView
import java.util.ArrayList
import databinding.EditShowBinding
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.BaseAdAdapter
import src.ad.adapters.IAdAdapter.AdSource

class EditResultActivity : BaseActivity(), View.OnClickListener {

    var needInsert = false
    var createType: String? = null
    var createText: String? = null
    var jsonBean: String? = null
    companion object {
        const val DEFAULT_STATE: Int = 0
    }

    var codeBean: CodeBean? = null
    private var history: History? = null

    private var storageDialogCount = 0

    private var templateSaved = false
    private var saveDenyClicked = false
    lateinit var binding: EditShowBinding
    override fun getResID(): Int {
        return LayoutIds.activity_create_result
    }

    private fun saveUri() {
        if (codeBean != null) {
            try {
                // Uri.parse throws on a null cover. The empty catch turns that into sharing
                // nothing.
                val uri = Uri.parse(codeBean!!.frame?.cover)
                ShareUtils.shareImage(App.app, uri, null, App.app.getString(StringIds.share_create))
            } catch (e: Exception) {
            }
        }
    }

    private fun showStorageDialog() {
        // The first call builds the dialog. A call while the count is 1 resets it, so the next
        // call builds it again.
        if (storageDialogCount == 0 && !isFinishing) {
            storageDialogCount++
            val view = LayoutInflater.from(this).inflate(LayoutIds.dialog_permission, null, false)
            val image = view.findViewById<ImageView>(ViewIds.permission_img)
            val title = view.findViewById<TextView>(ViewIds.permission_title)
            val message = view.findViewById<TextView>(ViewIds.permission_msg)
            val allow = view.findViewById<TextView>(ViewIds.permission_allow)
            val deny = view.findViewById<TextView>(ViewIds.permission_deny)
            image.setImageResource(DrawableIds.ic_permission_sdcard)
            title.setText(StringIds.permission_request_storage_title)
            message.setText(StringIds.permission_request_storage_save_msg)
            // A one-element array is shared by the dismiss listener and the allow button listener,
            // so a flag set by one is seen by the other.
            val allowClicked = booleanArrayOf(false)
            val builder = DialogBuilder()
            builder.cancelable = true
            builder.context = this
            builder.customViewEnabled = true
            builder.customView = view
            builder.fullWidth = true
            val showListener = com.bumptech.glide.manager.d_2(12)
            builder.showListenerEnabled = true
            builder.showListener = showListener
            val dismissListener = tb_2(allowClicked, 17, this)
            builder.dismissListenerEnabled = true
            builder.dismissListener = dismissListener
            val dialog = builder.create()
            allow.setOnClickListener(x9_2(allowClicked, dialog, this, 3))
            deny.setOnClickListener(DialogClickListener(dialog, 1))
        } else if (storageDialogCount >= 1) {
            storageDialogCount = 0
        }
    }

    override fun initView(view: View) {
        val rootView = view.findViewById<View>(ViewIds.binding_root) as RelativeLayout

        // Each required child must exist, otherwise binding fails with its resource name
        fun requireView(id: Int): View = com.tiktok.appevents.a_2.s(id, rootView)
            ?: throw NullPointerException(
                "Missing required view with ID: " + rootView.resources.getResourceName(id)
            )

        val navbarHolder = requireView(ViewIds.navbar_holder)
        val photoView = requireView(ViewIds.photo_view) as PhotoView
        val photoViewLayout = requireView(ViewIds.photo_view_layout) as RippleTransitionView
        val statusbarHolder = requireView(ViewIds.statusbar_holder)
        val statusbarHolder2 = requireView(ViewIds.statusbar_holder2)
        val toolbar = requireView(ViewIds.toolbar) as ToolbarView
        val viewcodeAdCard = requireView(ViewIds.viewcode_ad_card) as CardView
        val viewcodeAddBtn = requireView(ViewIds.viewcode_add_btn) as LinearLayout
        val viewcodeBtn = requireView(ViewIds.viewcode_btn) as LinearLayout
        // The view is not kept. The call only makes binding fail if it is absent.
        requireView(ViewIds.viewcode_contents_card) as LinearLayout
        val viewcodeImgContent = requireView(ViewIds.viewcode_img_content) as ImageView
        val viewcodeShareBtn = requireView(ViewIds.viewcode_share_btn) as LinearLayout
        binding = EditShowBinding(
            navbarHolder, photoView, photoViewLayout, statusbarHolder, statusbarHolder2, toolbar,
            viewcodeAdCard, viewcodeAddBtn, viewcodeBtn, viewcodeImgContent, viewcodeShareBtn
        )

        binding.toolbar.setToolbarTitle(StringIds.qr_code_saved)
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarRightBtn1Show(true)
        binding.toolbar.setToolbarRightBtn1Res(DrawableIds.ic_home_black)
        binding.toolbar.setOnToolbarClickListener(ToolbarClickListener(this))
        binding.toolbar.setOnToolbarRightClickListener(ToolbarRightClickListener(this))
        initStatusBar()
        initNavigationBar()

        binding.viewcodeShareBtn.setOnClickListener(this)
        binding.viewcodeBtn.setOnClickListener(this)
        binding.viewcodeAddBtn.setOnClickListener(this)
        binding.viewcodeImgContent.setOnClickListener(this)
        binding.photoView.setOnClickListener(this)

        val intent = intent
        createType = intent.getStringExtra("type")
        createText = intent.getStringExtra("text")
        val from = intent.getStringExtra("from")
        val historyId = intent.getLongExtra("history_id", -1)
        val historyTime = intent.getLongExtra("history_time", -1)
        jsonBean = CodeUtils.resolveContent(this, jsonBean)
        val display = (application
            .getSystemService(Context.WINDOW_SERVICE)as WindowManager).defaultDisplay
        val size = Point()
        display.getSize(size)
        resources.getDimensionPixelOffset(DimenResources.size_24dp)
        // Gson returns null for null JSON input, which leaves codeBean null and skips all cover
        // handling.
        codeBean = Gson().fromJson(jsonBean, CodeBean::class.java)
        if (codeBean != null) {
            try {
                // The same cover URI feeds both the thumbnail and the full-screen PhotoView.
                if (!TextUtils.isEmpty(codeBean!!.frame?.cover)) {
                    val uri = Uri.parse(codeBean!!.frame?.cover)
                    Glide.with(this).load(uri).into(binding.viewcodeImgContent)
                    Glide.with(this).load(uri).into(binding.photoView)
                }
                // GIF frames cannot be added to a picture, so the add button is hidden.
                if (codeBean!!.frame != null && codeBean!!.frame!!.isGif) {
                    binding.viewcodeAddBtn.visibility = View.GONE
                }
            } catch (ignored: Exception) {
            }


        }

        //get Result
        val rawResult = Result(createText, null, null, BarcodeFormat.QR_CODE)
        val resultHandler = ResultHandlerFactory.create(this, rawResult)

        history = History()
        history!!.rawText = rawResult.text
        history!!.format = rawResult.barcodeFormat.toString()
        // getLongExtra returns -1 when the extra is absent. A reopened entry keeps its stored id
        // and time, and a new one takes the Result's creation timestamp.
        if (historyId != -1L) {
            history!!.id = historyId
            history!!.time = historyTime
        } else {
            history!!.time = rawResult.timestamp
        }

        val value = history
        if (value != null) {
            // Only an entry whose type is still -1 is turned into type 3 and filled in. needInsert
            // records that this happened.
            if (value.historyType == -1) {
                needInsert = true
                history!!.historyType = 3

                val name = resultHandler.getDisplay().toString()
                history!!.display = name
                history!!.name = name
                history!!.details = jsonBean

                ShareUtils.logCreate(history, createType)
            }

        }
        // Only a new code (no history_id extra) is inserted, counted, and may get a rating dialog
        // or interstitial. Reopening a saved entry skips all of that.
        if (historyId != -1L) {
            history?.id = historyId
        } else {
            App.app.execute(HistoryDbTask(this, 0))

            // Count creations, then show either the rating dialog or an interstitial
            val creatTimes = App.app.prefs.creatTimes2
            val fivestarCreatedShowTimes = App.app.prefs.fivestarCreatedShowTimes
            val fivestarClicked = App.app.prefs.fivestarClicked
            // The stored count is bumped before showIntersAd reads it, so that method's ">= 1"
            // check sees this creation.
            App.app.prefs.creatTimes2 = creatTimes + 1
            // Reset on every new creation, so the flag never carries over from an earlier screen.
            CodeUtils.shouldShowGeneratorInterstitialAd = false
            if (fivestarClicked) {
                showIntersAd()
            } else if (fivestarCreatedShowTimes == 0 && creatTimes + 1 > 1 || fivestarCreatedShowTimes == 1 && creatTimes + 1 > 3) {
                DialogHelper.showFiveStarDialog(
                    this,
                    App.app.resources.getString(StringIds.five_star_dialog_title_generator)
                )
                App.app.prefs.fivestarCreatedShowTimes = fivestarCreatedShowTimes + 1
            } else if (fivestarCreatedShowTimes <= 2) {
                CodeUtils.shouldShowGeneratorInterstitialAd = true
                showIntersAd()
            } else {
                showIntersAd()
            }
        }

        AdAnalytics.instance.logEvent("result_show_all")
        // The per-source event is logged only when a non-empty "from" extra was passed.
        if (!TextUtils.isEmpty(from)) {
            AdAnalytics.instance.logEvent("result_show_$from")
        }

    }

    fun loadNativeAd(adAdapter: AdAdapter) {
            val config = AdLoader2.getViewConfig("resultpage_native")
            (adAdapter as BaseAdAdapter).adListener = com.bumptech.glide.manager.d_2(10)
            val banner = adAdapter.getAdView(this, config)
            if (banner != null) {
                // Old children are removed first so repeated resumes never stack ad views in the
                // card.
                binding.viewcodeAdCard.removeAllViews()
                binding.viewcodeAdCard.addView(banner)
                binding.viewcodeAdCard.visibility = View.VISIBLE

                AdShowTracker.instance.logAdShow(adAdapter, "ad_resultpage_adshow")
                AdAnalytics.instance.loadToShow("resultpage")

                // Refills the loader matching the shown ad's source, so a later visit can find one
                // ready.
                if (adAdapter.getAdSource() == AdSource.lovin) {
                    AdLoader2.getLoader(this, "lovin_native").preload(this)
                } else {
                    AdLoader2.getLoader(this, "resultpage_native").preload(this)
                }
            }
        }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1106 is the request code given to pickImage. The picker result only continues when it
        // returned OK with a URI.
        if (requestCode == 1106 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                val intent = Intent(this, EditResultSelectPicActivity::class.java)
                if (codeBean != null) {
                    if (!TextUtils.isEmpty(codeBean!!.frame?.cover)) {
                        intent.data = Uri.parse(codeBean!!.frame?.cover)
                    }
                }
                // The picked URI travels as a string extra. The current cover, if any, goes as the
                // intent data.
                intent.putExtra("img_uri", "" + data.data)
                startActivity(intent)
            }
        } else if (requestCode == 1107) {
            val intent = intent
            val uri = intent.data
            binding.viewcodeImgContent.setImageURI(uri)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBackPressed() {
        // While the full-screen view is expanded, back only collapses it and restores the status
        // bar colour. The activity finishes on a later press.
        if (binding.photoViewLayout.visibility == View.VISIBLE) {
            binding.photoViewLayout.unexpand()
            CodeUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(App.app, ColorResources.global_shadow_start)
            )
        } else {
            super.onBackPressed()
            AdAnalytics.instance.logEvent("result_back")

        }
    }

    override fun onClick(p: View?) {
        val id = p?.id
        if (id == ViewIds.viewcode_share_btn) {
            AdAnalytics.instance.logEvent("permission_storage_show")
            checkCameraPermission(ActivityActionListener(2, this))
            AdAnalytics.instance.logEvent("result_share")
        } else if (id == ViewIds.viewcode_btn) {
            CodeUtils.showToast(StringIds.save_template_success)
            AdAnalytics.instance.logEvent("result_save_to_template")
            // The toast and event fire on every tap, but the template is written at most once per
            // activity instance.
            if (templateSaved) {
                return
            }
            templateSaved = true

            App.app.execute(HistoryDbTask(this, 1))

        } else if (id == ViewIds.viewcode_add_btn) {
            CodeUtils.pickImage(this, 1106)
            AdAnalytics.instance.logEvent("result_add_to_picture")
            AdLoader2.getLoader(this, "addtopic_resultpage_native").preload(this)
            AdLoader2.getLoader(this, "lovin_native").preload(this)
        } else if (id == ViewIds.viewcode_img_content) {
            // Zoom is reset before expanding, so the full-screen view never opens at a previous
            // scale.
            binding.photoView.scale = 1f
            binding.photoViewLayout.expand()
            // Black status bar while expanded. Collapsing restores global_shadow_start.
            CodeUtils.setStatusBarColor(this, Color.BLACK)
            AdAnalytics.instance.logEvent("result_thumbnail_click")
        } else if (id == ViewIds.photo_view) {
            binding.photoViewLayout.unexpand()
            CodeUtils.setStatusBarColor(
                this,
                ContextCompat.getColor(App.app, ColorResources.global_shadow_start)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        App.app.isPurchased()
        CodeUtils.isAdsOpen()
        AdAnalytics.instance.reportAdEnter("resultpage")

        // This is checked on every resume, so the ad card is cleared and hidden as soon as the app
        // is purchased.
        if (App.app.isPurchased()) {
            AdAnalytics.instance.reportAdSkip("resultpage")
            binding.viewcodeAdCard.removeAllViews()
            binding.viewcodeAdCard.visibility = View.GONE


        } else {
            AdAnalytics.instance.reportAdCheck("resultpage")
            if (CodeUtils.isAdsOpen()) {
                AdAnalytics.instance.showReady("resultpage")

                val sources = ArrayList<String>()
                sources.add("adm_h")
                sources.add("lovin_media")
                sources.add("adm")
                val adAdapter = AdLoader2.findAdapter(
                    this,
                    sources,
                    false,
                    "resultpage_native",
                    "addtopic_resultpage_native",
                    "scan_result_native",
                    "lovin_native"
                )
                // With no ad available from the listed sources and placements, a fresh
                // resultpage_native load starts and AdLoadTask handles its result.
                if (adAdapter != null) {
                    loadNativeAd(adAdapter)
                } else {
                    val loader = AdLoader2.getLoader(this, "resultpage_native")
                    loader.load(this, AdLoadTask(0, this))
                }
            } else {
                AdAnalytics.instance.dataLock("resultpage")
            }
        }

    }


     fun showIntersAd() {
         AdAnalytics.instance.reportAdEnter("resultback")
         // No interstitial is shown until at least one creation has been counted.
         if (App.app.prefs.creatTimes2 >= 1) {
             if (App.app.isPurchased()) {
                 AdAnalytics.instance.reportAdSkip("resultback")
             } else {
                 AdAnalytics.instance.reportAdCheck("resultback")
                 if (CodeUtils.isAdsOpen()) {
                    AdAnalytics.instance.showReady("resultback")

                     val lists = ArrayList<String>()
                     lists.add("ab_interstitial_h")
                     lists.add("lovin_media_interstitial")
                     lists.add("ab_interstitial")
                     val adAdapter = AdLoader2.findAdapter(
                         this,
                         lists,
                         true,
                         "resultback_inter",
                         "splash_inter",
                         "lovin_inter"
                     )
                     // The ad is shown first, then the loader matching its source is preloaded for
                     // the next time.
                     if (adAdapter != null) {
                         (adAdapter as BaseAdAdapter).adListener = com.bumptech.glide.manager.d_2(11)
                         adAdapter.show(this,"resultback")
                         if (adAdapter.getAdSource() == AdSource.lovin) {
                             AdLoader2.getLoader(this, "lovin_inter").preload(this)
                         } else {
                             AdLoader2.getLoader(this, "resultback_inter").preload(this)
                         }
                         AdAnalytics.instance.loadToShow("resultback")

                         AdShowTracker.instance.logAdShow(adAdapter, "ad_resultback_adshow")
                     } else {
                         // When nothing is available, both interstitial loaders are preloaded and
                         // no ad is shown now.
                         val loader = AdLoader2.getLoader(this, "lovin_inter")
                         loader.preload(this)
                         val loaderH = AdLoader2.getLoader(this, "resultback_inter")
                         loaderH.preload(this)
                     }

                 } else {
                     AdAnalytics.instance.dataLock("resultback")
                 }
             }
         } else {
             AdAnalytics.instance.reportAdSkip("resultback")

         }

    }
}
