/*
 * Binds activity_result_select_pic's toolbar and photo editor view by id. Bindings.require throws
 * with the resource name when either is absent, so bind fails at once rather than on first use.
 */
package databinding;

import android.view.View;

import com.cyveria.qrcode.view.ToolbarView;

import app.ids.ViewIds;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

/**
 * View binding of layout activity_result_select_pic (EditResultSelectPicActivity).
 */
public final class EditResultSelectPicBinding {
    public final View rootView;
    public final ToolbarView toolbar;
    public final PhotoEditorView photoEditorView;

    private EditResultSelectPicBinding(View rootView, ToolbarView toolbar, PhotoEditorView photoEditorView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.photoEditorView = photoEditorView;
    }

    /**
     * The photoEditorView id is looked up under its camelCase name and cast to PhotoEditorView.
     */
    public static EditResultSelectPicBinding bind(View rootView) {
        return new EditResultSelectPicBinding(rootView,
                (ToolbarView) Bindings.require(rootView, ViewIds.toolbar),
                (PhotoEditorView) Bindings.require(rootView, ViewIds.photoEditorView));
    }
}
