/*
 * Forwards subscribe and unsubscribe requests for named events and user events to the event hub
 * service that a Robot supplies, and returns that service's boolean answer. Each method fetches
 * the service anew, throws RobotException when it is null, and turns a RemoteException into a
 * RobotException.
 */
package com.fpt.robot;

import android.os.RemoteException;

import com.fpt.robot.services.IRobotEventHubService;

public class RobotEventSubscriber
{
  private static final String TAG = "RobotEventSubscriber";

  public static boolean subscribeEvent(Robot robot, String eventName) throws RobotException
  {
    // A null service fails the call at once; nothing is retried or waited for.
    IRobotEventHubService service = robot.getEventHubService();
    if (service == null) {
      throw new RobotException("Event Hub service does not available");
    }

    try {
      return service.subscribeEvent(eventName);
    } catch (RemoteException e) {
      throw new RobotException("Error when passing request to Event Hub service");
    }
  }

  public static boolean unsubscribeEvent(Robot robot, String eventName) throws RobotException
  {
    IRobotEventHubService service = robot.getEventHubService();
    if (service == null) {
      throw new RobotException("Event Hub service does not available");
    }

    try {
      return service.unsubscribeEvent(eventName);
    } catch (RemoteException e) {
      throw new RobotException("Error when passing request to Event Hub service");
    }
  }

  /**
   * User events go through the service's own subscribeUserEvent and unsubscribeUserEvent calls
   * rather than the plain event ones.
   */
  public static boolean subscribeUserEvent(Robot robot, String eventName) throws RobotException
  {
    IRobotEventHubService service = robot.getEventHubService();
    if (service == null) {
      throw new RobotException("Event Hub service does not available");
    }

    try {
      return service.subscribeUserEvent(eventName);
    } catch (RemoteException e) {
      throw new RobotException("Error when passing request to Event Hub service");
    }
  }

  public static boolean unsubscribeUserEvent(Robot robot, String eventName) throws RobotException
  {
    IRobotEventHubService service = robot.getEventHubService();
    if (service == null) {
      throw new RobotException("Event Hub service does not available");
    }

    try {
      return service.unsubscribeUserEvent(eventName);
    } catch (RemoteException e) {
      throw new RobotException("Error when passing request to Event Hub service");
    }
  }
}
