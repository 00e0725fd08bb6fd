// Stand-in for the LoopView library (com.weigan.loopview), written from the app's callers.
package com.weigan.loopview;

/**
 * Told the index of the item that ends up in the middle of a {@link LoopView}.
 */
public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
