package com.cyveria.qrcode.fragment

import android.view.View
import androidx.annotation.LayoutRes
import app.databinding.EditShowBinding
import app.ids.LayoutIds
import app.ids.ViewIds
import app.keys.FragmentInter
import app.util.EventUtils
import com.cyveria.qrcode.App
import com.cyveria.qrcode.activity.EditPermissionListener
import com.cyveria.qrcode.base.BaseFragment

class EditShowFragment(val setFragmentInter: FragmentInter) : BaseFragment(),
    View.OnClickListener {

    private lateinit var binding: EditShowBinding

    /**
     * Order matters: a view's index plus one is the feature number passed to switchFeature, so the
     * template group must stay first as feature 1.
     */
    val list = ArrayList<View>()

    @LayoutRes
    override fun getResID() = LayoutIds.fragment_edit_show

    override fun initView(view: View) {
        binding = EditShowBinding.bind(view.findViewById(ViewIds.binding_root))
        list.apply {
            add(binding.templateGroup)
            add(binding.dotGroup)
            add(binding.colorGroup)
            add(binding.logoGroup)
            add(binding.eyeGroup)
            add(binding.textGroup)
        }
        list.forEach {
            it.setOnClickListener(this)
        }
        // The template tab shows its red dot until it has been opened once
        if (!App.instance.userPrefs.newUser2
            && App.instance.userPrefs.editFeatureNewRedVersion < 10090
        ) {
            binding.redTemplate.visibility = View.VISIBLE
        }
    }


    override fun onClick(v: View?) {
        v?.let { item ->
            list.forEachIndexed { index, view ->
                if (view.id == item.id) {
                    (setFragmentInter as EditPermissionListener).activity.switchFeature(index + 1)
                    if (1 == index + 1) {
                        if (App.instance.userPrefs.editFeatureNewRedVersion < 10090) {
                            // Storing the threshold makes the check in initView fail on later
                            // loads, so the dot stays hidden.
                            App.instance.userPrefs.editFeatureNewRedVersion = 10090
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
            // EditTextFragment.onEvent clears its colour selection on type 1015 each time this
            // panel is shown.
            EventUtils.sendEvent(1015)
        }
    }
}
