/*
 * Creates one holder from each list adapter inside a RecyclerView parent and asserts that every
 * view field the holder holds is non-null. An item layout that lacks an id a holder looks up fails
 * here. The parent gets its context from a FragmentActivity set up by Robolectric and has a
 * LinearLayoutManager, and each adapter inflates against it.
 */
package app.ui.list;

import static org.junit.Assert.assertNotNull;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each list adapter inflates its item layout and finds every view its holder needs.
 */
@RunWith(RobolectricTestRunner.class)
public class ListItemLayoutsTest {
    private RecyclerView parent;

    @Before
    public void setUp() {
        // A fully set-up activity gives a themed context for inflating the item layouts.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));
    }

    /**
     * Fails on the first null view; the arguments are the holder's fields read right after
     * creation.
     */
    private static void allFound(View... views) {
        for (View view : views) {
            assertNotNull(view);
        }
    }

    @Test
    public void historyRows() {
        HistoryViewHolder scan = (HistoryViewHolder) new HistoryListAdapter().onCreateViewHolder(parent, 0);
        allFound(scan.image, scan.titleView, scan.subtitleView, scan.badgeView, scan.checkBox);
        CreateHistoryViewHolder created = (CreateHistoryViewHolder) new CreateHistoryAdapter().onCreateViewHolder(parent, 0);
        allFound(created.image, created.title, created.info, created.more, created.checkBox);
        FavTemplateAdapter favAdapter = new FavTemplateAdapter();
        FavViewHolder fav = (FavViewHolder) favAdapter.onCreateViewHolder(parent, 0);
        allFound(fav.image, fav.checkBox);
    }

    @Test
    public void templateTiles() {
        TemplateAdapter home = new TemplateAdapter();
        // TemplateAdapter is asked for view type 1, and the cast requires that type to produce
        // TemplateViewHolder2.
        TemplateViewHolder2 tile = (TemplateViewHolder2) home.onCreateViewHolder(parent, 1);
        allFound(tile.gifImage, tile.startHolder, tile.endHolder, tile.topHolder, tile.bottomHolder, tile.image, tile.vipBadge, tile.selectBox);
        TemplateViewHolder page = (TemplateViewHolder) new TemplateListAdapter().onCreateViewHolder(parent, 0);
        allFound(page.gifImage, page.gifHolderStart, page.gifHolderEnd, page.gifHolderTop, page.gifHolderBottom, page.image, page.vipBadge, page.selectFrame, page.showId);
    }

    @Test
    public void editorPickers() {
        // The foreground and background pickers have the same five holder views; the dot, eye and
        // logo pickers have their own smaller sets.
        ForeViewHolder fore = (ForeViewHolder) new CodeForeAdapter().onCreateViewHolder(parent, 0);
        allFound(fore.image, fore.outlineView, fore.actionView, fore.selectView, fore.vipView);
        BackViewHolder back = (BackViewHolder) new CodeBackAdapter().onCreateViewHolder(parent, 0);
        allFound(back.image, back.outlineView, back.actionView, back.selectView, back.vipView);
        ImageSelectViewHolder dots = (ImageSelectViewHolder) new CodePointAdapter().onCreateViewHolder(parent, 0);
        allFound(dots.image, dots.selectFrame, dots.vipBadge);
        EditListViewHolder eyes = (EditListViewHolder) new EditListAdapter().onCreateViewHolder(parent, 0);
        allFound(eyes.image, eyes.selectFrame, eyes.vipBadge);
        LogoListViewHolder logos = (LogoListViewHolder) new LogoListAdapter().onCreateViewHolder(parent, 0);
        allFound(logos.image, logos.selectFrame, logos.actionButton, logos.vipBadge, logos.outline);
    }

    @Test
    public void subscriptionRows() {
        SubscriptionViewHolder row = (SubscriptionViewHolder) new SubscriptionAdapter().onCreateViewHolder(parent, 0);
        allFound(row.item, row.card, row.title, row.description);
    }
}
