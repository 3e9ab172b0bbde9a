/*
 * Constants shared across the app: a fragment enum plus string keys, including the request-code
 * extra key.
 */
package com.evsatia.classes;

public interface MyStaticVaribles {
	public enum Fragments {
		ADDRESS, TARIFS, MEATS, TRIMS, SAUCES, ORDER
	}

	public static final String SHARE_PREF = "com.evsatia";
	public static final String KEY_USER_INFO = "keyuserinfo";
	public static final String KEY_REQUEST_CODE = "requestcode";


}
