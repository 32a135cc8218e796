/*
 * Wraps a robot's behavior manager service in static calls that list, query, run, stop, remove and
 * manage default behaviors. Every method follows the same path. It asks the given Robot for its
 * IRobotBehaviorManagerService, throws RobotException when none is available, and forwards exactly
 * one call with its arguments unchanged. Any RemoteException from that call is rethrown as
 * RobotException. No state is kept between calls, so the methods can be called in any order, and
 * each one looks the service up again.
 */
package com.fpt.robot.behavior;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotBehaviorManagerService;

/**
 * Holds only static methods, so callers never create an instance and pass the target Robot on
 * every call.
 */
public class RobotBehavior {
    private static final String TAG = "RobotBehavior";

    /**
     * To get the list of installed behavior
     *
     * @throws RobotException
     */
    public static String[] getInstalledBehaviors(Robot robot) throws RobotException {
        // The service is fetched on each call rather than cached, so losing the service between
        // two calls shows up on the next one. A null robot fails here with NullPointerException
        // before any RobotException can be thrown.
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        // This check sits outside the try block. A missing service therefore gets its own
        // availability message, separate from the message for a failed remote call.
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        // The empty array is never returned on its own. It is either replaced by the service's
        // reply or the method throws, so a null reply from the service reaches the caller as null.
        String[] result = new String[0];
        try {
            result = behaviorService.getInstalledBehaviors();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * To get the list of the default behavior
     *
     * @throws RobotException
     */
    public static String[] getDefaultBehaviors(Robot robot) throws RobotException {
        // This is the same lookup, check and wrapping as getInstalledBehaviors; only the remote
        // method differs.
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        String[] result = new String[0];
        try {
            result = behaviorService.getDefaultBehaviors();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * To get the list of the system behavior
     *
     * @throws RobotException
     */
    public static String[] getSystemBehaviors(Robot robot) throws RobotException {
        // Same pattern again, forwarding to the service's system behavior list.
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        String[] result = new String[0];
        try {
            result = behaviorService.getSystemBehaviors();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * To get the list of running behavior
     *
     * @throws RobotException
     */
    public static String[] getRunningBehaviors(Robot robot) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        String[] result = new String[0];
        try {
            // The interface method is spelled getRunningBehviors. This call must match that
            // spelling exactly, or the code will not compile.
            result = behaviorService.getRunningBehviors();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * Check if a behavior has been installed in system or not
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static boolean isBehaviorInstalled(Robot robot, String behaviorName) throws RobotException {
        // The false default is never returned by itself. It is either overwritten by the service's
        // answer or the method throws, so false always means the service answered false.
        boolean result = false;
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // The name is passed as given. Blank, null or unknown names are left to the service to
            // judge.
            result = behaviorService.isBehaviorInstalled(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * Check if a behavior is running
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static boolean isBehaviorRunning(Robot robot, String behaviorName) throws RobotException {
        // As in isBehaviorInstalled, a failed call raises RobotException instead of returning
        // false. A false result here is a real "not running" answer.
        boolean result = false;
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            result = behaviorService.isBehaviorRunning(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * Request to play the default behavior
     *
     * @throws RobotException
     */
    public static void playDefaultBehavior(Robot robot) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // No name is passed. Which behavior plays is left entirely to the service.
            behaviorService.playDefaultBehavior();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }

    /**
     * Request to add a behavior to the default list
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static void addDefaultBehavior(Robot robot, String behaviorName) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // The method returns nothing, so a successful return only means the request reached
            // the service. Whether the name was accepted is not reported.
            behaviorService.addDefaultBehavior(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }

    /**
     * To remove a behavior from default list
     * @param behaviorName
     * @throws RobotException
     */
    public static void removeDefaultBehavior(Robot robot, String behaviorName) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // A name that is not in the default list does not raise an error here. Only an absent
            // service or a RemoteException produces RobotException.
            behaviorService.removeDefaultBehavior(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }

    /**
     * To request to play a behavior
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static void runBehavior(Robot robot, String behaviorName) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // The method returns as soon as the remote call returns. Whether the behavior actually
            // started is not reported; isBehaviorRunning can query that afterwards.
            behaviorService.runBehavior(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }

    /**
     * To request to stop a running behavior
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static void stopBehavior(Robot robot, String behaviorName) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // Like runBehavior, success here only means the request was delivered. The stop itself
            // is not confirmed.
            behaviorService.stopBehavior(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }

    /**
     * To request to remove a behavior
     *
     * @param behaviorName
     * @throws RobotException
     */
    public static boolean removeBehavior(Robot robot, String behaviorName) throws RobotException {
        // Unlike the run and stop requests, removal returns the service's boolean. The false
        // default is overwritten by the reply or replaced by a thrown RobotException.
        boolean result = false;
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // A false reply is the service's own outcome, which is different from a transport
            // failure, since a failure throws instead of returning.
            result = behaviorService.removeBehavior(behaviorName);
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
        return result;
    }

    /**
     * To request to stop all running behaviors
     *
     * @throws RobotException
     */
    public static void stopAllBehaviors(Robot robot) throws RobotException {
        IRobotBehaviorManagerService behaviorService = robot.getBehaviorManagerService();
        if (behaviorService == null) {
            throw new RobotException("Behavior Manager service does not available");
        }
        try {
            // No name is passed, and the outcome is not confirmed. Callers can check
            // getRunningBehaviors afterwards to see what is still running.
            behaviorService.stopAllBehaviors();
        } catch (RemoteException e) {
            String msg = "Error when passing request to Behavior Manager service";
            throw new RobotException(msg);
        }
    }
}
