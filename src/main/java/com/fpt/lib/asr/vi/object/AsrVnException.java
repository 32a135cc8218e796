/*
 * Unchecked exception that AsrVn throws or passes to AsrVnListener.onError on failure.
 */
package com.fpt.lib.asr.vi.object;

public class AsrVnException extends RuntimeException {

	private static final long serialVersionUID = 8289348978991937808L;

	public AsrVnException() {
		super();
	}

	public AsrVnException(String detailMessage) {
		super(detailMessage);
	}

	public AsrVnException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public AsrVnException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * Copies the given exception's message and cause, so that exception itself is not kept as the
	 * cause.
	 */
	public AsrVnException(Exception exception) {
		
		super(exception.getMessage(), exception.getCause());
	}

}
