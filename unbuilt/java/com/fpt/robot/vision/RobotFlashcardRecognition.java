/*
 * Wraps the robot's flashcard recognizer, reached through RobotVisionRecognition under the name in
 * RECOGNIZER_NAME, as static calls that read or write keyed data. Learning an image from the
 * device takes two steps. First, learnFlashcard pushes the file to a fixed temporary path on the
 * robot through the file transfer service. Then learnFlashcardLocal asks the recognizer to learn
 * from that robot path. Getters throw RobotException when no value comes back, while setters
 * return the boolean result of setData. Monitor subscribes to the recognition event and forwards
 * each one to a Listener, without any data.
 */
package com.fpt.robot.vision;

import android.os.RemoteException;
import android.util.Log;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventSubscriber;
import com.fpt.robot.services.IRobotFileTransferService;

public class RobotFlashcardRecognition {
    private static final String TAG = RobotFlashcardRecognition.class.getSimpleName();

    /**
     * Monitor both subscribes to and matches incoming events against this field, so the two always
     * use the same name.
     */
    public static String FLASHCARD_RECOGNIZED_EVENT = "FlashcardRecognized";
    /**
     * Every request in this class is routed to the recognizer registered under this name.
     */
    public static String RECOGNIZER_NAME = "FlashcardRecognizer";

    private static final String KEY_DATA_LEARN_FLASHCARD = "LearnFlashcard";
    private static final String KEY_DATA_FORGET_FLASHCARD = "ForgetFlashcard";
    private static final String KEY_DATA_FORGET_FLASHCARD_BY_TAG = "ForgetFlashcardByTag";
    private static final String KEY_DATA_DATABASE_DIRECTORY = "DatabaseDirectory";
    private static final String KEY_DATA_CONFIDENCE_THRESHOLD = "ConfidenceThreshold";
    /**
     * Robot-side destination for pushed images; learnFlashcard swaps only its ".jpg" suffix to
     * match the source file, so every learn with a given extension reuses the same path.
     */
    private static final String DEFAULT_TEMP_PATH_FOR_LEARNING = "tmp/flashcard.jpg";

    public static boolean startRecognition(Robot robot) throws RobotException{
        return RobotVisionRecognition.startRecognition(robot, RECOGNIZER_NAME);
    }

    public static boolean stopRecognition(Robot robot) throws RobotException{
        return RobotVisionRecognition.stopRecognition(robot, RECOGNIZER_NAME);
    }

    public static boolean isRecognizing(Robot robot) throws RobotException{
        return RobotVisionRecognition.isActive(robot, RECOGNIZER_NAME);
    }

    /**
     * A null reply becomes a RobotException rather than a null return.
     */
    public static String getCurrentDatabaseDirectory(Robot robot) throws RobotException {
        RobotValue _data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY);
        if( null == _data ){
            throw new RobotException( "Cannot get data from " + RECOGNIZER_NAME );
        }

        return _data.getString("");
    }

    /**
     * robotPath names a location on the robot, not on the device; it is sent as a single string
     * entry, and the result of setData is returned as is.
     */
    public static boolean setDatabaseDirectory(Robot robot, String robotPath) throws RobotException{
        RobotValue _data = new RobotValue();
        _data.putString(robotPath);

        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY, _data);
    }

    /**
     * Same read pattern as getCurrentDatabaseDirectory, but the reply is read as a float, with
     * 0.0f passed as the default argument.
     */
    public static float getCurrentConfidenceThreshold(Robot robot) throws RobotException{
        RobotValue _data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD);
        if( null == _data ){
            throw new RobotException( "Cannot get data from "+ RECOGNIZER_NAME );
        }

        return _data.getFloat(0.0f);
    }

    /**
     * The threshold is sent as given; no range is checked on this side.
     */
    public static boolean setConfidenceThreshold(Robot robot, float threshold) throws RobotException{
        RobotValue _data = new RobotValue();
        _data.putFloat(threshold);

        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD, _data);
    }

    /**
     * Learns from an image already on the robot. The path and tag go, in that order, as two string
     * arguments to the LearnFlashcard request, and the reply's string is returned. A null reply
     * throws, naming the path.
     */
    public static String learnFlashcardLocal(Robot robot, String robotPathToFlashcard, String tag) throws RobotException{
        RobotValue _args = new RobotValue();
        _args.putString(robotPathToFlashcard);
        _args.putString(tag);

        RobotValue _data = RobotVisionRecognition.getDataWithArgs(robot, RECOGNIZER_NAME, KEY_DATA_LEARN_FLASHCARD, _args);
        if( null == _data ){
            throw new RobotException( "Cannot learn the flashcard from path " +robotPathToFlashcard );
        }

        return _data.getString("");
    }

    /**
     * Preconditions: pathToFlashcard must be non-null, non-empty and end in one of four image
     * extensions. The checks use endsWith, so they are case-sensitive and "card.PNG" is rejected.
     */
    public static String learnFlashcard(Robot robot, String pathToFlashcard, String tag) throws RobotException{
        if( pathToFlashcard.isEmpty() ){
            throw new RobotException( "Invalid file path!");
        }

        if( !pathToFlashcard.endsWith(".bmp")
                && !pathToFlashcard.endsWith(".png")
                && !pathToFlashcard.endsWith(".jpg")
                && !pathToFlashcard.endsWith(".jpeg") ){
            throw new RobotException( "Not support file type!");
        }

        // the temporary file on the robot keeps the extension of the source image
        String robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING;
        // Example: "cards/apple.png" becomes "tmp/flashcard.png" and "x.jpeg" becomes
        // "tmp/flashcard.jpeg"; a ".jpg" source matches none of these branches and keeps the
        // default.
        if( pathToFlashcard.endsWith(".bmp") ){
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".bmp");
        }
        else if( pathToFlashcard.endsWith(".png") ){
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".png");
        }
        else if( pathToFlashcard.endsWith(".jpeg") ){
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".jpeg");
        }

        // The push needs the file transfer service; a null service is reported as a RobotException
        // before any transfer is tried.
        IRobotFileTransferService fileTransferSvc = robot.getFileTransferService();
        if( null == fileTransferSvc ){
            throw new RobotException( "File Transfer service does not available!");
        }

        // RemoteException is rethrown as RobotException, so callers handle a single exception
        // type.
        try {
            boolean result = fileTransferSvc.pushFile( pathToFlashcard, robotPathToFlashcard );
            // A false result from pushFile also throws, so learning only proceeds after a
            // successful push.
            if( !result ) {
                throw new RobotException( "Cannot push flashcard to robot");
            }
        } catch (RemoteException e) {
            throw new RobotException( "Error when passing request to File Transfer service");
        }

        // The pushed file is learned from its robot-side path, with the tag passed through
        // unchanged.
        return learnFlashcardLocal(robot, robotPathToFlashcard, tag);
    }

    /**
     * Sends the id as a single string under the ForgetFlashcard key and returns setData's result.
     */
    public static boolean forgetFlashcard(Robot robot, String flashcardId) throws RobotException{
        RobotValue _data = new RobotValue();
        _data.putString(flashcardId);

        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_FORGET_FLASHCARD, _data);
    }

    /**
     * Same as forgetFlashcard, but the single string sent is a tag, under its own key.
     */
    public static boolean forgetFlashcardByTag(Robot robot, String tag) throws RobotException{
        RobotValue _data = new RobotValue();
        _data.putString(tag);

        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_FORGET_FLASHCARD_BY_TAG, _data);
    }

    /**
     * The callback carries no payload, so a listener only learns that some flashcard was
     * recognized.
     */
    public interface Listener {
        void onFlashcardRecognized();
    }

    /**
     * Constructing a Monitor registers it as the subscriber's event callback, but start must still
     * be called to subscribe to the recognition event.
     */
    public static class Monitor implements RobotEventSubscriber.OnRobotEventListener {
        private static final String TAG = "FlashcardRecognitionMonitor";

        private RobotEventSubscriber mSubscriber = null;
        private Listener mListener = null;

        public Monitor(Robot robot) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);
        }

        public Monitor(Robot robot, Listener listener) {
            mSubscriber = new RobotEventSubscriber(robot);
            mSubscriber.setOnRobotEventListener(this);

            mListener = listener;
        }

        /**
         * May be called before or after start; with a null listener, matching events are dropped.
         */
        public void setListener(Listener listener){
            mListener = listener;
        }

        public boolean start() throws RobotException {
            Log.d(TAG, "start()");
            // stop passes the same event name and number to unsubscribe.
            return mSubscriber.subscribe(RobotFlashcardRecognition.FLASHCARD_RECOGNIZED_EVENT, 1);
        }

        public boolean stop() throws RobotException {
            Log.d(TAG, "stop()");
            return mSubscriber.unsubscribe(RobotFlashcardRecognition.FLASHCARD_RECOGNIZED_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Events with any other name are ignored, and the event's data is never read.
            if( event.equals(RobotFlashcardRecognition.FLASHCARD_RECOGNIZED_EVENT) ){
                // invoke the listener
                if( null != mListener ){
                    mListener.onFlashcardRecognized();
                }
            }
        }
    }

    public static final String KEY_INFO_ENGLISH_NAME = "english_name";
    public static final String KEY_INFO_VIETNAMESE_NAME = "vietnamese_name";
    public static final String KEY_INFO_DESCRIPTION = "description";

    private static final String KEY_DATA_FLASHCARD_INFO = "FlashcardInfo";
    private static final String KEY_DATA_FLASHCARD_ALL_INFOS = "FlashcardAllInfos";
    private static final String KEY_DATA_REMOVE_ALL = "RemoveAll";

    /**
     * The four strings are sent positionally in this order under the FlashcardInfo key; none of
     * them is checked for null here.
     */
    public static boolean setFlashcardInfo(Robot robot, String flashCardName, String english, String vietnamese, String description) throws RobotException {
        RobotValue _data = new RobotValue();
        _data.putString(flashCardName);
        _data.putString(english);
        _data.putString(vietnamese);
        _data.putString(description);
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_FLASHCARD_INFO, _data);
    }

    /**
     * The index and field are folded into the key itself. For example, index 2 with
     * KEY_INFO_ENGLISH_NAME gives "FlashcardInfo_2_english_name". A null reply throws.
     */
    public static String getFlashcardInfo(Robot robot, int index, String field) throws RobotException {
        String fullKey = KEY_DATA_FLASHCARD_INFO + "_" + index + "_" + field;
        RobotValue _data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, fullKey);
        if( null == _data ){
            throw new RobotException( "Cannot get data from "+ RECOGNIZER_NAME );
        }
        return _data.getString("");
    }

    /**
     * The request carries an empty RobotValue; only the RemoveAll key sets it apart from other
     * writes.
     */
    public static boolean removeAllFlashcardInfos(Robot robot) throws RobotException {
        RobotValue _data = new RobotValue();
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_REMOVE_ALL, _data);
    }
}
