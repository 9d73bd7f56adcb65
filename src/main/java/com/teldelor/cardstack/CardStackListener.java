/*
 * Callback contract for card stack events: dragging with a direction and ratio, swipe, rewind,
 * cancel, and a card view appearing or disappearing at an adapter position.
 */
package com.teldelor.cardstack;

import android.view.View;

public interface CardStackListener {
    void onCardDragging(SwipeDirection direction, float ratio);

    void onCardSwiped(SwipeDirection direction);

    void onCardRewound();

    void onCardCanceled();

    void onCardAppeared(View view, int position);

    void onCardDisappeared(View view, int position);

    /**
     * A listener whose every method does nothing, which can serve as a default so callers need no
     * null checks.
     */
    CardStackListener NO_OP = new CardStackListener() {
        @Override
        public void onCardDragging(SwipeDirection direction, float ratio) {
        }

        @Override
        public void onCardSwiped(SwipeDirection direction) {

        }

        @Override
        public void onCardRewound() {

        }

        @Override
        public void onCardCanceled() {

        }

        @Override
        public void onCardAppeared(View view, int position) {

        }

        @Override
        public void onCardDisappeared(View view, int position) {

        }
    };
}
