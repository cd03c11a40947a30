/*
 * Callback interface that receives the index of an item when it is selected.
 */
package com.belvetor.zhj.mylibrary.views.pickerview.listener;

public interface OnItemSelectedListener {

	void onItemSelected(int index);

}
