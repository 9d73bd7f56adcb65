/*
 * A RecyclerView that accepts only a CardStackLayoutManager and creates one when an adapter is set
 * without a layout manager. Construction attaches a swipe helper and turns overscroll off, and
 * each setAdapter moves the single data observer from the old adapter to the new one. The
 * touch-down Y is handed to the layout manager before normal intercept handling.
 */
package com.teldelor.cardstack;

import cardstack.CardStackDataObserver;
import cardstack.CardStackSwipeHelper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class CardStackView extends RecyclerView {

    private final CardStackDataObserver adapterDataObserver = new CardStackDataObserver(this);

    public CardStackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initSwipeHelper();
    }

    private void initSwipeHelper() {
        CardStackSwipeHelper swipeHelper = new CardStackSwipeHelper();
        swipeHelper.attachToRecyclerView(this);
        this.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }


    /**
     * With top position 3 this smooth-scrolls to 4; it does nothing when the layout manager is
     * missing or of another type.
     */
    public void scrollToNextCard() {
        LayoutManager lm = getLayoutManager();
        if (lm instanceof CardStackLayoutManager) {
            int index = ((CardStackLayoutManager) lm).getTopPosition();
            smoothScrollToPosition(index + 1);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            CardStackLayoutManager lm = (CardStackLayoutManager) getLayoutManager();
            if (lm != null) {
                 lm.setTouchY(e.getY());
            }
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Created here when absent, so setting an adapter alone is enough; a
        // CardStackLayoutManager passes the type check in setLayoutManager.
        if (getLayoutManager() == null) {
            setLayoutManager(new CardStackLayoutManager(getContext()));
        }
        // Unregistering from the old adapter keeps the one observer from listening to two adapters
        // at once.
        if (getAdapter() != null) {
            getAdapter().unregisterAdapterDataObserver(adapterDataObserver);
            getAdapter().onDetachedFromRecyclerView(this);
        }
        if (adapter != null) {
            adapter.registerAdapterDataObserver(adapterDataObserver);
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // Null also throws here, since null is not an instance of any type.
        if (!(layout instanceof CardStackLayoutManager)) {
            throw new IllegalArgumentException("CardStackView must be set CardStackLayoutManager.");
        }
        super.setLayoutManager(layout);
    }
}
