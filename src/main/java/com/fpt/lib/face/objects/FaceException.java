/*
 * Checked exception with a public mutable where field, which is empty by default and set by no
 * constructor.
 */
package com.fpt.lib.face.objects;

public class FaceException extends Exception{

	private static final long serialVersionUID = -4001886227861855335L;
	
	public String where = "";
	
	public FaceException(){
		super();
	}
	
	public FaceException(String detailMessage){
		super(detailMessage);
	}
	
	public FaceException(String detailMessage, Throwable throwable){
		super(detailMessage, throwable);
	}
	
	public FaceException(Throwable throwable){
		super(throwable);
	}
	
	/**
	 * Keeps ex's message and cause, not ex itself.
	 */
	public FaceException(Exception ex){
		super(ex.getMessage(), ex.getCause());
	}

}
