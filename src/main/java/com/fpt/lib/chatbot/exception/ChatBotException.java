/*
 * Checked exception through which Utils reports file and asset copying failures.
 */
package com.fpt.lib.chatbot.exception;

public class ChatBotException extends Exception {
	private static final long serialVersionUID = -5399161307027704400L;

	public ChatBotException(){
		super();
	}
	
	public ChatBotException(String detailMessage){
		super(detailMessage);
	}
	
	public ChatBotException(String detailMessage, Throwable throwable){
		super(detailMessage, throwable);
	}
	
	public ChatBotException(Throwable throwable){
		super(throwable);
	}
	
	/**
	 * Copies ex's message and cause, rather than keeping ex itself as the cause.
	 */
	public ChatBotException(Exception ex){
		super(ex.getMessage(), ex.getCause());
	}
}
