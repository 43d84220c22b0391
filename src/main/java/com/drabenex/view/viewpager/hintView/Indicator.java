/*
 * Contract for a page indicator, given an item count and a current position.
 */
package com.drabenex.view.viewpager.hintView;

public interface Indicator {

    void initView(int size);

    void setCurrent(int current);
}
