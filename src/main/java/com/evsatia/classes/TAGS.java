/*
 * Holds a string constant for use as a tag name.
 */
package com.evsatia.classes;

public interface TAGS {
	
	public static final String TAG_GET_REQUEST = "get_request_result";

}
