package com.tencent.component.upload;

/**
 * A exception thrown by a upload operation.
 * @see SocketUploader
 */
public class UploadException extends RuntimeException {
	private static final long serialVersionUID = 5549200219467961243L;
	/**
	 * Failure kind set by the thrower; RetryingUploader ignores code 4 and retries codes 1, 3, 5
	 * and 6.
	 */
	private int retCode;

	public UploadException(int retCode, Exception e) {
		super(e);
		this.retCode=retCode;
	}

	public UploadException(int retCode, String msg) {
		super(msg);
		this.retCode=retCode;
	}

	/**
	 * Returns the return code of the failed upload operation.
	 *
	 * @return the retCode
	 */
	public final int getRetCode() {
		return retCode;
	}
}
