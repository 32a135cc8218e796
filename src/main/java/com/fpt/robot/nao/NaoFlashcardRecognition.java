package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.filetransfer.RobotFile;
import com.fpt.robot.vision.RobotVisionRecognition;

/**
 * Static helpers that drive the robot's flashcard recognizer by name through the generic vision
 * recognition calls; no state is kept in this class.
 */
public class NaoFlashcardRecognition {
    //names
    public static String RECOGNIZER_NAME = "FlashcardRecognizer";
    public static String FLASHCARD_RECOGNIZED_EVENT = "FlashcardRecognized";

    //property
    private static final String KEY_DATA_DATABASE_DIRECTORY = "DatabaseDirectory";
    private static final String KEY_DATA_CONFIDENCE_THRESHOLD = "ConfidenceThreshold";

    //action
    private static final String ACTION_LOAD_DATABASE = "LoadDatabase";
    private static final String ACTION_LEARN_FLASHCARD = "LearnFlashcard";
    private static final String ACTION_FORGET_FLASHCARD = "ForgetFlashcard";
    private static final String ACTION_FORGET_FLASHCARDS_BY_TAG = "ForgetFlashcardsByTag";
    private static final String ACTION_GET_ALL_TAGS = "GetAllTags";
    private static final String ACTION_GET_FLASHCARDS_BY_TAG = "GetFlashcardsByTag";
    private static final String ACTION_CLEAR_DATABASE = "ClearDatabase";

    /**
     * Robot-side name the pushed image is stored under; learnFlashcard swaps its ".jpg" ending for
     * the source file's extension, so this must keep ending in ".jpg" for that swap to work.
     */
    private static final String DEFAULT_TEMP_PATH_FOR_LEARNING = "flashcard.jpg";

    /**
     * Begin flashcard recognition
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static boolean startRecognition(Robot robot) throws RobotException {
        return RobotVisionRecognition.startRecognition(robot, RECOGNIZER_NAME);
    }

    /**
     * Stop flashcard recognition
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static boolean stopRecognition(Robot robot) throws RobotException {
        return RobotVisionRecognition.stopRecognition(robot, RECOGNIZER_NAME);
    }

    /**
     * Get flashcard recognition status
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static boolean isRecognizing(Robot robot) throws RobotException {
        return RobotVisionRecognition.isActive(robot, RECOGNIZER_NAME);
    }

    /**
     * Get current flashcard database folder path in robot
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static String getCurrentDatabaseDirectory(Robot robot) throws RobotException {
        // A null reply means the recognizer gave no value, which is turned into an exception
        // rather than an empty path.
        RobotValue _data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY);
        if (_data == null)
            throw new RobotException("Cannot get data from " + RECOGNIZER_NAME);
        // An empty string is returned if the reply holds no string.
        return _data.getString("");
    }

    /**
     * Specify flashcard recognition database folder
     *
     * @param robot
     * @param robotPath
     * @return
     * @throws RobotException
     */
    public static boolean setDatabaseDirectory(Robot robot, String robotPath) throws RobotException {
        RobotValue _data = new RobotValue(robotPath);
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_DATABASE_DIRECTORY, _data);
    }

    /**
     * Get current recognition threshold
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static float getCurrentConfidenceThreshold(Robot robot) throws RobotException {
        // A null reply is raised as an exception, so a returned 0 comes from the reply itself, not
        // from a failed read.
        RobotValue _data = RobotVisionRecognition.getData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD);
        if (_data == null)
            throw new RobotException("Cannot get data from " + RECOGNIZER_NAME);
        return _data.getFloat(0);
    }

    /**
     * Set flashcard recognition threshol
     *
     * @param robot
     * @param threshold
     * @return
     * @throws RobotException
     */
    public static boolean setConfidenceThreshold(Robot robot, float threshold) throws RobotException {
        RobotValue _data = new RobotValue(threshold);
        return RobotVisionRecognition.setData(robot, RECOGNIZER_NAME, KEY_DATA_CONFIDENCE_THRESHOLD, _data);
    }

    /**
     * Load flashcard database from file
     *
     * @param robot
     * @param robotPath Database folder path in Robot
     * @return
     * @throws RobotException
     */
    public static boolean loadDatabase(Robot robot, String robotPath) throws RobotException {
        // The single argument is the folder path on the robot, not a path on the mobile device.
        RobotValue _args = new RobotValue(robotPath);
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_LOAD_DATABASE, _args);
        if (_data == null) throw new RobotException("Cannot load database with path " + robotPath);
        // Returns false when the reply carries no boolean.
        return _data.getBoolean(false);
    }

    /**
     * Learn flashcard from file in robot
     *
     * @param robot
     * @param robotPathToFlashcard File path to flashcard in robot
     * @param tag                  Flashcard tag
     * @return Flashcard ID
     * @throws RobotException
     */
    public static String learnFlashcardLocal(Robot robot, String robotPathToFlashcard, String tag) throws RobotException {
        // Argument order is path first, then tag; the recognizer reads them in that order.
        RobotValue _args = new RobotValue();
        _args.putString(robotPathToFlashcard);
        _args.putString(tag);
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_LEARN_FLASHCARD, _args);
        if (_data == null)
            throw new RobotException("Cannot learn the flashcard from path " + robotPathToFlashcard);
        // An empty string comes back if the reply holds no ID.
        return _data.getString("");
    }

    /**
     * Learn flashcard from mobile file
     *
     * @param robot
     * @param pathToFlashcard File path to flashcard in mobile
     * @param tag             Flashcard tag
     * @return Flashcard ID
     * @throws RobotException
     */
    public static String learnFlashcard(Robot robot, String pathToFlashcard, String tag) throws RobotException {
        //0. Check pathToFlashcard
        if (pathToFlashcard.isEmpty()) {
            // A null path fails here with a NullPointerException, not with this RobotException.
            throw new RobotException("Invalid file path!");
        }
        // The extension check is case-sensitive, so "card.JPG" is rejected.
        if (!pathToFlashcard.endsWith(".bmp") && !pathToFlashcard.endsWith(".png") && !pathToFlashcard.endsWith(".jpg") && !pathToFlashcard.endsWith(".jpeg")) {
            throw new RobotException("Unsupport file type!");
        }

        //1. push flashcard to robot
        String robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING;
        if (pathToFlashcard.endsWith(".bmp")) {
            // For example "C:/cards/dog.bmp" is pushed as "flashcard.bmp"; a ".jpg" source keeps
            // "flashcard.jpg".
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".bmp");
        } else if (pathToFlashcard.endsWith(".png")) {
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".png");
        } else if (pathToFlashcard.endsWith(".jpeg")) {
            robotPathToFlashcard = DEFAULT_TEMP_PATH_FOR_LEARNING.replace(".jpg", ".jpeg");
        }
        // The push must succeed before learning, as learnFlashcardLocal reads the file from the
        // robot path.
        boolean result = RobotFile.pushFileTmp(robot, pathToFlashcard, robotPathToFlashcard);
        if (!result) throw new RobotException("Cannot push flashcard to robot");

        //2. learn image
        return learnFlashcardLocal(robot, robotPathToFlashcard, tag);
    }

    /**
     * Forget a flashcard with flashcard ID
     *
     * @param robot
     * @param flashcardId Flashcard ID
     * @return
     * @throws RobotException
     */
    public static boolean forgetFlashcard(Robot robot, String flashcardId) throws RobotException {
        RobotValue _args = new RobotValue(flashcardId);
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_FORGET_FLASHCARD, _args);
        if (_data == null) throw new RobotException("Cannot forget flashcard with ID " + flashcardId);
        return _data.getBoolean(false);
    }

    /**
     * Forget a set of flashcards with tag
     *
     * @param robot
     * @param tag   Flashcard tag
     * @return
     * @throws RobotException
     */
    public static boolean forgetFlashcardsByTag(Robot robot, String tag) throws RobotException {
        RobotValue _args = new RobotValue(tag);
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_FORGET_FLASHCARDS_BY_TAG, _args);
        if (_data == null) throw new RobotException("Cannot forget flashcards with tag " + tag);
        return _data.getBoolean(false);
    }

    /**
     * Get all tags in Robot database
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static String[] getAllTags(Robot robot) throws RobotException {
        // This action takes no arguments, but an empty value is still sent.
        RobotValue _args = new RobotValue();
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_GET_ALL_TAGS, _args);
        if (_data == null) throw new RobotException("Cannot get all tags!");
        // Unlike the other calls, this one has no fallback value if the reply holds no string
        // array.
        return _data.getStringArray();
    }

    /**
     * Get flashcard IDs in Robot database
     *
     * @param robot
     * @param tag   Flashcard tag
     * @return
     * @throws RobotException
     */
    public static String[] getFlashcardsByTag(Robot robot, String tag) throws RobotException {
        RobotValue _args = new RobotValue(tag);
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_GET_FLASHCARDS_BY_TAG, _args);
        if (_data == null) throw new RobotException("Cannot get flashcards by tag " + tag);
        return _data.getStringArray();
    }

    /**
     * Clear all flashcards in Robot database
     *
     * @param robot
     * @return
     * @throws RobotException
     */
    public static boolean clearDatabase(Robot robot) throws RobotException {
        RobotValue _args = new RobotValue();
        RobotValue _data = RobotVisionRecognition.doAction(robot, RECOGNIZER_NAME, ACTION_CLEAR_DATABASE, _args);
        if (_data == null) throw new RobotException("Cannot clear flashcard database");
        return _data.getBoolean(false);
    }

    /**
     * Callback for recognition events raised by Monitor.
     */
    public interface Listener {
        /**
         * This function is called when a flashcard is recognized
         *
         * @param tag Flashcard tag of recognized object
         */
        void onFlashcardRecognized(String tag);
    }

    /**
     * Monitors flashcard recognized events and forwards them to the Listener
     */
    public static class Monitor extends RobotEventMonitor {
        /**
         * May be null; events are then received but dropped.
         */
        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            // Registers for recognition events; the meaning of the second argument is set by
            // RobotEventMonitor.
            addEvent(FLASHCARD_RECOGNIZED_EVENT, 1);
        }

        @Override
        public void onRobotEvent(String event, RobotValue data) {
            // Only the recognition event is handled; any other event is ignored.
            if (event.equals(FLASHCARD_RECOGNIZED_EVENT)) {
                if (mListener != null) {
                    // The event data is read as one string, the tag, with "" if none is present.
                    String tag = data.getString("");
                    mListener.onFlashcardRecognized(tag);
                }
            }
        }
    }
}
