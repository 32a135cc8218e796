/*
 * Tests TextClassifier the way an app drives it: it trains from a tab-separated file of labelled
 * sentences, labels new text, learns new sentences and reports its mistakes. All results arrive
 * asynchronously through ITextClassifierListener. Events records them, and its await runs the main
 * looper until enough callbacks have arrived, then fails if any callback came on another thread.
 * Each test builds its own classifier and Events, and clears the recorded list before each call so
 * that await counts only that call's callbacks. The dialog test holds back the background work so
 * the progress dialog can be inspected before training finishes.
 */
package com.fpt.lib.nlu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.fpt.lib.nlu.util.NluDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import vn.cyvotor.nlp.classifier.text.ClassifierType;

/** Text classification through TextClassifier, as an app uses it. */
@RunWith(RobolectricTestRunner.class)
public class TextClassifierTest {
	/**
	 * Each line has a label, two tabs and a sentence: three labels with three sentences each. The
	 * labels first appear in the order greeting, weather, move, and getTrainingListLabel is
	 * expected to keep that order.
	 */
	private static final String DATA = "greeting\t\thello robot\n" + "greeting\t\thi there robot\n"
			+ "greeting\t\txin chào\n" + "weather\t\twhat is the weather today\n"
			+ "weather\t\twill it rain today\n" + "weather\t\tis it sunny outside\n"
			+ "move\t\twalk forward\n" + "move\t\tturn left now\n" + "move\t\tgo forward, please\n";

	/**
	 * Gives each test fresh files, which file() creates, and deletes them after the test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** Records every callback, each with the thread it came on. */
	static class Events implements ITextClassifierListener {
		final List<String> got = new ArrayList<String>();
		final List<String> logs = new ArrayList<String>();
		/**
		 * Set by onResult. It stays null until a result arrives, and mistakesGiveWhatTheCodeSays
		 * relies on that.
		 */
		String[] labels;
		/**
		 * Sticky: once any callback or log has come from a thread other than the main thread, it
		 * stays true, and await fails on it.
		 */
		boolean offMainThread;

		private void add(String e) {
			offMainThread |= Looper.myLooper() != Looper.getMainLooper();
			got.add(e);
		}

		public void onResult(String[] label, boolean isMultiLabel) {
			labels = label;
			add("result " + isMultiLabel);
		}

		public void onError(TextClassifierException ex) {
			add("error " + ex.getMessage());
		}

		public void onTrained(boolean isSuccess) {
			add("trained " + isSuccess);
		}

		public void addLog(String message) {
			offMainThread |= Looper.myLooper() != Looper.getMainLooper();
			logs.add(message);
		}

		/** Runs the main looper until the task's last callback (and its posts) arrived. */
		List<String> await(int n) throws InterruptedException {
			// A ten-second limit. If fewer than n callbacks arrive, the loop still ends and the
			// caller's assertEquals on the returned list fails.
			long end = System.currentTimeMillis() + 10000;
			while (got.size() < n && System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(5);
			}
			// Work posted just after the n-th callback, such as a toast or the dismissal of a
			// dialog, gets this extra idle before the list is returned.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse("callback off the main thread", offMainThread);
			return got;
		}
	}

	private String file(String text) throws IOException {
		File f = tmp.newFile();
		FileOutputStream out = new FileOutputStream(f);
		// Written as UTF-8 so the Vietnamese sentences keep their diacritics.
		out.write(text.getBytes("UTF-8"));
		out.close();
		return f.getAbsolutePath();
	}

	private TextClassifier classifier(Context context, Events events) {
		TextClassifier tc = TextClassifier.getNewInstance(context);
		tc.setTextClassifierListener(events);
		return tc;
	}

	private String labelOf(TextClassifier tc, Events ev, String text, boolean removeWords)
			throws InterruptedException {
		// labels is not cleared here, but onResult overwrites it, and the single expected result
		// event confirms that a new array arrived.
		ev.got.clear();
		tc.getLabel(text, removeWords);
		// A successful labelling is expected to report exactly one "result true" callback carrying
		// one label.
		assertEquals(Arrays.asList("result true"), ev.await(1));
		assertEquals(1, ev.labels.length);
		return ev.labels[0];
	}

	@Test
	public void eachTypeTrainsFromLabelledSentencesAndLabelsNewOnes() throws Exception {
		String path = file(DATA);
		// Every classifier type gets a fresh classifier and listener, so neither training state
		// nor logs carry over between types.
		for (ClassifierType type : ClassifierType.values()) {
			Events ev = new Events();
			TextClassifier tc = classifier(RuntimeEnvironment.getApplication(), ev);
			tc.train(path, type);
			assertEquals(type.name(), Arrays.asList("trained true"), ev.await(1));
			assertTrue(tc.isTrainSuccess());
			// Because ev is new for each type, these two messages are the only logs at this point.
			assertEquals(Arrays.asList("start training", "training finished"), ev.logs);
			assertEquals(Arrays.asList("greeting", "weather", "move"), tc.getTrainingListLabel());

			assertEquals(type.name(), "greeting", labelOf(tc, ev, "hello there", false));
			// A sentence that shares one word with each of two training sentences ("xin chào" and
			// the greeting lines that contain "robot").
			assertEquals(type.name(), "greeting", labelOf(tc, ev, "chào robot", false));
			assertEquals(type.name(), "weather", labelOf(tc, ev, "is it raining today", false));
			assertEquals(type.name(), "move", labelOf(tc, ev, "please, walk forward", false));
			// unknown words dropped first
			assertEquals(type.name(), "weather", labelOf(tc, ev, "zzz is it sunny today qqq", true));
			assertTrue(ev.logs.contains("text after removing words is it sunny today"));

			ev.got.clear();
			// getListLabel is expected to return every trained label (three here), with the best
			// match first.
			tc.getListLabel("turn left");
			assertEquals(Arrays.asList("result true"), ev.await(1));
			assertEquals(type.name(), 3, ev.labels.length);
			assertEquals(type.name(), "move", ev.labels[0]);
		}
	}

	@Test
	public void learnNewDataAppendsToTrainingDataForTheNextTraining() throws Exception {
		Events ev = new Events();
		TextClassifier tc = classifier(RuntimeEnvironment.getApplication(), ev);
		String path = file(DATA);
		// This first training sets the path that learnNewData appends to and that getTrainDataPath
		// returns.
		tc.train(path, ClassifierType.NAIVE_BAYES);
		ev.await(1);
		ev.got.clear();

		// The sentences are separated by a newline, and each is added under the label "light". The
		// classifier only knows the label after train runs again on getTrainDataPath.
		tc.learnNewData("light", "lamp on\nswitch the lamp off");
		assertEquals(Arrays.asList("trained true"), ev.await(1));
		assertTrue(ev.logs.contains("Learning finished"));
		ev.got.clear();
		tc.train(tc.getTrainDataPath(), ClassifierType.NAIVE_BAYES);
		assertEquals(Arrays.asList("trained true"), ev.await(1));
		assertTrue(tc.getTrainingListLabel().contains("light"));
		assertEquals("light", labelOf(tc, ev, "lamp off", false));

		// a failure while labelling is told on the main thread, then the empty result
		ev.got.clear();
		tc.getLabel(null, false);
		// await(2) waits for both the error callback and the result. get(1) is the second one,
		// which is the result.
		assertEquals("result false", ev.await(2).get(1));
	}

	@Test
	public void mistakesGiveWhatTheCodeSays() throws Exception {
		Events ev = new Events();
		TextClassifier tc = classifier(RuntimeEnvironment.getApplication(), ev);

		// label asked before any training
		tc.getLabel("hello robot", false);
		assertEquals(Arrays.asList("result false"), ev.await(1));
		assertNull(ev.labels);
		// The toast is shown on the main looper, which await has already idled.
		assertEquals("please training before getting label", ShadowToast.getTextOfLatestToast());
		// Before any training there is no label list at all, not an empty one.
		assertNull(tc.getTrainingListLabel());

		// learning with no training data file
		ev.got.clear();
		tc.learnNewData("greeting", "hello");
		assertEquals(Arrays.asList("error training data file is not exists"), ev.await(1));

		// training data without a single labelled sentence: told once
		ev.got.clear();
		// Two blank lines and a line without the two-tab separator, so no line holds a labelled
		// sentence. The failure is reported with a single onTrained(false).
		tc.train(file("\n\nno label here\n"), ClassifierType.BERNOULLI);
		assertEquals(Arrays.asList("trained false"), ev.await(1));
		assertFalse(tc.isTrainSuccess());
	}

	@Test
	public void nluDialogShowsWhileTrainingInAnActivity() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Runnable> held = new ArrayList<Runnable>();
		// Any work the async task would run in the background is collected in held instead of
		// running, so training stays pending while the dialog is checked.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Events ev = new Events();
		TextClassifier tc = classifier(activity, ev);
		tc.train(file(DATA), ClassifierType.TF_IDF);
		// Idling runs the main-thread work queued by train, including the commit of the dialog
		// fragment.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("nlu_dialog");
		assertTrue(dialog instanceof NluDialog);
		assertTrue(dialog.getDialog().isShowing());
		assertEquals("Training data...", ((TextView) dialog.getView().findViewById(2)).getText().toString());

		// The held work runs on a new thread, so the main thread stays free for await to deliver
		// the callbacks, and Events still checks the thread each callback arrives on.
		new Thread(held.get(0)).start();
		assertEquals(Arrays.asList("trained true"), ev.await(1));
		// The dialog fragment is removed once training has reported.
		assertNull(activity.getFragmentManager().findFragmentByTag("nlu_dialog"));
	}
}
