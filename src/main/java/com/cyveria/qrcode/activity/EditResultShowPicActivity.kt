/*
 * Shows the picture at the intent's data URI as a thumbnail and as a full-screen zoom view, offers
 * share buttons, and fills a native ad card on every resume. initView decodes the bitmap once and
 * wires the click listeners. onClick either toggles the zoom layout and the status bar colour, or
 * passes a package name to shareToApp, which logs and hands it to checkCameraPermission inside a
 * DialogActionDispatcher. onBackPressed closes the zoom layout before leaving the screen. onResume
 * takes a ready ad adapter or starts a load, and showNativeAd places the ad and queues the next
 * load.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import app.ads.AdListener2
import app.create.ClickActionListener
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import ads.AdManager
import com.cyveria.qrcode.App
import com.cyveria.qrcode.R
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.ShareUtils
import databinding.ActivityResultPicBinding
import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.BaseAdAdapter
import src.ad.adapters.IAdAdapter
import java.util.Objects

class EditResultShowPicActivity : BaseActivity(),
    View.OnClickListener {
    private lateinit var binding: ActivityResultPicBinding
    /**
     * Null when the intent carries no data; then bitmap stays null as well.
     */
    private var imageUri: Uri? = null
    /**
     * Stays null when there is no URI, no stream or undecodable data, since BitmapFactory returns
     * null then; shareImg and the two image views then do nothing.
     */
    private var bitmap: Bitmap? = null

    /**
     * Only ever 0 or 1: showStorageDialog sets it to 1 when it shows the dialog and back to 0 on
     * the next call.
     */
    private var storageDialogCount = 0

    var saveDenyClicked = false

    override fun getResID(): Int {
        return R.layout.activity_result_pic
    }

    override fun initView(view: View) {
        binding = ActivityResultPicBinding.bind(view.findViewById(R.id.binding_root))
        binding.toolbar.setToolbarTitle(R.string.qr_code_saved)
        binding.toolbar.setWhiteStyle()
        binding.toolbar.setToolbarRightBtn1Show(true)
        binding.toolbar.setToolbarRightBtn1Res(R.drawable.ic_home_black)
        binding.toolbar.setOnToolbarClickListener(EditResultShowPicToolbarListener(this))
        binding.toolbar.setOnToolbarRightClickListener(EditResultShowPicRightClickListener(this))
        initNavigationBar()
        initStatusBar()
        imageUri = intent.data
        imageUri?.let {
            // use closes the stream after decoding, even if decoding throws.
            bitmap = contentResolver.openInputStream(it)?.use { stream -> BitmapFactory.decodeStream(stream) }
        }
        bitmap?.let {
            binding.viewcodeImgContent.setImageBitmap(it)
            // The same bitmap backs both the thumbnail and the full-screen view.
            binding.photoView.setImageBitmap(bitmap)
        }
        bitmap?.width
        bitmap?.height
        binding.btnShare.setOnClickListener(this)
        binding.btnShareWhatsapp.setOnClickListener(this)
        binding.btnShareTwitter.setOnClickListener(this)
        binding.btnShareIns.setOnClickListener(this)
        binding.viewcodeImgContent.setOnClickListener(this)
        binding.photoView.setOnClickListener(this)
        AdAnalytics.instance.logEvent("addtopic_result_show")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btn_share -> {
                // The general share button passes an empty package name, while the other three
                // buttons each pass a fixed package.
                shareToApp("")
                AdAnalytics.instance.logEvent("addtopic_result_share")
            }
            R.id.btn_share_whatsapp -> {
                shareToApp("com.whatsapp")
                AdAnalytics.instance.logEvent("addtopic_result_whatsapp")
            }
            R.id.btn_share_twitter -> {
                shareToApp("com.twitter.android")
                AdAnalytics.instance.logEvent("addtopic_result_tw")
            }
            R.id.btn_share_ins -> {
                shareToApp("com.instagram.android")
                AdAnalytics.instance.logEvent("addtopic_result_ins")
            }
            R.id.viewcode_img_content -> {
                // Resetting the scale makes every expand start unzoomed rather than at the last
                // zoom level.
                binding.photoView.scale = 1.0f
                binding.photoViewLayout.expand()
                // The status bar is black while the full-screen view is open; closing it, here or
                // in onBackPressed, restores the global_shadow_start colour.
                CodeUtils.setStatusBarColor2(this, Color.BLACK)
                AdAnalytics.instance.logEvent("addtopic_result_thumbnail_click")
            }
            R.id.photo_view -> {
                binding.photoViewLayout.unexpand()
                CodeUtils.setStatusBarColor2(
                    this, ContextCompat.getColor(App.instance, R.color.global_shadow_start)
                )
            }
        }
    }

    fun shareToApp(packageName: String) {
        AdAnalytics.instance.logEvent("permission_storage_show")
        // The event is logged on every tap, before any permission outcome is known; request code
        // 19 carries the package name to the dispatcher.
        checkCameraPermission(DialogActionDispatcher(19, this, packageName))
    }

    fun shareImg(packageName: String) {
        val text = App.instance.getString(R.string.share_add_to_pic)
        // With no bitmap nothing is shared; the share text comes from the share_add_to_pic
        // resource.
        bitmap?.let {
            App.instance
            ShareUtils.shareBitmap(it, packageName, text)
        }
    }

    // Alternate calls show the dialog and reset the counter
    fun showStorageDialog() {
        // Trace: count 0 shows the dialog and sets 1, the next call resets to 0 without showing,
        // and the call after that shows again; if the activity is finishing while the count is 0,
        // nothing changes.
        if (storageDialogCount == 0 && !isFinishing) {
            storageDialogCount++
            val view = LayoutInflater.from(this).inflate(R.layout.dialog_permission, null, false)
            val image = view.findViewById<ImageView>(R.id.permission_img)!!
            val title = view.findViewById<TextView>(R.id.permission_title)!!
            val message = view.findViewById<TextView>(R.id.permission_msg)!!
            val allow = view.findViewById<TextView>(R.id.permission_allow)!!
            val deny = view.findViewById<TextView>(R.id.permission_deny)!!
            image.setImageResource(R.drawable.ic_permission_sdcard)
            title.setText(R.string.permission_request_storage_title)
            message.setText(R.string.permission_request_storage_save_msg)
            // A one-element array gives the allow-button listener and the dismiss dispatcher (code
            // 20) one shared, mutable flag.
            val allowClicked = booleanArrayOf(false)
            val builder = DialogBuilder()
            builder.context = this
            builder.showCustomView = true
            builder.customView = view
            val showListener = AdListener2(15)
            builder.showClose = true
            builder.closeCallback = showListener
            val dismissListener = DialogActionDispatcher(20, this, allowClicked)
            builder.showDismiss = true
            builder.dismissCallback = dismissListener
            val dialog = builder.build()
            allow.setOnClickListener(ClickActionListener(allowClicked, dialog, this))
            // Deny only dismisses the dialog, with code 3, and leaves allowClicked false.
            deny.setOnClickListener(DismissDialogListener(dialog, 3))
        } else if (storageDialogCount >= 1) {
            storageDialogCount = 0
        }
    }

    override fun onBackPressed() {
        // While the zoom view is open, Back only closes it; a second Back leaves the screen and
        // logs addtopic_result_back.
        if (binding.photoViewLayout.visibility == View.VISIBLE) {
            binding.photoViewLayout.unexpand()
            CodeUtils.setStatusBarColor2(
                this, ContextCompat.getColor(App.instance, R.color.global_shadow_start)
            )
        } else {
            super.onBackPressed()
            AdAnalytics.instance.logEvent("addtopic_result_back")
        }
    }

    fun showNativeAd(ad: AdAdapter) {
        val config = AdLoader2.getViewConfig("addtopic_resultpage_native")
        (ad as BaseAdAdapter).stateListener = AdListener2(14)
        val view = ad.createView(this, config)
        // If no view is created, the card is left as it was, with no tracking and no reload.
        if (view != null) {
            // Clearing first keeps only one ad in the card when onResume shows another.
            binding.viewcodeAdCard.removeAllViews()
            binding.viewcodeAdCard.addView(view)
            binding.viewcodeAdCard.visibility = View.VISIBLE
            AdManager.getInstance().trackAdShow(ad, "ad_addtopic_resultpage_adshow")
            // After each shown ad a new one is loaded: the lovin_native slot for a lovin source,
            // otherwise this page's own slot.
            if (ad.getAdSource() == IAdAdapter.AdSource.lovin) {
                AdLoader2.getLoader(this, "lovin_native").load(this)
            }else{
                AdLoader2.getLoader(this, "addtopic_resultpage_native").load(this)
            }
            AdAnalytics.instance.logAdShow("addtopic_resultpage")
        }
    }

    override fun onResume() {
        super.onResume()
        App.instance.isPremium()
        CodeUtils.isNetworkConnected()
        AdAnalytics.instance.logAdCome("addtopic_resultpage")
        // Premium users skip loading and get the card cleared and hidden, so an ad shown before an
        // upgrade goes away on the next resume.
        if (!App.instance.isPremium()) {
            AdAnalytics.instance.logAdOpen("addtopic_resultpage")
            if (CodeUtils.isNetworkConnected()) {
                AdAnalytics.instance.logAdComeNetWork("addtopic_resultpage")
                // The source list and slot names are passed in this order to findAdapter; when it
                // returns null, a load on this page's slot is started with AdLoadTask(1, this) as
                // its callback.
                val pick = AdLoader2.findAdapter(
                    this,
                    arrayListOf("adm_h", "lovin_media", "adm"),
                    false,
                    "addtopic_resultpage_native",
                    "resultpage_native",
                    "scan_result_native",
                    "lovin_native"
                )
                Objects.toString(pick)
                if (pick != null) {
                    showNativeAd(pick)
                } else {
                    AdLoader2.getLoader(
                        this,
                        "addtopic_resultpage_native"
                    ).load(this, AdLoadTask(1, this))
                }
            } else {
                // With no network only the event is logged, and any ad already in the card stays
                // visible.
                AdAnalytics.instance.logAdWithNoNetWork("addtopic_resultpage")
            }
        } else {
            AdAnalytics.instance.logAdClose("addtopic_resultpage")
            binding.viewcodeAdCard.removeAllViews()
            binding.viewcodeAdCard.visibility = View.GONE
        }
    }

    companion object {
        const val STATE_IDLE = 0
    }

    override fun transparent(): Boolean {
        return true
    }

    override fun isEditResultActivity(): Boolean {
        return true
    }
}
