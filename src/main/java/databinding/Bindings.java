package databinding;

import android.view.View;

/**
 * Lookup shared by the hand-written view bindings of this package.
 */
final class Bindings {
    private Bindings() {
    }

    /**
     * The child of root with this id; a missing one fails with its resource name.
     */
    static View require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
