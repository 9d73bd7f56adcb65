/*
 * Holds one upload batch and turns it into request text.
 */
package net.pelvevik.android.core;

import java.util.List;

/**
 * A batch of upload lines (observations, steps, positions) sent in one request.
 */
public final class BeaconPayload {
    private final List<? extends Sequenced> items;

    public BeaconPayload(List<? extends Sequenced> items) {
        this.items = items;
    }

    /**
     * Joins each item's toString with newlines and adds no trailing newline. For example, items a,
     * b, c give "a\nb\nc", and an empty batch gives an empty string.
     */
    public String serialize() {
        StringBuilder builder = new StringBuilder();
        for (Sequenced item : items) {
            if (builder.length() > 0) builder.append('\n');
            builder.append(item);
        }
        return builder.toString();
    }
}
