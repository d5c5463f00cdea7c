/*
 * Runs the QR code styling screen: it loads a CodeBean from JSON, shows a live preview in
 * binding.codeEdit, and switches among seven fragments stacked in one container, one shown at a
 * time. The panel fragments report choices through the OnCodeDataClickedListener callbacks, which
 * update the preview and the working codeBean. For non-premium users, premium-only choices open a
 * join-VIP dialog instead. A check on a panel copies codeBean into originalBean and sets
 * hasChanges, while back or close on a panel restores codeBean from originalBean. initView must
 * run first, since it sets binding and creates or recovers the fragments every other method uses.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import app.ads.AdListener2
import app.create.ClickActionListener
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.google.zxing.client.result.AddressBookParsedResult
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.base.BaseFragment
import com.cyveria.qrcode.fragment.EditColorFragment
import com.cyveria.qrcode.fragment.EditDotsFragment
import com.cyveria.qrcode.fragment.EditEyesFragment
import com.cyveria.qrcode.fragment.EditLogoFragment
import com.cyveria.qrcode.fragment.EditShowFragment
import com.cyveria.qrcode.fragment.EditTemplateFragment
import com.cyveria.qrcode.fragment.EditTextFragment
import com.cyveria.qrcode.model.CodeBackBean
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.CodeEyeBean
import com.cyveria.qrcode.model.CodeForeBean
import com.cyveria.qrcode.model.CodeLogoBean
import com.cyveria.qrcode.model.CodePointBean
import com.cyveria.qrcode.model.CodeTextBean
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogHelper
import com.cyveria.qrcode.view.OnCodeDataClickedListener
import com.cyveria.qrcode.App
import databinding.ActivityEditBinding
import app.wrapper2.MultiTypeHolder
import prefs.IntPrefs
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import kotlin.jvm.internal.Ref
import app.scan.result.ResultHandler
import app.scan.result.ResultHandlerFactory
import src.ad.adapters.AdLoader2

class EditActivity : BaseActivity(), OnCodeDataClickedListener {

    companion object

    /**
     * Tab 0 fragment. onBackPressed and onCloseClicked treat it being hidden as meaning a panel
     * tab is open.
     */
    var showFragment: EditShowFragment? = null
    /**
     * The panel fragments are kept so switchTab can hide and show them. initView fills them from
     * the fragment manager by tag or creates them, and the rest of the class then uses them with
     * !!.
     */
    private var templateFragment: EditTemplateFragment? = null
    private var colorFragment: EditColorFragment? = null
    private var dotsFragment: EditDotsFragment? = null
    private var eyesFragment: EditEyesFragment? = null
    private var logoFragment: EditLogoFragment? = null
    private var textFragment: EditTextFragment? = null

    /**
     * Index last passed to switchTab, 0 to 6; onCheckClicked uses it to pick which premium check
     * applies before committing.
     */
    var tabIndex = 0
    /**
     * Counts shows of the storage dialog; showStorageDialog only shows it while this is 0.
     */
    var storageDialogShown = 0
    /**
     * Set by saveImg; while it is true, saveImg returns at once.
     */
    var saving = false
    /**
     * edited is set once a save starts, and makes onBackPressed post to IntPrefs on leaving.
     * hasChanges is set when a panel change is confirmed, and makes back open the exit dialog
     * instead of leaving.
     */
    var edited = false
    var hasChanges = false
    lateinit var binding: ActivityEditBinding
    /**
     * Last confirmed style. codeBean is the working copy that the panels change; values move
     * between the two with copy(), and codeBean stays the same object for the life of the
     * activity.
     */
    var originalBean: CodeBean = CodeBean()
    val codeBean = CodeBean()
    private var codeBeanJson: String? = ""
    /**
     * Extras read in initView. text is the content encoded into the code and is passed to the
     * join-VIP dialogs; from and fromOut pick the suffix of the edit_show analytics event.
     */
    var type: String? = ""
    var text: String? = ""
    var from: String? = ""
    var fromOut: String? = ""

    /**
     * Logs the storage-permission event, then runs the check with EditPermissionListener, the same
     * listener type initView gives the tab 0 fragment.
     */
    fun checkSaveStoragePermission() {
        AdAnalytics.instance.logEvent("permission_storage_show")
        checkCameraPermission(EditPermissionListener(this))
    }

    /**
     * Starts a save at most once at a time. The analytics events separate a save after a confirmed
     * change from a repeat save with no change; on the first save neither event fires, because
     * edited is still false.
     */
    fun saveImg() {
        if (!saving) {
            if (edited && hasChanges) {
                AdAnalytics.instance.logEvent("result_back_edit_change_save")
            } else if (edited) {
                AdAnalytics.instance.logEvent("result_back_edit_no_change_save")
            }
            saving = true
            edited = true
            var loadingText = resources.getString(StringIds.edit_loading)
            // A GIF frame gets its own loading message.
            if (codeBean.frame != null) {
                val frame = codeBean.frame
                if (frame!!.isGif) {
                    loadingText = resources.getString(StringIds.edit_gif_loading)
                }
            }
            showProgressDialog(this, loadingText)
            // The work is handed to App.instance.execute only after the progress dialog is up; the
            // runnable gets code 1 and this activity.
            App.instance.execute(ActivityActionRunnable(1, this))
        }
    }

    /**
     * Packs the style of bean into one analytics key string, each part a colon, a tag and a value.
     * For example, id 5, foreground start color #FF0000 and a plain background color #FFFFFF give
     * :ID5:FS#FF0000:B#FFFFFF. Empty or null fields add nothing.
     */
    fun sendDataEvent(bean: CodeBean) {
        val builder = StringBuilder(100)
        // An id of 0 is left out.
        if (bean.id != 0L) {
            builder.append(":ID" + bean.id)
        }
        if (!TextUtils.isEmpty(bean.foreground?.startColor)) {
            builder.append(":FS" + bean.foreground?.startColor)
        }
        if (!TextUtils.isEmpty(bean.foreground?.endColor)) {
            builder.append(":FE" + bean.foreground?.endColor)
        }
        // Built-in pictures under the fore/fore_ prefix are logged by their short key; any other
        // picture is logged only as image, so its path is not sent.
        if (!TextUtils.isEmpty(bean.foreground?.picName)) {
            val picName = bean.foreground?.picName
            if (picName!!.startsWith("fore/fore_")) {
                builder.append(":FP" + getEventParamsKeyWord(bean.foreground?.picName))
            } else {
                builder.append(":FPimage")
            }
        }
        // A background picture takes precedence, and the background color is logged only when
        // there is no picture.
        if (!TextUtils.isEmpty(bean.background?.picName)) {
            val picName = bean.background?.picName
            if (picName!!.startsWith("back/back_")) {
                builder.append(":B" + getEventParamsKeyWord(bean.background?.picName))
            } else {
                builder.append(":Bimage")
            }
        } else if (!TextUtils.isEmpty(bean.background?.color)) {
            builder.append(":B" + bean.background?.color)
        }
        if (!TextUtils.isEmpty(bean.codeEye?.picName)) {
            builder.append(":EP" + getEventParamsKeyWord(bean.codeEye?.picName))
        }
        if (!TextUtils.isEmpty(bean.codeEye?.outerColor)) {
            builder.append(":EO" + bean.codeEye?.outerColor)
        }
        if (!TextUtils.isEmpty(bean.codeEye?.innerColor)) {
            builder.append(":EI" + bean.codeEye?.innerColor)
        }
        if (!TextUtils.isEmpty(bean.codePoint?.cover)) {
            builder.append(":D" + getEventParamsKeyWord(bean.codePoint?.cover))
        }
        if (!TextUtils.isEmpty(bean.logo?.picName)) {
            val picName = bean.logo?.picName
            if (picName!!.startsWith("logo/logo_")) {
                builder.append(":L" + getEventParamsKeyWord(bean.logo?.picName))
            } else {
                builder.append(":Limage")
            }
        }
        // Text color is logged only when the code has text.
        if (!TextUtils.isEmpty(bean.text?.text)) {
            if (!TextUtils.isEmpty(bean.text?.textColor)) {
                builder.append(":T" + bean.text?.textColor)
            }
        }
        AdAnalytics.instance.logEventWithParam("result_save_success_home", "key", builder.toString())
    }

    /**
     * The first call shows the dialog and sets the counter to 1. The next call only resets the
     * counter to 0, so the call after that shows the dialog again. When the activity is finishing
     * and the counter is 0, nothing happens.
     */
    fun showStorageDialog() {
        if (storageDialogShown == 0 && !isFinishing) {
            storageDialogShown++
            val view = LayoutInflater.from(this).inflate(LayoutIds.dialog_permission, null, false)
            val permissionImg = view.findViewById<ImageView>(ViewIds.permission_img)!!
            val permissionTitle = view.findViewById<TextView>(ViewIds.permission_title)!!
            val permissionMsg = view.findViewById<TextView>(ViewIds.permission_msg)!!
            val permissionAllow: View = view.findViewById<TextView>(ViewIds.permission_allow)!!
            val permissionDeny: View = view.findViewById<TextView>(ViewIds.permission_deny)!!
            permissionImg.setImageResource(DrawableIds.ic_permission_sdcard)
            permissionTitle.setText(StringIds.permission_request_storage_title)
            permissionMsg.setText(StringIds.permission_request_storage_save_msg)
            // set when the user taps "allow"
            val allowClicked = booleanArrayOf(false)
            // The dialog is built before the buttons are wired, because both click listeners need
            // the built dialog.
            val builder = DialogBuilder()
            builder.context = this
            builder.showCustomView = true
            builder.customView = view
            builder.wrapCustomView = true
            val cancelListener = AdListener2(9)
            builder.showClose = true
            builder.closeCallback = cancelListener
            // The same allowClicked array goes to the dismiss dispatcher and to the allow
            // listener, so a flag set on allow is visible when the dialog is dismissed.
            val dismissListener = DialogActionDispatcher(16, this, allowClicked)
            builder.showDismiss = true
            builder.dismissCallback = dismissListener
            val dialog = builder.build()
            permissionAllow.setOnClickListener(ClickActionListener(allowClicked, dialog, this))
            permissionDeny.setOnClickListener(DismissDialogListener(dialog, 0))
        } else if (storageDialogShown >= 1) {
            storageDialogShown = 0
        }
    }

    public override fun getResID(): Int {
        return LayoutIds.activity_edit
    }

    /**
     * Order matters: binding is set first, and the bean is parsed before the fragments and the
     * preview use it. All fragments are added and flushed before any is hidden or shown.
     */
    override fun initView(view: View) {

        binding = ActivityEditBinding.bind(view.findViewById<RelativeLayout>(ViewIds.binding_root)!!)
        // FLAG_SECURE keeps the window of non-premium users out of screenshots and screen
        // recordings.
        if (!App.instance.isPremium()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }

        // The interstitial is only preloaded once usageCount is at least 1.
        if (App.instance.userPrefs.usageCount >= 1) {
            AdLoader2.getLoader(this, "resultback_inter").preload(this)
        }
        binding.toolbar.setToolbarTitle(StringIds.edit_general)
        val save = getString(StringIds.view_code_save)
        binding.toolbar.setToolbarRightBtnText(save)
        binding.toolbar.setWhiteStyle()

        binding.toolbar.setOnToolbarClickListener(EditToolbarListener(this))
        initNavigationBar()
        initStatusBar()

        // The bean JSON comes from the intent when present and falls back to
        // CodeUtils.defaultText, which the opener sets before a start that may drop the extra. If
        // both are empty, originalBean and codeBean stay default CodeBean instances.
        codeBeanJson = intent.getStringExtra("code_bean_json")
        if (TextUtils.isEmpty(codeBeanJson)) {
            codeBeanJson = CodeUtils.defaultText
        }
        if (!TextUtils.isEmpty(codeBeanJson)) {
            // originalBean is the parsed object, and codeBean is filled from it by copy, so the
            // two are separate objects.
            originalBean = (Gson().fromJson(codeBeanJson, CodeBean::class.java)).apply {
                codeBean.copy(this)
            }
        }
        this.type = intent.getStringExtra("type")
        this.text = intent.getStringExtra("text")
        this.from = intent.getStringExtra("from")
        this.fromOut = intent.getStringExtra("from_out")
        // The text extra is wrapped as a QR_CODE Result so the result parser can tell whether it
        // holds a contact card.
        val scanResult = ResultHandlerFactory.create(
            this,
            Result(this.text, null, null, BarcodeFormat.QR_CODE, 0L)
        )
        var showVcard = false
        if (scanResult is ResultHandler) {
            val p = scanResult.result
            if (p is AddressBookParsedResult) {
                binding.codeEdit.setContactData(p)
                // The vCard option is offered only for contact content, and only in a
                // left-to-right locale.
                showVcard = TextUtils.getLayoutDirectionFromLocale(resources.configuration.locale) != View.LAYOUT_DIRECTION_RTL
            }
        }

        val fragmentManager = supportFragmentManager
        // After recreation the fragment manager may already hold fragments under these tags;
        // reusing them avoids adding a second copy of each panel.
        val s = fragmentManager.findFragmentByTag("EDITTAB-FRAGMENT") as? EditShowFragment
        if (s != null) {
            showFragment = s
        }
        val f = fragmentManager.findFragmentByTag("TEMPLATE-FRAGMENT") as? EditTemplateFragment
        if (f != null) {
            templateFragment = f
        }
        val f2 = fragmentManager.findFragmentByTag("COLOR-FRAGMENT") as? EditColorFragment
        if (f2 != null) {
            colorFragment = f2
        }
        val f3 = fragmentManager.findFragmentByTag("DOTS-FRAGMENT") as? EditDotsFragment
        if (f3 != null) {
            dotsFragment = f3
        }
        val f4 = fragmentManager.findFragmentByTag("EYES-FRAGMENT") as? EditEyesFragment
        if (f4 != null) {
            eyesFragment = f4
        }
        val f5 = fragmentManager.findFragmentByTag("LOGO-FRAGMENT") as? EditLogoFragment
        if (f5 != null) {
            logoFragment = f5
        }
        val f6 = fragmentManager.findFragmentByTag("TEXT-FRAGMENT") as? EditTextFragment
        if (f6 != null) {
            textFragment = f6
        }

        // Only fragments that were not found are created and added, and setShowVcard and
        // setCodeDataListener are called only on those new instances.
        if (showFragment == null) {
            showFragment = EditShowFragment(EditPermissionListener(this@EditActivity))
            val transaction = fragmentManager.beginTransaction()
            transaction.add(ViewIds.content_frame, showFragment!!, "EDITTAB-FRAGMENT")
            transaction.commitAllowingStateLoss()
        }
        if (templateFragment == null) {
            templateFragment = EditTemplateFragment(this, this.text)
            val tTransaction = fragmentManager.beginTransaction()
            tTransaction.add(
                ViewIds.content_frame,
                templateFragment!!,
                "TEMPLATE-FRAGMENT"
            )
            tTransaction.commitAllowingStateLoss()
            templateFragment?.setShowVcard(showVcard)
        }
        if (colorFragment == null) {
            colorFragment = EditColorFragment(this)
            val cTransaction = fragmentManager.beginTransaction()
            cTransaction.add(ViewIds.content_frame, colorFragment!!, "COLOR-FRAGMENT")
            cTransaction.commitAllowingStateLoss()
        }
        if (dotsFragment == null) {
            dotsFragment = EditDotsFragment()
            val dTransaction = fragmentManager.beginTransaction()
            dTransaction.add(ViewIds.content_frame, dotsFragment!!, "DOTS-FRAGMENT")
            dTransaction.commitAllowingStateLoss()
            dotsFragment!!.setCodeDataListener(this)
        }
        if (eyesFragment == null) {
            eyesFragment = EditEyesFragment()
            val eTransaction = fragmentManager.beginTransaction()
            eTransaction.add(ViewIds.content_frame, eyesFragment!!, "EYES-FRAGMENT")
            eTransaction.commitAllowingStateLoss()
            eyesFragment!!.setCodeDataListener(this)
        }
        if (logoFragment == null) {
            logoFragment = EditLogoFragment()
            val lTransaction = fragmentManager.beginTransaction()
            lTransaction.add(ViewIds.content_frame, logoFragment!!, "LOGO-FRAGMENT")
            lTransaction.commitAllowingStateLoss()
            logoFragment!!.setCodeDataListener(this)
        }
        if (textFragment == null) {
            textFragment = EditTextFragment()
            val tTransaction = fragmentManager.beginTransaction()
            tTransaction.add(ViewIds.content_frame, textFragment!!, "TEXT-FRAGMENT")
            tTransaction.commitAllowingStateLoss()
            textFragment!!.setCodeDataListener(this)
        }
        // Flushes the add transactions so the hide transactions below act on attached fragments.
        fragmentManager.executePendingTransactions()

        // Every panel starts hidden; switchTab(0) then shows the tab 0 fragment.
        val transaction = fragmentManager.beginTransaction()
        transaction.hide(templateFragment!!)
        transaction.commitAllowingStateLoss()
        val transactionColor = fragmentManager.beginTransaction()
        transactionColor.hide(colorFragment!!)
        transactionColor.commitAllowingStateLoss()
        val transactionDots = fragmentManager.beginTransaction()
        transactionDots.hide(dotsFragment!!)
        transactionDots.commitAllowingStateLoss()
        val transactionEyes = fragmentManager.beginTransaction()
        transactionEyes.hide(eyesFragment!!)
        transactionEyes.commitAllowingStateLoss()
        val transactionLogo = fragmentManager.beginTransaction()
        transactionLogo.hide(logoFragment!!)
        transactionLogo.commitAllowingStateLoss()
        val transactionText = fragmentManager.beginTransaction()
        transactionText.hide(textFragment!!)
        transactionText.commitAllowingStateLoss()
        switchTab(0)

        // The preview gets the working codeBean before its content is set.
        binding.codeEdit.setCodeData(codeBean)
        // Content that can't be encoded, such as text too long for a QR code, closes the editor
        // with a toast, so no empty code is left to save.
        if (!binding.codeEdit.setContent(text)) {
            CodeUtils.showToast(StringIds.toast_encode_failed)
            finish()
            return
        }
        // The change listener is attached only after the content is encoded, so a failed start
        // never reports changes.
        val c = binding.codeEdit
        c.setGifView(binding.codeGif)
        binding.codeEdit.setOnCodeDataChangedListener(
            EditCodeDataListener(
                this@EditActivity
            )
        )

        AdAnalytics.instance.logEvent("edit_show")
        // When fromOut is present, it takes the place of from in the event name.
        if (!TextUtils.isEmpty(fromOut)) {
            AdAnalytics.instance.logEvent("edit_show_$fromOut")
        } else {
            AdAnalytics.instance.logEvent("edit_show_$from")
        }
    }

    /**
     * Hides every fragment that exists, then shows the one for tabIndex: 0 preview, 1 template, 2
     * color, 3 dots, 4 eyes, 5 logo, 6 text. Each panel tab logs a click event, and each hide is
     * its own transaction committed allowing state loss.
     */
    fun switchTab(tabIndex: Int) {
        val fragmentManager = supportFragmentManager
        showFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        templateFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        colorFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        dotsFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        eyesFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        logoFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        textFragment?.let {
            val trans = fragmentManager.beginTransaction()
            trans.hide(it)
            trans.commitAllowingStateLoss()
        }
        val transaction = fragmentManager.beginTransaction()
        val fragment: BaseFragment? = when (tabIndex) {
            0 -> showFragment
            1 -> {
                AdAnalytics.instance.logEvent("edit_template_click")
                templateFragment
            }

            2 -> {
                AdAnalytics.instance.logEvent("edit_color_click")
                colorFragment
            }

            3 -> {
                AdAnalytics.instance.logEvent("edit_dot_click")
                dotsFragment
            }

            4 -> {
                AdAnalytics.instance.logEvent("edit_eyes_click")
                eyesFragment
            }

            5 -> {
                AdAnalytics.instance.logEvent("edit_logo_click")
                logoFragment
            }

            6 -> {
                // Each time the text panel opens, it is reloaded from the confirmed originalBean
                // text, not from the working copy.
                textFragment?.setCodeBeanText(originalBean?.text)
                AdAnalytics.instance.logEvent("edit_text_click")
                textFragment
            }

            else -> null
        }
        
        transaction.show(fragment!!)
        transaction.commitAllowingStateLoss()
        // The toolbar and tabIndex are updated to match the tab just shown.
        updateToolbar(tabIndex)
        this.tabIndex = tabIndex
    }

    /**
     * Sets the title for each tab. Only tab 0 and unknown indices show the save button and the
     * back arrow; every panel tab hides both.
     */
    fun updateToolbar(tabIndex: Int) {
        when (tabIndex) {
            0 -> {
                binding.toolbar.setToolbarTitle(StringIds.edit_general)
                binding.toolbar.setToolbarRightBtnShow(true)
                binding.toolbar.setToolbarBackShow(true)
            }

            1 -> {
                binding.toolbar.setToolbarTitle(StringIds.bottom_template)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            2 -> {
                binding.toolbar.setToolbarTitle(StringIds.color_general)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            3 -> {
                binding.toolbar.setToolbarTitle(StringIds.dots_general)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            4 -> {
                binding.toolbar.setToolbarTitle(StringIds.eyes_general)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            5 -> {
                binding.toolbar.setToolbarTitle(StringIds.logo_general)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            6 -> {
                binding.toolbar.setToolbarTitle(StringIds.scan_result_text)
                binding.toolbar.setToolbarRightBtnShow(false)
                binding.toolbar.setToolbarBackShow(false)
            }

            else -> {
                binding.toolbar.setToolbarTitle(StringIds.edit_general)
                binding.toolbar.setToolbarRightBtnShow(true)
                binding.toolbar.setToolbarBackShow(true)
            }
        }
    }

    /**
     * On a panel tab, back drops the panel's unconfirmed edits by restoring codeBean and the
     * preview from originalBean. On tab 0 it asks before leaving when a change was confirmed.
     * Otherwise it leaves, posting 1016 to IntPrefs if a save was started.
     */
    override fun onBackPressed() {
        if (showFragment!!.isHidden) {
            switchTab(0)
            codeBean.copy(originalBean)
            binding.codeEdit.setCodeData(originalBean)
        } else {
            if (hasChanges) {
                showExitDialog()
            } else {
                super.onBackPressed()
                if (edited) {
                    IntPrefs.post(1016)
                }
            }
        }
    }

    fun showExitDialog() {
        // A suffixed event is logged only when fromOut is set.
        AdAnalytics.instance.logEvent("edit_change_back")
        if (!TextUtils.isEmpty(fromOut)) {
            AdAnalytics.instance.logEvent("edit_change_back_$fromOut")
        }
        // set when the user confirms quitting
        val quitClicked = Ref.BooleanRef()
        val dialogBuilder = MultiTypeHolder(this)
        dialogBuilder.setDescription(null, StringIds.dialog_edit_exit_title)
        // The first button is "don't quit", so quitting is the other choice.
        dialogBuilder.setButton(StringIds.dialog_edit_exit_not_quit, null, true, null)
        dialogBuilder.setAction(
            StringIds.dialog_edit_exit_quit, null,
            DialogActionDispatcher(15, this, quitClicked)
        )
        // MultiTypeHolder keeps a DialogBuilder in target. The dismiss callback is set on it
        // directly and gets the same quitClicked ref as the quit action, so it can see whether
        // quit was chosen.
        val builder = dialogBuilder.target as DialogBuilder
        builder.showDismiss = true
        builder.dismissCallback = ActivityActionListener(1, quitClicked)
        builder.build()
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A 1105 result opens EditSelectPicActivity with the picked URI as the img_uri extra; a
        // cancel or a missing URI is ignored.
        if (requestCode == 1105 && resultCode == RESULT_OK) {
            if (data == null || data.data == null) {
                return
            }
            val intent = Intent(this, EditSelectPicActivity::class.java)
            intent.putExtra("img_uri", data.data.toString() + "")
            startActivity(intent)
        } else if (requestCode == 1103) {
            // The pickers are started by the activity: their results go on to the panel that asked.
            logoFragment?.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 1108) {
            // Page 1 of the color panel's pager gets the 1108 result; nothing happens if the
            // panel, its adapter or the page is missing.
            colorFragment?.pagerAdapter?.getItem(1)?.onActivityResult(requestCode, resultCode, data)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * A template choice replaces the whole style, updating the preview first and then the working
     * copy. originalBean is not touched until onCheckClicked.
     */
    override fun onCodeDataClicked(codeBean: CodeBean?) {
        binding.codeEdit.setCodeData(codeBean)
        this.codeBean.copy(codeBean)
    }

    /**
     * For a non-premium user, premium items are not applied. A preview bean is built from the
     * current style with the new background and passed to the join-VIP dialog with source 13 and,
     * for a picture, BP: plus its key, such as BP:12345. codeBean stays unchanged, and a null bean
     * does nothing.
     */
    override fun onBackColorClicked(codeBackBean: CodeBackBean?) {
        if (codeBackBean != null) {
            if (codeBackBean.vip) {
                if (!App.instance.isPremium()) {
                    val codeBean = CodeBean()
                    // When backChange is false the preview is built with copyWithChange; otherwise
                    // it is built with copy.
                    if (!this.codeBean.backChange) {
                        codeBean.copyWithChange(this.codeBean)
                    } else {
                        codeBean.copy(this.codeBean)
                    }
                    codeBean.background = codeBackBean
                    var result = ""
                    if (!TextUtils.isEmpty(codeBackBean.picName)) {
                        result = "BP:" + getEventParamsKeyWord(codeBackBean.picName)
                    }
                    DialogHelper.showJoinVipDialog(this, text!!, codeBean, 13, result)
                    AdAnalytics.instance.logEvent("vip_guide_edit_bcolor_show")
                    return
                }
            }
            binding.codeEdit.setBackgroundBean(codeBackBean)
            codeBean.background = codeBackBean
        }
    }

    /**
     * Same flow as the background. The VIP dialog gets source 7 and either FP: with the picture
     * key, or FS: with the start color when there is no picture.
     */
    override fun onForeColorClicked(codeForeBean: CodeForeBean?) {
        if (codeForeBean != null) {
            if (codeForeBean.vip) {
                if (!App.instance.isPremium()) {
                    val codeBean = CodeBean()
                    // copy is used only when foreChange is set and the current background has no
                    // picture; both other cases use copyWithChange.
                    if (this.codeBean.foreChange) {
                        if (TextUtils.isEmpty(this.codeBean.background?.picName)) {
                            codeBean.copy(this.codeBean)
                        } else {
                            codeBean.copyWithChange(this.codeBean)
                        }
                    } else {
                        codeBean.copyWithChange(this.codeBean)
                    }
                    codeBean.foreground = codeForeBean
                    val result = if (!TextUtils.isEmpty(codeForeBean.picName)) {
                        "FP:" + getEventParamsKeyWord(codeForeBean.picName)
                    } else {
                        "FS:" + codeForeBean.startColor
                    }
                    DialogHelper.showJoinVipDialog(this, text!!, codeBean, 7, result)
                    AdAnalytics.instance.logEvent("vip_guide_edit_fcolor_show")
                    return
                }
            }
            binding.codeEdit.setForegroundBean(codeForeBean)
            codeBean.foreground = codeForeBean
        }
    }

    /**
     * Dots follow the same flow with source 11 and D: plus the cover key. The copy choice matches
     * the foreground's, keyed on codePointChange.
     */
    override fun onCodePointClicked(codePointBean: CodePointBean?) {
        if (codePointBean != null) {
            if (codePointBean.vip) {
                if (!App.instance.isPremium()) {
                    val codeBean = CodeBean()
                    if (this.codeBean.codePointChange) {
                        if (TextUtils.isEmpty(this.codeBean.background?.picName)) {
                            codeBean.copy(this.codeBean)
                        } else {
                            codeBean.copyWithChange(this.codeBean)
                        }
                    } else {
                        codeBean.copyWithChange(this.codeBean)
                    }
                    codeBean.codePoint = codePointBean
                    val result = "D:" + getEventParamsKeyWord(codePointBean.cover)
                    DialogHelper.showJoinVipDialog(this, text!!, codeBean, 11, result)
                    AdAnalytics.instance.logEvent("vip_guide_edit_dot_show")
                    return
                }
            }
            binding.codeEdit.setCodePointBean(codePointBean)
            codeBean.codePoint = codePointBean
        }
    }

    /**
     * Eyes follow the same flow with source 6 and E: plus the picture key; copy is used only when
     * codeEyeChange is set.
     */
    override fun onCodeEyeClicked(codeEyeBean: CodeEyeBean?) {
        if (codeEyeBean != null) {
            if (codeEyeBean.vip) {
                if (!App.instance.isPremium()) {
                    val codeBean = CodeBean()
                    if (!this.codeBean.codeEyeChange) {
                        codeBean.copyWithChange(this.codeBean)
                    } else {
                        codeBean.copy(this.codeBean)
                    }
                    codeBean.codeEye = codeEyeBean
                    val result = "E:" + getEventParamsKeyWord(codeEyeBean.picName)
                    DialogHelper.showJoinVipDialog(this, text!!, codeBean, 6, result)
                    AdAnalytics.instance.logEvent("vip_guide_edit_eye_show")
                    return
                }
            }
            binding.codeEdit.setCodeEyeBean(codeEyeBean)
            codeBean.codeEye = codeEyeBean
        }
    }

    /**
     * The logo follows the same flow with source 10 and L: plus the picture key; copy is used only
     * when logoChange is set.
     */
    override fun onLogoClicked(codeLogoBean: CodeLogoBean?) {
        if (codeLogoBean != null) {
            if (codeLogoBean.vip) {
                if (!App.instance.isPremium()) {
                    val codeBean = CodeBean()
                    if (!this.codeBean.logoChange) {
                        codeBean.copyWithChange(this.codeBean)
                    } else {
                        codeBean.copy(this.codeBean)
                    }
                    codeBean.logo = codeLogoBean
                    val result = "L:" + getEventParamsKeyWord(codeLogoBean.picName)
                    DialogHelper.showJoinVipDialog(this, text!!, codeBean, 10, result)
                    AdAnalytics.instance.logEvent("vip_guide_edit_logo_show")
                    return
                }
            }
            binding.codeEdit.setLogo(codeLogoBean)
            codeBean.logo = codeLogoBean
        }
    }

    /**
     * Merges a partial update into the current text. An update with no color keeps the current
     * color, and one with a color keeps the current text. For example, current text Hi in #000000
     * plus an update of Hello with an empty color gives Hello in #000000. A null update sets
     * codeBean.text to null.
     */
    override fun onCodeTextChanged(codeTextBean: CodeTextBean?) {
        if (TextUtils.isEmpty(codeTextBean?.textColor)) {
            codeTextBean?.textColor = codeBean.text?.textColor
        } else {
            codeTextBean?.text = codeBean.text?.text
        }

        binding.codeEdit.setText(codeTextBean)
        codeBean.text = codeTextBean
    }

    /**
     * On a panel, close drops the unconfirmed edits the same way back does; on tab 0 it only hides
     * the keyboard.
     */
    override fun onCloseClicked() {
        // hide the soft keyboard
        val toolbar: View = binding.toolbar
        val inputMethodManager =
            toolbar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(toolbar.windowToken, 0)
        if (showFragment!!.isHidden) {
            switchTab(0)
            codeBean.copy(originalBean)
            binding.codeEdit.setCodeData(originalBean)
        }
    }

    /**
     * Confirms the open panel: codeBean is copied into originalBean, the view returns to tab 0 and
     * hasChanges is set. First, the color and logo tabs stop a non-premium user who chose their
     * own picture, one not under back/ or logo/, with a VIP dialog and no commit. On tab 0 or an
     * unknown index, nothing is committed.
     */
    override fun onCheckClicked() {
        // hide the soft keyboard
        val toolbar: View = binding.toolbar
        val inputMethodManager =
            toolbar.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(toolbar.windowToken, 0)
        when (tabIndex) {
            2 -> if (!App.instance.isPremium()) {
                if (codeBean.background != null && (!TextUtils.isEmpty(
                        codeBean.background?.picName
                    ) && !codeBean.background?.picName!!.startsWith("back/"))
                ) {
                    DialogHelper.showJoinVipDialogNew(this, 14)
                    AdAnalytics.instance.logEvent("vip_guide_backimage_show")
                    return
                }
            }

            5 -> if (!App.instance.isPremium()) {
                if (codeBean.logo != null && (!TextUtils.isEmpty(
                        codeBean.logo?.picName
                    ) && !codeBean.logo?.picName!!.startsWith("logo/"))
                ) {
                    DialogHelper.showJoinVipDialogNew(this, 3)
                    AdAnalytics.instance.logEvent("vip_guide_logoback_show")
                    return
                }
            }

            1, 3, 4, 6 -> {}

            else -> return
        }
        // From here originalBean holds the new style, so a later back on a panel restores to it.
        originalBean!!.copy(codeBean)
        updateToolbar(0)
        switchTab(0)
        hasChanges = true
    }

    /**
     * Returns the five characters that sit just before a suffix. For .gif names the last 4
     * characters are dropped; for other names the last 5. For example, fore/fore_12345.gif and
     * back/back_12345a.png both give 12345. Null, or a name of 10 characters or fewer, gives an
     * empty string.
     */
    fun getEventParamsKeyWord(input: String?): String {
        if (input != null && input.length > 10) {
            if (input.endsWith(".gif")) {
                return input.substring(input.length - 9, input.length - 4)
            } else {
                return input.substring(input.length - 10, input.length - 5)
            }
        }
        return ""
    }
}
