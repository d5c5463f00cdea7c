package app.ui.list;

import androidx.appcompat.app.h0_2;

public final class TemplatePageActivity extends h0_2 {
    public TemplateAdapter templateAdapter;

    @Override
    public final void m() {
        this.templateAdapter.getClass();
    }
}
