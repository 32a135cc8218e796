/*
 * Chat bot operations: copy data to storage, point at it, train on it, then ask for responses;
 * Chatbot implements them.
 */
package com.fpt.lib.chatbot;

import com.fpt.lib.chatbot.exception.ChatBotException;

public interface IChatBotOperator {
	public String getResponse( String input)throws ChatBotException;
	public boolean trainData( String path)throws ChatBotException;
	public boolean copyData2Sdcard(String assetPath, String sdcardPath)throws ChatBotException;
	public void setTrainingDataPath(String path);
	public String getTrainingDataPath( );
	public void setBotName(String name);
	public boolean trained();
}
