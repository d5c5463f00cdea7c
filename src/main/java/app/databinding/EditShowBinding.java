/*
 * Looks up the editor panel's button groups and the template marker once from an already inflated
 * fragment_edit_show root. It holds them as final fields, so callers read the views from the
 * binding instead of searching the tree each time.
 */
package app.databinding;

import android.view.View;

import app.ids.ViewIds;

/**
 * The view binding of fragment_edit_show, written by hand (the build has no binding generator).
 */
public final class EditShowBinding {
    public final View rootView;
    public final View templateGroup;
    public final View dotGroup;
    public final View colorGroup;
    public final View logoGroup;
    public final View eyeGroup;
    public final View textGroup;
    public final View redTemplate;

    /**
     * findViewById does not throw, so any field is null when the inflated layout lacks that id.
     */
    private EditShowBinding(View rootView) {
        this.rootView = rootView;
        templateGroup = rootView.findViewById(ViewIds.item_edit_btn_template);
        dotGroup = rootView.findViewById(ViewIds.item_edit_btn_dot);
        colorGroup = rootView.findViewById(ViewIds.item_edit_btn_color);
        logoGroup = rootView.findViewById(ViewIds.item_edit_btn_logo);
        eyeGroup = rootView.findViewById(ViewIds.item_edit_btn_eye);
        textGroup = rootView.findViewById(ViewIds.item_edit_btn_text);
        redTemplate = rootView.findViewById(ViewIds.red_template);
    }

    /**
     * The only way to get one; pass a root already inflated from fragment_edit_show, since nothing
     * is inflated here.
     */
    public static EditShowBinding bind(View rootView) {
        return new EditShowBinding(rootView);
    }
}
