/*
 * Callback interface that hands an object to code run when something is dismissed.
 */
package com.belvetor.zhj.mylibrary.views.pickerview.listener;

public interface OnDismissListener {
	
	void onDismiss(Object o);

}
