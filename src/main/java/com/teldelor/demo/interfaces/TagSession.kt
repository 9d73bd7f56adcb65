/*
 * A tag needs only its title, which may be null.
 */
package com.teldelor.demo.interfaces

/** A tag shown on a session-like item. */
interface TagSession {
    val title: String?
}
