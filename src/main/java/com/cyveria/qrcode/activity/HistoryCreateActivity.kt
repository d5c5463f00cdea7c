/*
 * Lists the user's created codes in a vertical list with pull-to-refresh and the same
 * toolbar-driven multi-select delete mode as FavTemplateActivity. It passes type 0 to the delete
 * dialog and reloads on event code 1005. initView binds the layout, picks the title from the
 * "from" intent extra, builds the adapter with empty lists, and starts dataListener through
 * App.instance. When opened with "home_crehis" it may also show an interstitial: analytics are
 * logged at each branch, and the ad is skipped if the last ad was recent, the user is premium or
 * the device is offline.
 */
package com.cyveria.qrcode.activity

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import src.ad.adapters.AdLoader2
import src.ad.adapters.BaseAdAdapter
import app.analytics.AdAnalytics
import callbacks.ActionDispatcher
import databinding.ScanListBinding
import app.history.actions.HistoryDeleter
import app.ids.ColorResources
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.ui.list.CreateHistoryAdapter
import app.dispatch.TaskDispatcher
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.view.ToolbarMenuOptions
import com.cyveria.qrcode.App
import events.EventMessage

class HistoryCreateActivity : BaseActivity(), ToolbarMenuOptions {

    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Assigned in initView; updateLoadStatus and updateToolbar read it, so they must not run
     * earlier.
     */
    lateinit var binding: ScanListBinding
    @JvmField
    var adapter: CreateHistoryAdapter? = null
    var fromSource: String? = ""
    @JvmField
    var selectedCount: Int = 0
    /**
     * Set only by the "home_crehis" extra; chooses the home title here and whenever updateToolbar
     * leaves edit mode.
     */
    var fromHome = false

    override fun getResID(): Int = LayoutIds.fragment_scan_list

    override fun getCheckMode(): Boolean {
        return adapter?.selectionMode ?: false
    }

    override fun initView(view: View) {
        binding = ScanListBinding.bind(view.findViewById<android.view.View>(ViewIds.binding_root))

        binding.emptyView.setEmptyResId(StringIds.empty_history_generate, DrawableIds.ic_no_item)


        if (intent != null) {
            fromSource = intent.getStringExtra("from")
            // A missing extra makes getStringExtra return null, which TextUtils.equals treats as
            // not equal.
            if (TextUtils.equals(fromSource, "home_crehis")) {
                fromHome = true
            }
        }
        if (fromHome) {
            binding.toolbar.setToolbarTitle(StringIds.home_my_qr_code)
        } else {
            binding.toolbar.setToolbarTitle(StringIds.create_hisroty_general)
        }
        binding.toolbar.setWhiteStyle()
        updateToolbar(false)
        binding.toolbar.setOnToolbarClickListener(HistoryCreateToolbarListener(this))
        binding.toolbar.setOnToolbarRightClickListener(HistoryCreateRightClickListener(this))

        initNavigationBar()
        initStatusBar()

        adapter = CreateHistoryAdapter().apply {
            items = ArrayList<Any>()
            selectedItems = ArrayList<Any>()
            selectionMode = false
            createListener = HistoryCreateHolder(this@HistoryCreateActivity)
        }

        // A single-column linear list, so unlike the grid no card size is computed.
        binding.recyclerView.layoutManager = LinearLayoutManager(App.instance)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = adapter

        binding.recyclerView.addOnScrollListener(RefreshScrollListener(binding.refreshLayout))
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, ColorResources.colorAccent))
        binding.refreshLayout.setOnRefreshListener(ActionDispatcher(27, this))

        updateLoadStatus(1002)
        App.instance
            .execute(dataListener)
        if (TextUtils.equals(fromSource, "home_crehis")) {
            AdAnalytics.instance.logAdCome("homepage_inter")
            // Milliseconds since the stored last ad time; if the last ad was 10 minutes ago,
            // 600000 is under 1800000 and only the close event is logged.
            val time = System.currentTimeMillis() - App.instance.userPrefs.getLastAdShowTime()
            // no interstitial within 30 minutes of the recorded time
            if (time < 30 * 60 * 1000) {
                AdAnalytics.instance.logAdClose("homepage_inter")
            } else {
                if (!App.instance.isPremium()) {
                    AdAnalytics.instance.logAdOpen("homepage_inter")
                    if (CodeUtils.isNetworkConnected()) {
                        AdAnalytics.instance.logAdComeNetWork("homepage_inter")
                        // 开始加载 广告
                        val keys = ArrayList<String>()
                        keys.add("ab_interstitial_h")
                        keys.add("lovin_media_interstitial")
                        keys.add("ab_interstitial")
                        val ad = AdLoader2.findAdapter(this, keys, true, "resultback_inter", "splash_inter", "lovin_inter")
                        // The three keys and three names go to findAdapter as given; a non-null
                        // result is cast to BaseAdAdapter, so an adapter of any other type throws
                        // there.
                        if (ad != null) {
                            (ad as BaseAdAdapter).stateListener = app.ads.AdListener2(16)
                            // Before showing, the status bar is painted black and adView made
                            // visible; the show task is posted on adView with a 500 ms delay, so
                            // it runs later on the main thread, not inside initView.
                            CodeUtils.setStatusBarColor2(this, Color.BLACK)
                            binding.adView.visibility = View.VISIBLE
                            binding.adView.postDelayed(TaskDispatcher(this, 19, ad), 500)
                        } else {
                            // With no adapter returned, nothing is shown on this visit; the two
                            // loaders are only asked to load.
                            AdLoader2.getLoader(this, "lovin_inter").load(this)
                            AdLoader2.getLoader(this, "resultback_inter").load(this)
                        }
                    } else {
                        AdAnalytics.instance.logAdWithNoNetWork("homepage_inter")
                    }
                } else {
                    AdAnalytics.instance.logAdClose("homepage_inter")
                }
            }
        }
    }

    /**
     * Passing any status other than 1004 hides the refresh spinner.
     */
    fun updateLoadStatus(status: Int) {
        binding.emptyView.emptyStatus = status
        // 1004 is the status shown while the list is refreshing
        binding.refreshLayout.isRefreshing = status == 1004
    }

    fun updateToolbar(isEdit: Boolean) {
        // Edit mode formats selectedCount into the title and reveals right button 1; outside it
        // the title goes back to the fromHome choice.
        if (isEdit) {
            binding.toolbar.setToolbarTitle(App.instance.getString(StringIds.selected_title_fmt, selectedCount))
            binding.toolbar.setToolbarBackShow(true)
            binding.toolbar.setToolbarRightBtn1Show(true)
            binding.toolbar.setToolbarRightBtn2Show(true)
            binding.toolbar.setToolbarRightBtnBillingShow(false)
        } else {
            if (fromHome) {
                binding.toolbar.setToolbarTitle(StringIds.home_my_qr_code)
            } else {
                binding.toolbar.setToolbarTitle(StringIds.create_hisroty_general)
            }
            binding.toolbar.setToolbarBackShow(true)
            binding.toolbar.setToolbarRightBtn1Show(false)
            binding.toolbar.setToolbarRightBtn2Show(true)
            binding.toolbar.setToolbarRightBtnBillingShow(false)
        }
    }

    override fun onBackPressed() {
        // Back leaves selection mode first and only closes the screen when none is active.
        if (getCheckMode()) {
            onStateChanged(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * One task instance is reused by the first load, loadData and event 1005.
     */
    val dataListener = HistoryCreateTask(this, 0)

    fun loadData() {
        App.instance.execute(dataListener)
    }

    fun delete(list: List<History>) {
        // Same arguments as the selection-mode branch of onRight2Clicked, so both deletion paths
        // open the same dialog.
        HistoryDeleter.showDeleteDialog(this, 0, list, ActivityActionListener(5, this))
    }

    override fun onEvent(info: EventMessage) {
        if (info.code == 1005) {
            App.instance.execute(dataListener)
        }
    }

    override fun onRight1Clicked() {
        adapter?.let {
            if (it.selectionMode) {
                val selectedPositions = it.selectedItems
                // Select-all toggle: with 4 rows and 1 selected, the loop adds the 3 missing
                // indices; when all 4 are selected the list is cleared. The analytics event below
                // fires even outside selection mode.
                if (selectedPositions.size != it.items.size) {
                    for (i in 0 until it.items.size) {
                        if (!selectedPositions.contains(i)) {
                            selectedPositions.add(i)
                        }
                    }
                } else {
                    selectedPositions.clear()
                }
                it.notifyDataSetChanged()
            }
            AdAnalytics.instance.logEvent("create_history_deleted_all")
        }
    }

    override fun onRight2Clicked() {
        adapter?.let {
            if (it.selectionMode) {
                val list: MutableList<History> = ArrayList()
                // selectedItems entries are used as Int indices into items, each cast to History;
                // an entry of another type fails the cast.
                for (selectedPosition in it.selectedItems) {
                    val history = it.items[selectedPosition as Int] as History
                    list.add(history)
                }
                HistoryDeleter.showDeleteDialog(
                    this,
                    0,
                    list,
                    ActivityActionListener(5, this)
                )
            } else {
                // The first tap only enters selection mode; deleting needs a second tap.
                it.setSelectionMode(true)
                AdAnalytics.instance.logEvent("create_history_deleted")
            }
        }
    }

    override fun onStateChanged(isEditMode: Boolean) {
        adapter?.let {
            // Returns from onStateChanged when nothing changes, so the toolbar is not redrawn
            // needlessly.
            if (it.selectionMode == isEditMode) {
                return
            }
            it.setSelectionMode(isEditMode)
            updateToolbar(isEditMode)
        }
    }
}
