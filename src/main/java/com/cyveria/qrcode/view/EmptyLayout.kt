/*
 * A vertical LinearLayout that inflates a loading/empty layout and shows a progress bar, an icon
 * with a message, or nothing, depending on a status code. Setting emptyStatus or calling hide()
 * stores the status and then calls refreshView(), which applies the visibility for that status.
 * endLoading() and showLoading() change child visibility directly, without going through
 * refreshView(). The message and icon resource ids are kept in fields, so each no-data refresh
 * reapplies whatever was last set.
 */
package com.cyveria.qrcode.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.widget.ContentLoadingProgressBar
import app.ids.DrawableIds
import app.ids.LayoutIds
import app.ids.StringIds
import app.ids.ViewIds

class EmptyLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * These three views are looked up in init and later used with !!, so a layout without these
     * ids makes those calls throw NullPointerException.
     */
    private val loadingBar: ContentLoadingProgressBar?
    private val emptyIcon: ImageView?
    private val emptyDesc: TextView?

    private var descId: Int = DEFAULT_DESC_RES
    private var iconId: Int = DEFAULT_ICON_RES

    var emptyDescId: Int
        get() = descId
        set(value) {
            descId = value
            // The text is applied at once even when the view is not in the no-data state;
            // refreshView() applies it again on the next no-data refresh.
            emptyDesc!!.setText(descId)
        }

    var emptyIconId: Int
        get() = iconId
        set(value) {
            iconId = value
            emptyIcon!!.setImageResource(iconId)
        }

    var emptyStatus: Int
        get() = status
        set(value) {
            status = value
            // Any int can be stored here, but refreshView() only reacts to the four status
            // constants.
            refreshView()
        }

    @EmptyStatus
    private var status: Int = STATUS_LOADING

    /**
     * This init block must stay below the status initializer: initializers and init blocks run in
     * declaration order, and refreshView() reads status.
     */
    init {
        orientation = VERTICAL
        View.inflate(context, LayoutIds.layout_empty_loading, this)
        loadingBar = findViewById(ViewIds.loading_bar)
        emptyIcon = findViewById(ViewIds.empty_icon)
        emptyDesc = findViewById(ViewIds.empty_desc)
        
        refreshView()
    }

    fun refreshView() {
        // There is no else branch, so an unknown status leaves every visibility unchanged.
        when (status) {
            STATUS_HIDE -> {
                visibility = GONE
            }

            // STATUS_LOADING_HIDE hides the view in the same way as STATUS_HIDE.
            STATUS_LOADING_HIDE -> {
                visibility = GONE
            }

            STATUS_NO_DATA -> {
                visibility = VISIBLE
                loadingBar!!.visibility = GONE
                // The stored ids are reapplied here, so values set through setEmptyResId or the
                // setters take effect even if they were set while loading.
                emptyIcon!!.setImageResource(iconId)
                emptyDesc!!.setText(descId)
                emptyIcon.visibility = VISIBLE
                emptyDesc.visibility = VISIBLE
            }

            STATUS_LOADING -> {
                visibility = VISIBLE
                emptyIcon!!.visibility = GONE
                emptyDesc!!.visibility = GONE
                loadingBar!!.visibility = VISIBLE
            }
        }
    }

    /**
     * The view becomes INVISIBLE, so it keeps its space; because status is now STATUS_HIDE, the
     * next refreshView() makes it GONE.
     */
    fun endLoading() {
        status = STATUS_HIDE
        visibility = INVISIBLE
        emptyIcon!!.visibility = GONE
        emptyDesc!!.visibility = GONE
        loadingBar!!.visibility = INVISIBLE
    }

    fun showLoading() {
        // This does nothing unless the status is still STATUS_LOADING, so it cannot override a
        // no-data or hidden state.
        if (status == STATUS_LOADING) {
            visibility = VISIBLE
            emptyIcon!!.visibility = GONE
            emptyDesc!!.visibility = GONE
            loadingBar!!.visibility = VISIBLE
        }
    }

    fun hide() {
        status = STATUS_HIDE
        refreshView()
    }

    /**
     * Updates both resources at once without changing visibility or status.
     */
    fun setEmptyResId(
        @StringRes descResId: Int,
        @DrawableRes iconResId: Int
    ) {
        descId = descResId
        iconId = iconResId
        emptyIcon!!.setImageResource(iconId)
        emptyDesc!!.setText(descId)
    }

    /**
     * The IntDef only guides lint at compile time; with SOURCE retention, nothing is checked at
     * runtime.
     */
    @IntDef(
        STATUS_HIDE,
        STATUS_LOADING,
        STATUS_NO_DATA,
        STATUS_LOADING_HIDE
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class EmptyStatus

    companion object {
        const val STATUS_HIDE = 1001
        const val STATUS_LOADING = 1002
        const val STATUS_NO_DATA = 1003
        const val STATUS_LOADING_HIDE = 1004

        private val DEFAULT_DESC_RES = StringIds.empty_history_scan
        private val DEFAULT_ICON_RES = DrawableIds.ic_no_item
    }
}
