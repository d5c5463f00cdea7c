package com.zhihu.matisse;

import androidx.fragment.app.Fragment;

import java.util.Set;

/**
 * A stand-in for the Matisse image picker (com.zhihu.matisse), which no registry here serves:
 * the members the app calls. The picking is done by the system picker through
 * {@link com.zhihu.matisse.ui.MatisseActivity}, which returns the picked images under Matisse's
 * result keys.
 */
public final class Matisse {
    final Fragment fragment;

    private Matisse(Fragment fragment) {
        this.fragment = fragment;
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
