/*
 * Every adapter notification, whatever range or payload it carries, ends in the same argument-free
 * call to mediator.a(). Positions and counts are ignored, so the mediator reacts to one changed
 * item exactly as it does to a full data change.
 */
package ui.tabs;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayoutMediator;

/**
 * A {@link RecyclerView.AdapterDataObserver} that notifies the TabLayout mediator of every change
 * in the adapter's data.
 */
public final class TabAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    public final TabLayoutMediator mediator;

    public TabAdapterDataObserver(TabLayoutMediator mediator) {
        this.mediator = mediator;
    }

    @Override
    public final void onChanged() {
        mediator.a();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount) {
        mediator.a();
    }

    @Override
    public final void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        mediator.a();
    }

    @Override
    public final void onItemRangeInserted(int positionStart, int itemCount) {
        mediator.a();
    }

    @Override
    public final void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        mediator.a();
    }

    @Override
    public final void onItemRangeRemoved(int positionStart, int itemCount) {
        mediator.a();
    }
}
