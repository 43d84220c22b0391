/*
 * Holds an arbitrary object with its position as public, mutable fields.
 */
package org.telvevo.bnv.model;

public class ItemInfo {

    public Object object;
    public int position;
}
