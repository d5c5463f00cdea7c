/*
 * Binds activity_edit's root to its toolbar, code editor and GIF preview. bind looks up each view
 * by id and casts it, so the layout must contain all three with these types.
 */
package databinding;

import android.widget.RelativeLayout;

import com.cyveria.qrcode.view.CodeEditView;
import com.cyveria.qrcode.view.ToolbarView;

import app.ids.ViewIds;
import pl.droidsonroids.gif.GifImageView;

/**
 * View binding of layout activity_edit (EditActivity).
 */
public final class ActivityEditBinding {
    public final RelativeLayout rootView;
    public final ToolbarView toolbar;
    public final CodeEditView codeEdit;
    public final GifImageView codeGif;

    private ActivityEditBinding(RelativeLayout rootView, ToolbarView toolbar, CodeEditView codeEdit, GifImageView codeGif) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.codeEdit = codeEdit;
        this.codeGif = codeGif;
    }

    /**
     * Bindings.require throws a NullPointerException naming the missing id, so a layout without
     * any one of the three views fails here rather than at first use.
     */
    public static ActivityEditBinding bind(RelativeLayout rootView) {
        return new ActivityEditBinding(rootView,
                (ToolbarView) Bindings.require(rootView, ViewIds.toolbar),
                (CodeEditView) Bindings.require(rootView, ViewIds.code_edit),
                (GifImageView) Bindings.require(rootView, ViewIds.code_gif));
    }
}
