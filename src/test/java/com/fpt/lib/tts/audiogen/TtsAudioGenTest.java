/*
 * Tests TtsAudioGen against a local SOAP text-to-speech stub that requires the password "secret".
 * audioGenerate returns the thread doing the work. The tests join it, then idle the main looper
 * before reading what the callback collected. The first test covers a named file, an unnamed file
 * and a wrong password. The second test overlaps two calls and checks that each result is saved
 * under its own name.
 */
package com.fpt.lib.tts.audiogen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fpt.lib.tts.audiogen.objects.ServerInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.soaptts.SoapTtsServer;

@RunWith(RobolectricTestRunner.class)
public class TtsAudioGenTest {

	private SoapTtsServer server;

	@Before
	public void setUp() throws Exception {
		// Port 0 picks a free port. Requests succeed only with the password given here.
		server = SoapTtsServer.start(0, "secret");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void turnsTextsIntoAudioFilesAndReportsServerErrors() throws Exception {
		final List<String> saved = new ArrayList<String>();
		final List<String> errors = new ArrayList<String>();
		TtsAudioGen gen = TtsAudioGen.getNewInstance(new ITtsCallback() {
			public void onFinished(String path) { saved.add(path); }
			public void onError(Exception e) { errors.add(e.getMessage()); }
		});
		String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tts").getPath();

		gen.setServerInfo(new ServerInfo(server.getUrl(), "secret"));
		// join waits for the request and for the file to be saved.
		gen.audioGenerate(dir, "hello", "female-1", "Xin chào").join();
		// A null name still saves a file, which is the second entry in saved.
		gen.audioGenerate(dir, null, "male-1", "Tôi là robot của bạn").join();
		// From here on every request carries the wrong password, so only the third call fails.
		gen.setServerInfo(new ServerInfo(server.getUrl(), "wrong"));
		gen.audioGenerate(dir, "bad", "female-1", "Xin chào").join();
		// Runs anything the worker threads posted to the main looper before the lists are read.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(2, saved.size());
		// The saved path is the directory, the given name and ".mp3".
		assertEquals(dir + "/hello.mp3", saved.get(0));
		byte[] first = Files.readAllBytes(new File(saved.get(0)).toPath());
		byte[] second = Files.readAllBytes(new File(saved.get(1)).toPath());
		// The content is checked by its first four bytes, "RIFF", not by the extension.
		assertEquals("RIFF", new String(first, 0, 4, "US-ASCII"));
		// Different texts give files of different lengths, which shows that each file holds the
		// audio for its own text.
		assertNotEquals(first.length, second.length);
		// Only the wrong-password call errors, with the server's message as the exception message.
		assertEquals("[Wrong verification password]", errors.toString());
	}

	@Test
	public void callsMadeTogetherSaveUnderTheirOwnNames() throws Exception {
		final List<String> saved = new ArrayList<String>();
		TtsAudioGen gen = TtsAudioGen.getNewInstance(new ITtsCallback() {
			public void onFinished(String path) { saved.add(path); }
			public void onError(Exception e) { }
		});
		String dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "tts").getPath();
		gen.setServerInfo(new ServerInfo(server.getUrl(), "secret"));
		// Both threads start before either is joined, so the two requests overlap.
		Thread first = gen.audioGenerate(dir, "first", "female-1", "Xin chào");
		Thread second = gen.audioGenerate(dir, "second", "male-1", "Tôi là robot của bạn");
		first.join();
		second.join();
		shadowOf(Looper.getMainLooper()).idle();

		// Order is not checked, because the threads may finish in either order. The list is
		// printed if the check fails.
		assertTrue(saved.toString(), saved.contains(dir + "/first.mp3") && saved.contains(dir + "/second.mp3"));
	}
}
