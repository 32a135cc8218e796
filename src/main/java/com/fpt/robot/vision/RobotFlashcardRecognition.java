package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.filetransfer.RobotFile;

/**
 * RobotFlashcardRecognition provides commands control flashcard recognition of robot
 */
public class RobotFlashcardRecognition {

    /**
     * Passed as the component name to every start, stop, data and action call below, so a change
     * here retargets all of them together.
     */
    public static String RECOGNIZER_NAME = "FlashcardRecognizer";
    /**
     * The monitor matches incoming event names against this exact string.
     */
    public static String FLASHCARD_RECOGNIZED_EVENT = "FlashcardRecognized";

    // Constant key for data
    private static final String KEY_DATA_DATABASE_DIRECTORY = "DatabaseDirectory";
    /**
     * Key for a float value; read back with a default of 0.0 when the value holds no float.
     */
    private static final String KEY_DATA_CONFIDENCE_THRESHOLD = "ConfidenceThreshold";

    // Constant key for action
    private static final String ACTION_LOAD_DATABASE = "LoadDatabase";
    /**
     * Arguments go in order: the flashcard path on the robot, then the tag.
     */
    private static final String ACTION_LEARN_FLASHCARD = "LearnFlashcard";
    private static final String ACTION_FORGET_FLASHCARD = "ForgetFlashcard";
    private static final String ACTION_FORGET_FLASHCARDS_BY_TAG = "ForgetFlashcardsByTag";
    private static final String ACTION_GET_ALL_TAGS = "GetAllTags";
    private static final String ACTION_GET_FLASHCARDS_BY_TAG = "GetFlashcardsByTag";
    private static final String ACTION_CLEAR_DATABASE = "ClearDatabase";

    // Default temporary path on robot
    private static final String DEFAULT_TEMP_PATH_FOR_LEARNING = "flashcard.jpg";

    /**
     * Start flashcard recognition
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean startRecognition(Robot robot)
            throws RobotException {
        // Delegates to the shared vision recognition helper under this recognizer's name.
        return RobotVisionRecognition.startRecognition(robot, RECOGNIZER_NAME);
    }

    /**
     * Stop flashcard recognition
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean stopRecognition(Robot robot) throws RobotException {
        return RobotVisionRecognition.stopRecognition(robot, RECOGNIZER_NAME);
    }

    /**
     * Check flashcard recognition
     *
     * @param robot
     * @throws RobotException
     * @return boolean success
     */
    public static boolean isRecognizing(Robot robot) throws RobotException {
        return RobotVisionRecognition.isActive(robot, RECOGNIZER_NAME);
    }

    /**
     * Get current database directory
     *
     * @param robot
     * @return String
     * @throws RobotException
     */
    public static String getCurrentDatabaseDirectory(Robot robot) throws RobotException {
        // A null reply is turned into an exception, so callers never see null from this method.
        RobotValue data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY);
        if(data == null) {
            throw new RobotException("Cannot get data from " + RECOGNIZER_NAME);
        }
        // Returns an empty string when the reply holds no string.
        return data.getString("");
    }

    /**
     * Set current database directory
     *
     * @param robot
     * @param robotPath
     * @return boolean
     * @throws RobotException
     */
    public static boolean setDatabaseDirectory(Robot robot, String robotPath) throws RobotException {
        // The path is sent as given and is not checked on this side.
        RobotValue data = new RobotValue(robotPath);
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY, data);
    }

    /**
     * Get current confidence threshold
     *
     * @param robot
     * @return float
     * @throws RobotException
     */
    public static float getCurrentConfidenceThreshold(Robot robot) throws RobotException {
        // As with the directory, a null reply raises an exception instead of returning a value.
        RobotValue data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD);
        if(data == null) {
            throw new RobotException("Cannot get data from " + RECOGNIZER_NAME);
        }
        // A reply with no float yields 0.0, which a caller cannot tell apart from a real threshold
        // of zero.
        return data.getFloat(0.0F);
    }

    /**
     * Set current confidence threshold
     *
     * @param robot
     * @param threshold
     * @return boolean
     * @throws RobotException
     */
    public static boolean setConfidenceThreshold(Robot robot, float threshold) throws RobotException {
        // The float is wrapped as the single value of the setting.
        RobotValue data = new RobotValue(threshold);
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD, data);
    }

    /**
     * Load flashcard database.
     *
     * @param robot
     * @param robotPath - a path to the database in the robot
     * @return boolean
     * @throws RobotException
     */
    public static boolean loadDatabase(Robot robot, String robotPath) throws RobotException {
        RobotValue args = new RobotValue(robotPath);
        // A null reply means the action could not be run and raises an exception; a false result
        // means it ran and reported failure.
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_LOAD_DATABASE, args);
        if(data == null) {
            throw new RobotException("Cannot load database with path " + robotPath);
        }
        return data.getBoolean(false);
    }

    /**
     * Learn a flashcard
     *
     * @param robot
     * @param robotPathToFlashcard
     * @param tag
     * @return
     * @throws RobotException
     */
    public static String learnFlashcardLocal(Robot robot, String robotPathToFlashcard, String tag) throws RobotException {
        // The two strings are put in order and read back by position, so the path must go before
        // the tag.
        RobotValue args = new RobotValue();
        args.putString(robotPathToFlashcard);
        args.putString(tag);
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_LEARN_FLASHCARD, args);
        if(data == null) {
            throw new RobotException("Cannot learn the flashcard from path " + robotPathToFlashcard);
        }
        // The learned result is returned as a string, or empty if the reply holds none.
        return data.getString("");
    }

    /**
     * Learn a flashcard
     *
     * @param robot
     * @param pathToFlashcard
     * @param tag
     * @return
     * @throws RobotException
     */
    public static String learnFlashcard(Robot robot, String pathToFlashcard, String tag) throws RobotException {

        // An empty path is rejected before any transfer; a null path throws NullPointerException
        // here.
        if(pathToFlashcard.isEmpty()) throw new RobotException("Invalid file path!");
        else if(!(pathToFlashcard.endsWith(".bmp") || pathToFlashcard.endsWith(".png") ||
                pathToFlashcard.endsWith(".jpg") || pathToFlashcard.endsWith(".jpeg") )) {
            // Only .bmp, .png, .jpg and .jpeg are accepted, matched case-sensitively, so
            // "card.PNG" is rejected.
            throw new RobotException("Unsupport file type!");
        }
        // The robot-side name keeps the source extension, for example "card.png" becomes
        // "flashcard.png", while .jpg keeps the default "flashcard.jpg".
        String robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING;
        if(pathToFlashcard.endsWith(".bmp"))
            robotPathToFlashcard = robotPathToFlashcard.replace(".jpg", ".bmp");
        else if(pathToFlashcard.endsWith(".png"))
            robotPathToFlashcard = robotPathToFlashcard.replace(".jpg", ".png");
        else if(pathToFlashcard.endsWith(".jpeg"))
            robotPathToFlashcard = robotPathToFlashcard.replace(".jpg", ".jpeg");
        // Every learn call writes to the same temporary name, so overlapping calls overwrite each
        // other's file before it is learned.
        boolean result = RobotFile.pushFileTmp(robot, pathToFlashcard, robotPathToFlashcard);
        if(!result) throw new RobotException("Cannot push flashcard to robot");
        // The pushed path is passed on as is, so it must match the name used in the push above.
        return learnFlashcardLocal(robot, robotPathToFlashcard, tag);
    }

    /**
     * Forget a specified flashcard
     *
     * @param robot
     * @param flashcardId
     * @return boolean
     * @throws RobotException
     */
    public static boolean forgetFlashcard(Robot robot, String flashcardId) throws RobotException {
        // A null reply throws; otherwise false is returned when the reply holds no boolean.
        RobotValue args = new RobotValue(flashcardId);
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_FORGET_FLASHCARD, args);
        if(data == null) {
            throw new RobotException("Cannot forget flashcard with ID " + flashcardId);
        }
        return data.getBoolean(false);
    }

    /**
     * Forget all flashcards with one specified tag
     *
     * @param robot
     * @param tag
     * @return boolean
     * @throws RobotException
     */
    public static boolean forgetFlashcardsByTag(Robot robot, String tag) throws RobotException {
        RobotValue args = new RobotValue(tag);
        // A null reply throws; otherwise false is returned when the reply holds no boolean.
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_FORGET_FLASHCARDS_BY_TAG, args);
        if(data == null) {
            throw new RobotException("Cannot forget flashcards with tag " + tag);
        }
        return data.getBoolean(false);
    }

    /**
     * Get all the distinct tags in the database
     *
     * @param robot
     * @return String[] - an array of String
     * @throws RobotException
     */
    public static String[] getAllTags(Robot robot) throws RobotException {
        RobotValue args = new RobotValue();
        // Sent with an empty argument value because the action takes no input.
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_GET_ALL_TAGS, args);
        if(data == null) {
            throw new RobotException("Cannot get all tags!");
        }
        // The array comes straight from the reply and may be null if it holds no string array.
        return data.getStringArray();
    }

    /**
     * Get all IDs of flashcards with the specified tag.
     *
     * @param robot
     * @param tag
     * @return String[] - an array of String
     * @throws RobotException
     */
    public static String[] getFlashcardsByTag(Robot robot, String tag) throws RobotException {
        RobotValue args = new RobotValue(tag);
        // The tag is the only argument; the result lists flashcard IDs, not tags.
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_GET_FLASHCARDS_BY_TAG, args);
        if(data == null) {
            throw new RobotException("Cannot get flashcards by tag " + tag);
        }
        return data.getStringArray();
    }

    /**
     * Clear all flashcards in the database
     *
     * @param robot
     * @return boolean
     * @throws RobotException
     */
    public static boolean clearDatabase(Robot robot) throws RobotException {
        RobotValue args = new RobotValue();
        // Sent with an empty argument value; a null reply throws instead of returning false.
        RobotValue data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_CLEAR_DATABASE, args);
        if(data == null) {
            throw new RobotException("Cannot clear flashcard database");
        }
        return data.getBoolean(false);
    }

    /**
     * Listener for monitor events
     *
     */
    public static interface Listener {

        /**
         * Called when a new flashcard has been recognized.
         *
         * @param tag - String
         */
        public void onFlashcardRecognized(String tag);

    }

    /**
     * Monitor for FLASHCARD_RECOGNIZED_EVENT event
     *
     */
    public static class Monitor extends RobotEventMonitor {

        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Registers for the event when the monitor is built, so the name must match the event
            // sent by the recognizer.
            addEvent(FLASHCARD_RECOGNIZED_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if (event.equals(FLASHCARD_RECOGNIZED_EVENT)) {
                if (mListener != null) {
                    // The event data is read as one string, the tag, with an empty default.
                    String tag = data.getString("");
                    mListener.onFlashcardRecognized(tag);
                }
            }
        }
    }
}
