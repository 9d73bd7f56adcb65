/*
 * Lets the RecyclerView's fling and idle events end a card drag. A fling passes its velocity to
 * the layout manager's settle. A drag released without a fling reaches settle(0, 0) through the
 * snap distance that SnapHelper asks for.
 */
package cardstack;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.teldelor.cardstack.CardStackLayoutManager;

/**
 * Ends each drag of the top card through the layout manager: with the fling's velocity, or with none
 * when the card is let go without a fling. The cards are never snapped by distance.
 */
public class CardStackSwipeHelper extends SnapHelper {

    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(RecyclerView recyclerView) throws IllegalStateException {
        // Stored before super, so onFling can reach the layout manager once the fling listener is
        // installed.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof CardStackLayoutManager && !((CardStackLayoutManager) manager).settle(velocityX, velocityY)) {
            // nothing to settle: end the drag rather than let the card fly with the fling
            recyclerView.stopScroll();
        }
        // True tells the RecyclerView that the fling was handled, so it runs no fling of its own
        // over the stack.
        return manager instanceof CardStackLayoutManager;
    }

    @Override
    public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
        if (layoutManager instanceof CardStackLayoutManager) {
            ((CardStackLayoutManager) layoutManager).settle(0, 0);
        }
        // A zero distance means SnapHelper itself never scrolls; settle has already started any
        // animation.
        return new int[2];
    }

    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof CardStackLayoutManager ? ((CardStackLayoutManager) layoutManager).getTopView() : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return RecyclerView.NO_POSITION;
    }
}
