/*
 * Stand-in for Program AB's org.alicebot.ab.Chat (the Program AB AIML interpreter is not served on
 * Maven Central): one conversation with a Bot, with only the member this SDK
 * (com.fpt.lib.chatbot.Chatbot) uses. multisentenceRespond splits the input at . ! ? and answers
 * each sentence from the bot's AIML categories, joining the answers with a space; a sentence that
 * no category matches gets DEFAULT_RESPONSE.
 */
package org.alicebot.ab;

public class Chat {

    public static final String DEFAULT_RESPONSE = "Sorry, I do not understand.";

    private final Bot bot;

    public Chat(Bot bot) {
        this.bot = bot;
    }

    public String multisentenceRespond(String request) {
        StringBuilder answer = new StringBuilder();
        for (String sentence : request.split("[.!?]+")) {
            if (Bot.words(sentence).isEmpty())
                continue;
            String response = bot.respond(sentence);
            if (response == null)
                response = DEFAULT_RESPONSE;
            if (answer.length() > 0)
                answer.append(' ');
            answer.append(response);
        }
        return answer.toString();
    }
}
