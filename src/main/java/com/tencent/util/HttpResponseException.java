/*
 * Checked exception whose sole constructor takes no arguments and sets no message.
 */
package com.tencent.util;

public class HttpResponseException extends Exception {

	private int stateCode;
	private static final long serialVersionUID = 1L;

	public HttpResponseException() {
		super();
	}
}
