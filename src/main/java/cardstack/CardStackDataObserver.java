/*
 * Shifts the layout manager's top position as the adapter's items change, so the same card stays
 * on top. Each change goes through setTopPosition, which requests a new layout.
 */
package cardstack;

import androidx.recyclerview.widget.RecyclerView;

import com.teldelor.cardstack.CardStackLayoutManager;

/**
 * Keeps the stack's top position on the same card when the adapter's data changes: cards inserted or
 * removed before it shift it, and it never passes the end of the data.
 */
public class CardStackDataObserver extends RecyclerView.AdapterDataObserver {

    private final RecyclerView recyclerView;

    public CardStackDataObserver(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onChanged() {
        CardStackLayoutManager manager = (CardStackLayoutManager) recyclerView.getLayoutManager();
        int count = recyclerView.getAdapter().getItemCount();
        // A top position equal to the count is kept, because it means every card has been swiped.
        // With top 5 and 3 items left, top becomes 3.
        if (manager.getTopPosition() > count) {
            manager.setTopPosition(count);
        }
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        CardStackLayoutManager manager = (CardStackLayoutManager) recyclerView.getLayoutManager();
        if (positionStart < manager.getTopPosition()) {
            manager.setTopPosition(manager.getTopPosition() + itemCount);
        }
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        CardStackLayoutManager manager = (CardStackLayoutManager) recyclerView.getLayoutManager();
        if (positionStart < manager.getTopPosition()) {
            // Only removed items before the top count. For top 5 with 4 items removed from 3,
            // min(4, 2) = 2, so top becomes 3: the first card after the removed range.
            manager.setTopPosition(manager.getTopPosition() - Math.min(itemCount, manager.getTopPosition() - positionStart));
        }
    }
}
