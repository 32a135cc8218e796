/*
 * Static front end that passes vision-recognition requests for a Robot to its
 * IRobotVisionRecognitionService, one method per service call. Every method fetches the service
 * from the robot, throws RobotException when it is null, and otherwise forwards its arguments
 * unchanged and returns the service's reply as is. RemoteException is turned into a RobotException
 * with a fixed message and no cause, so the remote details do not reach callers. No state is
 * shared between calls; the service is looked up again on each one.
 */
package com.fpt.robot.vision;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.services.IRobotVisionRecognitionService;

public class RobotVisionRecognition {
    private static final String TAG = "RobotVisionRecognition";

    /**
     * Returns the recognizer names exactly as the service lists them.
     */
    public static String[] getRecognizerList(Robot robot) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        // Failing here before any request keeps callers from ever receiving a result from a
        // missing service.
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            String[] result = vrService.getRecognizerList();
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Asks the service to start the named recognizer and returns its boolean reply, whose meaning
     * is set by the service.
     */
    public static boolean startRecognition(Robot robot, String recognizerName) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            boolean result = vrService.startRecognition(recognizerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Same lookup and error path as startRecognition, asking the service to stop the named
     * recognizer instead.
     */
    public static boolean stopRecognition(Robot robot, String recognizerName) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            boolean result = vrService.stopRecognition(recognizerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Each call is a fresh query to the service, so the answer reflects its state at that moment.
     */
    public static boolean isActive(Robot robot, String recognizerName) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            boolean result = vrService.isActive(recognizerName);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Reads the value under key for the named recognizer, with no extra arguments; getDataWithArgs
     * is the variant that sends some.
     */
    public static RobotValue getData(Robot robot, String recognizerName, String key) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            RobotValue result = vrService.getData(recognizerName, key);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Like getData, but also hands args to the service's getDataWithArgs along with recognizerName
     * and key.
     */
    public static RobotValue getDataWithArgs(Robot robot, String recognizerName, String key, RobotValue args) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            RobotValue result = vrService.getDataWithArgs(recognizerName, key, args);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Stores data under key for the named recognizer and returns the service's boolean reply.
     */
    public static boolean setData(Robot robot, String recognizerName, String key, RobotValue data) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            boolean result = vrService.setData(recognizerName, key, data);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }
    }

    /**
     * Arguments go to the service in the order recognizerName, key, args, data, so args and data
     * must not be swapped when calling.
     */
    public static boolean setDataWithArgs(Robot robot, String recognizerName, String key, RobotValue args, RobotValue data) throws RobotException {
        IRobotVisionRecognitionService vrService = robot.getVisionRecognitionService();
        if (vrService == null)
            throw new RobotException("Vision Recognition service does not available");

        try {
            boolean result = vrService.setDataWithArgs(recognizerName, key, args, data);
            return result;
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Vision Recognition service");
        }

    }
}
