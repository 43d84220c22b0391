package com.drabenex.util.image.Indicator;

/**
 * Supplies one icon resource id per page; getCount fixes the valid index range for getIconResId.
 */
public interface IconPagerAdapter {
	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	//Get number of pages the adapter represents.
	int getCount();
}
