/*
 * Checked exception for classifier failures, with the standard constructors plus one that copies
 * another exception's message and cause.
 */
package com.fpt.lib.nlu;

public class TextClassifierException extends Exception {
 
	private static final long serialVersionUID = 8768512702893250639L;

	public TextClassifierException() {
		super();
	}

	public TextClassifierException(String pMessage) {
		super(pMessage);
	}

	public TextClassifierException(Throwable pThrowable) {
		super(pThrowable);
	}

	public TextClassifierException(String pMessage, Throwable pThrowable) {
		super(pMessage, pThrowable);
	}
	
	/**
	 * Any Exception argument picks this overload over the Throwable one, so ex itself is not kept
	 * as the cause, only its message and cause.
	 */
	public TextClassifierException(Exception ex) {
		super(ex.getMessage(),ex.getCause());
	}

}
