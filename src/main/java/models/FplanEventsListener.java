/*
 * Callbacks the plan raises. Every method has an empty default, so an implementation overrides
 * only the events it needs and the others are silently dropped.
 */
package models;

import location.CurrentPosition;

/**
 * What the plan reports: its load (configured or failed) and the clicks and events of its page.
 * Every call comes on a worker thread; a listener overrides the events it takes.
 */
public interface FplanEventsListener {
    default void onFpConfigured() {
    }

    /**
     * Called when the plan fails to configure. The default ignores it, so a listener that must
     * report load errors has to override it.
     */
    default void onFpConfigureError(int code, String description) {
    }

    default void onBoothClick(Booth booth) {
    }

    default void onBookmarkClick(Bookmark bookmark) {
    }

    default void onCategoryClick(Category category) {
    }

    default void onCurrentPositionChanged(CurrentPosition position) {
    }

    default void onDetails(Details details) {
    }

    default void onDirection(Direction direction) {
    }

    default void onExhibitorCustomButtonClick(String externalId, int buttonNumber, String url) {
    }

    default void onMessageReceived(String json) {
    }
}
