/*
 * Single-method callback that receives an untyped result, which the receiver checks or casts.
 */
package com.evsatia.classes;

public interface MyCallback {
	void onCallback(Object result);
}
