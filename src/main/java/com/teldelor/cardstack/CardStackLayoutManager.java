/*
 * Turns the RecyclerView's scroll deltas into an offset (dx, dy) of the top card. When the card is
 * released, settle picks the outcome and animate runs a smoothScrollBy that carries the card off
 * screen or back to zero. When scrolling returns to idle, finish advances the top position or
 * clears the offset, and then tells the listener. The fields swiping and returning mark the
 * running animation, so further settles and swipes are refused until it ends. update applies the
 * offset, scale and rotation to every laid-out card.
 */
package com.teldelor.cardstack;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Lays out the cards from the top position down as a stack (the top card drawn last), moves the top
 * card with the drag, and swipes it away or brings it back when released. Events go to the context
 * when it is a CardStackListener.
 */
public class CardStackLayoutManager extends RecyclerView.LayoutManager {

    /**
     * At most three cards are laid out: the top card and two beneath it.
     */
    private static final int VISIBLE_COUNT = 3;
    /**
     * The share of the width or height a card must be moved to be swiped on release; in a 1000 px
     * wide stack that is 300 px.
     */
    private static final float SWIPE_THRESHOLD = 0.3f;
    /**
     * Each card below the top is 5% smaller per step, so the second card is at 0.95 and the third
     * at 0.90.
     */
    private static final float SCALE_STEP = 0.05f;
    private static final float MAX_ROTATION = 20f;

    private final CardStackListener listener;
    private List<SwipeDirection> directions = SwipeDirection.FREEDOM;
    private RecyclerView recyclerView;
    private int topPosition = 0;
    /**
     * dx and dy are the top card's offset in pixels; touchY decides which way the card turns.
     */
    private float dx = 0, dy = 0, touchY = 0;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    /** What ends when the running animation stops: a swipe in this direction, a return (ratio 0), or nothing. */
    private SwipeDirection swiping;
    private boolean returning, appearPending = true;

    public CardStackLayoutManager(Context context) {
        while (!(context instanceof CardStackListener) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        listener = context instanceof CardStackListener ? (CardStackListener) context : CardStackListener.NO_OP;
    }

    public int getTopPosition() {
        return topPosition;
    }

    public void setTopPosition(int position) {
        topPosition = position;
        requestLayout();
    }

    /** The directions a card may be swiped in, e.g. SwipeDirection.HORIZONTAL. */
    public void setDirections(List<SwipeDirection> directions) {
        this.directions = directions;
    }

    public void setTouchY(float y) {
        touchY = y;
    }

    public View getTopView() {
        // Null when the top position has no laid-out view, for example after the last card is
        // swiped.
        return findViewByPosition(topPosition);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        recyclerView = view;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Runs from the deepest card up to the top, so the top card is added last and drawn over
        // the rest. With 10 items, top 4 lays out 6, 5, 4; top 8 lays out 9, 8; top 10 lays out
        // none.
        for (int i = Math.min(topPosition + VISIBLE_COUNT, state.getItemCount()) - 1; i >= topPosition; i--) {
            View view = recycler.getViewForPosition(i);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int left = getPaddingLeft() + (width - getDecoratedMeasuredWidth(view)) / 2;
            int top = getPaddingTop() + (height - getDecoratedMeasuredHeight(view)) / 2;
            layoutDecoratedWithMargins(view, left, top, left + getDecoratedMeasuredWidth(view), top + getDecoratedMeasuredHeight(view));
        }
        update();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        View top = getTopView();
        // Fires once per top card, because appearPending is set again only by a swipe or a rewind.
        if (appearPending && top != null) {
            appearPending = false;
            listener.onCardAppeared(top, topPosition);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // No scrolling once every card is swiped, and only along an axis that has an allowed
        // direction.
        return topPosition < getItemCount() && (directions.contains(SwipeDirection.Left) || directions.contains(SwipeDirection.Right));
    }

    @Override
    public boolean canScrollVertically() {
        return topPosition < getItemCount() && (directions.contains(SwipeDirection.Top) || directions.contains(SwipeDirection.Bottom));
    }

    @Override
    public int scrollHorizontallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // The scroll delta runs against the card, so a delta of +10 moves the card 10 px left. The
        // full delta is returned as consumed.
        dx -= delta;
        moved();
        return delta;
    }

    @Override
    public int scrollVerticallyBy(int delta, RecyclerView.Recycler recycler, RecyclerView.State state) {
        dy -= delta;
        moved();
        return delta;
    }

    /** The next position swipes the top card away in the first allowed direction; an earlier one rewinds to it. */
    @Override
    public void smoothScrollToPosition(RecyclerView view, RecyclerView.State state, int position) {
        // Any later position swipes only the one top card, and only while no animation runs.
        if (position > topPosition && topPosition < getItemCount() && swiping == null && !returning) {
            animate(directions.get(0), SwipeSpeed.Normal);
        } else if (position < topPosition && position >= 0) {
            // A rewind jumps straight to the given position with the card in place; the appear
            // event fires after the new layout.
            dx = dy = 0;
            appearPending = true;
            setTopPosition(position);
            listener.onCardRewound();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_DRAGGING) {
            // A new drag cancels the outcome of an interrupted animation, so the next idle state
            // does not complete it.
            swiping = null;
            returning = false;
        } else if (state == RecyclerView.SCROLL_STATE_IDLE) {
            finish();
        }
    }

    /**
     * Ends a drag with the fling's velocity (0, 0 for none): past the threshold in an allowed direction
     * the card is swiped away, else it goes back; the speed follows the velocity towards that direction.
     * Returns false when no card is moved.
     */
    public boolean settle(int velocityX, int velocityY) {
        SwipeDirection direction = direction();
        // Refused while the card is in place or an animation is already running, so the idle
        // snap's settle(0, 0) cannot start a second one.
        if (direction == null || swiping != null || returning) {
            return false;
        }
        // the scroll velocity runs against the card's movement
        int velocity = direction == SwipeDirection.Left ? velocityX : direction == SwipeDirection.Right ? -velocityX
                : direction == SwipeDirection.Top ? velocityY : -velocityY;
        SwipeSpeed speed = SwipeSpeed.fromVelocity(velocity);
        // With a width of 1000, dx 350 gives a ratio of 0.35 and a swipe to the right if Right is
        // allowed. dx 250, or a direction that is not allowed, brings the card back.
        animate(ratio() >= SWIPE_THRESHOLD && directions.contains(direction) ? direction : null, speed);
        return true;
    }

    private void animate(SwipeDirection direction, SwipeSpeed speed) {
        // A swipe moves the card a full width or height off. A vertical swipe keeps dx and a
        // horizontal one keeps dy, so only one axis moves, and a return goes to 0.
        float toX = direction == SwipeDirection.Left ? -getWidth() : direction == SwipeDirection.Right ? getWidth() : direction == null ? 0 : dx;
        float toY = direction == SwipeDirection.Top ? -getHeight() : direction == SwipeDirection.Bottom ? getHeight() : direction == null ? 0 : dy;
        swiping = direction;
        returning = direction == null;
        // Scrolling by dx - toX brings dx to toX, because each delta is subtracted. For example,
        // dx 350 swiped right to 1000 scrolls by -650. An axis that cannot scroll gets 0.
        int byX = canScrollHorizontally() ? Math.round(dx - toX) : 0, byY = canScrollVertically() ? Math.round(dy - toY) : 0;
        if (byX == 0 && byY == 0) {
            // With nothing to scroll no idle event follows, so the outcome is finished at once.
            recyclerView.stopScroll();
            finish();
        } else {
            // A return slows as it lands and a swipe speeds up as it leaves; the duration comes
            // from the speed.
            recyclerView.smoothScrollBy(byX, byY, direction == null ? new DecelerateInterpolator() : new AccelerateInterpolator(), speed.duration);
        }
    }

    private void finish() {
        if (swiping != null) {
            SwipeDirection direction = swiping;
            swiping = null;
            // The top view and position are read before the position moves, so the listener gets
            // the card that left.
            View top = getTopView();
            int position = topPosition;
            dx = dy = 0;
            appearPending = true;
            setTopPosition(topPosition + 1);
            listener.onCardDisappeared(top, position);
            listener.onCardSwiped(direction);
        } else if (returning) {
            returning = false;
            dx = dy = 0;
            // No new layout is requested here, so the cards are redrawn in place.
            update();
            listener.onCardCanceled();
        }
    }

    private void moved() {
        update();
        SwipeDirection direction = direction();
        // Dragging is reported only while the finger moves the card, not during an animation.
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING && direction != null) {
            listener.onCardDragging(direction, ratio());
        }
    }

    /** The direction the top card is moved in, or null while it is in place. */
    private SwipeDirection direction() {
        if (dx == 0 && dy == 0) {
            return null;
        }
        // Ties go to the horizontal axis, so dx -40 and dy 40 give Left.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SwipeDirection.Left : SwipeDirection.Right;
        }
        return dy < 0 ? SwipeDirection.Top : SwipeDirection.Bottom;
    }

    /** How far the top card is moved, as a share of the stack's width or height, at most 1. */
    private float ratio() {
        // The size is 0 before the first measure; returning 0 then avoids a division by zero.
        if (getWidth() == 0 || getHeight() == 0) {
            return 0;
        }
        // With width 1000, height 1600, dx 300 and dy -800, the ratio is max(0.3, 0.5) = 0.5.
        return Math.min(1f, Math.max(Math.abs(dx) / getWidth(), Math.abs(dy) / getHeight()));
    }

    /** The top card follows the offset and turns away from the touched half; the cards below grow as it leaves. */
    private void update() {
        float ratio = ratio();
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            int index = getPosition(view) - topPosition;
            boolean top = index == 0;
            // The card at index 1 is 0.95 at rest and reaches 1.0 when the ratio reaches 1, just
            // as the top card leaves.
            float scale = top ? 1f : 1f - SCALE_STEP * (index - ratio);
            view.setScaleX(scale);
            view.setScaleY(scale);
            view.setTranslationX(top ? dx : 0);
            view.setTranslationY(top ? dy : 0);
            float turn = getWidth() == 0 ? 0 : dx / getWidth() * MAX_ROTATION;
            // Moved half the width, the card turns 10 degrees. Touched in the upper half it turns
            // with dx; touched in the lower half it turns against it.
            view.setRotation(top ? (touchY < getHeight() / 2f ? turn : -turn) : 0);
        }
    }
}
