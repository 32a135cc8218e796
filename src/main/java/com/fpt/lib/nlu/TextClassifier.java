package com.fpt.lib.nlu;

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
	private final String SEPARATOR_EXPRESSION = "[,\\p{Space}]+";
	/**
	 * handler to deliver action to main thread
	 */
	private Handler handler = new Handler();
	/**
	 * context use task 
	 */
	private Context context;
	/**
	 * determine is the training success or not
	 */
	private boolean trainSuccess = false;
	/**
	 * event listener
	 */
	private ITextClassifierListener listener;
	/**
	 * data classifier
	 */
	private AbstractTextClassifier classifier;
	
	/**
	 * training diction
	 */
	private Index<String> dictionary = null;
	
	/**
	 * classifier factory
	 */
	private AbstractTextClassifierFactory classifierFactory;
	/**
	 * path to training data
	 */
	private String trainPath;

	/**
	 * get instance of class {@link TextClassifier}
	 * 
	 * @param context
	 *            context
	 * @return instance for {@link TextClassifier}
	 */
	public static TextClassifier getNewInstance(Context context) {
		TextClassifier textClassifier = new TextClassifier(context);
		return textClassifier;
	}

	/**
	 * constructor function
	 * 
	 * @param context
	 *            context
	 */
	private TextClassifier(Context context) {
		this.context = context;
	}

	public class TrainingTask extends AsyncTextClassifierTask {
		/**
		 * type of classifier
		 */
		private ClassifierType type;

		/**
		 * constructor function
		 * 
		 * @param context
		 *            context
		 * @param type
		 *            type of classifier
		 */
		public TrainingTask(Context context, ClassifierType type) {
			super(context);
			this.type = type;
		}

		@Override
		public Object doAction(String text) {
			// Log callbacks are posted to the handler because doAction runs on a background
			// thread.
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.addLog("start training");
					}
				}
			});
			try {
				// clear data
				dictionary = null;
				trainSuccess = false;
				
				classifierFactory = null;
				// only support 3 type of classifier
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
				}
				// check if the factory supported
				if (classifierFactory != null) {
					// The path is recorded before training, so LearningTask can append to this
					// file even if training fails.
					trainPath = text;
					// now start training
					classifier = classifierFactory.trainClassifier(text);
				}
				// check if training success
				if (classifier != null) {
					trainSuccess = true;
					//create dictionary for using after that
					dictionary = classifierFactory.getVocabulary();
					return true;
				} else {
					trainSuccess = false;
					dictionary = null;
					return false;
				}
			} catch (Exception e) {
				// there is some error
				trainSuccess = false;
				return false;
			}
		}

		@Override
		public void onFinished(Object result) {
			if (listener != null) {
				listener.addLog("training finished");
			}
			if (result == null) {
				if (listener != null) {
					listener.onTrained(false);
				}
			} else {
				Boolean b = (Boolean) result;
				if (listener != null) {
					listener.onTrained(b);
				}
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null) {
				listener.onError(ex);
			}
		}
	}

	/**
	 * task to labeling
	 *
	 */
	public class GetLabelTask extends AsyncTextClassifierTask {
		/**
		 * determine that if we need to remove all none word or not
		 */
		private boolean removeWords = false;
		
		private boolean getListLabel = false;

		/**
		 * constructor function
		 * 
		 * @param context
		 *            context
		 * @param removeWords
		 *            value need to remove words
		 */
		public GetLabelTask(Context context, boolean removeWords,boolean getListLabel) {
			super(context);
			this.removeWords = removeWords;
			this.getListLabel=getListLabel;
		}

		@Override
		public Object doAction(String text) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.addLog("start getting label");
					}
				}
			});
			try {
				if(classifier==null){
					// A Toast needs a Looper, which this background thread has not.
					handler.post(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(context, "please training before getting label", Toast.LENGTH_SHORT).show();
						}
					});
					return null;
				}
				String s = text;
				if (s == null) {
					throw new NullPointerException("text is not null");
				}
				// List mode ignores removeWords and scores the raw tokens, returning every label
				// sorted by score.
				if(getListLabel){
					// Tokens are split on runs of commas and whitespace. For example "a, b  c"
					// gives ["a","b","c"].
					String line[] = text.split(SEPARATOR_EXPRESSION);
					if (line.length > 0) {
						Document doc = new Document(null, line);
						ICounter<String> scores = classifier.scoresOf(doc);
						if (scores != null && scores.size() > 0) {
							// The result is a String[], and onFinished casts to that type only
							// when getListLabel is set.
							return sort(scores);
						}else{
							return null;
						}
					}else{
						return null;
					}
				}
				if (removeWords) {
					// This filters through the vocabulary set by the last successful training run.
					s = Util.removeAllWordsNotInDiction(s, dictionary);
					final String removed = s;
					handler.post(new Runnable() {
						@Override
						public void run() {
							if (listener != null) {
								listener.addLog("text after removing words " + removed);
							}
						}
					});
				}
				String line[] = s.split(SEPARATOR_EXPRESSION);
				if (line.length > 0) {
					Document doc = new Document(null, line);
					String label= classifier.classOf(doc);
					return label;
					
				} else {
					// still return null
					return null;
				}
			} catch (Exception e) {
				// there is some error
				e.printStackTrace();
				final TextClassifierException error = new TextClassifierException(e.getMessage(),e.getCause());
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (listener != null) {
							// The error is reported here, and onFinished then also reports onResult(null,
							// false), because the exception does not reach doInBackground.
							listener.onError(error);
						}
					}
				});
				return null;
			}
		}

		@Override
		public void onFinished(Object text) {
			if (listener != null) {
				listener.addLog("Get label finished");
			}
			if (text == null) {
				if (listener != null) {
					listener.onResult(null,false);
				}
			} else {
				if(listener!=null){
					if(getListLabel){
						// The cast relies on doAction returning the sorted String[] in list mode.
						listener.onResult((String[])text,true);
					}else{
						// A single label is wrapped in a one-element array, so the listener always
						// receives String[].
						listener.onResult(new String[]{text.toString()},true);
					}
				}
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null) {
				listener.onError(ex);
			}
		}

	}

	public class LearningTask extends AsyncTextClassifierTask {
		private String label;

		public LearningTask(Context context, String label) {
			super(context);
			this.label = label;
		}

		@Override
		public Object doAction(final String text) throws FileNotFoundException {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (listener != null) {
						listener.addLog("start learning");
					}
				}
			});
			// Learning only appends to the file at trainPath. The in-memory classifier is not
			// retrained until train is called again.
			if (checkTrainDataPath()) {
				try {
					Util.writeMoreData(trainPath, label, text);
					return true;
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			} else {
				// This exception passes through doInBackground, so the listener receives onError
				// instead of onTrained.
				throw new FileNotFoundException("training data file is not exists");
			}
		}

		@Override
		public void onFinished(Object result) {
			if (listener != null) {
				listener.addLog("Learning finished");
			}
			if (result == null) {
				if (listener != null) {
					// Learning results are reported through onTrained, the same callback that
					// training uses.
					listener.onTrained(false);
				}

			} else {
				Boolean b = (Boolean) result;
				if (listener != null) {
					listener.onTrained(b);
				}
			}
		}

		@Override
		public void onError(TextClassifierException ex) {
			if (listener != null) {
				listener.onError(ex);
			}
		}

	}

	/**
	 * async task
	 *
	 */
	public abstract class AsyncTextClassifierTask extends
			AsyncTask<String, Void, Object> {
		/**
		 * context use task 
		 */
		private Context context;

		/**
		 * constructor function
		 * 
		 * @param context
		 *            context
		 */
		public AsyncTextClassifierTask(Context context) {
			this.context = context;
		}

		private Exception ex;

		@Override
		protected Object doInBackground(String... params) {
			// Reset on every run so an exception from an earlier execution never carries into this
			// one's onPostExecute.
			ex = null;
			// With no argument, doAction is skipped and onFinished receives null, which the
			// subclasses report as a failed result.
			if (params == null || params.length <= 0) {
				return null;
			}
			try {
				String text = params[0];
				return doAction(text);
			} catch (Exception e) {
				// A thrown exception is stored rather than returned, and onPostExecute then routes
				// it to onError instead of onFinished.
				ex = e;
				return null;
			}
		}

		@Override
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);

			// The dialog is removed before either callback runs, so onError and onFinished both
			// see it gone.
			hideDialog();

			if (ex != null) {
				// Only the message and the cause are carried over, so the original exception's own
				// stack trace is not kept.
				onError(new TextClassifierException(ex.getMessage(), ex
						.getCause()));
			} else {
				onFinished(result);
			}
		}

		/**
		 * hide progress dialog
		 */
		private void hideDialog() {
			// Without an Activity there is no fragment manager, and showDialog never added a
			// dialog, so there is nothing to remove.
			if (!(context instanceof Activity)) {
				return;
			}
			try {
				FragmentTransaction ft = ((Activity) context)
						.getFragmentManager().beginTransaction();
				if (ft != null) {
					Fragment prev = ((Activity) context).getFragmentManager()
							.findFragmentByTag("nlu_dialog");
					if (prev != null) {
						ft.remove(prev);
					}
					ft.commit();
				}
			} catch (Exception e) {
				e.printStackTrace();
				onError(new TextClassifierException(e.getMessage(), e.getCause()));
			}
		}

		/**
		 * do the action
		 * 
		 * @param text
		 *            data input to do action
		 * @return output of the process output
		 * @throws FileNotFoundException
		 *             exception when file not found
		 */
		public abstract Object doAction(String text)
				throws FileNotFoundException;

		/**
		 * when job finished
		 * 
		 * @param result
		 *            result of the job
		 */
		public abstract void onFinished(Object result);

		/**
		 * catch when error in async task run
		 * 
		 * @param ex
		 *            error object
		 */
		public abstract void onError(TextClassifierException ex);
	}

	/**
	 * set listener
	 * 
	 * @param listener
	 *            event listener
	 */
	public void setTextClassifierListener(ITextClassifierListener listener) {
		this.listener = listener;
	}

	/**
	 * determine is the training success
	 * 
	 * @return training result
	 */
	public boolean isTrainSuccess() {
		return trainSuccess;
	}

	/**
	 * do training
	 * 
	 * @param path
	 *            data training path
	 * @param type
	 *            training type
	 */
	public void train(String path, ClassifierType type) {
		TrainingTask task = new TrainingTask(context, type);
		showDialog("Training data...");
		task.execute(path);
	}

	/**
	 * train data in asset folder
	 * 
	 * @param path
	 *            path to asset folder
	 * @param type
	 *            type train data
	 * @param nameFileInSdcard
	 *            name of file when copying to sdcard
	 */
	public void trainDataInAsset(String path, ClassifierType type,
			String nameFileInSdcard) {
		// Asset data is copied to a real file first, because training and later learning both read
		// and write by file path.
		String sdcardPath = Util.copyFile2Cache(path, nameFileInSdcard,
				context);

		if (sdcardPath != null) {
			TrainingTask task = new TrainingTask(context, type);
			showDialog("Training data...");
			task.execute(sdcardPath);
		} else {
			if (listener != null) {
				// No task is started in this case, so no dialog is shown and none needs hiding.
				listener.onError(new TextClassifierException("cannot copy data to sdcard"));
			}
		}
	}

	/**
	 * method for getting label for input text
	 * 
	 * @param text
	 *            input text
	 * @param removeWords
	 *            need to remove words or not
	 */
	
	public void getLabel(String text, boolean removeWords) {
		//need to show progress dialog
		showDialog("Get labeling...");
		GetLabelTask task = new GetLabelTask(context, removeWords,false);
		task.execute(text);
	}
	
	private NluDialog showDialog(String title) {
		// When the context is not an Activity, no dialog is shown and null is returned. The task
		// still runs.
		if(!(context instanceof Activity)){
			return null;
		}
		//create the dialog for the user to see processing
		Bundle b = new Bundle();
		b.putString("title",title);
		NluDialog dialog= NluDialog.newInstance(b);
		dialog.show(((Activity)context).getFragmentManager(), "nlu_dialog");
		try {
			// Blocks the calling thread for one second after the dialog is shown, before the task
			// is started.
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return dialog;
	}
	
	public void getListLabel(String text){
		//need to show progress dialog
		showDialog("Get labeling...");
		GetLabelTask task = new GetLabelTask(context, false,true);
		task.execute(text);
	}
	/**
	 * get list of labels of the training data
	 * @return list of distinct labels
	 */
	public ArrayList<String> getTrainingListLabel(){
		// Null until a training run has picked a supported classifier type.
		if(classifierFactory==null){
			return null;
		}
		Index<String> labels=classifierFactory.getLabelIndex();
		if(labels==null){
			return null;
		}
		ArrayList<String> arr=new ArrayList<String>();
		for (String string : labels) {
			// contains makes this quadratic in the number of labels, but it keeps the first-seen
			// order.
			if(!arr.contains(string)){
				arr.add(string);
			}
		}
		return arr;
	}
	
	// sorts labels by score, highest first
	private String[] sort(ICounter<String> scores){
		// Keys are copied into an array first so they can be reordered by score.
		String[] keys=new String[scores.size()];
		int n=0;
		for (String string : scores.keySet()) {
			keys[n]=string;
			n++;
		}
		String temp="";
		// This is a selection-style swap sort in O(n²), highest score first. Scores {x:1, y:3,
		// z:2} give [y, z, x]. Ties keep no guaranteed order.
		for (int i = 0; i < keys.length-1; i++) {
			for (int j = i + 1; j < keys.length; j++) {
				if(scores.getCount(keys[i])<scores.getCount(keys[j])){
					temp=keys[i];
					keys[i]=keys[j];
					keys[j]=temp;
				}
			}
		}
		return keys;
	}
	
	/**
	 * get training data path
	 * @return path of training data
	 */
	public String getTrainDataPath() {
		return trainPath;
	}

	/**
	 * append a labeled text to the training data file
	 * 
	 * @param label
	 * @param text
	 */
	public void learnNewData(String label,String text) {
		LearningTask task = new LearningTask(context, label);
		showDialog("Learning data...");
		task.execute(text);
	}

	public void setTrainDataPath(String path){
		this.trainPath=path;
	}

	 /**
	  * check if training data path is exists or not
	  * @return
	  * 	true if path exists
	  * 	false if path does not exits
	  */
	public boolean checkTrainDataPath() {
		if (trainPath == null) {
			return false;
		}
		File f = new File(trainPath);

		// Only existence is checked. The path could still be a directory or an unwritable file.
		return f.exists();
	}

	
}
