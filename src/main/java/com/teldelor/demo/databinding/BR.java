/*
 * Only _all, id 0, which the mapper names.
 */
package com.teldelor.demo;

/** The data binding ids of the app's layouts (in place of the compiler's output): none but _all. */
public class BR {
    public static final int _all = 0;
}
