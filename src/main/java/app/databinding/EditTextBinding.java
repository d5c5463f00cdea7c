/*
 * Caches the caption editor's views from an inflated fragment_edit_text root: the confirm and
 * close actions, the text field and the colour list.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.ids.ViewIds;

/**
 * The view binding of fragment_edit_text, written by hand (the build has no binding generator).
 */
public final class EditTextBinding {
    public final View rootView;
    public final View editActionCheck;
    public final View editActionClose;
    public final EditText codeTextEdit;
    public final RecyclerView rvTextColor;

    /**
     * findViewById returns null for an id the layout lacks, so a field can be null if bound to
     * another layout.
     */
    private EditTextBinding(View rootView) {
        this.rootView = rootView;
        editActionCheck = rootView.findViewById(ViewIds.edit_action_check);
        editActionClose = rootView.findViewById(ViewIds.edit_action_close);
        codeTextEdit = rootView.findViewById(ViewIds.code_text_edit);
        rvTextColor = rootView.findViewById(ViewIds.rv_text_color);
    }

    /**
     * Takes a root that is already inflated; nothing is inflated here.
     */
    public static EditTextBinding bind(View rootView) {
        return new EditTextBinding(rootView);
    }
}
