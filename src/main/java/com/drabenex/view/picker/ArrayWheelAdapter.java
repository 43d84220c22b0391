package com.drabenex.view.picker;

import java.util.List;

/**
 * A wheel's items straight from a list, which is kept by reference.
 */
public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }

    @Override
    public int indexOf(T t) {
        // Compares with equals: -1 when absent, the first match when duplicated.
        return items.indexOf(t);
    }
}
