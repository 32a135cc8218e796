/*
 * Trains a Chatbot from a bot folder in the cache directory that holds one AIML file with two
 * categories, and checks that the bot answers both patterns. It then checks that training from a
 * folder that does not exist throws ChatBotException and leaves the bot untrained.
 */
package com.fpt.lib.chatbot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.fpt.lib.chatbot.exception.ChatBotException;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatbotTest {

	@Test
	public void answersFromItsAimlAndReportsAMissingFolder() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File root = new File(context.getCacheDir(), "chat");
		// trainData is given root, and the AIML is expected under bots/<name>/aiml, where <name>
		// matches the name later passed to getNewInstance.
		File aiml = new File(root, "bots/lan/aiml");
		aiml.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(aiml, "lan.aiml"));
		out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?><aiml version=\"2.0\">"
				+ "<category><pattern>HELLO</pattern><template>Hi there!</template></category>"
				+ "<category><pattern>MY NAME IS *</pattern><template>Nice to meet you, <star/>.</template></category>"
				+ "</aiml>").getBytes("UTF-8"));
		out.close();

		Chatbot bot = Chatbot.getNewInstance("lan", context);
		assertTrue(bot.trainData(root.getPath()));
		// The input "Hello!" differs from the pattern HELLO in case and punctuation, and is still
		// expected to match it.
		assertEquals("Hi there!", bot.getResponse("Hello!"));
		// The star in the template takes the words the wildcard matched, so "Minh Anh" comes back
		// with its original case.
		assertEquals("Nice to meet you, Minh Anh.", bot.getResponse("My name is Minh Anh"));

		try {
			bot.trainData(new File(root, "missing").getPath());
			fail("a missing bot folder must be reported");
		} catch (ChatBotException e) {
			assertEquals("The path doesn't exist", e.getMessage());
		}
		// The failed call leaves trained() false even though the earlier trainData succeeded.
		assertFalse(bot.trained());
	}
}
