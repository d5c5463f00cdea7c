package app.ui.list;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Span sizes of the home template grid: every tile takes one column.
 */
public final class TemplatePageActivity extends GridLayoutManager.SpanSizeLookup {
    public TemplateAdapter adapter;

    @Override
    public final int getSpanSize(int position) {
        this.adapter.getClass();
        return 1;
    }
}
