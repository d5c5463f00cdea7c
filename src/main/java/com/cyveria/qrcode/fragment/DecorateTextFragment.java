/*
 * Edits the text shown with a QR code. Typing and picking a colour each build a fresh CodeTextBean
 * and send it to the listener: typed text goes with an empty colour string, and a colour pick sets
 * only the colour, so text and colour arrive in separate beans. initView wires the check and close
 * buttons, the text field, and a horizontal colour list filled from AppData. setCodeBeanText
 * writes into the same field, so it also fires the text watcher. Hiding the panel or event 1015
 * clears the checked colour.
 */
package com.cyveria.qrcode.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import code.lib.app.ResIds;
import code.lib.app.adapter.ColorAdapter;
import code.lib.app.data.AppData;
import code.lib.app.listener.CheckClickListener;
import code.lib.app.listener.CloseClickListener2;
import code.lib.app.util.event.AppEvent;

import com.cyveria.qrcode.App;
import com.cyveria.qrcode.base.BaseFragment;
import com.cyveria.qrcode.model.CodeForeBean;
import com.cyveria.qrcode.model.CodeTextBean;
import com.cyveria.qrcode.view.HalfEndItemDecoration;
import com.cyveria.qrcode.view.OnCodeDataClickedListener;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import qrcodegenerator.qrcreator.qrmaker.createqrcode.pro.R;

/**
 * Text editing panel with a text field and a horizontal row of text colours. Both report changes
 * through codeListener.onCodeTextChanged as a CodeTextBean.
 */
public final class DecorateTextFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Created with the fragment, so it exists before initView; setAdapterForePure can swap it, and
     * initView binds whichever adapter is current.
     */
    public ColorAdapter colorAdapter = new ColorAdapter();

    /**
     * Set by setCodeDataListener or setListener; while it is null, text and colour changes are
     * dropped.
     */
    public OnCodeDataClickedListener codeListener;

    @Override
    public int getResID() {
        return R.layout.c0;
    }

    // Looks up a view in the fragment's root view; null while the fragment has no view.
    private View findViewInRoot(int id) {
        View root = getView();
        return root == null ? null : root.findViewById(id);
    }

    @Override
    public void onEvent(AppEvent event) {
        // Throws NullPointerException for a null event.
        Intrinsics.checkNotNull(event);
        if (event.type == 1015) {
            ColorAdapter colorAdapter = this.colorAdapter;
            if (colorAdapter != null) {
                colorAdapter.clearCheck();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        ColorAdapter colorAdapter = this.colorAdapter;
        // Only hiding resets the colour list; showing the panel again leaves it as it is.
        if (hidden) {
            if (colorAdapter != null) {
                colorAdapter.clearCheck();
            }
            // findViewInRoot returns null once the view is gone, hence the check.
            RecyclerView textColorView = (RecyclerView) findViewInRoot(ResIds.rv_text_color);
            if (textColorView != null) {
                textColorView.scrollToPosition(0);
            }
        }
    }

    public void setCodeDataListener(OnCodeDataClickedListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.codeListener = listener;
    }

    /**
     * A null bean or empty text clears the field; otherwise the text is set and the cursor placed
     * at its end, so "Hello" gives selection 5. Either way the text watcher sends a bean to the
     * listener. This needs the view to exist, because findViewInRoot returns null before then and
     * the cast call would throw NullPointerException.
     */
    public final void setCodeBeanText(CodeTextBean bean) {
        if (!TextUtils.isEmpty(bean == null ? null : bean.getText())) {
            EditText editText = (EditText) findViewInRoot(ResIds.code_text_edit);
            Editable.Factory factory = Editable.Factory.getInstance();
            Intrinsics.checkNotNull(bean);
            editText.setText(factory.newEditable(bean.getText()));
            EditText editText2 = (EditText) findViewInRoot(ResIds.code_text_edit);
            String text = bean.getText();
            Intrinsics.checkNotNull(text);
            editText2.setSelection(text.length());
            return;
        }
        ((EditText) findViewInRoot(ResIds.code_text_edit)).setText(Editable.Factory.getInstance().newEditable(""));
    }

    /**
     * The view parameter is not used; every lookup goes through findViewInRoot, that is through
     * getView().
     */
    @Override
    public void initView(View view) {
        ((ImageView) findViewInRoot(ResIds.edit_action_check)).setOnClickListener(new CheckClickListener(this));

        ((ImageView) findViewInRoot(ResIds.edit_action_close)).setOnClickListener(new CloseClickListener2(this));

        ((EditText) findViewInRoot(ResIds.code_text_edit)).setOnKeyListener(new View.OnKeyListener() {
            // On an empty field the delete key is consumed by returning true, so nothing else
            // handles it. All other keys return false and the EditText handles them as usual.
            // onKey is called for both key down and key up.
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (i == KeyEvent.KEYCODE_DEL) {
                    EditText editText = (EditText) findViewInRoot(ResIds.code_text_edit);
                    if (TextUtils.isEmpty(editText.getText())) {
                        return true;
                    }
                }
                return false;
            }
        });

        ((EditText) findViewInRoot(ResIds.code_text_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // The listener is read through getListener on each change, so one set after
                // initView still receives updates.
                CodeTextBean bean = new CodeTextBean();
                bean.setText(String.valueOf(charSequence));
                bean.setTextColor("");
                OnCodeDataClickedListener codeDataClickedListener = getListener();
                if (codeDataClickedListener != null) {
                    codeDataClickedListener.onCodeTextChanged(bean);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        App.AppCompanion companion = App.Companion;
        // These two dimension offsets become the left and bottom spacing passed to
        // HalfEndItemDecoration.
        int left = App.AppCompanion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.bw);
        int bottom = App.AppCompanion.getAppContext().getResources().getDimensionPixelOffset(R.dimen.lh);
        // Horizontal and not reversed, so the first colour sits at the start edge.
        LinearLayoutManager colorscrollLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).setNestedScrollingEnabled(false);
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).addItemDecoration(new HalfEndItemDecoration(left, bottom));
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).setAdapter(colorAdapter);
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).setLayoutManager(colorscrollLayoutManager);
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).setItemAnimator(null);
        ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(
                    RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // After the super call, the list is enabled only when it has no children or its
                // first child's top is at or below the top edge (getTop() >= 0).
                super.onScrolled(recyclerView, dx, dy);
                ((RecyclerView) findViewInRoot(ResIds.rv_text_color)).setEnabled(recyclerView.getChildCount() == 0 || recyclerView.getChildAt(0).getTop() >= 0);
            }
        });

        ColorAdapter colorAdapter = this.colorAdapter;
        Intrinsics.checkNotNull(colorAdapter);
        // A colour click sends the bean's start colour; a null bean sends a null colour. The text
        // is not set.
        colorAdapter.listener = new ColorAdapter.OnColorClickListener() {
            @Override
            public void onColorClick(View view, CodeForeBean bean) {
                CodeTextBean backBean = new CodeTextBean();
                backBean.setTextColor(bean == null ? null : bean.getStartColor());
                OnCodeDataClickedListener codeDataClickedListener = getListener();
                if (codeDataClickedListener != null) {
                    codeDataClickedListener.onCodeTextChanged(backBean);
                }
            }
        };

        // A non-null list replaces the adapter's contents; a null list empties it and calls
        // notifyDataSetChanged.
        List<CodeForeBean> textColor = AppData.QrDataRepository.getTextColors();
        ColorAdapter adapter = this.colorAdapter;
        Intrinsics.checkNotNull(adapter);
        if (textColor != null) {
            adapter.dataList.clear();
            adapter.dataList.addAll(textColor);
            return;
        }
        adapter.dataList.clear();
        adapter.notifyDataSetChanged();
    }

    public final ColorAdapter getAdapterForePure() {
        return this.colorAdapter;
    }

    public final void setAdapterForePure(ColorAdapter colorAdapter) {
        // Rejects null with a NullPointerException, so colorAdapter stays non-null through this
        // setter.
        Intrinsics.checkNotNullParameter(colorAdapter, "<set-?>");
        this.colorAdapter = colorAdapter;
    }

    public final OnCodeDataClickedListener getListener() {
        return this.codeListener;
    }

    /**
     * Writes the same field as setCodeDataListener but accepts null, which stops all change
     * reports.
     */
    public final void setListener(OnCodeDataClickedListener onCodeDataClickedListener) {
        this.codeListener = onCodeDataClickedListener;
    }
}
