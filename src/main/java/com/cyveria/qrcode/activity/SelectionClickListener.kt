/*
 * One click listener is shared by several selection lists, and type decides how holder, data and
 * extra are read. Type 0 drives the cancel-reason screen. Types 1 to 5 and the default branch
 * handle the eye, logo, dot, background, foreground and template lists. In those branches holder
 * is the adapter, data is the clicked item and extra is its view holder. They mostly follow one
 * pattern: stop without a listener, pass the item or a copy of it on, refresh the previously
 * selected row, show the clicked row's mark and store position as the new selection.
 */
package com.cyveria.qrcode.activity

import app.analytics.AdAnalytics
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import app.ui.list.BackViewHolder
import app.ui.list.CodeBackAdapter
import app.ui.list.CodeForeAdapter
import app.ui.list.CodePointAdapter
import app.ui.list.EditListAdapter
import app.ui.list.EditListViewHolder
import app.ui.list.ForeViewHolder
import app.ui.list.ImageSelectViewHolder
import app.ui.list.LogoListAdapter
import app.ui.list.LogoListViewHolder
import app.ui.list.TemplateListAdapter
import app.ui.list.TemplateViewHolder
import com.cyveria.qrcode.base.BaseActivity
import com.cyveria.qrcode.fragment.EditColorBackFragment
import com.cyveria.qrcode.fragment.EditDotsFragment
import com.cyveria.qrcode.fragment.EditEyesFragment
import com.cyveria.qrcode.fragment.EditLogoFragment
import com.cyveria.qrcode.model.CodeBackBean
import com.cyveria.qrcode.model.CodeBean
import com.cyveria.qrcode.model.CodeEyeBean
import com.cyveria.qrcode.model.CodeForeBean
import com.cyveria.qrcode.model.CodeLogoBean
import com.cyveria.qrcode.model.CodePointBean
import com.cyveria.qrcode.util.CodeUtils

/**
 * holder, data and extra are untyped; each branch casts them to what its type expects, so a
 * mismatched combination fails with a ClassCastException at click time.
 */
public class SelectionClickListener( public val holder: Any, public val data: Any?, public val extra: Any, public val position: Int, public val type: Int) : View.OnClickListener {

    /**
     * The argument order differs from the primary constructor, and the view holder becomes extra.
     * Example: (adapter, item, 3, vh, 2) gives holder=adapter, data=item, extra=vh, position=3,
     * type=2.
     */
    constructor(
        adapter: RecyclerView.Adapter<*>,
        data: Any?,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        type: Int
    ) : this(adapter, data, viewHolder, position, type)

    override fun onClick(v: View?) {
        when (type) {
            // cancel reason rows and their radio buttons
            0 -> {
                // data holds the reason row views and extra holds the matching radio buttons,
                // index for index, so extra needs at least as many entries as data.
                for (i in 0 until (data as ArrayList<*>).size) {
                    val itemView: View = data.get(i) as View
                    val radioButton: CompoundButton = (extra as ArrayList<*>).get(i) as RadioButton
                    if (i == position) {
                        val reasonActivity = holder as SubsCancelReasonActivity
                        // Reasons are stored one-based: clicking the first row (position 0) sets
                        // selectedReason to 1.
                        reasonActivity.selectedReason = i + 1
                        itemView.setSelected(true)
                        radioButton.setChecked(true)
                        // Any pick enables submit; a null submitBtn is skipped.
                        val submitButton = reasonActivity.submitBtn
                        if (submitButton != null) {
                            submitButton.isEnabled = true
                        }
                        // continue skips the deselect steps below, so exactly the clicked row
                        // stays selected and checked while every other row is cleared.
                        continue
                    }
                    itemView.setSelected(false)
                    radioButton.setChecked(false)
                }
            }
            // eye styles
            1 -> {
                val adapter = holder as EditListAdapter
                val clickListener = adapter.listener
                if (clickListener != null) {
                    // The fragment listener receives a new CodeEyeBean filled from the item
                    // through copy, not the list item itself.
                    val codeEyeBeanNew = CodeEyeBean()
                    codeEyeBeanNew.copy(data as CodeEyeBean?)
                    (clickListener.target as EditEyesFragment).listener?.onCodeEyeClicked(codeEyeBeanNew)
                    // The old selectedIndex is rebound before it is replaced; the new row's frame
                    // is shown directly on its holder instead of waiting for a rebind.
                    adapter.notifyItemChanged(adapter.selectedIndex)
                    (extra as EditListViewHolder).selectFrame.visibility = View.VISIBLE
                    adapter.selectedIndex = position
                }
            }
            // logos
            2 -> {
                val adapter = holder as LogoListAdapter
                val logoManager = adapter.logoManager
                if (logoManager != null) {
                    val codeLogoBean = (data as CodeLogoBean?)
                    // The "add" entry triggers a camera permission request with code 1103 instead
                    // of reporting a logo.
                    val isAddItem: Boolean =
                        TextUtils.equals(codeLogoBean?.picName, "add")
                    val fragment = logoManager.target as EditLogoFragment
                    if (isAddItem) {
                        // The request is made only while the fragment is attached to an activity
                        // that isn't finishing.
                        if (fragment.activity != null) {
                            val fragmentActivity = fragment.activity
                            if (!fragmentActivity!!.isFinishing) {
                                CodeUtils.requestCameraPermission(
                                    fragment.activity as BaseActivity,
                                    1103
                                )
                            }
                        }
                    } else {
                        val codeLogoBeanNew = CodeLogoBean()
                        codeLogoBeanNew.copy(codeLogoBean)
                        fragment.listener?.onLogoClicked(codeLogoBeanNew)
                    }
                    // selectedIndex moves to the clicked position even for the add entry, but the
                    // frame is shown only for entries other than "add" and "del".
                    adapter.notifyItemChanged(adapter.selectedIndex)
                    adapter.selectedIndex = position
                    if (!TextUtils.equals(codeLogoBean!!.picName, "add")
                        && !TextUtils.equals(codeLogoBean.picName, "del")
                    ) {
                        (extra as LogoListViewHolder).selectFrame.visibility = View.VISIBLE
                    }
                }
            }
            // dot styles
            3 -> {
                // The dot adapter tracks selection in selectedPosition rather than selectedIndex,
                // with the same refresh-then-replace order as the eye list.
                val adapter = holder as CodePointAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val codePointBeanNew = CodePointBean()
                    codePointBeanNew.copy(data as CodePointBean?)
                    (listener.target as EditDotsFragment).listener?.onCodePointClicked(codePointBeanNew)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    (extra as ImageSelectViewHolder).selectFrame.visibility = View.VISIBLE
                    adapter.selectedPosition = position
                }
            }
            // background colors and pictures
            4 -> {
                val adapter = holder as CodeBackAdapter
                val listener = adapter.listener
                if (listener != null) {
                    var codeBackBean = (data as CodeBackBean?)
                    // listener.owner is read as the fragment and listener.target as the adapter
                    // that raised the click.
                    val fragment = listener.owner as EditColorBackFragment
                    val pureAdapter = fragment.pureAdapter
                    val currentAdapter = listener.target as CodeBackAdapter
                    // Identity comparison: whichever of pureAdapter and picAdapter is not the
                    // clicked adapter has its selection cleared, so the mark stays in at most one
                    // of the two lists.
                    if (pureAdapter != null && pureAdapter !== currentAdapter) {
                        pureAdapter.clearSelection()
                    }
                    val picAdapter = fragment.picAdapter
                    if (picAdapter != null && picAdapter !== currentAdapter) {
                        picAdapter.clearSelection()
                    }
                    // An "add" item requests camera permission with code 1108 and logs
                    // edit_color_gallery_click. Any other item goes to codeDataListener as a copy,
                    // and nothing is sent when that listener is null.
                    if (TextUtils.equals(codeBackBean!!.picName, "add")) {
                        if (fragment.activity != null && !fragment.activity!!.isFinishing()
                        ) {
                            CodeUtils.requestCameraPermission(
                                fragment.activity as BaseActivity,
                                1108
                            )
                            AdAnalytics.instance
                                .logEvent("edit_color_gallery_click")
                        }
                    } else if (fragment.codeDataListener != null) {
                        val codeBackBeanNew = CodeBackBean()
                        codeBackBeanNew.copy(codeBackBean)
                        fragment.codeDataListener!!.onBackColorClicked(codeBackBeanNew)
                    }
                    // The add item still becomes selectedPosition, but its select view is left
                    // hidden.
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = position
                    if (!TextUtils.equals(codeBackBean.picName, "add")) {
                        (extra as BackViewHolder).selectView.setVisibility(View.VISIBLE)
                    }
                }
            }
            // foreground colors
            5 -> {
                val adapter = holder as CodeForeAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val foreBean = (data as CodeForeBean?)

                    // Unlike the eye, logo, dot and background branches, the foreground item is
                    // passed on as it is, not copied.
                    listener.onSelected(foreBean!!)
                    adapter.notifyItemChanged(adapter.selectedPosition)
                    adapter.selectedPosition = position
                    if (!TextUtils.equals(foreBean.picName, "add")) {
                        (extra as ForeViewHolder).selectView.setVisibility(View.VISIBLE)
                    }
                }
            }
            // templates
            else -> {
                val adapter = holder as TemplateListAdapter
                val listener = adapter.listener
                if (listener != null) {
                    val codeBean = (data as CodeBean?)
                    listener.onCodeClick(codeBean)
                    // Without showSelection the click only reaches the listener, and no row is
                    // marked or refreshed.
                    if (adapter.showSelection) {
                        adapter.selectedIndex.also {
                            // -1 means nothing is selected yet, so there is no previous row to
                            // refresh.
                            if (it != -1) {
                                adapter.notifyItemChanged(it)
                            }
                        }
                        (extra as TemplateViewHolder).selectFrame.visibility = View.VISIBLE
                        adapter.selectedIndex = position
                    }
                }
            }
        }
    }
}
