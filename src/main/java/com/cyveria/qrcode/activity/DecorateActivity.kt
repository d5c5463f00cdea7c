/*
 * Runs a QR-code style editor with a live QREditView preview and seven fragments stacked in one
 * container. Only one fragment is shown at a time; the options fragment picks which one through
 * showFragment. Two CodeBean objects carry the style. originalBean holds the committed state.
 * editedBean is the working copy that the fragment callbacks of OnCodeDataClickedListener change
 * and push to the preview. Check in a sub-tab copies editedBean into originalBean and returns to
 * the options tab, while back or close in a sub-tab copies the other way and discards the edits.
 * Paid items picked by a non-pro user go to VipGuide as a preview bean instead of being applied.
 */
package com.cyveria.qrcode.activity

import ads.mediation.loader.AdManager
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import app.ids.StringIds
import androidx.core.text.TextUtilsCompat
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.base.BaseFragment
import com.cyveria.qrcode.fragment.DecorateColorFragment
import com.cyveria.qrcode.fragment.DecorateDotsFragment
import com.cyveria.qrcode.fragment.DecorateEyesFragment
import com.cyveria.qrcode.fragment.DecorateLogoFragment
import com.cyveria.qrcode.fragment.DecorateOptionsFragment
import com.cyveria.qrcode.fragment.DecorateTemplateFragment
import com.cyveria.qrcode.fragment.DecorateTextFragment
import com.cyveria.qrcode.model.CodeBackBean
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.CodePointBean
import com.cyveria.qrcode.model.CodeEyeBean
import com.cyveria.qrcode.model.CodeForeBean
import com.cyveria.qrcode.model.CodeLogoBean
import com.cyveria.qrcode.model.CodeTextBean
import com.cyveria.qrcode.view.OnCodeDataClickedListener
import com.cyveria.qrcode.view.QREditView
import com.cyveria.qrcode.view.ToolbarView
import core.common.util.ActivityUtils
import core.common.util.Dialog
import core.qrcode.app.analytics.Analytics
import core.qrcode.app.helper.DialogBuilder
import core.qrcode.app.helper.VipGuide
import core.qrcode.app.listener.StorageDialogActionListener
import core.qrcode.app.listener.StorageDialogCloseListener
import core.qrcode.app.listener.StorageDialogDismissListener
import core.qrcode.app.listener.StorageDialogShowListener
import core.qrcode.app.listener.StoragePermissionCallback
import core.qrcode.app.listener.ToolbarClickListener2
import core.qrcode.app.scan.result.ParsedScanResult
import kotlin.jvm.internal.Ref
import pl.droidsonroids.gif.GifImageView
import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R

class DecorateActivity : BaseActivity(), OnCodeDataClickedListener {

    /**
     * Each tab fragment is set in initView, either reused from the FragmentManager by tag or newly
     * created. Until then it is null, and showFragment skips nulls when hiding.
     */
    private var optionsFragment: DecorateOptionsFragment? = null
    private var templateFragment: DecorateTemplateFragment? = null
    private var colorFragment: DecorateColorFragment? = null
    private var dotsFragment: DecorateDotsFragment? = null
    private var eyesFragment: DecorateEyesFragment? = null
    private var logoFragment: DecorateLogoFragment? = null
    private var textFragment: DecorateTextFragment? = null

    /**
     * Index from 0 to 6 of the visible fragment, set by showFragment. onCheckClicked branches on
     * it and has no branch for 0.
     */
    private var currentTab: Int = 0
    /**
     * Keeps showStorageDialog from raising a second dialog while the count is non-zero.
     */
    private var storageDialogCount: Int = 0

    private var resultPending = false
    /**
     * When true, a back press on the options tab without a pending exit prompt also posts event
     * 1016 after the default back handling.
     */
    private var finishOnBack = false
    /**
     * Set each time onCheckClicked commits a sub-tab. From then on, back on the options tab opens
     * showExitDialog instead of leaving at once.
     */
    private var exitRequested = false

    /**
     * Committed style. initView replaces it from JSON, each check overwrites it from editedBean,
     * and back or close in a sub-tab restores the preview from it.
     */
    private var originalBean = CodeBean()
    /**
     * Working style. It is only filled through copy() and field assignment, never reassigned, so
     * it stays a separate object from originalBean.
     */
    private var editedBean = CodeBean()

    /**
     * Intent extras read in initView. text is the encoded content; it goes to the preview, the
     * template fragment and every VipGuide call.
     */
    private var codeBeanJson: String? = ""
    private var qrType: String? = ""
    private var text: String? = ""
    private var fromSource: String? = ""
    private var fromOut: String? = ""

    /**
     * Requests read and write external storage in one call. The outcome goes to
     * StoragePermissionCallback, which is given this activity.
     */
    fun checkSaveStoragePermission() {
        ActivityUtils.requestPermissions(
            this,
            arrayOf(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            ),
            StoragePermissionCallback(this)
        )
    }

    /**
     * Builds one analytics value by joining a colon-prefixed tag for each style attribute that is
     * set, in a fixed order: id, foreground start, end and picture, background, eye picture, outer
     * and inner colors, dots, logo, text color. Example: id 5 with only background color #FFFFFF
     * set gives ":ID5:B#FFFFFF".
     */
    fun sendDataEvent(bean: CodeBean) {
        val builder = StringBuilder(100)
        if (bean.id != 0L) {
            builder.append(":ID${bean.id}")
        }
        if (!TextUtils.isEmpty(bean.foreground?.startColor)) {
            builder.append(":FS${bean.foreground?.startColor}")
        }
        if (!TextUtils.isEmpty(bean.foreground?.endColor)) {
            builder.append(":FE${bean.foreground?.endColor}")
        }
        // A picture from the fore/fore_ path is logged by the short key from
        // getEventParamsKeyWord. Any other picture is logged as the word image, so its file name
        // never enters the event.
        if (!TextUtils.isEmpty(bean.foreground?.picName)) {
            val picName = bean.foreground?.picName
            if (picName!!.contains("fore/fore_")) {
                builder.append(":FP" + getEventParamsKeyWord(bean.foreground?.picName))
            } else {
                builder.append(":FPimage")
            }
        }
        // A background picture takes precedence; the background color is logged only when no
        // background picture name is set.
        if (!TextUtils.isEmpty(bean.background?.picName)) {
            val picName = bean.background?.picName
            if (picName!!.contains("back/back_")) {
                builder.append(":B" + getEventParamsKeyWord(bean.background?.picName))
            } else {
                builder.append(":Bimage")
            }
        } else if (!TextUtils.isEmpty(bean.background?.color)) {
            builder.append(":B${bean.background?.color}")
        }
        if (!TextUtils.isEmpty(bean.codeEye?.picName)) {
            builder.append(":EP" + getEventParamsKeyWord(bean.codeEye?.picName))
        }
        if (!TextUtils.isEmpty(bean.codeEye?.outerColor)) {
            builder.append(":EO${bean.codeEye?.outerColor}")
        }
        if (!TextUtils.isEmpty(bean.codeEye?.innerColor)) {
            builder.append(":EI${bean.codeEye?.innerColor}")
        }
        if (!TextUtils.isEmpty(bean.codePoint?.cover)) {
            builder.append(":D" + getEventParamsKeyWord(bean.codePoint?.cover))
        }
        if (!TextUtils.isEmpty(bean.logo?.picName)) {
            val picName = bean.logo?.picName
            if (picName!!.contains("logo/logo_")) {
                builder.append(":L" + getEventParamsKeyWord(bean.logo?.picName))
            } else {
                builder.append(":Limage")
            }
        }
        // The text color is logged only when there is text to draw.
        if (!TextUtils.isEmpty(bean.text?.text)) {
            if (!TextUtils.isEmpty(bean.text?.textColor)) {
                builder.append(":T${bean.text?.textColor}")
            }
        }
        Analytics.getInstance().logEventParam("result_save_success_home", "key", builder.toString())
    }

    /**
     * Inflates a custom layout, fills its icon, title and message, and shows it through
     * DialogBuilder as a cancelable dialog with show and dismiss listeners.
     */
    fun showStorageDialog() {
        if (storageDialogCount == 0 && !isFinishing) {
            storageDialogCount++
            val view = LayoutInflater.from(this).inflate(R.layout.bd, null, false)
            val iconView = view.findViewById<ImageView>(R.id.qj)
            val titleView = view.findViewById<TextView>(R.id.ql)
            val messageView = view.findViewById<TextView>(R.id.qk)
            val actionButton = view.findViewById<TextView>(R.id.qh)
            val closeButton = view.findViewById<TextView>(R.id.qi)
            iconView.setImageResource(R.drawable.jp)
            titleView.setText(R.string.im)
            messageView.setText(R.string.ik)
            // A one-element array serves as a mutable flag. The action listener and the dismiss
            // listener both hold it, so dismissal can tell whether the action button was used.
            val actionClicked = booleanArrayOf(false)
            val dialogBuilder = DialogBuilder()
            dialogBuilder.context = this
            dialogBuilder.hasCustomView = true
            dialogBuilder.customView = view
            dialogBuilder.customViewParams = null
            dialogBuilder.cancelable = true
            dialogBuilder.hasShowListener = true
            dialogBuilder.showListener = StorageDialogShowListener()
            dialogBuilder.hasDismissListener = true
            dialogBuilder.dismissListener = StorageDialogDismissListener(actionClicked, this)
            val dialog = dialogBuilder.show()
            // The buttons are wired after show() because their listeners need the dialog object
            // that show() returns.
            actionButton.setOnClickListener(StorageDialogActionListener(actionClicked, dialog, this))
            closeButton.setOnClickListener(StorageDialogCloseListener(dialog))
        } else if (storageDialogCount >= 1) {
            // a repeated call while the dialog is pending resets the counter
            storageDialogCount = 0
        }
    }

    /**
     * Hides every existing fragment, each in its own transaction, then shows the one for tab and
     * logs a click event for tabs 1 to 6. Callers pass 0 to 6, the range the when below covers.
     */
    fun showFragment(tab: Int) {
        val fm = supportFragmentManager
        optionsFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        templateFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        colorFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        dotsFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        eyesFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        logoFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        textFragment?.let {
            fm.beginTransaction().hide(it).commitAllowingStateLoss()
        }
        var frag: BaseFragment? = null
        when (tab) {
            0 -> {
                frag = optionsFragment
            }
            1 -> {
                frag = templateFragment
                Analytics.getInstance().logEvent("edit_template_click")
            }
            2 -> {
                frag = colorFragment
                Analytics.getInstance().logEvent("edit_color_click")
            }
            3 -> {
                frag = dotsFragment
                Analytics.getInstance().logEvent("edit_dot_click")
            }
            4 -> {
                frag = eyesFragment
                Analytics.getInstance().logEvent("edit_eyes_click")
            }
            5 -> {
                frag = logoFragment
                Analytics.getInstance().logEvent("edit_logo_click")
            }
            6 -> {
                // The text tab is loaded from originalBean, not editedBean, so each visit starts
                // from the last committed text.
                textFragment?.setCodeBeanText(originalBean.text)
                Analytics.getInstance().logEvent("edit_text_click")
                frag = textFragment
            }
        }
        // Commits are queued and run in submission order, so this show lands after all the hides
        // above.
        fm.beginTransaction().show(frag!!).commitAllowingStateLoss()
        updateToolbarForTab(tab)
        currentTab = tab
    }

    /**
     * Tab 0 and any value outside 1 to 6 show the main title with the right button and back arrow.
     * Each of tabs 1 to 6 sets its own title and hides both.
     */
    fun updateToolbarForTab(tab: Int) {
        when (tab) {
            0 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.dc)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(true)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(true)
            }
            1 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.af)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            2 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.b4)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            3 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.da)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            4 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.fn)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            5 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.gw)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            6 -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.kr)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(false)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(false)
            }
            else -> {
                findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.dc)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnShow(true)
                findViewById<ToolbarView>(R.id.toolbar).setToolbarBackShow(true)
            }
        }
    }

    /**
     * Returns the five characters just before the file extension. For .gif it strips four
     * characters, otherwise five. Example: "logo/logo_00001.webp" has length 20, so it takes
     * substring(10, 15) = "00001". Null or names of 10 characters or fewer give an empty string.
     */
    fun getEventParamsKeyWord(picName: String?): String {
        var result = ""
        if (picName != null && picName.length > 10) {
            result = if (picName.endsWith(".gif")) {
                picName.substring(picName.length - 9, picName.length - 4)
            } else {
                picName.substring(picName.length - 10, picName.length - 5)
            }
        }
        return result
    }

    /**
     * Layout resource the base activity inflates for this screen.
     */
    override fun getResID(): Int {
        return R.layout.a4
    }

    /**
     * Order matters here. The bean is resolved before the fragments exist, the fragments are added
     * and flushed before they are hidden, and the preview gets the bean before its content. If
     * encoding fails, the method returns before the change listener and analytics are set.
     */
    override fun initView(bundle: View?) {
        // Non-pro users get FLAG_SECURE, which blocks screenshots of the window and its display on
        // non-secure screens.
        if (!App.getInstance().isPro) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        // The interstitial is preloaded only when adShowCountBack is at least 1.
        if (App.getInstance().commonAdCache.adShowCountBack >= 1) {
            AdManager.getLoader("resultback_inter", this).loadAd(this)
        }

        findViewById<ToolbarView>(R.id.toolbar).setToolbarTitle(R.string.dc)
        findViewById<ToolbarView>(R.id.toolbar).setToolbarRightBtnText(getString(R.string.n0))
        findViewById<ToolbarView>(R.id.toolbar).setWhiteStyle()
        findViewById<ToolbarView>(R.id.toolbar).setOnToolbarClickListener(ToolbarClickListener2(this))


        codeBeanJson = intent.getStringExtra("code_bean_json")
        // When the intent carries no JSON, it is fetched through ActivityUtils. If that is empty
        // too, both beans stay default CodeBean instances.
        if (TextUtils.isEmpty(codeBeanJson)) {
            codeBeanJson = ActivityUtils.getCodeBeanJson(this@DecorateActivity, codeBeanJson)
        }
        if (!TextUtils.isEmpty(codeBeanJson)) {
            // Gson creates originalBean. editedBean keeps its own object and is filled through
            // copy(), so later edits go to it alone.
            originalBean = Gson().fromJson(codeBeanJson, CodeBean::class.java)
            editedBean.copy(originalBean)
        }
        qrType = intent.getStringExtra("type")
        text = intent.getStringExtra("text")
        fromSource = intent.getStringExtra("from")
        fromOut = intent.getStringExtra("from_out")

        var isVcard = false
        // The content is wrapped as a QR_CODE Result and parsed. A contact card result gives its
        // data to the preview.
        val result = ActivityUtils.parseResult(this, Result(text, null, null, BarcodeFormat.QR_CODE, 0L))
        if (result is ParsedScanResult) {
            val parsedResult = result.parsedResult
            if (parsedResult is AddressBookParsedResult) {
                findViewById<QREditView>(R.id.code_edit).setContactData(parsedResult)
                // isVcard is true only for contact content under a locale that isn't
                // right-to-left. It is passed to a newly created template fragment.
                isVcard =
                    TextUtilsCompat.getLayoutDirectionFromLocale(resources.configuration.locale) != View.LAYOUT_DIRECTION_RTL
            }
        }

        // After recreation the FragmentManager may already hold these fragments. They are found by
        // tag and reused, so none is added twice, and only the missing ones are created below.
        val fm = supportFragmentManager
        fm.findFragmentByTag("EDITTAB-FRAGMENT")?.let {
            if (it is DecorateOptionsFragment) optionsFragment = it
        }
        fm.findFragmentByTag("TEMPLATE-FRAGMENT")?.let {
            if (it is DecorateTemplateFragment) templateFragment = it
        }
        fm.findFragmentByTag("COLOR-FRAGMENT")?.let {
            if (it is DecorateColorFragment) colorFragment = it
        }
        fm.findFragmentByTag("DOTS-FRAGMENT")?.let {
            if (it is DecorateDotsFragment) dotsFragment = it
        }
        fm.findFragmentByTag("EYES-FRAGMENT")?.let {
            if (it is DecorateEyesFragment) eyesFragment = it
        }
        fm.findFragmentByTag("LOGO-FRAGMENT")?.let {
            if (it is DecorateLogoFragment) logoFragment = it
        }
        fm.findFragmentByTag("TEXT-FRAGMENT")?.let {
            if (it is DecorateTextFragment) textFragment = it
        }
        // The options fragment reports the tab the user picks through this callback, which leads
        // into showFragment.
        if (optionsFragment == null) {
            optionsFragment = DecorateOptionsFragment(object :
                DecorateOptionsFragment.SetFragmentInter {
                override fun onTabSelected(pos: Int) {
                    showFragment(pos)
                }

            })
            fm.beginTransaction().add(
                R.id.fw, optionsFragment!!,
                "EDITTAB-FRAGMENT"
            ).commitAllowingStateLoss()
        }

        if (templateFragment == null) {
            templateFragment = DecorateTemplateFragment(this@DecorateActivity, text)
            fm.beginTransaction().add(
                R.id.fw, templateFragment!!,
                "TEMPLATE-FRAGMENT"
            ).commitAllowingStateLoss()
            // setShowVcard is called only on a newly created template fragment, not on one found
            // by tag.
            templateFragment?.setShowVcard(isVcard)
        }


        if (colorFragment == null) {
            colorFragment = DecorateColorFragment(this@DecorateActivity)
            fm.beginTransaction().add(
                R.id.fw, colorFragment!!,
                "COLOR-FRAGMENT"
            ).commitAllowingStateLoss()
        }
        if (dotsFragment == null) {
            dotsFragment = DecorateDotsFragment()
            fm.beginTransaction().add(
                R.id.fw, dotsFragment!!,
                "DOTS-FRAGMENT"
            ).commitAllowingStateLoss()
            // Dots, eyes, logo and text fragments report picks back to this activity. As with
            // setShowVcard, only fresh instances get the listener here.
            dotsFragment!!.setCodeDataListener(this)
        }
        if (eyesFragment == null) {
            eyesFragment = DecorateEyesFragment()
            fm.beginTransaction().add(
                R.id.fw, eyesFragment!!,
                "EYES-FRAGMENT"
            ).commitAllowingStateLoss()
            eyesFragment!!.setCodeDataListener(this)
        }

        if (logoFragment == null) {
            logoFragment = DecorateLogoFragment()
            fm.beginTransaction().add(
                R.id.fw, logoFragment!!,
                "LOGO-FRAGMENT"
            ).commitAllowingStateLoss()
            logoFragment!!.setCodeDataListener(this)
        }
        if (textFragment == null) {
            textFragment = DecorateTextFragment()
            fm.beginTransaction().add(
                R.id.fw, textFragment!!,
                "TEXT-FRAGMENT"
            ).commitAllowingStateLoss()
            textFragment!!.setCodeDataListener(this)
        }
        // Runs the queued adds first, so every fragment is attached before being hidden.
        // showFragment(0) then leaves only the options fragment visible.
        fm.executePendingTransactions()
        fm.beginTransaction().hide(templateFragment!!).commitAllowingStateLoss()
        fm.beginTransaction().hide(colorFragment!!).commitAllowingStateLoss()
        fm.beginTransaction().hide(dotsFragment!!).commitAllowingStateLoss()
        fm.beginTransaction().hide(eyesFragment!!).commitAllowingStateLoss()
        fm.beginTransaction().hide(logoFragment!!).commitAllowingStateLoss()
        fm.beginTransaction().hide(textFragment!!).commitAllowingStateLoss()
        showFragment(0)

        findViewById<QREditView>(R.id.code_edit).setCodeData(editedBean)
        // Content that can't be encoded, such as text too long for a QR code, closes the editor
        // with a toast, so no empty code is left to save.
        if (!findViewById<QREditView>(R.id.code_edit).setContent(text)) {
            Toast.makeText(this, StringIds.toast_encode_failed, Toast.LENGTH_LONG).show()
            finish()
            return
        }
        findViewById<QREditView>(R.id.code_edit).setGifView(findViewById<GifImageView>(R.id.code_gif))
        findViewById<QREditView>(R.id.code_edit).setOnCodeDataChangedListener(object :
            QREditView.OnCodeDataChanged {
            // A forced bean from the preview replaces the working copy and the preview data, and a
            // toast is shown. originalBean is not changed here.
            override fun onForceChanged(bean: CodeBean?) {
                bean?.let {
                    editedBean.copy(it)
                    findViewById<QREditView>(R.id.code_edit).setCodeData(it)
                    Toast.makeText(this@DecorateActivity, R.string.db, Toast.LENGTH_LONG).show()
                }
            }

        })

        Analytics.getInstance().logEvent("edit_show")
        // from_out takes precedence for the source event. With neither extra present, the suffix
        // becomes the text null.
        if (!TextUtils.isEmpty(fromOut)) {
            Analytics.getInstance().logEvent("edit_show_$fromOut")
        } else {
            Analytics.getInstance().logEvent("edit_show_$fromSource")
        }

    }


    /**
     * Request 1105 with a returned URI opens DecorateCropActivity, passing the URI string as
     * img_uri. A 1105 result that is cancelled or has no URI is dropped. Every other request goes
     * to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 1105 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.data != null) {
                val intent = Intent(this, DecorateCropActivity::class.java)
                intent.putExtra("img_uri", data.data.toString() + "")
                startActivity(intent)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }


    /**
     * A free background is applied to the preview and to editedBean at once. A vip background
     * picked by a non-pro user only builds a preview bean for VipGuide, leaving editedBean and the
     * preview unchanged.
     */
    override fun onBackColorClicked(bean: CodeBackBean?) {
        bean?.let {
            if (it.vip && !App.getInstance().isPro) {
                var newBean = CodeBean()
                // backChange decides whether the preview bean is built with copyWithChange or
                // plain copy. Either way only newBean is written.
                if (!editedBean.backChange) {
                    newBean.copyWithChange(editedBean)
                } else {
                    newBean.copy(editedBean)
                }
                newBean.background = it
                // The event key names the background picture, for example "BP:00001". It stays
                // empty for a color without a picture.
                var eventKey = ""
                if (!TextUtils.isEmpty(it.picName)) {
                    eventKey = "BP:" + getEventParamsKeyWord(it.picName)
                }
                VipGuide.showGuide(this, text, newBean, 13, eventKey)
                Analytics.getInstance().logEvent("vip_guide_edit_bcolor_show")
                return
            }
            findViewById<QREditView>(R.id.code_edit).setBackgroundBean(it)
            editedBean.background = it
        }
    }

    /**
     * In a sub-tab, back discards uncommitted edits: it returns to the options tab and resets
     * editedBean and the preview from originalBean. On the options tab it opens the exit dialog
     * once an edit was committed, and otherwise leaves normally.
     */
    override fun onBackPressed() {
        // optionsFragment is dereferenced with !!, so this relies on initView having run.
        if (optionsFragment!!.isHidden) {
            showFragment(0)

            editedBean.copy(originalBean)
            findViewById<QREditView>(R.id.code_edit).setCodeData(originalBean)

        } else {
            if (exitRequested) {
                showExitDialog()
            } else {
                super.onBackPressed()
                if (finishOnBack) {
                    ActivityUtils.postEvent(1016)
                }
            }
        }
    }


    /**
     * Hides the soft keyboard using the toolbar's window token, then commits the current sub-tab:
     * originalBean takes editedBean, the options tab returns and exitRequested is set. Tab 0 has
     * no branch, so check on the options tab only hides the keyboard.
     */
    override fun onCheckClicked() {
        if (findViewById<ToolbarView>(R.id.toolbar) != null) {
            findViewById<ToolbarView>(R.id.toolbar)?.let {
                val inputMethodManager = it.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        when (currentTab) {
            1 -> {
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
            2 -> {
                // For non-pro users, a background picture whose name doesn't start with back/
                // opens the vip screen and returns before committing, so the color tab stays open.
                // Example: "back/back_00001.webp" passes.
                if (!App.getInstance().isPro && editedBean.background != null && !TextUtils.isEmpty(
                        editedBean.background?.picName
                    )
                ) {
                    if (!(editedBean.background?.picName?.startsWith("back/")!!)) {
                        VipGuide.showVip(this, 14)
                        Analytics.getInstance().logEvent("vip_guide_backimage_show")
                        return
                    }
                }
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
            3 -> {
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
            4 -> {
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
            5 -> {
                // Same rule for logos: for non-pro users, only pictures under logo/ can be
                // committed.
                if (!App.getInstance().isPro && editedBean.logo != null && !TextUtils.isEmpty(
                        editedBean.logo?.picName
                    )
                ) {
                    if (!(editedBean.logo?.picName?.startsWith("logo/")!!)) {
                        VipGuide.showVip(this, 3)
                        Analytics.getInstance().logEvent("vip_guide_logoback_show")
                        return
                    }
                }
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
            6 -> {
                originalBean.copy(editedBean)
                updateToolbarForTab(0)
                showFragment(0)
                exitRequested = true
            }
        }
    }

    /**
     * Hides the keyboard. In a sub-tab it also discards edits as back does; on the options tab
     * nothing else happens.
     */
    override fun onCloseClicked() {
        if (findViewById<ToolbarView>(R.id.toolbar) != null) {
            findViewById<ToolbarView>(R.id.toolbar)?.let {
                val inputMethodManager = it.context.getSystemService("input_method") as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
            }
        }
        if (optionsFragment!!.isHidden) {
            showFragment(0)

            editedBean.copy(originalBean)
            findViewById<QREditView>(R.id.code_edit).setCodeData(originalBean)
        }
    }

    /**
     * Asks before leaving once edits were committed. The BooleanRef records whether the positive
     * button was used, so the dismiss listener logs the stay event only when the user didn't quit.
     */
    fun showExitDialog() {
        Analytics.getInstance().logEvent("edit_change_back")
        if (!TextUtils.isEmpty(fromOut)) {
            Analytics.getInstance().logEvent("edit_change_back_$fromOut")
        }

        val quit = Ref.BooleanRef()
        val builder = DialogBuilder.Builder(this)
        builder.setTitle(R.string.cq)
        builder.setMessage(R.string.co)
        builder.setPositiveButton(R.string.cp, listener = QuitDialogListener(quit, this))
        builder.setOnDismissListener(StayDialogListener(quit))
        builder.dialogBuilder.show()
    }


    /**
     * A whole bean replaces the preview data and the working copy at once. It is committed only by
     * a later check.
     */
    override fun onCodeDataClicked(bean: CodeBean) {
        findViewById<QREditView>(R.id.code_edit).setCodeData(bean)
        editedBean.copy(bean)
    }

    /**
     * A vip eye picked by a non-pro user goes to VipGuide with a preview bean, and its event key
     * is "E:" plus the picture key. Otherwise the eye is applied to the preview and editedBean.
     */
    override fun onCodeEyeClicked(bean: CodeEyeBean?) {
        bean?.let {
            if (it.vip && !App.getInstance().isPro) {
                var newBean = CodeBean()
                if (!editedBean.codeEyeChange) {
                    newBean.copyWithChange(editedBean)
                } else {
                    newBean.copy(editedBean)
                }
                newBean.codeEye = it
                VipGuide.showGuide(
                    this,
                    text,
                    newBean,
                    6,
                    "E:" + getEventParamsKeyWord(it.picName)
                )
                Analytics.getInstance().logEvent("vip_guide_edit_eye_show")
                return
            }
            findViewById<QREditView>(R.id.code_edit).setCodeEyeBean(it)
            editedBean.codeEye = it
        }
    }

    /**
     * Merges a partial text change. A bean without a color takes the current color; a bean with a
     * color takes the current text instead. A null bean stays null and clears editedBean.text.
     */
    override fun onCodeTextChanged(bean: CodeTextBean?) {
        if (TextUtils.isEmpty(bean?.textColor)) {
            bean?.textColor =
                editedBean.text?.textColor
        } else {
            bean?.text =
                editedBean.text?.text

        }
        findViewById<QREditView>(R.id.code_edit).setText(bean)
        editedBean.text = bean
    }

    /**
     * For the vip preview, plain copy is used only when dots were already changed and no
     * background picture is set; every other case uses copyWithChange.
     */
    override fun onCodePointClicked(bean: CodePointBean?) {
        bean?.let {
            if (it.vip && !App.getInstance().isPro) {
                var newBean = CodeBean()
                if (editedBean.codePointChange) {
                    if (TextUtils.isEmpty(editedBean.background?.picName)) {
                        newBean.copy(editedBean)
                    } else {
                        newBean.copyWithChange(editedBean)
                    }
                } else {
                    newBean.copyWithChange(editedBean)
                }
                newBean.codePoint = it
                VipGuide.showGuide(
                    this,
                    text,
                    newBean,
                    11,
                    "D" + ":" + getEventParamsKeyWord(it.cover)
                )
                Analytics.getInstance().logEvent("vip_guide_edit_dot_show")
                return
            }
            findViewById<QREditView>(R.id.code_edit).setCodePointBean(it)
            editedBean.codePoint = it
        }
    }

    /**
     * Same preview-bean rule as dots, using foreChange. The event key is "FP:" plus the picture
     * key when a picture is set, otherwise "FS:" plus the start color.
     */
    override fun onForeColorClicked(bean: CodeForeBean?) {
        bean?.let {
            if (it.vip && !App.getInstance().isPro) {
                var newBean = CodeBean()
                if (editedBean.foreChange) {
                    if (TextUtils.isEmpty(editedBean.background?.picName)) {
                        newBean.copy(editedBean)
                    } else {
                        newBean.copyWithChange(editedBean)
                    }
                } else {
                    newBean.copyWithChange(editedBean)
                }
                newBean.foreground = it
                var eventKey = ""
                if (!TextUtils.isEmpty(it.picName)) {
                    eventKey = "FP:" + getEventParamsKeyWord(it.picName)
                } else {
                    eventKey = "FS:" + it.startColor
                }
                VipGuide.showGuide(this, text, newBean, 7, eventKey)
                Analytics.getInstance().logEvent("vip_guide_edit_fcolor_show")
                return
            }
            findViewById<QREditView>(R.id.code_edit).setForegroundBean(it)
            editedBean.foreground = it
        }
    }


    /**
     * A vip logo picked by a non-pro user goes to VipGuide with a preview bean chosen by
     * logoChange. Otherwise the logo is applied to the preview and editedBean.
     */
    override fun onLogoClicked(bean: CodeLogoBean?) {
        bean?.let {
            if (it.vip && !App.getInstance().isPro) {
                var newBean = CodeBean()
                if (!editedBean.logoChange) {
                    newBean.copyWithChange(editedBean)
                } else {
                    newBean.copy(editedBean)
                }
                newBean.logo = it
                VipGuide.showGuide(
                    this,
                    text,
                    newBean,
                    10,
                    "L:" + getEventParamsKeyWord(it.picName)
                )
                Analytics.getInstance().logEvent("vip_guide_edit_logo_show")
                return
            }
            findViewById<QREditView>(R.id.code_edit).setLogo(it)
            editedBean.logo = it
        }
    }

    companion object


    /**
     * Positive button of the exit dialog. It sets the shared flag first, so the later dismiss
     * stays silent, then logs, posts event 1016 and finishes the activity.
     */
    private class QuitDialogListener(
        private val quit: Ref.BooleanRef,
        private val activity: DecorateActivity
    ) : DialogBuilder.OnPositiveListener {

        override fun onPositiveClick(dialog: Dialog) {
            quit.element = true
            Analytics.getInstance().logEvent("edit_change_back_quit")
            ActivityUtils.postEvent(1016)
            activity.finish()
        }
    }

    /**
     * Runs on every dismiss of the exit dialog, and logs the stay event only when
     * QuitDialogListener hasn't set the flag.
     */
    private class StayDialogListener(private val quit: Ref.BooleanRef) :
        DialogBuilder.OnDismissListener {
        override fun onDismiss(dialog: Dialog) {
            if (!quit.element) {
                Analytics.getInstance().logEvent("edit_change_back_not_quit")
            }
        }
    }


}
