/*
 * The four swipe directions plus preset lists: the horizontal pair, the vertical pair, and FREEDOM
 * with all four in declaration order.
 */
package com.teldelor.cardstack;

import java.util.Arrays;
import java.util.List;

public enum SwipeDirection {
    Left,
    Right,
    Top,
    Bottom;

    public static final List<SwipeDirection> HORIZONTAL = Arrays.asList(
            SwipeDirection.Left,
            SwipeDirection.Right
    );

    public static final List<SwipeDirection> VERTICAL = Arrays.asList(
            SwipeDirection.Top,
            SwipeDirection.Bottom
    );

    public static final List<SwipeDirection> FREEDOM = Arrays.asList(SwipeDirection.values());
}
