/*
 * Runs the "mine" tab: binds its layout, sends taps on each row to the history, favorites,
 * settings, premium, rate or share flow, and shows a banner ad to users who are not premium. Each
 * time the fragment becomes visible, through onResume while visible or onHiddenChanged(false),
 * App.instance.isPremium() is checked again. That check picks which premium row is shown and
 * whether loadBanner fetches an ad or clears the container. loadBanner takes a ready adapter,
 * found in a fixed order, and passes it to showBannerAd; if none is ready it starts a load.
 * initView must run before any of these, because they all use the lateinit binding.
 */
package com.cyveria.qrcode.fragment

import app.analytics.AdAnalytics
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView

import app.ads.AdListener2
import ads.AdManager
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.wrapper2.MultiTypeHolder
import app.wrappers.TaggedHolder
import app.wrapper.ObjectWrapper

import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.AdLoadTask
import com.cyveria.qrcode.activity.DismissDialogListener
import com.cyveria.qrcode.activity.FavTemplateActivity
import com.cyveria.qrcode.activity.FeedbackClickListener
import com.cyveria.qrcode.activity.HistoryCreateActivity
import com.cyveria.qrcode.activity.HistoryScanActivity
import com.cyveria.qrcode.activity.SettingActivity
import com.cyveria.qrcode.base.BaseFragment
import com.cyveria.qrcode.util.ClipboardAndRating
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.util.DialogBuilder
import com.cyveria.qrcode.util.DialogCallback
import billing.VipLauncher

import databinding.MineBinding

import src.ad.adapters.AdAdapter
import src.ad.adapters.AdLoader2
import src.ad.adapters.BaseAdAdapter
import src.ad.adapters.IAdAdapter

/**
 * The fragment is its own click listener for the eight rows registered in initView, and onClick
 * tells them apart by view id.
 */
class MineFragment : BaseFragment(), View.OnClickListener {
    private var debugCount = 0
    /**
     * Assigned in initView. onResume, onHiddenChanged, showBannerAd and loadBanner read it, so
     * calling them before initView throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: MineBinding

    /**
     * Builds the feedback dialog only while the fragment is attached and its activity is not
     * finishing, so no dialog is created for a window that is closing. The numeric arguments given
     * to the listener and holder classes are passed through unchanged.
     */
    fun showFeedbackDialog() {
        if (activity != null) {
            val currentActivity = activity
            if (!currentActivity!!.isFinishing) {
                val dialogView = LayoutInflater.from(activity).inflate(LayoutIds.dialog_feedback, null, false)
                val sendView = dialogView.findViewById<TextView>(ViewIds.feedback_send)!!
                val cancelView = dialogView.findViewById<TextView>(ViewIds.feedback_cancel)!!
                val editText = dialogView.findViewById<EditText>(ViewIds.feedback_edit)
                // Shared flag telling the dismiss callback whether feedback was sent
                val sent = booleanArrayOf(false)
                val dialogActivity = activity!!
                val builder = DialogBuilder()
                builder.context = dialogActivity
                builder.showCustomView = true
                builder.customView = dialogView
                builder.wrapCustomView = true
                val dismissListener = TaggedHolder(26, sent)
                builder.showDismiss = true
                builder.dismissCallback = dismissListener
                // build() must run before the click listeners are wired, because both listeners
                // take the built dialog as an argument.
                val dialog = builder.build()
                // The send listener gets the same `sent` array that the dismiss callback holds,
                // along with the text field and the dialog.
                sendView.setOnClickListener(FeedbackClickListener(sent, editText, dialog, 2))
                cancelView.setOnClickListener(DismissDialogListener(dialog, 6))
            }
        }
    }

    override fun getResID(): Int {
        try {
            // Touches the app's lazily created ad config; failures are ignored
            (context!!.applicationContext as App).adConfig
        } catch (e: Exception) {
        }
        // The returned layout id does not depend on whether the ad config lookup above succeeded.
        return LayoutIds.fragment_mine
    }

    override fun initView(view: View) {
        // Binds to the binding_root child view found inside the fragment view, not to the fragment
        // view itself.
        val inflate = MineBinding.bind(view.findViewById(ViewIds.binding_root))
        binding = inflate
        inflate.createHistoryLayout.setOnClickListener(this)
        inflate.rateLayout.setOnClickListener(this)
        inflate.scanHistoryLayout.setOnClickListener(this)
        inflate.favoritesLayout.setOnClickListener(this)
        inflate.settingLayout.setOnClickListener(this)
        inflate.vipAlreadyLayout.setOnClickListener(this)
        inflate.shareLayout.setOnClickListener(this)
        inflate.vipJoinBtn.setOnClickListener(this)

        // Both status bar placeholders take the status bar's height
        val statusbarParams = binding.statusbarHolder.layoutParams
        val statusbar2Params = binding.statusbarHolder2.layoutParams
        // Measured with the application instance, so it does not depend on the fragment's context.
        val statusBarHeight = CodeUtils.getStatusBarHeight(App.instance)
        statusbarParams.height = statusBarHeight
        statusbar2Params.height = statusBarHeight
        binding.statusbarHolder.layoutParams = statusbarParams
        binding.statusbarHolder2.layoutParams = statusbar2Params

        binding.toolbar.setToolbarTitle(StringIds.bottom_mine)
        binding.toolbar.setCenterStyle()
        // In Android, 8 is View.GONE and 0 is View.VISIBLE. Exactly one of the two rows is
        // visible: the billing row for non-premium users, the already-premium row otherwise.
        // onHiddenChanged and onResume repeat this check so the rows follow later changes in
        // status.
        if (!App.instance.isPremium()) {
            binding.vipAlreadyLayout.setVisibility(8)
            binding.vipBillingLayout.setVisibility(0)
        } else {
            binding.vipAlreadyLayout.setVisibility(0)
            binding.vipBillingLayout.setVisibility(8)
        }
    }

    override fun isHomeFragment(): Boolean {
        return true
    }

    /**
     * Does nothing when detached. If createView returns null, the container is left untouched and
     * no show is logged.
     */
    fun showBannerAd(adAdapter: AdAdapter) {
        if (activity == null) {
            return
        }
        // The homepage_banner view config is used whichever loader slot the adapter came from.
        val viewConfig = AdLoader2.getViewConfig("homepage_banner")
        (adAdapter as BaseAdAdapter).stateListener = AdListener2(6)
        val createView = adAdapter.createView(activity, viewConfig)
        if (createView != null) {
            // Clearing the container first keeps at most one banner view in it.
            binding.adContainer.removeAllViews()
            binding.adContainer.addView(createView)
            binding.adContainer.setVisibility(0)
            // After showing, preloads the loader that matches the shown ad's source: lovin_banner
            // for lovin ads, homepage_banner for the rest. Both keys are among those loadBanner
            // searches.
            if (IAdAdapter.AdSource.lovin == adAdapter.adSource) {
                AdLoader2.getLoader(
                    activity,
                    "lovin_banner"
                ).preload(activity)
            } else {
                AdLoader2.getLoader(
                    activity,
                    "homepage_banner"
                ).preload(activity)
            }
            AdAnalytics.instance.logAdShow("mine_banner")
            AdManager.getInstance().trackAdShow(adAdapter, "ad_mine_banner_adshow")
        }
    }

    override fun onClick(v: View) {
        val id = v.id
        if (id == ViewIds.layout_rate) {
            // The rate dialog opens only while the host activity is not finishing, but the
            // mine_rate event is logged either way.
            val finishing = activity?.isFinishing
            if (!finishing!! && activity != null) {
                ClipboardAndRating.showRateDialog(activity, null, ObjectWrapper(this))
            }
            AdAnalytics.instance.logEvent("mine_rate")
        } else if (id == ViewIds.layout_create_history) {
            val intent = Intent(activity, HistoryCreateActivity::class.java)
            intent.putExtra("from", "create_history")
            startActivity(intent)
            AdAnalytics.instance.logEvent("mine_create_history")
        } else if (id == ViewIds.vip_already_layout) {
            // The two premium rows open the same launcher with different numeric arguments and
            // source tags. The tag tells an existing subscriber's tap apart from a join tap.
            VipLauncher.open(activity, 5, null, "vip_already_buy")
        } else if (id == ViewIds.tv_vip_join_btn) {
            VipLauncher.open(activity, 4, null, "vip_show_mine_click")
        } else if (id == ViewIds.layout_scan_history) {
            val intent = Intent(activity, HistoryScanActivity::class.java)
            startActivity(intent)
            AdAnalytics.instance.logEvent("mine_scan_history")
        } else if (id == ViewIds.layout_favorites) {
            val intent = Intent(activity, FavTemplateActivity::class.java)
            intent.putExtra("from", "fav_edit")
            startActivity(intent)
            AdAnalytics.instance.logEvent("mine_favorite")
        } else if (id == ViewIds.layout_setting) {
            val intent = Intent(activity, SettingActivity::class.java)
            startActivity(intent)
            AdAnalytics.instance.logEvent("mine_setting")
        } else if (id == ViewIds.layout_share && activity != null) {
            val finishing = activity?.isFinishing
            if (!finishing!!) {
                val dialogActivity = activity!!
                val shareDialog = MultiTypeHolder(dialogActivity)
                shareDialog.setDescription(null, StringIds.share_app)
                val messageRes: Int = StringIds.share_app_content
                // The holder's target is used as the DialogBuilder that both the holder calls and
                // the direct field writes below configure.
                val builder = shareDialog.target as DialogBuilder
                builder.showMessage = true
                // The message is cleared before the string is resolved, so a builder with a null
                // context ends with a null message instead of an earlier value.
                builder.message = null
                val builderContext = builder.context
                builder.message = builderContext?.getString(messageRes)
                // The share-now callback is handed this fragment. The later action gets an
                // AdListener2 with its own numeric argument.
                shareDialog.setButton(StringIds.share_now, null, true, TaggedHolder(25, this@MineFragment))
                shareDialog.setAction(StringIds.later, null, AdListener2(5))
                (shareDialog.target as DialogBuilder).build()
            }
        }
    }

    /**
     * z is true when the fragment is hidden. The refresh only runs when it is shown again, such as
     * when switching back to this tab.
     */
    override fun onHiddenChanged(z: Boolean) {
        super.onHiddenChanged(z)
        if (!z) {
            AdAnalytics.instance.logEvent("mine_show")
            if (!App.instance.isPremium()) {
                binding.vipAlreadyLayout.setVisibility(8)
                binding.vipBillingLayout.setVisibility(0)
            } else {
                binding.vipAlreadyLayout.setVisibility(0)
                binding.vipBillingLayout.setVisibility(8)
            }
            loadBanner()
        }
    }

    /**
     * Covers returning to the activity while this tab is already visible, a case that does not go
     * through onHiddenChanged.
     */
    override fun onResume() {
        super.onResume()
        if (isVisible) {
            AdAnalytics.instance.logEvent("mine_show")
            if (!App.instance.isPremium()) {
                binding.vipAlreadyLayout.setVisibility(8)
                binding.vipBillingLayout.setVisibility(0)
            } else {
                binding.vipAlreadyLayout.setVisibility(0)
                binding.vipBillingLayout.setVisibility(8)
            }
            loadBanner()
        }
    }

    fun loadBanner() {
        App.instance.isPremium()
        CodeUtils.isNetworkConnected()
        // Skipped entirely when detached, so not even the ad-come event is logged.
        if (activity == null) {
            return
        }
        AdAnalytics.instance.logAdCome("mine_banner")
        // Premium users get their container emptied and hidden, which also removes a banner shown
        // before an upgrade. Offline users only get an event logged, so any earlier banner stays
        // in place.
        if (!App.instance.isPremium()) {
            AdAnalytics.instance.logAdOpen("mine_banner")
            if (CodeUtils.isNetworkConnected()) {
                AdAnalytics.instance.logAdComeNetWork("mine_banner")
                // Ready adapters are searched for in this order: ab_banner_h, then lovin_banner,
                // then ab_banner, along with the three loader keys passed after the boolean.
                val order: ArrayList<String> = ArrayList()
                order.add("ab_banner_h")
                order.add("lovin_banner")
                order.add("ab_banner")
                val adAdapter = AdLoader2.findAdapter(
                    activity,
                    order, true,
                    "homepage_banner",
                    "scanpage_banner",
                    "lovin_banner"
                )
                if (adAdapter != null) {
                    showBannerAd(adAdapter)
                } else {
                    // With nothing ready, a load starts on the homepage_banner loader. The
                    // callback task holds this fragment.
                    AdLoader2.getLoader(
                        activity,
                        "homepage_banner"
                    ).load(activity, AdLoadTask(5, this))
                }
            } else {
                AdAnalytics.instance.logAdWithNoNetWork("mine_banner")
            }
        } else {
            AdAnalytics.instance.logAdClose("mine_banner")
            binding.adContainer.removeAllViews()
            binding.adContainer.setVisibility(8)
        }
    }

}
