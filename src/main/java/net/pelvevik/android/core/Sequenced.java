/*
 * Contract for items ordered by an integer sequence number; Position implements it.
 */
package net.pelvevik.android.core;

public interface Sequenced {
    int getSequenceNumber();
    @Override
    String toString();
}
