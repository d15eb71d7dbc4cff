/*
 * Implemented by TimeOutMap values, which receive their key on the timer thread after their entry
 * expires and is removed.
 */
package com.sf.utils;

public interface TimeOutMapCallBack {
	void onTimeOut(Object key);
}
