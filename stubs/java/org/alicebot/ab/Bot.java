/*
 * Stand-in for Program AB's org.alicebot.ab.Bot (the Program AB AIML interpreter is not served on
 * Maven Central). A small AIML bot written from this SDK's caller (com.fpt.lib.chatbot.Chatbot),
 * with only the members it uses: new Bot(name, path, context) loads every *.aiml file in the bot
 * folder path/bots/<name>/aiml (the layout Chatbot's copyData2Sdcard makes) and keeps its
 * categories in a word graph. Patterns are words (matched without regard to case or punctuation)
 * and the wildcards * and _ (one or more words); templates are text with <star/> (index="n") for
 * the words a wildcard took, as the input wrote them. Elements other than
 * <star/> give their own content. A bot folder that does not exist is refused.
 */
package org.alicebot.ab;

import android.content.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Bot {

    /** One node of the word graph; template is set where a pattern ends. */
    private static class GraphNode {
        final Map<String, GraphNode> children = new HashMap<String, GraphNode>();
        Element template;
    }

    final String name;
    private final GraphNode root = new GraphNode();

    public Bot(String name, String path, Context context) {
        this.name = name;
        File aimlFolder = new File(new File(new File(path, "bots"), name), "aiml");
        if (!aimlFolder.isDirectory())
            throw new IllegalArgumentException("bot folder not found: " + aimlFolder.getPath());
        File[] files = aimlFolder.listFiles();
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            for (File f : files) {
                if (!f.getName().toLowerCase(Locale.ROOT).endsWith(".aiml"))
                    continue;
                Document doc = builder.parse(f);
                NodeList categories = doc.getElementsByTagName("category");
                for (int i = 0; i < categories.getLength(); i++)
                    addCategory((Element) categories.item(i));
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("cannot read AIML of bot " + name + ": " + e.getMessage(), e);
        }
    }

    private void addCategory(Element category) {
        Element pattern = child(category, "pattern");
        Element template = child(category, "template");
        if (pattern == null || template == null)
            return;
        GraphNode node = root;
        for (String word : words(pattern.getTextContent())) {
            word = word.toUpperCase(Locale.ROOT);
            GraphNode next = node.children.get(word);
            if (next == null) {
                next = new GraphNode();
                node.children.put(word, next);
            }
            node = next;
        }
        node.template = template; // a later category with the same pattern wins
    }

    private static Element child(Element parent, String tag) {
        NodeList list = parent.getElementsByTagName(tag);
        return list.getLength() > 0 ? (Element) list.item(0) : null;
    }

    /** The words of text with punctuation dropped; the wildcards * and _ are kept. */
    static List<String> words(String text) {
        List<String> out = new ArrayList<String>();
        for (String w : text.trim().split("\\s+")) {
            // Program AB also matches the AIML 2.0 wildcards # and ^, which take zero or more
            // words. This stub drops them as punctuation, so a pattern that uses them matches as
            // if they were absent.
            if (w.equals("*") || w.equals("_")) {
                out.add(w);
                continue;
            }
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < w.length(); i++) {
                char c = w.charAt(i);
                if (Character.isLetterOrDigit(c))
                    sb.append(c);
            }
            if (sb.length() > 0)
                out.add(sb.toString());
        }
        return out;
    }

    /**
     * The answer to one sentence, or null when no category matches. At each word, _ is tried
     * first, then the word itself, then *.
     */
    String respond(String sentence) {
        List<String> input = words(sentence);
        List<String> stars = new ArrayList<String>();
        Element template = match(root, input, 0, stars);
        if (template == null)
            return null;
        StringBuilder out = new StringBuilder();
        evaluate(template, stars, out);
        return out.toString().trim().replaceAll("\\s+", " ");
    }

    private Element match(GraphNode node, List<String> input, int pos, List<String> stars) {
        if (pos == input.size())
            return node.template;
        Element t = matchWildcard(node.children.get("_"), input, pos, stars);
        if (t != null)
            return t;
        GraphNode exact = node.children.get(input.get(pos).toUpperCase(Locale.ROOT));
        if (exact != null && (t = match(exact, input, pos + 1, stars)) != null)
            return t;
        return matchWildcard(node.children.get("*"), input, pos, stars);
    }

    private Element matchWildcard(GraphNode wild, List<String> input, int pos, List<String> stars) {
        if (wild == null)
            return null;
        for (int end = pos + 1; end <= input.size(); end++) {
            stars.add(join(input.subList(pos, end)));
            Element t = match(wild, input, end, stars);
            if (t != null)
                return t;
            stars.remove(stars.size() - 1);
        }
        return null;
    }

    private static String join(List<String> words) {
        StringBuilder sb = new StringBuilder();
        for (String w : words) {
            if (sb.length() > 0)
                sb.append(' ');
            sb.append(w);
        }
        return sb.toString();
    }

    private static void evaluate(Node node, List<String> stars, StringBuilder out) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node n = children.item(i);
            if (n.getNodeType() == Node.TEXT_NODE || n.getNodeType() == Node.CDATA_SECTION_NODE) {
                out.append(n.getNodeValue());
            } else if (n.getNodeType() == Node.ELEMENT_NODE) {
                Element e = (Element) n;
                if (e.getTagName().equals("star")) {
                    int index = 1;
                    if (e.hasAttribute("index"))
                        index = Integer.parseInt(e.getAttribute("index").trim());
                    if (index >= 1 && index <= stars.size())
                        out.append(stars.get(index - 1));
                } else {
                    evaluate(e, stars, out);
                }
            }
        }
    }
}
