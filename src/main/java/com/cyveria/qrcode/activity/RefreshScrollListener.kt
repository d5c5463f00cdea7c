package com.cyveria.qrcode.activity

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

/**
 * Pull-to-refresh works only while the list is at its top; an empty list counts as at the top.
 */
class RefreshScrollListener(private val refreshLayout: SwipeRefreshLayout) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        refreshLayout.isEnabled =
            recyclerView.childCount == 0 || recyclerView.getChildAt(0).top >= 0
    }
}
