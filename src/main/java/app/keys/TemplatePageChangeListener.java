/*
 * A ViewPager page listener that keeps an index given at construction. Each of the three callbacks
 * copies that index into a local and does nothing more, so attaching it changes no paging
 * behaviour. The private methods all have empty bodies.
 */
package app.keys;

import androidx.viewpager.widget.ViewPager;

/**
 * Page change listener that ignores every page event.
 */
public final class TemplatePageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * Set once in the constructor; the callbacks only read it.
     */
    public final int index;

    public TemplatePageChangeListener(int index) {
        this.index = index;
    }

    private void onPageIdle(int position) {}

    private void onPageDragging(int position) {}

    private void onPageSettling(int position) {}

    private void onScrollOffset(float offset, int position, int offsetPixels) {}

    private void onScrollAfter(float offset, int position, int offsetPixels) {}

    private void onScrollProgress(float offset, int position, int offsetPixels) {}

    private void onSelectedPage(int position) {}

    private void onPageChanged(int position) {}

    private void onPageReset(int position) {}

    @Override
    public final void onPageScrollStateChanged(int state) {
        int i = this.index;
    }

    @Override
    public final void onPageScrolled(int position, float offset, int offsetPixels) {
        int i = this.index;
    }

    @Override
    public final void onPageSelected(int position) {
        int i = this.index;
    }
}
