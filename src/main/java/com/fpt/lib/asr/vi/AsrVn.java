package com.fpt.lib.asr.vi;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;

import com.fpt.lib.asr.vi.object.AccountInfo;
import com.fpt.lib.asr.vi.object.AsrVnException;
import com.fpt.lib.asr.vi.object.ListeningDialog;
import com.nuance.nmdp.speechkit.Prompt;
import com.nuance.nmdp.speechkit.Recognition;
import com.nuance.nmdp.speechkit.Recognizer;
import com.nuance.nmdp.speechkit.SpeechError;
import com.nuance.nmdp.speechkit.SpeechKit;

public class AsrVn implements IAsrVnOperator {

	private SpeechKit speechKit;
	private Context context;
	private ListeningDialog listeningDialog;
	private AsrVnListener listener;
	private Recognizer recognizer;
	private Handler handler = null;
	private Recognizer.Listener recognizerlistener;

	private final String SpeechKitServer = "sandbox.nmdp.nuancemobility.net";
	private final int SpeechKitPort = 443;
	private final boolean SpeechKitSsl = false;

	public interface AsrVnListener {
		public void onBegin();

		public void onDone();

		public void onResult(String[] results);

		public void onError(AsrVnException exception);
	}

	public static AsrVn getNewInstance(Context context) {

		AsrVn asr = new AsrVn();
		asr.recognizer = null;
		asr.listeningDialog = null;
		asr.context = context;
		// The Handler is created here, so callbacks and the level poll run on the looper of the
		// thread that calls this factory.
		asr.handler = new Handler();
		// The recognizer listener is built once per instance and reused by every recognition.
		asr.createRecognizerListener();
		return asr;
	}

	
	/** call back function when speeker start, processing, done  */
	public void setListener(AsrVnListener listener) {
		this.listener = listener;
	}

	/****
	 * specify account info.
	 * 
	 * @param turnOnSound
	 * 			 open tone while recording
	 * 	@param resSound
	 * 			 resource id of tone 
	 */
	@Override
	public void initial(AccountInfo accountInfo, boolean turnOnSound, int resSound) {

		// A null account is reported through the listener rather than thrown; with no listener
		// set, the call just returns.
		if (accountInfo == null) {
			try {
				throw new NullPointerException("account info cannot be null");
			} catch (Exception e) {
				onAsrError(new AsrVnException(e));
				return;
			}
		}

		try {
			// The dialog is built before the old session is released, so a non-Activity context
			// aborts initial() and leaves any earlier SpeechKit in place.
			createListenerDialog();
		} catch (Exception e) {
			onAsrError(new AsrVnException(e));
			return;
		}

		// Cancels any running recognizer and drops the previous SpeechKit so a second initial()
		// starts fresh.
		release();

		try {
			speechKit = SpeechKit.initialize(context, accountInfo.getAppID(),
					SpeechKitServer, SpeechKitPort, SpeechKitSsl,
					accountInfo.getAppKey());

			// The beep is played as the start prompt and a 100 ms vibration as the stop prompt.
			if (turnOnSound){
				Prompt beep = speechKit.defineAudioPrompt(resSound);
				speechKit.setDefaultRecognizerPrompts(beep, Prompt.vibration(100),
						null, null);
			}
				speechKit.connect();
		} catch (Exception e) {
			e.printStackTrace();
			onAsrError(new AsrVnException(e));
		}
	}

	/**
	 * start speaking with nuance 
	 * @throws AsrVnException
	 * 	when no listener is set and e.g. SpeechKit is not initial,...
	 */
	@Override
	public void recognizeSpeech() throws AsrVnException {
		/** Show dialog */
		try {

			// Requires initial() to have succeeded; otherwise the dialog or speechKit is null and
			// the resulting exception goes to the listener or is thrown.
			listeningDialog.setText("Initializing...");
			listeningDialog.setStoppable(false);
			listeningDialog.show();

			// Dictation in Vietnamese; callbacks are delivered through the shared handler.
			recognizer = speechKit.createRecognizer(
					"dictation",
					2, "vi_VN",
					recognizerlistener, handler);

			recognizer.start();

		} catch (Exception e) {

			// Errors are thrown only when no listener is set; with a listener they are delivered
			// through onError instead.
			AsrVnException ex = new AsrVnException(e);
			if (listener == null)
				throw ex;
			else {
				e.printStackTrace();
				listener.onError(ex);
			}
		}
	}

	/**
	 * Safe to call repeatedly; both fields are nulled so later calls do nothing.
	 */
	public void release(){

		if (recognizer != null){
			recognizer.cancel();
			recognizer = null;
		}

		if (speechKit != null){
			speechKit.release();
			speechKit = null;
		}
	}

	/**
	 * With no listener, errors are silently dropped.
	 */
	private void onAsrError(AsrVnException exception) {

		if (listener != null)
			listener.onError(exception);
		/*
		 * no need exception when listener null
		 */
	}

	private void createListenerDialog() {

		// ListeningDialog needs an owning Activity, so any other Context fails here.
		if (!(context instanceof Activity))
			throw new IllegalArgumentException("Context must be activity");

		Activity ac = (Activity) context;
		// The hardware volume keys then control the media stream while this activity is shown.
		ac.setVolumeControlStream(AudioManager.STREAM_MUSIC);

		listeningDialog = new ListeningDialog(ac) {
			/**
			 * This method will be invoked when the user clicks on
			 * the stop recording button.
			 *
			 * @param v
			 * 	The view.
			 */
			@Override
			public void onClickStopButton(View v) {

				// Null once results or an error have arrived, so a late click does nothing.
				if (recognizer != null)
					recognizer.stopRecording();
			}
		};

		listeningDialog.prepare("Initialing...");
	}

	private void createRecognizerListener() {

		if (recognizerlistener == null)
			recognizerlistener = new Recognizer.Listener() {

				/**
				 * This callback is executed when the recognizer has completed recording
				 * and is
				 * ready to return results.
				 *
				 * @param source
				 * 	The recognizer invoking this listener.
				 * @param results
				 * 	An object containing an array of recognition results if the
				 * 	recognition was
				 * 	successful, or none if no match was found
				 */
				@Override
				public void onResults(Recognizer source, Recognition results) {

					// The dialog is dismissed before the recognizer reference is cleared.
					if (listeningDialog != null && listeningDialog.isShowing()) {
						listeningDialog.dismiss();
					}

					// Clearing the reference, together with the recording flag, ends the audio
					// level poll.
					recognizer = null;
					listeningDialog.setRecording(false);

					int count = results.getResultCount();
					// Zero results give an empty array, never null.
					String[] rs = new String[count];

					for (int i = 0; i < count; i++) {
						rs[i] = results.getResult(i).getText();
					}

					if (listener != null)
						listener.onResult(rs);
				}

				/**
				 * This callback is executed when the recognizer finishes its
				 * recording of the user's utterance.
				 *
				 * @param source
				 * 	Recognizer that invoked this listener
				 */
				@Override
				public void onRecordingDone(Recognizer source) {

					listeningDialog.setText("Processing...");
					listeningDialog.setLevel("");
					listeningDialog.setRecording(false);
					listeningDialog.setStoppable(false);

					if (listener != null)
						listener.onDone();
				}

				/**
				 * This callback is executed when the recognizer has started
				 * recording the audio.
				 *
				 * @param source
				 * 	Recognizer that invoked this listener
				 */
				@Override
				public void onRecordingBegin(Recognizer source) {

					listeningDialog.setText("Recording...");
					listeningDialog.setStoppable(true);
					listeningDialog.setRecording(true);

					// polls the audio level every 500 ms while recording
					Runnable r = new Runnable() {

						@Override
						public void run() {

							// The poll stops by itself once recording ends or the recognizer is
							// cleared; it repeats every 500 ms until then.
							if (listeningDialog != null
									&& listeningDialog.isRecording()
									&& recognizer != null) {

								listeningDialog.setLevel(Float
										.toString(recognizer.getAudioLevel()));
								handler.postDelayed(this, 500);
							}
						}
					};
					// The first run is immediate, so the level shows as soon as recording begins.
					r.run();

					if (listener != null)
						listener.onBegin();
				}

				/**
				 * This callback is executed when an error occurs.
				 *
				 * @param source
				 * 	Recognizer that invoked this listener
				 * @param error
				 * 	A SpeechError object containing detail information about
				 * 	the error.
				 */
				@Override
				public void onError(Recognizer source, SpeechError error) {

					// Ignores errors from a recognizer that is no longer current, such as one
					// cancelled by release().
					if (source != recognizer)
						return;

					if (listeningDialog != null
							&& listeningDialog.isShowing()) {
						listeningDialog.dismiss();
					}

					recognizer = null;
					listeningDialog.setRecording(false);

					String detail = error.getErrorDetail();
					String sugession = error.getSuggestion();

					// A missing suggestion becomes empty so the message does not end in "null".
					if (sugession == null)
						sugession = "";

					onAsrError(new AsrVnException(detail + "\n" + sugession));


				}
			};
	}

}
