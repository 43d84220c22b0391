package com.drabenex.view.picker;

/**
 * リストアダプタ
 */

public interface WheelAdapter<T> {

	//リストのデータ数を取得する
	 int getItemsCount();

	//指定された位置のデータを返す
     T getItem(int i);

	//指定されたデータインデックスを返す
	int indexOf(T t);
}
