/*
 * Shows a row of six tappable groups, each of which switches the edit activity to its matching
 * tab, and marks the template group with a red dot. initView binds the views, fills list and makes
 * this fragment the click handler for every group. onClick matches the tapped view by id and finds
 * the host activity. Opening the template tab saves the preference value that hides the dot from
 * then on. Each time the fragment becomes visible it posts event 1015 on the default EventBus.
 */
package com.cyveria.qrcode.fragment

import android.view.View
import androidx.annotation.LayoutRes
import app.databinding.EditShowBinding
import app.ids.LayoutIds
import app.ids.ViewIds
import app.keys.FragmentInter
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.EditPermissionListener
import com.cyveria.qrcode.activity.EditActivity
import com.cyveria.qrcode.base.BaseFragment
import de.greenrobot.event.EventBus
import events.EventMessage

class EditShowFragment(val setFragmentInter: FragmentInter?) : BaseFragment(),
    View.OnClickListener {

    // The fragment manager re-creates fragments through this one; the host is then the activity.
    constructor() : this(null)

    private lateinit var binding: EditShowBinding

    /**
     * Order matters: a view's index plus one is the tab passed to EditActivity.switchTab (1
     * template, 2 colour, 3 dots, 4 eyes, 5 logo, 6 text).
     */
    val list = ArrayList<View>()

    @LayoutRes
    override fun getResID() = LayoutIds.fragment_edit_show

    override fun initView(view: View) {
        // Binds to the child found under ViewIds.binding_root, not to the fragment's root view
        // itself.
        binding = EditShowBinding.bind(view.findViewById(ViewIds.binding_root))
        list.apply {
            add(binding.templateGroup)
            add(binding.colorGroup)
            add(binding.dotGroup)
            add(binding.eyeGroup)
            add(binding.logoGroup)
            add(binding.textGroup)
        }
        list.forEach {
            it.setOnClickListener(this)
        }
        // The template tab shows its red dot until it has been opened once
        if (!App.instance.userPrefs.newUser2
            && App.instance.userPrefs.templateRedDotVersion < 10090
        ) {
            binding.redTemplate.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View?) {
        // Views are matched by id, so tapping dotGroup matches index 2 and passes tab 3.
        v?.let { item ->
            list.forEachIndexed { index, view ->
                if (view.id == item.id) {
                    ((setFragmentInter as? EditPermissionListener)?.activity ?: activity as EditActivity).switchTab(index + 1)
                    // Only the template group clears the dot. Storing 10090 makes the preference
                    // check in initView false, so the dot stays hidden when the view is built
                    // again.
                    if (1 == index + 1) {
                        if (App.instance.userPrefs.templateRedDotVersion < 10090) {
                            App.instance.userPrefs.templateRedDotVersion = 10090
                            binding.redTemplate.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // EditTextFragment.onEvent reacts to code 1015 by clearing its colour selection.
            EventBus.getDefault().post(EventMessage(1015))
        }
    }
}
