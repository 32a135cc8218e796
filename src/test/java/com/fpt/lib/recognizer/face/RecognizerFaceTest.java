/*
 * Tests RecognizerFace against a local HTTP stub of the face API. setUp starts the stub on a free
 * port, points the face client at it through a system property and writes a photo file, and
 * tearDown stops the stub and clears the property. Each test then trains a user from the photo
 * (and in one case detects it) and waits on a CountDownLatch for the listener on the worker
 * thread. The three cases are: a training followed by a recognition, an authentication error, and
 * a reply that finds no face, which the third test serves from its own HttpServer.
 */
package com.fpt.lib.recognizer.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fpt.lib.face.objects.APIInfo;
import com.fpt.lib.face.objects.ErrorInfo;
import com.fpt.lib.face.objects.FaceException;
import com.fpt.lib.face.objects.Gender;
import com.fpt.lib.recognizer.face.database.DBManager;
import com.fpt.lib.recognizer.face.utils.SkyBiometryFaceDetectionAndRecognition;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.faceapi.FaceApiServer;

@RunWith(RobolectricTestRunner.class)
public class RecognizerFaceTest {

	private FaceApiServer server;
	private Context context;
	private String photo;

	@Before
	public void setUp() throws Exception {
		// Port 0 picks a free port. The stub gets the key and secret that the tests pass in
		// APIInfo, and "female", which trainsUserThenRecognizesIt expects back as the detected
		// gender.
		server = FaceApiServer.start(0, "key", "secret", "female");
		// The face client reads its base URL from this property, so setting it sends every request
		// to the local stub.
		System.setProperty(SkyBiometryFaceDetectionAndRecognition.URL_PROPERTY, server.getUrl());
		context = RuntimeEnvironment.getApplication();
		File f = new File(context.getCacheDir(), "alice.jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write("pixels of alice's face".getBytes("UTF-8"));
		out.close();
		photo = f.getPath();
	}

	@After
	public void tearDown() {
		server.stop();
		// Clearing the property keeps the URL of a stopped server from reaching later tests.
		System.clearProperty(SkyBiometryFaceDetectionAndRecognition.URL_PROPERTY);
	}

	@Test
	public void trainsUserThenRecognizesIt() throws Exception {
		RecognizerFace recognizer = RecognizerFace.getNewInstance(context);
		// The third value is the namespace in which tags are saved, as the "<id>@users" below
		// shows.
		recognizer.initial(new APIInfo("key", "secret", "users"));

		// Holds success, id and name. Arrays let the anonymous listener, which can capture only
		// final variables, hand values back from its thread.
		final String[] trained = new String[3];
		final CountDownLatch trainDone = new CountDownLatch(1);
		recognizer.trainImage(photo, "Alice", new TrainListener() {
			public void onTrained(boolean success, String id, String name, ErrorInfo error) {
				trained[0] = String.valueOf(success);
				trained[1] = id;
				trained[2] = name;
				trainDone.countDown();
			}

			public void onError(FaceException e) {
				trained[0] = "error " + e.getMessage();
				trainDone.countDown();
			}
		});
		// await returns false if neither callback arrives within ten seconds.
		assertTrue(trainDone.await(10, TimeUnit.SECONDS));
		assertEquals("true", trained[0]);
		assertEquals("Alice", trained[2]);
		// the tag was saved under "<id>@users" and the user stored in the local database
		assertEquals("Alice", DBManager.getUser(context, trained[1]).userName);

		final Object[] detected = new Object[2];
		final CountDownLatch detectDone = new CountDownLatch(1);
		recognizer.detect(photo, new DetectListener() {
			public void onDetected(String personName, Gender gender) {
				detected[0] = personName;
				detected[1] = gender;
				detectDone.countDown();
			}

			public void onError(FaceException e) {
				detected[0] = "error " + e.getMessage();
				detectDone.countDown();
			}
		});
		assertTrue(detectDone.await(10, TimeUnit.SECONDS));
		// The name that detect reports is the user id returned by training, not "Alice".
		assertEquals(trained[1], detected[0]);
		assertEquals(Gender.FEMALE, detected[1]);
	}

	@Test
	public void reportsApiErrorAsTrainingError() throws Exception {
		RecognizerFace recognizer = RecognizerFace.getNewInstance(context);
		recognizer.initial(new APIInfo("key", "wrong secret", "users"));

		final FaceException[] error = new FaceException[1];
		final CountDownLatch done = new CountDownLatch(1);
		recognizer.trainImage(photo, "Alice", new TrainListener() {
			public void onTrained(boolean success, String id, String name, ErrorInfo e) {
				done.countDown();
			}

			public void onError(FaceException e) {
				error[0] = e;
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// the API answers HTTP 401: not a 200 reply, so RecognizerFace reports it through onError
		assertNotNull(error[0]);
		// where names the operation that failed.
		assertEquals("Training function", error[0].where);
		assertTrue(error[0].getMessage().startsWith("Authentication failed"));
	}

	@Test
	public void aPhotoWithNoFaceIsReportedAsATrainingError() throws Exception {
		// a face API that finds no face in any photo
		HttpServer noFace = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The context "/fc/" catches every path under /fc, which matches the URL given to the
		// property below.
		noFace.createContext("/fc/", ex -> {
			// One photo whose tags list is empty, so the API reports no face in it.
			byte[] body = ("{\"status\":\"success\",\"photos\":[{\"pid\":\"p1\",\"tags\":[]}],"
					+ "\"usage\":{\"limit\":100,\"used\":1,\"remaining\":99}}").getBytes("UTF-8");
			// The request body is read in full before the reply is sent, so the client's upload
			// completes.
			ex.getRequestBody().readAllBytes();
			ex.sendResponseHeaders(200, body.length);
			OutputStream out = ex.getResponseBody();
			out.write(body);
			out.close();
		});
		noFace.start();
		System.setProperty(SkyBiometryFaceDetectionAndRecognition.URL_PROPERTY,
				"http://127.0.0.1:" + noFace.getAddress().getPort() + "/fc");
		RecognizerFace recognizer = RecognizerFace.getNewInstance(context);
		recognizer.initial(new APIInfo("key", "secret", "users"));

		final String[] told = new String[1];
		final CountDownLatch done = new CountDownLatch(1);
		recognizer.trainImage(photo, "Alice", new TrainListener() {
			public void onTrained(boolean success, String id, String name, ErrorInfo e) {
				told[0] = String.valueOf(success);
				done.countDown();
			}

			public void onError(FaceException e) {
				told[0] = "error " + e.getMessage();
				done.countDown();
			}
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));
		// An empty tags list is expected to come back through onError, not through
		// onTrained(false).
		assertEquals("error cannot save image", told[0]);
		// Stops at once. The server from setUp is stopped separately in tearDown.
		noFace.stop(0);
	}
}
