/*
 * Runs AsrVn under Robolectric inside a real activity, and records each listener callback as a
 * string so the order and content can be compared. It covers one recognition that hears a phrase
 * and one that hears nothing, with the input taken from the Recognizer.TEXT_SETTING system
 * property. tearDown clears that property so later tests do not inherit it.
 */
package com.fpt.lib.asr.vi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.fpt.lib.asr.vi.object.AccountInfo;
import com.fpt.lib.asr.vi.object.AsrVnException;
import com.nuance.nmdp.speechkit.Recognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AsrVnTest {

	@After
	public void tearDown() {
		System.clearProperty(Recognizer.TEXT_SETTING);
	}

	@Test
	public void recognizesSpeechAndReportsToItsListener() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<String> events = new ArrayList<String>();
		AsrVn asr = AsrVn.getNewInstance(activity);
		asr.setListener(new AsrVn.AsrVnListener() {
			public void onBegin() { events.add("begin"); }
			public void onDone() { events.add("done"); }
			public void onResult(String[] results) { events.add("result " + String.join("/", results)); }
			public void onError(AsrVnException e) { events.add("error " + e.getMessage()); }
		});
		asr.initial(AccountInfo.ACCOUNT1, false, 0);

		// what the stand-in speech service hears
		System.setProperty(Recognizer.TEXT_SETTING, "xin chào robot|xin chào");
		asr.recognizeSpeech();
		// Advancing the main looper's clock by three seconds runs the callbacks posted to it,
		// delayed ones included, before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The property's two alternatives, split at the bar, arrive as one results array, which
		// the listener joins here with slashes.
		assertEquals("[begin, done, result xin chào robot/xin chào]", events.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// nothing heard: the service's error detail and suggestion reach onError
		events.clear();
		System.clearProperty(Recognizer.TEXT_SETTING);
		asr.recognizeSpeech();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// The first two events are not checked; the third must be the error, whose message spans
		// two lines separated by a newline.
		assertEquals(3, events.size());
		assertEquals("error No speech was recognized (dictation, vi_VN)\n"
				+ "Speak after the tone, close to the microphone.", events.get(2));
	}
}
