/*
 * Trains and recognizes faces through a remote face API reached with a Mashape HTTP client,
 * keeping a local user table through DBManager. Training sends an image to facesDetect; the shared
 * callback then either finishes with an already-known uid or saves the returned tag under a uid
 * built from userID and the namespace, which returns to the same callback in the TAG state.
 * Detection sends an image to facesRecognize and reports the best-matching uid and gender. initial
 * must run before trainImage, trainImages or detect, because it creates the client those methods
 * check for. Each request starts a FaceTimer whose timeout reports an error to the matching
 * listener.
 */
package com.fpt.lib.recognizer.face;

import android.content.Context;

import com.fpt.lib.face.objects.APIInfo;
import com.fpt.lib.face.objects.FaceException;
import com.fpt.lib.face.objects.FaceTimer;
import com.fpt.lib.face.objects.UidInfo;
import com.fpt.lib.face.objects.UserInfo;
import com.fpt.lib.recognizer.face.database.DBManager;
import com.fpt.lib.recognizer.face.database.User;
import com.fpt.lib.recognizer.face.utils.JsonUtil;
import com.fpt.lib.recognizer.face.utils.SkyBiometryFaceDetectionAndRecognition;
import com.fpt.lib.recognizer.face.utils.Util;
import com.mashape.client.http.MashapeCallback;
import com.mashape.client.http.MashapeResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerFace implements IRecognizerFaceOperator {

	private APIInfo info;
	private SkyBiometryFaceDetectionAndRecognition client;
	private Context context;
	private FaceTimer timer;
	private FaceTimer detectTimer;
	private DetectListener detectListener;

	/**
	 * Shared between the request methods and the callback: it picks the switch branch in the
	 * callback, labels errors, and trainImages polls it for FINISH.
	 */
	private STATE state = STATE.TRAINING;
	/**
	 * Training listener
	 */
	private TrainListener trainListener;
	/**
	 * remaining number
	 */
	private int remain = 100;
	/**
	 * used number
	 */
	private int used = 0;
	/**
	 * maximum images can used
	 */
	private int limit = 0;
	/**
	 * determined to raise error
	 */
	private boolean error = false;
	/**
	 * error message
	 */
	private String errorMessage = "";
	/**
	 * request code
	 */
	private int code = 0;
	/**
	 * a text value describing whether the request was successful or not.
	 */
	private String status = "";
	/**
	 * user name given for the current training
	 */
	private String name;
	/**
	 * The training request thread, interrupted on timeout
	 */
	private Thread thread;
	/**
	 * The timeout
	 */
	private int timeout = 10000;
	/**
	 * MASHAPE API's private key
	 */
	private final static String MASH_KEY = "YOUR_MASHAPE_KEY";
	/**
	 * Attributes requested from facesRecognize; callbackDetect reads the gender attribute from the
	 * result.
	 */
	private String attributes = "gender";
	/**
	 * number of images in the current training
	 */
	private int count = 0;

	/**
	 * number of images trained so far
	 */
	private int index = 0;

	/**
	 * Minimum confidence a candidate uid needs in getUser, kept in 1..100 by setThreshold.
	 */
	private int threshold = 20;

	/**
	 * Synchronized so that stopping a timer from a callback cannot overlap another synchronized
	 * call on this object, and a failing stop is only logged so the callback still goes on.
	 */
	private synchronized void stopTimer(FaceTimer timer) {
		try {
			if (timer != null)
				timer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles both steps of training: the facesDetect reply while state is TRAINING and the
	 * tagsSave reply while state is TAG, because both requests pass this same callback.
	 */
	private MashapeCallback<JSONObject> callback = new MashapeCallback<JSONObject>() {
		@Override
		public void errorOccurred(Exception arg0) {
			// stop time out
			stopTimer(timer);

			error = true;
			errorMessage = arg0.getMessage();
			if (trainListener != null) {
				FaceException err = new FaceException(errorMessage);
				if (state == STATE.TRAINING)
					err.where = "Training function";
				else if (state == STATE.TAG)
					err.where = "Tagging function";
				trainListener.onError(err);
			}
		}

		@Override
		public void requestCompleted(MashapeResponse<JSONObject> arg0) {
			// stop time out
			stopTimer(timer);

			code = arg0.getCode();
			JSONObject json = arg0.getBody();
			UserInfo userInfo = null;
			try {
				userInfo = JsonUtil.getInfo(json);
			} catch (JSONException e) {
				e.printStackTrace();
				errorOccurred(e);
				return;
			}

			// A parse failure is reported above, so every branch below can read userInfo.
			if (code == 200) {
				status = userInfo.status;
				// A 200 reply can still carry a non-success status; that result goes to onTrained
				// with success false and the server's error info, not to onError.
				if (!status.equalsIgnoreCase("success")) {
					error = true;
					if (trainListener != null) {
						FaceException err = new FaceException(
								userInfo.errorInfo.error_message);
						if (state == STATE.TRAINING)
							err.where = "Training function";
						else if (state == STATE.TAG)
							err.where = "Tagging function";
						trainListener.onTrained(!error, null, null,
								userInfo.errorInfo);
					}

				} else {

					switch (state) {
					case TRAINING: {
						try {
							remain = userInfo.usage.remaining;
							limit = userInfo.usage.limit;
							used = userInfo.usage.used;
						} catch (Exception e) {
							e.printStackTrace();
						}

						// check the tagging status
						if (userInfo.tagInfo != null
								&& userInfo.tagInfo.uids != null
								&& userInfo.tagInfo.uids.size() > 0) {
							// onTrained fires only when the last image of the batch completes;
							// with three paths, index goes 1, 2, 3 and only the third reply equals
							// count.
							index++;
							if (index == count && trainListener != null) {
								// The first uid of the detected face becomes the trained identity,
								// and getName resolves it to a stored or newly stored display
								// name.
								String nspU = userInfo.tagInfo.uids.get(0).uid;
								String nsId = Util.splitNamespace(nspU,
										info.getNamespace());
								String name = getName(nsId);
								trainListener.onTrained(true, nsId, name, null);
							}
							state = STATE.FINISH;

						} else {
							// With no uid but a tag id, the face is unknown, so the tag is saved
							// under this training's userID with the namespace appended, e.g.
							// 1700@ns for a namespace ns.
							if (userInfo.tagInfo != null
									&& userInfo.tagInfo.tid != null) {
								// saving
								String uid = String.valueOf(userID);
								// append @namespace
								if (!uid
										.endsWith("@" + info.getNamespace()))
									uid += "@" + info.getNamespace();
								// The state must change before tagsSave so that its reply takes
								// the TAG branch of this same callback.
								state = STATE.TAG;
								client.tagsSave(uid, userInfo.tagInfo.tid,
										callback);
							} else {
								state = STATE.FINISH;
								error = true;
								if (trainListener != null) {
									FaceException err = new FaceException(
											"cannot save image");
									if (state == STATE.TRAINING)
										err.where = "Training function";
									else if (state == STATE.TAG)
										err.where = "Tagging function";
									trainListener.onError(err);
								}
							}
						}
						break;
					}
					case TAG: {
						if (!status.equalsIgnoreCase("success")) {
							error = true;
							if (trainListener != null) {
								FaceException err = new FaceException(
										userInfo.errorInfo.error_message);
								if (state == STATE.TRAINING)
									err.where = "Training function";
								else if (state == STATE.TAG)
									err.where = "Tagging function";
								trainListener.onTrained(!error, null, null,
										userInfo.errorInfo);
							}
						} else {
							error = false;
							// Counts saved images the same way as the TRAINING branch, so
							// onTrained fires once per batch.
							index++;
							if (index == count && trainListener != null) {
								String[] array = null;
								String message = null;
								String nspU = null;
								try {
									message = ((JSONObject) arg0.getBody())
											.getString("message");
									// The reply message is split on spaces and the first token
									// containing @ plus the namespace is taken as the saved uid;
									// if none matches, onTrained gets null for both the ID and the
									// name.
									array = message.trim().split(" ");
									for (String item : array) {
										if (item.contains("@"
												+ info.getNamespace())) {
											nspU = item.trim();
											break;
										}
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

								String name = nspU;
								if (nspU != null) {
									nspU = Util.splitNamespace(nspU,
											info.getNamespace());
									name = getName(nspU, RecognizerFace.this.name);
								}
								trainListener.onTrained(!error, nspU, name, null);
							}
							state = STATE.FINISH;
						}
						break;
					}
					default:
						break;
					}
				}
			} else {
				// Any non-200 code goes to onError with the server's message and sets error, which
				// also ends the wait loop in trainImages.
				if (trainListener != null) {
					FaceException err = new FaceException(
							userInfo.errorInfo.error_message);
					if (state == STATE.TRAINING)
						err.where = "Training function";
					else if (state == STATE.TAG)
						err.where = "Tagging function";
					trainListener.onError(err);
				}
				error = true;
			}
		}
	};

	/**
	 * Handles facesRecognize replies for detect; a null detectTimer means the timeout already
	 * reported this request, so a late reply is dropped rather than reported twice.
	 */
	private MashapeCallback<JSONObject> callbackDetect = new MashapeCallback<JSONObject>() {
		@Override
		public void errorOccurred(Exception arg0) {
			// the timeout has already reported this request
			if (detectTimer == null)
				return;
			// stop time out
			stopTimer(detectTimer);

			error = true;
			errorMessage = arg0.getMessage();
			if (detectListener != null) {
				FaceException err = new FaceException(errorMessage);
				err.where = "Detect function";
				detectListener.onError(err);
			}
		}

		@Override
		public void requestCompleted(MashapeResponse<JSONObject> arg0) {
			// the timeout has already reported this request
			if (detectTimer == null)
				return;
			// stop time out
			stopTimer(detectTimer);

			code = arg0.getCode();
			JSONObject json = arg0.getBody();

			UserInfo userInfo = null;
			try {
				userInfo = JsonUtil.getInfo(json);
			} catch (JSONException e) {
				e.printStackTrace();
				errorOccurred(e);
				return;
			}
			if (code == 200) {
				status = userInfo.status;
				if (!status.equalsIgnoreCase("success")) {
					error = true;
					if (detectListener != null) {
						FaceException err = new FaceException(
								userInfo.errorInfo.error_message);
						err.where = "Detect function";
						detectListener.onError(err);
					}
				} else {
					// success
					try {
						remain = userInfo.usage.remaining;
						limit = userInfo.usage.limit;
						used = userInfo.usage.used;
					} catch (Exception e) {
						e.printStackTrace();
					}

					// Picks the uid that passes the confidence threshold; null when none does, and
					// onDetected then gets a null uid.
					String nspU = getUser(userInfo);
					String uid = null;
					if (nspU != null)
						uid = Util.splitNamespace(nspU, info.getNamespace());
					if (detectListener != null) {
						detectListener.onDetected(uid,
								userInfo.tagInfo.attribute.genderInfo.gender);
					}
				}

			} else {
				// For non-200 replies the message is read from the body's error_message field; if
				// that read fails, the previous errorMessage is reported.
				error = true;
				try {
					errorMessage = ((JSONObject) arg0.getBody())
							.getString("error_message");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (detectListener != null) {
					FaceException err = new FaceException(errorMessage);
					err.where = "Detect function";
					detectListener.onError(err);
				}
			}
		}
	};

	/**
	 * Keeps the highest confidence at or above threshold, and ties go to the later entry; with
	 * threshold 20 and confidences 15, 40, 40, the third uid wins.
	 */
	private String getUser(UserInfo userinfo) {
		String result = null;

		ArrayList<UidInfo> array = userinfo.tagInfo.uids;
		if (array != null && array.size() > 0) {
			int max = 0;
			for (UidInfo item : array) {
				int value = item.confidence;
				if (value >= threshold && value >= max) {
					result = item.uid;
					max = value;
				}
			}
		}
		return result;
	}

	private void sendData2Server(String path) throws FileNotFoundException {
		File f = new File(path);
		if (f.exists()) {
			startDetectTimer();

			error = false;
			client.facesRecognize("all", null, info.getNamespace(), null,
					attributes, f, callbackDetect);
		} else
			throw new FileNotFoundException("The file doesnot exist");
	}

	private void saveDatabase(String name) {
		User user = null;
		String temp = name;
		// strip @namespace
		String sub = "@" + info.getNamespace();
		if (name.endsWith(sub)) {
			temp = name.substring(0, name.length() - sub.length());
		}

		user = DBManager.getUser(context, name.trim());
		if (user == null) {
			user = new User();
			user.userID = name.trim();
			user.userName = temp;
			DBManager.addUser(context, user);
		}
	}

	/**
	 * Like the other saveDatabase, but the given name becomes the display name instead of the
	 * stripped id.
	 */
	private void saveDatabase(String name, String id) {
		User user = null;

		String temp = id;
		// strip @namespace
		String sub = "@" + info.getNamespace();
		if (id.endsWith(sub)) {
			temp = id.substring(0, id.length() - sub.length());
		}

		user = DBManager.getUser(context, id.trim());
		if (user == null) {
			user = new User();
			user.userID = id.trim();
			user.userName = name;
			DBManager.addUser(context, user);
		}
	}

	/**
	 * Returns the stored display name for id; for an unknown id abc@ns with namespace ns, it
	 * stores userName abc under that id and returns abc.
	 */
	private String getName(String id) {
		User user = null;
		String temp = id;
		// strip @namespace
		String sub = "@" + info.getNamespace();
		if (id.endsWith(sub)) {
			temp = id.substring(0, id.length() - sub.length());
		}
		user = DBManager.getUser(context, id.trim());
		if (user == null) {
			user = new User();
			user.userID = id.trim();
			user.userName = temp;
			DBManager.addUser(context, user);
		} else
			temp = user.userName;
		return temp;
	}

	/**
	 * For an unknown id, the supplied name is stored and returned instead of the stripped id; a
	 * known id returns its stored name.
	 */
	private String getName(String id, String name) {
		User user = null;
		String temp = id;
		// strip @namespace
		String sub = "@" + info.getNamespace();
		if (id.endsWith(sub)) {
			temp = id.substring(0, id.length() - sub.length());
		}
		user = DBManager.getUser(context, id.trim());
		if (user == null) {
			user = new User();
			user.userID = id.trim();
			user.userName = name;
			temp = name;
			DBManager.addUser(context, user);
		} else
			temp = user.userName;
		return temp;
	}

	public RecognizerFace() {
	}

	/**
	 * The context is needed by every DBManager call, so instances for training should come from
	 * here rather than the empty constructor.
	 */
	public static RecognizerFace getNewInstance(Context context) {
		RecognizerFace recog = new RecognizerFace();
		recog.context = context;
		return recog;
	}

	/**
	 * @param trainListener
	 *            the trainListener to set
	 */
	public void setTrainListener(TrainListener trainListener) {
		this.trainListener = trainListener;
	}

	/**
	 * @param detectListener
	 *            the detectListener to set
	 */
	public void setDetectListener(DetectListener detectListener) {
		this.detectListener = detectListener;
	}

	/**
	 * Set from the current time at the start of each training and used as the uid when a new tag
	 * is saved.
	 */
	private long userID = 0;

	private enum STATE {
		TRAINING, TAG, DETECT, FINISH
	}

	/**
	 * Errors, including a missing client or a null path, go to the listener's onError instead of
	 * being thrown; a null listener keeps the one set before.
	 */
	@Override
	public void trainImage(String path, String user, TrainListener listener) {
		try {
			if (listener != null)
				trainListener = listener;
			name = user;
			userID = System.currentTimeMillis();
			if (client == null)
				throw new NullPointerException("initial variable first");

			if (path == null)
				throw new NullPointerException("The path is invalid");

			count = 1;
			index = 0;
			train(path);
		} catch (Exception e) {
			e.printStackTrace();
			if (trainListener != null)
				trainListener.onError(new FaceException(e));
		}
	}

	/**
	 * On timeout the request thread returned by facesDetect is interrupted and cleared, and the
	 * error is labelled by the current state.
	 */
	private void startTimer() {
		timer = new FaceTimer() {

			@Override
			public synchronized void handleTimeout() {
				error = true;
				errorMessage = "time out";
				RecognizerFace.this.timer.stop();

				// cancel the request
				try {
					if (thread != null) {
						thread.interrupt();
						thread = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (trainListener != null) {
					FaceException err = new FaceException(errorMessage);
					if (state == STATE.TRAINING)
						err.where = "Training function";
					else if (state == STATE.TAG)
						err.where = "Tagging function";
					trainListener.onError(err);
				}
			}
		};
		timer.start(timeout);

	}

	/**
	 * Clearing detectTimer on timeout is what makes callbackDetect ignore any reply that arrives
	 * later.
	 */
	private void startDetectTimer() {
		detectTimer = new FaceTimer() {
			@Override
			public synchronized void handleTimeout() {
				error = true;
				errorMessage = "time out";
				RecognizerFace.this.detectTimer.stop();
				RecognizerFace.this.detectTimer = null;

				if (detectListener != null) {
					FaceException err = new FaceException(errorMessage);
					err.where = "Detect function";
					detectListener.onError(err);
				}
			}
		};
		detectTimer.start(timeout);

	}

	/**
	 * Sets error to false and state to TRAINING before the request, so a reply that arrives
	 * quickly finds the state the callback expects.
	 */
	private void train(String path) throws FileNotFoundException {
		File f = new File(path);
		if (f.exists()) {
			startTimer();

			error = false;
			state = STATE.TRAINING;
			thread = client.facesDetect(null, null, null, f, callback);

		} else
			throw new FileNotFoundException("The file doesnot exist");
	}

	@Override
	public void trainImages(String[] paths, String user, TrainListener listener) {
		error = false;
		index = 0;
		try {
			if (listener != null)
				trainListener = listener;
			name = user;
			userID = System.currentTimeMillis();
			if (client == null)
				throw new NullPointerException("initial variable first");

			if (paths == null || paths.length == 0)
				throw new NullPointerException("The path is invalid");

			count = paths.length;
			for (String path : paths) {
				if (!error) {
					state = STATE.TRAINING;
					train(path);
				} else
					return;

				// wait until this image is finished before sending the next
				while (state != STATE.FINISH) {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The wait ends only when a callback or timeout on another thread sets FINISH
					// or error; after an error the next iteration returns.
					if (error)
						break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (trainListener != null)
				trainListener.onError(new FaceException(e));
		}
	}

	/**
	 * Only replaces the API info; the client keeps the credentials it was built with in initial.
	 */
	@Override
	public void setParameter(APIInfo info) {
		this.info = info;
	}

	/**
	 * Set timeout for the training and detecting functions
	 * 
	 * @param timeOut
	 *            timeout value
	 */
	public void setTimeout(int timeOut) {
		timeout = timeOut;
	}

	/**
	 * Missing client, null path or a missing file are all reported to the detect listener's
	 * onError.
	 */
	@Override
	public void detect(String path, DetectListener listener) {
		try {
			if (listener != null)
				detectListener = listener;
			if (client == null)
				throw new NullPointerException("initial variable first");

			if (path == null)
				throw new NullPointerException("The path is invalid");

			sendData2Server(path);
		} catch (Exception e) {
			e.printStackTrace();
			if (detectListener != null)
				detectListener.onError(new FaceException(e));
		}
	}

	/**
	 * Builds the client from the key and secret in info; it must run before any training or
	 * detection.
	 */
	@Override
	public void initial(APIInfo info) {
		this.info = info;
		client = new SkyBiometryFaceDetectionAndRecognition(MASH_KEY,
				this.info.getApiKey(), this.info.getApiSecret());
	}

	/**
	 * @return the remain
	 */
	public int getRemain() {
		return remain;
	}

	/**
	 * @return the limit
	 */
	public int getLimit() {
		return limit;
	}

	/**
	 * @return the used
	 */
	public int getUsed() {
		return used;
	}

	/**
	 * Values of 100 or more become 100, and values of 0 or less reset to 20; for example, 150
	 * gives 100, -5 gives 20, and 55 stays 55.
	 */
	@Override
	public void setThreshold(int value) {
		if (value >= 100) {
			threshold = 100;
		} else if (value <= 0) {
			threshold = 20;
		} else {
			threshold = value;
		}
	}

}
