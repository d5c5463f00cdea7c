/*
 * Shows favourite templates in a two-column grid with pull-to-refresh and a toolbar-driven
 * multi-select delete mode. initView binds the layout, picks the title from the "from" intent
 * extra, builds the adapter with empty item and selection lists, and sizes cards from the screen
 * width. It then runs dataListener through App.instance; loadData and event code 1007 run the same
 * task again. Selection mode lives only in the adapter's selectionMode flag: onRight2Clicked
 * enters it or sends the selected rows to the delete dialog, onRight1Clicked toggles select-all,
 * and onBackPressed leaves it through onStateChanged, which also resets the toolbar.
 */
package com.cyveria.qrcode.activity

import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.analytics.AdAnalytics
import callbacks.ActionDispatcher
import databinding.ScanListBinding
import app.history.actions.HistoryDeleter
import app.ids.ColorResources
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds
import app.ui.list.FavTemplateAdapter
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.util.CodeUtils
import com.cyveria.qrcode.view.ToolbarMenuOptions
import com.cyveria.qrcode.App
import events.EventMessage

class FavTemplateActivity : BaseActivity(), ToolbarMenuOptions {

    companion object {
        const val MODE_DEFAULT = 0
    }

    /**
     * Assigned in initView; updateLoadStatus and updateToolbar dereference it, so they must not
     * run before that.
     */
    lateinit var binding: ScanListBinding
    @JvmField
    var mAdapter: FavTemplateAdapter? = null
    var fromSource: String? = ""
    @JvmField
    var selectedCount: Int = 0
    /**
     * True only when the "from" extra equals "home_fav_edit"; it decides the title both here and
     * every time updateToolbar leaves edit mode.
     */
    var fromHome = false

    override fun getResID(): Int = LayoutIds.fragment_scan_list

    override fun getCheckMode(): Boolean {
        return mAdapter?.selectionMode ?: false
    }

    override fun initView(view: View) {
        binding = ScanListBinding.bind(view.findViewById<View>(ViewIds.binding_root))
        binding.emptyView.setEmptyResId(StringIds.empty_fav_generate, DrawableIds.ic_no_item)

        if (intent != null) {
            // getStringExtra returns null when the extra is absent; TextUtils.equals then yields
            // false and fromHome stays false.
            fromSource = intent.getStringExtra("from")
            if (TextUtils.equals(fromSource, "home_fav_edit")) {
                fromHome = true
            }
        }
        intent
        if (fromHome) {
            binding.toolbar.setToolbarTitle(StringIds.home_my_template)
        } else {
            binding.toolbar.setToolbarTitle(StringIds.favorites_hisroty_general)
        }
        binding.toolbar.setWhiteStyle()
        // Applies the non-edit toolbar: back and right button 2 shown, right button 1 and billing
        // hidden, and the title reset by fromHome.
        updateToolbar(false)
        binding.toolbar.setOnToolbarClickListener(FavTemplateToolbarListener(this))
        binding.toolbar.setOnToolbarRightClickListener(FavTemplateRightClickListener(this))

        initNavigationBar()
        initStatusBar()

        mAdapter = FavTemplateAdapter().apply {
            items = ArrayList<Any>()
            selectedPositions = ArrayList<Any>()
            selectionMode = false
            cardSize = 0
            listener = FavTemplateHolder(this@FavTemplateActivity)
        }

        val layoutManager = GridLayoutManager(this, 2)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.adapter = mAdapter
        mAdapter?.let {
            // Each card gets the usable width split across the spans; a 1080 px screen with 24 px
            // padding per side gives (1080 - 48) / 2 = 516 px, and integer division drops any odd
            // pixel.
            val maxWidth = CodeUtils.getScreenWidth(App.instance) -
                    binding.recyclerView.paddingLeft - binding.recyclerView.paddingRight
            it.cardSize = maxWidth / layoutManager.spanCount
        }

        binding.recyclerView.addOnScrollListener(RefreshScrollListener(binding.refreshLayout))
        binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(App.instance, ColorResources.colorAccent))
        binding.refreshLayout.setOnRefreshListener(ActionDispatcher(26, this))

        updateLoadStatus(1002)
        App.instance
            .execute(dataListener)
    }

    /**
     * Any status other than 1004 also hides the refresh spinner, so one call both updates the
     * empty view and stops refreshing.
     */
    fun updateLoadStatus(status: Int) {
        binding.emptyView.emptyStatus = status
        // 1004 is the status shown while the list is refreshing
        binding.refreshLayout.isRefreshing = status == 1004
    }

    /**
     * In edit mode the title shows selectedCount through a format string and right button 1
     * appears; both modes keep back and right button 2 visible.
     */
    fun updateToolbar(isEdit: Boolean) {
        if (isEdit) {
            binding.toolbar.setToolbarTitle(App.instance.getString(StringIds.selected_title_fmt, selectedCount))
            binding.toolbar.setToolbarBackShow(true)
            binding.toolbar.setToolbarRightBtn1Show(true)
            binding.toolbar.setToolbarRightBtn2Show(true)
            binding.toolbar.setToolbarRightBtnBillingShow(false)
        } else {
            if (fromHome) {
                binding.toolbar.setToolbarTitle(StringIds.home_my_template)
            } else {
                binding.toolbar.setToolbarTitle(StringIds.favorites_hisroty_general)
            }
            binding.toolbar.setToolbarBackShow(true)
            binding.toolbar.setToolbarRightBtn1Show(false)
            binding.toolbar.setToolbarRightBtn2Show(true)
            binding.toolbar.setToolbarRightBtnBillingShow(false)
        }
    }

    override fun onBackPressed() {
        if (getCheckMode()) {
            onStateChanged(false)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * One task instance serves the first load, loadData and event 1007, so every reload goes
     * through the same object.
     */
    val dataListener = HistoryLoadTask(this, 28)

    fun loadData() {
        App.instance.execute(dataListener)
    }

    fun delete(list: List<History>) {
        HistoryDeleter.showDeleteDialog(this, 1, list, ActivityActionListener(4, this))
    }

    override fun onEvent(info: EventMessage) {
        if (info.code == 1007) {
            App.instance.execute(dataListener)
        }
    }

    override fun onRight1Clicked() {
        mAdapter?.let {
            if (it.selectionMode) {
                val selectedPositions = it.selectedPositions
                // Toggles select-all by comparing counts: with 5 items and 2 selected, the 3
                // missing indices are added; a second tap finds 5 of 5 and clears the list.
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

            AdAnalytics.instance
                .logEvent("favorites_deleted_all")
        }
    }

    override fun onRight2Clicked() {
        mAdapter?.let {
            // In selection mode the stored entries are treated as Int indices into items, each
            // holding a History; an entry of any other type throws ClassCastException at the cast.
            if (it.selectionMode) {
                val list: MutableList<History> = ArrayList()
                for (selectedPosition in it.selectedPositions) {
                    val history = it.items[selectedPosition as Int] as History
                    list.add(history)
                }
                HistoryDeleter.showDeleteDialog(
                    this,
                    1,
                    list,
                    ActivityActionListener(4, this)
                )
            } else {
                // Outside selection mode the first tap only enters it and does not open the
                // dialog.
                it.setSelectionMode(true)
                AdAnalytics.instance
                    .logEvent("favorites_deleted")
            }
        }
    }

    override fun onStateChanged(isEditMode: Boolean) {
        mAdapter?.let {
            // Skips the work when the mode already matches; this return leaves onStateChanged
            // itself, not just the let block.
            if (it.selectionMode == isEditMode) {
                return
            }
            it.setSelectionMode(isEditMode)
            updateToolbar(isEditMode)
        }
    }
}
