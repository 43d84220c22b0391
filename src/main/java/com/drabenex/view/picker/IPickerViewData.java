/*
 * Lets a data object supply its own display string for a picker.
 */
package com.drabenex.view.picker;

/**
 * 弹窗内容的data需要实现该接口
 * getPickerViewText
 */
public interface IPickerViewData {
    String getPickerViewText();
}
