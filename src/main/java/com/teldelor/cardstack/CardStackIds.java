/*
 * Exposes four animation view IDs from the library's R resources as plain static constants.
 */
package com.teldelor.cardstack;

public final class CardStackIds {
    public final static int cardStackIdA = R.id.cardstack_anim_id_a;
    public final static int cardStackIdB = R.id.cardstack_anim_id_b;
    public final static int cardStackIdC = R.id.cardstack_anim_id_c;
    public final static int cardStackIdD = R.id.cardstack_anim_id_d;
}
