package com.cyveria.qrcode.activity

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import billing.BillingHelper
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.fragment.HomeFragment
import com.cyveria.qrcode.fragment.MineFragment
import com.cyveria.qrcode.fragment.ScanFragment
import com.cyveria.qrcode.fragment.TemplateFragment
import com.cyveria.qrcode.view.BottomBarExt
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * Main screen: four tab fragments under the bottom bar (Home, Template, Scan, Mine), the consent
 * check, the first-run guide over Home and the "press back again to exit" flow.
 */
class MainActivity : BaseActivity() {

    companion object {
        const val TAG_HOME = "MAIN-HOME"
        const val TAG_TEMPLATE = "MAIN-TEMPLATE"
        const val TAG_SCAN = "MAIN-SCAN"
        const val TAG_MINE = "MAIN-MINE"
    }

    var homeFragment: HomeFragment? = null
    var templateFragment: TemplateFragment? = null
    var scanFragment: ScanFragment? = null
    var mineFragment: MineFragment? = null

    /** The fragment on screen; showFragment hides it when another tab is chosen. */
    var currentFragment: Fragment? = null

    var bottomBar: BottomBarExt? = null
    var guideGroup: View? = null

    /** Pulses the guide's "create QR" button while the guide is shown. */
    @JvmField
    var guideAnimator: AnimatorSet? = null

    /** Ad-free requests go through the billing helper; MainActionRunnable 1 and 3 use it. */
    @JvmField
    var presenter: BillingHelper? = null

    /** Set by the first back press; MainActionRunnable 2 clears it two seconds later. */
    @JvmField
    var exitPrompted = false

    override fun getResID(): Int {
        return LayoutIds.activity_main
    }

    override fun initView(rootView: View) {
        val fm = supportFragmentManager
        homeFragment = fm.findFragmentByTag(TAG_HOME) as HomeFragment?
        templateFragment = fm.findFragmentByTag(TAG_TEMPLATE) as TemplateFragment?
        scanFragment = fm.findFragmentByTag(TAG_SCAN) as ScanFragment?
        mineFragment = fm.findFragmentByTag(TAG_MINE) as MineFragment?
        if (homeFragment == null) homeFragment = HomeFragment()
        if (templateFragment == null) templateFragment = TemplateFragment()
        if (scanFragment == null) scanFragment = ScanFragment()
        if (mineFragment == null) mineFragment = MineFragment()
        // The tabs are added once, all but Home hidden; showFragment then shows and hides them,
        // so each tab gets onHiddenChanged on every show (the Scan tab asks for the camera there).
        val transaction = fm.beginTransaction()
        for (fragment in listOf(homeFragment!!, templateFragment!!, scanFragment!!, mineFragment!!)) {
            if (!fragment.isAdded) transaction.add(ViewIds.content_frame, fragment, tagOf(fragment))
            if (fragment === homeFragment) transaction.show(fragment) else transaction.hide(fragment)
        }
        transaction.commitAllowingStateLoss()
        currentFragment = homeFragment

        bottomBar = findViewById(ViewIds.bottom_navigation)
        bottomBar!!.setOnNavigationItemSelectedListener(MainNavListener(this))

        initGuide()

        val params = ConsentRequestParameters.Builder().build()
        UserMessagingPlatform.getConsentInformation(this)
            .requestConsentInfoUpdate(this, params, MainNavListener(this), ComponentDispatcher(0))

        presenter = BillingHelper(this)
        if (!App.instance.isPremium()) {
            App.instance.mainHandler.postDelayed(MainActionRunnable(this, 0), 1000)
        }
        App.instance.mainHandler.post(MainActionRunnable(this, 1))
        App.instance.mainHandler.post(MainActionRunnable(this, 3))

        receiveShareText(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        receiveShareText(intent)
    }

    /** Text shared to the app (ACTION_SEND) goes to the Home tab. */
    fun receiveShareText(intent: Intent?) {
        if (intent != null && Intent.ACTION_SEND == intent.action && "text/plain" == intent.type) {
            val text = intent.getStringExtra(Intent.EXTRA_TEXT)
            if (!TextUtils.isEmpty(text)) {
                homeFragment?.receiveShareText(text)
            }
        }
    }

    /**
     * Shows the fragment and hides the one shown before.
     */
    fun showFragment(fragment: Fragment) {
        if (fragment === currentFragment) {
            return
        }
        val transaction = supportFragmentManager.beginTransaction()
        currentFragment?.let { transaction.hide(it) }
        transaction.show(fragment)
        transaction.commitAllowingStateLoss()
        currentFragment = fragment
    }

    private fun tagOf(fragment: Fragment): String {
        return when (fragment) {
            is HomeFragment -> TAG_HOME
            is TemplateFragment -> TAG_TEMPLATE
            is ScanFragment -> TAG_SCAN
            else -> TAG_MINE
        }
    }

    fun keepScreenOn(on: Boolean) {
        if (on) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }

    /**
     * The guide covers the Home tab on the first run only (the splash counts each start).
     */
    private fun initGuide() {
        guideGroup = findViewById(ViewIds.guide_group)
        val firstRun = App.instance.userPrefs.getAppOpenCount2() <= 1
        if (!firstRun || !TextUtils.equals(intent.getStringExtra("from"), "splash")) {
            guideGroup!!.visibility = View.GONE
            return
        }
        guideGroup!!.visibility = View.VISIBLE
        guideGroup!!.setOnClickListener { }
        findViewById<View>(ViewIds.guide_get)!!.setOnClickListener(MainActivityClickListener(this, 0))
        val createBtn = findViewById<View>(ViewIds.guide_create_btn)!!
        createBtn.setOnClickListener(MainActivityClickListener(this, 1))
        val scaleX = ObjectAnimator.ofFloat(createBtn, "scaleX", 1f, 1.08f, 1f)
        val scaleY = ObjectAnimator.ofFloat(createBtn, "scaleY", 1f, 1.08f, 1f)
        scaleX.repeatCount = ValueAnimator.INFINITE
        scaleY.repeatCount = ValueAnimator.INFINITE
        val set = AnimatorSet()
        set.duration = 1200
        set.playTogether(scaleX, scaleY)
        set.start()
        guideAnimator = set
    }

    fun hideGuide() {
        guideGroup?.visibility = View.GONE
    }

    override fun onBackPressed() {
        if (!exitPrompted) {
            exitPrompted = true
            Toast.makeText(this, StringIds.app_exit, Toast.LENGTH_SHORT).show()
            App.instance.mainHandler.postDelayed(MainActionRunnable(this, 2), 2000)
            return
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        guideAnimator?.cancel()
        presenter?.release()
        super.onDestroy()
    }
}
