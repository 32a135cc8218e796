package com.fpt.lib.nlu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import com.fpt.lib.nlu.util.NluDialog;
import com.fpt.lib.nlu.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import vn.cyvotor.nlp.classifier.text.AbstractTextClassifier;
import vn.cyvotor.nlp.classifier.text.AbstractTextClassifierFactory;
import vn.cyvotor.nlp.classifier.text.BernoulliClassifierFactory;
import vn.cyvotor.nlp.classifier.text.ClassifierType;
import vn.cyvotor.nlp.classifier.text.Document;
import vn.cyvotor.nlp.classifier.text.NBTextClassifierFactory;
import vn.cyvotor.nlp.classifier.text.TFIDFClassifierFactory;
import vn.cyvotor.nlp.classifier.util.ICounter;
import vn.cyvotor.nlp.classifier.util.Index;

public class TextClassifier implements ITextClassifierAction {

	private Context context = null;
	private String trainPath = null;
	private ITextClassifierListener listener;
	private final String SEPARATOR_EXPRESSION = "[,\\p{Space}]+";
	private AbstractTextClassifier classifier = null;
	private boolean trainSuccess = false;
	private Handler handler = new Handler();
	private Index<String> dictionary = null;
	private AbstractTextClassifierFactory classifierFactory;

	/**
	 * Get new instance.
	 * @param context android context
	 * @return a new {@link TextClassifier} instance.
	 */
	public static TextClassifier getNewInstance(Context context) {
		TextClassifier textClassifier = new TextClassifier(context);
		return textClassifier;
	}

	private TextClassifier(Context context) {
		super();
		this.context = context;
	}

	/**
	 * Set listener. Listener for receiving result.
	 */
	public void setTextClassifierListener(ITextClassifierListener listener) {
		this.listener = listener;
	}

	/**
	 * Get the training result.
	 * @return true if training is succeed, otherwise false.
	 */
	public boolean isTrainSuccess() {
		return trainSuccess;
	}

	/**
	 * Training data from train path with a specific classifier type.
	 * Attention: Please check {@link ClassifierType} to know what is this effect.
	 * If there are no data from trainPath, you can learning new data from {@link ITextClassifierAction#learnNewData(String, String)}
	 * @param trainPath data file (train set)
	 * @param type specific classifier type.
	 */
	@Override
	public void train(String trainPath, ClassifierType type) {

		// The task is created on the calling thread, which for AsyncTask must be the main thread;
		// the dialog is shown before execute so the task's hideDialog finds it.
		TrainingTask task = new TrainingTask(context, type);

		// showDialog sleeps the calling thread for one second before the task starts.
		showDialog("Training data...");

		task.execute(trainPath);
	}

	/**
	 * Training data in Assets dir with some classify type
	 * Attention: Please check {@link ClassifierType} to know what is this effect.
	 * @param trainPathInAssets file name in assets to train.
	 * @param type classify type.
	 * @param nameFileInSdcard Because trainer pull data from sdcard, so
	 * we must copy data from Assets to sdcard first, 
	 * if you want to train an other datafile, we need the name file in sdcard.
	 * The alternative is using {@link TextClassifier#train(String, ClassifierType)}
	 */
	@Override
	public void trainDataInAsset(String trainPathInAssets,
			ClassifierType type, String nameFileInSdcard) {

		// Returns null when the copy fails; the failure then goes to the listener instead of
		// starting a task.
		String pathInSdcard = Util.copyFile2Cache(trainPathInAssets, nameFileInSdcard, context);
		
		if (pathInSdcard != null) {

			TrainingTask task = new TrainingTask(context, type);
			showDialog("Training data...");
			task.execute(pathInSdcard);
		} else {
			if (listener != null)
				listener.onError(new TextClassifierException("cannot copy data to sdcard"));
		}
	}

	/**
	 * Get label for given text.
	 * @param text to get label for.
	 */
	@Override
	public void getLabel(String text, boolean removeWords) {
		showDialog("Get labeling...");
		GetLabelTask task = new GetLabelTask(context, removeWords, false);
		task.execute(text);
	}

	@Override
	public String getTrainDataPath() {
		return this.trainPath;
	}

	/**
	 * Get label task. Get label of input text. Update listener.
	 *
	 */
	public class GetLabelTask extends AsyncTextClassifierTask {

		private boolean removeWords = false;
		private boolean getListLabel = false;

		/**
		 * New task to get label for text in background.
		 * @param context application's context.
		 */
		public GetLabelTask(Context context, boolean removeWords, boolean getListLabel) {
			super(context);
			this.removeWords = removeWords;
			this.getListLabel = getListLabel;
		}

		@Override
		public Object doAction(String param) {

			// doAction runs on the background thread, so listener calls are posted through the
			// handler created with this object.
			handler.post(new Runnable() {

				@Override
				public void run() {

					if (listener != null)
						listener.addLog("start getting label");
				}
			});

			try {

				// Only a finished training sets classifier; before that every label request
				// returns null and the listener gets onResult(null, false).
				if(classifier == null) {
					// The Toast is posted to the handler from the background thread inside doAction.
					handler.post(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(context, "please training before getting label", Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				}
				if (param == null)
					throw new NullPointerException("text is not null");

				// List mode scores every label and returns them sorted best first as a String[];
				// single mode returns one label String. onFinished casts by the same flag, so both
				// must change together.
				if(this.getListLabel) {
					String text = null;
					String[] t;
					text = param;
					// Splits on runs of commas and whitespace, so "a, b  c" gives three tokens; a
					// leading separator yields an empty first token.
					t = text.split("[,\\p{Space}]+");
					String label = null;
					if(t.length > 0) {
						Document d = new Document(label, t);
						ICounter<String> s = classifier.scoresOf(d);
						if(s != null && s.size() > 0)
							return sort(s);
						return null;
					} else return null;
				}

				String text = param;
				// Words outside the training vocabulary are dropped first; dictionary is only set
				// after a successful training.
				if(removeWords) {
					text = Util.removeAllWordsNotInDiction(param,dictionary);
					final String removedText = text;
					// Posted through the handler, like the log above.
					handler.post(new Runnable() {

						@Override
						public void run() {
							if(listener != null)
								listener.addLog("text after removing words " + removedText);
						}
					});
				}
				String[] t;
				t = text.split("[,\\p{Space}]+");
				String label = null;
				if(t.length > 0) {
					Document d = new Document(label, t);
					label = classifier.classOf(d);
					return label;
				} else return null;
			} catch (Exception e) {
				e.printStackTrace();
				super.ex = e;
			}
			return null;
		}

		@Override
		public void onFinished(Object text) {
			if (listener != null)
				listener.addLog("Get label finished");
			if(text == null) {
				if(listener != null)
					listener.onResult(null, false);
				return;
			}

			if (listener != null) {
				if(getListLabel) {
					listener.onResult((String[])text, true);
				} else listener.onResult(new String[]{text.toString()}, true);
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null)
				listener.onError(ex);
		}
	}

	/**
	 * Train task. Training with data file.
	 * Update listener after training.
	 * Training data in background.
	 *
	 */
	public class TrainingTask extends AsyncTextClassifierTask {

		private ClassifierType type;

		public TrainingTask(Context context, ClassifierType type) {
			super(context);
			this.type = type;
		}

		@Override
		public Object doAction(String path) {

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (listener != null)
						listener.addLog("start training");
				}
			});

			try {

				// State is cleared before training so a failed run leaves trainSuccess false and
				// no vocabulary.
				dictionary = null;
				trainSuccess = false;
				classifierFactory = null;

				switch (type) {
				case BERNOULLI:
					classifierFactory = new BernoulliClassifierFactory();
					break;

				case NAIVE_BAYES:
					classifierFactory = new NBTextClassifierFactory();
					break;
				
				case TF_IDF:
					classifierFactory = new TFIDFClassifierFactory();
					break;
				// An unknown type leaves the factory null and training is skipped; classifier may
				// still hold the previous model.
				default:
					break;
				}
				if(classifierFactory != null) {
					trainPath = path;
					classifier = classifierFactory.trainClassifier(path);
				}
				// classifier is not reset above, so a failed or skipped run with an earlier model
				// still counts as success here.
				if (classifier != null) {
					trainSuccess = true;
					dictionary = classifierFactory.getVocabulary();
					return true;
				} else {
					trainSuccess = false;
					// Unlike the other listener calls this one is not null-checked and runs on the
					// background thread; onFinished reports onTrained(false) again.
					listener.onTrained(false);
					dictionary = null;
					return false;
				}

			} catch (Exception e) {
				trainSuccess = false;
				return false;
			}
		}

		@Override
		public void onFinished(Object result) {
			if (listener != null)
				listener.addLog("training finished");
			if (result == null) {
				if (listener != null)
					listener.onTrained(false);
			} else {
				Boolean b = (Boolean) result;
				if (listener != null)
					listener.onTrained(b);
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null)
				listener.onError(ex);
		}
	}

	/**
	 * Task to learning new data
	 *
	 */
	public class LearningTask extends AsyncTextClassifierTask {

		private String label;

		public LearningTask(Context context, String label) {
			super(context);
			this.label = label;
		}

		@Override
		public Object doAction(String newData) throws FileNotFoundException {

			handler.post(new Runnable() {

				@Override
				public void run() {
					if (listener != null)
						listener.addLog("start learning");
				}
			});

			// New samples are appended to the file used by the last training; the model itself is
			// not retrained here.
			if(checkTrainDataPath()) {
				try {
					Util.writeMoreData(TextClassifier.this.trainPath, this.label, newData);
					return true;
				} catch (IOException e1) {
					e1.printStackTrace();
					return false;
				} 
			}
			else {
				// Thrown out of doAction, caught in doInBackground and delivered through onError
				// on the main thread.
				throw new FileNotFoundException("training data file is not exists");
			}

		}

		@Override
		public void onFinished(Object result) {
			if (listener != null)
				listener.addLog("Learning finished");
			if (result == null) {
				if (listener != null)
					listener.onTrained(false);
			} else {
				Boolean b = (Boolean) result;
				if (listener != null)
					listener.onTrained(b);
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null)
				listener.onError(ex);
		}

	}

	/**
	 * A helper class for action task.
	 * Show - Hide dialog helper.
	 */
	public abstract class AsyncTextClassifierTask extends
			AsyncTask<String, Void, Object> {
		private Context context;
		private Exception ex;

		/**
		 * New task in background.
		 * 
		 * @param context application's context
		 */
		public AsyncTextClassifierTask(Context context) {
			super();
			this.context = context;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Object doInBackground(String... params) {
			// The exception is stored and handled in onPostExecute, which runs on the main thread.
			// Only the first parameter is used; with none the result is null.
			ex = null;
			if (params != null && params.length > 0)
				try {

					String param = params[0];
					return doAction(param);
				} catch (Exception e) { 
					ex = e;
				}
				return null;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		@Override
		protected void onPostExecute(Object result) { 
			super.onPostExecute(result);

			// The dialog is hidden before any result or error reaches subclasses.
			hideDialog();

			if (ex != null)
				onError(new TextClassifierException(ex.getMessage(), ex.getCause()));
			else
				onFinished(result); 
		}

		/**
		 * Hide dialog if user use it.
		 * When task finished, we hide wait dialog.
		 */
		@SuppressLint("NewApi")
		private void hideDialog() {

			// Dialogs exist only when the context is an Activity; any other context runs without
			// them.
			if(!(this.context instanceof Activity))
				return;

			try {

				FragmentTransaction ft = ((Activity)this.context).getFragmentManager().beginTransaction();

				if (ft == null)
					return;

				// The tag must match the one used in showDialog.
				Fragment prev = ((Activity)this.context).getFragmentManager().findFragmentByTag("nlu_dialog");

				if (prev != null)
					ft.remove(prev);

				// commit() throws if the Activity state is already saved; that exception is
				// reported through onError.
				ft.commit(); 
			} catch (Exception e) {
				e.printStackTrace(); 
				onError(new TextClassifierException(e.getMessage(), e.getCause()));
			}

		}

		/**
		 * User's action. Action to do with {@link AsyncTextClassifierTask}
		 * 
		 * @param param param for some user's action.
		 * @return receive result which will be transfer to {@link AsyncTextClassifierTask#onFinished(Object)}
		 * @throws FileNotFoundException if data file path is wrong.
		 */
		public abstract Object doAction(String param)  throws FileNotFoundException ;

		/**
		 * Receive result. Receive result from {@link AsyncTextClassifierTask#doAction(String)}
		 * 
		 * @param result result from user's action {@link AsyncTextClassifierTask#doAction(String)}
		 */
		public abstract void onFinished(Object result);

		/**
		 * When exception caught, user can receive that exception here.
		 * 
		 * @param ex {@link TextClassifierException}
		 */
		public abstract void onError(TextClassifierException ex);

	}

	/**
	 * Show dialog to wait
	 * @param message message to show. Some thing like "Getting label..."
	 */
	@SuppressLint("NewApi")
	private NluDialog showDialog(String message) {

		if(!(this.context instanceof Activity))
			return null;

		Bundle b = new Bundle();
		b.putString("title", message);
		NluDialog alert = NluDialog.newInstance(b);
		alert.show(((Activity)this.context).getFragmentManager(), "nlu_dialog");
		try {
			// Blocks the calling thread, usually the UI thread, for one second on every request.
			Thread.sleep(1000);
		} catch (InterruptedException e) { 
			e.printStackTrace();
		}
		return alert;
	}

	@Override
	public void getListLabel(String text) {
		showDialog("Get labeling...");
		GetLabelTask task = new GetLabelTask(context, false, true);
		task.execute(text);
	}

	/**
	 * Get list label that used when training.
	 * @return list training label.
	 */
	public ArrayList<String> getTrainingListLabel(){

		if(classifierFactory == null)
			return null;
		
		Index<String> labels = classifierFactory.getLabelIndex();
		
		if(labels == null)
			return null;
		
		// Duplicate labels are skipped, keeping first-seen order; contains makes this quadratic in
		// the label count.
		ArrayList<String> arrStrings = new ArrayList<String>();
		for (String string : labels) {
			if (!arrStrings.contains(string))
				arrStrings.add(string);
		}
		return arrStrings;
	}

	/**
	 * Sort the labels of a get label result by score, best label first.
	 * 
	 * @param s scores of the labels
	 * @return labels ordered by descending score
	 */
	private String[] sort(ICounter<String> s) {

		// save hash map to list
		String[] keys = new String[s.size()];
		int n = 0;
		for (String string : s.keySet()) {
			keys[n] = string;
			n++;
		}

		// do sort
		String temp = "";
		for(int i=0;i<keys.length-1;i++) {
			for(int j=i+1;j<keys.length;j++) {

				if(s.getCount(keys[i]) < s.getCount(keys[j])) {
					temp = keys[i];
					keys[i] = keys[j];
					keys[j] = temp;		 
				}
			} 
		}
		
		return keys;
	}

	@Override
	public void learnNewData(String label, String message) {
		
		LearningTask task = new LearningTask(context, label);
		
		showDialog("Learning data...");

		task.execute(message);
	}

	@Override
	public void setTrainDataPath(String path) {
		this.trainPath = path;
	}

	@Override
	public boolean checkTrainDataPath() {
		// True only when a path is set and that file exists now.
		if(trainPath == null) {
			return false;
		}
		else {
			
			File file = new File(this.trainPath);
			if(file.exists())
				return true;
			else return false;
		}
	}
	
}
