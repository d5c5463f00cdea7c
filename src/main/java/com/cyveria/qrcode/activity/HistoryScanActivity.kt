/*
 * Shows the scan history list with pull-to-refresh and a selection mode for select-all and bulk
 * delete. Loading runs the reload task through App.instance.execute, started on creation, on a
 * swipe and on event 1004. updateLoadingState drives both the status layout and the refresh
 * spinner. The adapter's selectionMode is the single switch for check mode, read by the toolbar
 * buttons, back handling and getCheckMode. onStateChanged keeps the adapter and the toolbar in
 * step, and the adapter stores selections as integer positions into items.
 */
package com.cyveria.qrcode.activity

import app.ui.list.HistoryListAdapter
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.model.History
import com.cyveria.qrcode.view.ToolbarMenuOptions
import databinding.ActivityHistoryScanBinding
import events.EventMessage
import app.history.actions.HistoryDeleter
import com.cyveria.qrcode.R

/**
 * 功    能：扫描历史列表
 */
class HistoryScanActivity : BaseActivity(), ToolbarMenuOptions {

    @JvmField
    var selectedCount = 0
    @JvmField
    var adapter: HistoryListAdapter? = null
    /**
     * One task instance is built with the activity, so every loadData call runs the same object.
     */
    val reload = HistoryLoadTask(this, 29)

    lateinit var binding: ActivityHistoryScanBinding
    override fun getResID(): Int {
        return R.layout.fragment_scan_list
    }

    override fun initView(view: View) {
        // Binds to the binding_root child of the inflated layout; every later method uses binding,
        // so initView must run first.
        binding = ActivityHistoryScanBinding.bind(view.findViewById(R.id.binding_root)!!)

        binding.statusLayout.setEmptyResId(R.string.empty_history_scan, R.drawable.ic_no_item)
        binding.toolBar.setToolbarTitle(R.string.scan_hisroty_general)
        binding.toolBar.setWhiteStyle()
        updateToolbar(false)
        binding.toolBar.setOnToolbarClickListener(HistoryScanToolbarListener(this))
        binding.toolBar.setOnToolbarRightClickListener(HistoryScanRightClickListener(this))
        initNavigationBar()
        initStatusBar()

        // The adapter starts with empty item and selection lists and selection mode off, matching
        // updateToolbar(false) above.
        adapter = HistoryListAdapter().apply {
            this.items = ArrayList<Any>()
            this.selectedItems = ArrayList<Any>()
            this.selectionMode = false
        }
        adapter?.scanListener = HistoryScanHolder(this)
        val layoutManager = LinearLayoutManager(App.instance)
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setAdapter(adapter)
        binding.recyclerView.addOnScrollListener(RefreshScrollListener(binding.swipeRefreshLayout))
        val themeValue = intArrayOf(
            ContextCompat.getColor(App.instance, R.color.colorAccent)
        )
        binding.swipeRefreshLayout.setColorSchemeColors(themeValue[0])
        binding.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener {
            loadData()
        })
        updateLoadingState(1002)
        loadData()
    }

    fun loadData() {
        App.instance.execute(reload)
    }

    fun delete(list: List<History>) {
        HistoryDeleter.showDeleteDialog(
            this,
            0,
            list,
            ActivityActionListener(6, this)
        )
    }

    fun updateLoadingState(status: Int) {
        binding.statusLayout.emptyStatus = status
        // The spinner runs only while the status is 1004; any other status, such as the 1002 set
        // at startup, hides it.
        binding.swipeRefreshLayout.isRefreshing = status == 1004
    }


    /**
     * In check mode the title shows selectedCount through a format string and the first right
     * button appears; the second right button and back stay visible in both modes.
     */
    fun updateToolbar(checkMode: Boolean) {
        if (checkMode) {
            val title: String = App.instance
                .getString(R.string.selected_title_fmt, selectedCount)
            binding.toolBar.setToolbarTitle(title)
            binding.toolBar.setToolbarBackShow(true)
            binding.toolBar.setToolbarRightBtn1Show(true)
            binding.toolBar.setToolbarRightBtn2Show(true)
            binding.toolBar.setToolbarRightBtnBillingShow(false)

        } else {
            binding.toolBar.setToolbarTitle(R.string.scan_hisroty_general)
            binding.toolBar.setToolbarBackShow(true)
            binding.toolBar.setToolbarRightBtn1Show(false)
            binding.toolBar.setToolbarRightBtn2Show(true)
            binding.toolBar.setToolbarRightBtnBillingShow(false)

        }
    }

    override fun getCheckMode(): Boolean {
        return adapter?.selectionMode ?: false
    }

    /**
     * Back first leaves selection mode, and only outside it does the activity close.
     */
    override fun onBackPressed() {
        if (getCheckMode()) {
            onStateChanged(false)
        } else {
            super.onBackPressed()
        }
    }


    override fun onEvent(info: EventMessage) {
        when (info.code) {
            1004 -> {
                loadData()
            }
        }

    }


    override fun onRight1Clicked() {
        if (adapter == null) {
            return
        }
        if (adapter?.selectionMode == true) {
            val selected = adapter?.selectedItems!! as MutableList<Int>
            // Toggles select-all: with 5 items and 2 selected, the 3 missing positions are added,
            // and with all 5 selected the list is cleared.
            if (selected.toMutableList().size != adapter?.items!!.size) {
                for (i in 0 until adapter?.items!!.size) {
                    if (!selected.contains(i)) {
                        selected.add(i)
                    }
                }
            } else {
                selected.clear()
            }
            adapter?.notifyDataSetChanged()

        }
    }

    override fun onRight2Clicked() {

        if (adapter == null) {
            return
        }
        if (adapter?.selectionMode == true) {
            val selected: MutableList<History> = ArrayList()

            // The stored positions are turned back into History objects before the delete dialog
            // opens.
            for (idx in adapter?.selectedItems!!) {
                selected.add(adapter?.items!![idx as Int] as History)
            }

            delete(selected)
        } else {
            // Outside selection mode the same button switches the adapter into selection mode.
            adapter?.setSelectionMode(true)
        }


    }

    override fun onStateChanged(newMode: Boolean) {
        if (adapter == null) {
            return
        }
        // Asking for the current mode returns early, so the adapter and toolbar are left as they
        // are.
        if (adapter?.selectionMode == newMode) {
            return
        }
        adapter?.setSelectionMode(newMode)
        updateToolbar(newMode)
    }
}
