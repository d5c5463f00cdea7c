/*
 * Edits the text shown with the code: an input field plus a horizontal row of colour swatches.
 * initView wires the check and close buttons, the backspace key and a text watcher to helper
 * objects that receive this fragment. It then fills the swatch adapter from
 * TemplateManager.loadForePure, and swatch taps go through ItemClickHandler with code 28. The
 * swatch selection is cleared when the fragment is hidden, or when event 1015 arrives from
 * EditShowFragment becoming visible. setCodeBeanText loads existing text into the field.
 */
package com.cyveria.qrcode.fragment

import android.text.Editable
import android.text.TextUtils
import android.view.View
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.create.MultiTextWatcher
import app.databinding.EditTextBinding
import app.handlers.ItemClickHandler
import app.ids.DimenResources
import app.ids.LayoutIds
import app.ids.ViewIds
import app.keys.BackspaceKeyListener
import app.keys.EditTextClickListener
import app.ui.list.CodeForeAdapter
import com.cyveria.qrcode.App
import com.cyveria.qrcode.base.BaseFragment
import com.cyveria.qrcode.manager.TemplateManager
import com.cyveria.qrcode.model.CodeForeBean
import com.cyveria.qrcode.model.CodeTextBean
import com.cyveria.qrcode.view.HalfEndItemDecoration
import com.cyveria.qrcode.view.OnCodeDataClickedListener
import events.EventMessage

class EditTextFragment : BaseFragment() {
    /**
     * The adapter belongs to the fragment, not to the view, and initView refills its items each
     * time the view is built.
     */
    var adapterForePure = CodeForeAdapter()
    var listener: OnCodeDataClickedListener? = null

    private lateinit var binding: EditTextBinding
    @LayoutRes
    override fun getResID() = LayoutIds.fragment_edit_text

    override fun initView(view: View) {
        binding = EditTextBinding.bind(view.findViewById(ViewIds.binding_root))
        // Both buttons use the same listener class, told apart by 0 for check and 1 for close.
        binding.editActionCheck.setOnClickListener(EditTextClickListener(this, 0))
        binding.editActionClose.setOnClickListener(EditTextClickListener(this, 1))
        binding.codeTextEdit.setOnKeyListener(BackspaceKeyListener(this))
        binding.codeTextEdit.addTextChangedListener(MultiTextWatcher(4, this))
        // Both values are pixel offsets, meaning the dimension is truncated to a whole number of
        // pixels.
        val size = App.instance.resources.getDimensionPixelOffset(DimenResources.color_icon_size)
        val space = App.instance.resources.getDimensionPixelOffset(DimenResources.size_16dp)
        val layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.rvTextColor.isNestedScrollingEnabled = false
        binding.rvTextColor.addItemDecoration(HalfEndItemDecoration(size, space))

        binding.rvTextColor.adapter = adapterForePure
        binding.rvTextColor.layoutManager = layoutManager
        // With no item animator, selection changes and the full refresh below redraw at once
        // without the default change animation.
        binding.rvTextColor.itemAnimator = null
        binding.rvTextColor.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The row is enabled only while it is empty or scrolled fully to its start.
                binding.rvTextColor.isEnabled = recyclerView.childCount == 0 || recyclerView.getChildAt(0).left >= 0
            }
        })
        adapterForePure.listener = ItemClickHandler(28, this)

        val pures = TemplateManager.loadForePure()
        // Clearing first keeps the swatches from doubling when the view is rebuilt. A null result
        // from loadForePure leaves the row empty.
        adapterForePure.items.clear()
        if (pures != null) {
            adapterForePure.items.addAll(pures as List<CodeForeBean>)
        }
        adapterForePure.notifyDataSetChanged()
    }

    override fun onEvent(event: EventMessage?) {
        // Any other event code is ignored.
        if (event!!.code == 1015) {
            adapterForePure.clearSelection()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // On hiding, the selection is dropped and the row returns to its first swatch, so the next
        // showing starts from the same state.
        if (hidden) {
            adapterForePure.clearSelection()
            binding.rvTextColor?.scrollToPosition(0)
        }
    }

    fun setCodeBeanText(item: CodeTextBean?) {
        // TextUtils.isEmpty is true for a null item, a null text or "". For example, text "abc"
        // fills the field and puts the cursor at 3, while any empty case blanks the field.
        if (!TextUtils.isEmpty(item?.text)) {
            val editable = Editable.Factory.getInstance().newEditable(item!!.text)
            binding.codeTextEdit.text = editable
            val length = item.text!!.length
            binding.codeTextEdit.setSelection(length)
        } else {
            val editable = Editable.Factory.getInstance().newEditable("")
            binding.codeTextEdit.text = editable
        }
    }

    /**
     * The listener is only stored here, and the same public field can also be set directly.
     */
    fun setCodeDataListener(listener: OnCodeDataClickedListener) {
        this.listener = listener
    }

}
