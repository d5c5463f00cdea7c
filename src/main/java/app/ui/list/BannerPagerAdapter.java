/*
 * Supplies ViewPager pages from a list of views: one page per view in mode 0, or an endless run in
 * any other mode, where positions wrap around the list. Each page object is the View itself, so
 * pages are added and removed directly and are matched by identity.
 */
package app.ui.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public final class BannerPagerAdapter extends PagerAdapter {
    public final int mode;
    public ArrayList items;

    public BannerPagerAdapter(int mode) {
        this.mode = mode;
        // Only mode 1 creates the list; in any other mode the caller must assign items before the
        // pager first asks for its pages.
        switch (mode) {
            case 1:
                items = new ArrayList<>();
                break;
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        switch (mode) {
            case 0:
                container.removeView((View) object);
                break;

            default:
                container.removeView((View) object);
                break;
        }
    }

    @Override
    public int getCount() {
        switch (mode) {
            case 0:
                return items.size();

            default:
                // pages repeat endlessly over the items
                return Integer.MAX_VALUE;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        switch (mode) {
            case 0:
                container.addView((View) items.get(position));
                return items.get(position);

            default:
                // With 3 items, position 7 shows item 7 % 3 = 1; the list must be non-empty here.
                container.addView((View) items.get(position % items.size()));
                return items.get(position % items.size());
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        switch (mode) {
            case 0:
                return view == object;

            default:
                return view == object;
        }
    }
}
