/*
 * Wraps an org.alicebot.ab Bot and its Chat session: trainData builds the Bot from a directory and
 * opens a Chat on it, then getResponse answers through that Chat. The train flag records whether
 * the last trainData succeeded and is cleared when the data path changes, but chat is not cleared,
 * so getResponse keeps using the previous session.
 */
package com.fpt.lib.chatbot;

import android.content.Context;

import com.fpt.lib.chatbot.exception.ChatBotException;
import com.fpt.lib.chatbot.util.Utils;

import java.io.File;
import java.io.FileNotFoundException;

import org.alicebot.ab.Bot;
import org.alicebot.ab.Chat;

public class Chatbot implements IChatBotOperator {

	private Bot bot; // the bot
	private Chat chat; // the conversation thread
	private String botName;
	private boolean train = false;
	private String path2Sdcard;
	private Context context;
	private Chatbot(String name, Context context){
		this.botName=name;
		this.context=context;
		train =false;
	}

	public static Chatbot getNewInstance( String name, Context context){
		Chatbot chatBot = new Chatbot(name,context);
		return chatBot;
	}

	@Override
	public String getResponse( String question) throws ChatBotException {
		// chat is set only by a successful trainData, so calls before that fail.
		if(chat==null)
			throw new ChatBotException(new NullPointerException("training before call"));

		String response = chat.multisentenceRespond(question);
		return response;
	}

	@Override
	public boolean trainData( String path) throws ChatBotException{
		// Recorded before the existence check, so getTrainingDataPath reports it even when
		// training fails.
		path2Sdcard=path;
		try{
			if(!checkFileExist(path))
				throw new ChatBotException(new FileNotFoundException("The path doesn't exist"));
			bot = new Bot(botName, path, context);
			if(bot==null){
				train=false;
				throw new ChatBotException(new NullPointerException("cannot initial variable"));
			}
			chat = new Chat(bot);
			train=true;
			return true;
		}
		catch(Exception e){
			train=false;
			throw new ChatBotException(e);
		}
	}

	@Override
	public boolean copyData2Sdcard(String assetPath, String sdcardPath) throws ChatBotException {

		return Utils.copyFoldertoSDCard(context, botName, sdcardPath, assetPath);
	}

	@Override
	public void setTrainingDataPath(String path) {

		// The comparison ignores case, so a path differing only in letter case keeps the trained
		// state; while no path is recorded, any call clears it.
		if(path2Sdcard==null||!path2Sdcard.equalsIgnoreCase(path))
			train=false;
		path2Sdcard = path;
	}

	@Override
	public void setBotName(String name) {
		this.botName=name;
	}

	@Override
	public String getTrainingDataPath() {
		return path2Sdcard;
	}

	private boolean checkFileExist(String path){
		File f = new File(path);
		return f.exists();
	}

	@Override
	public boolean trained() {
		return train;
	}
}
