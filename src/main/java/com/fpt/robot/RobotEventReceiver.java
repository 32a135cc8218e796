/*
 * Receives broadcasts carrying the com.fpt.robot.EVENT_TRIGGERED action; register and unregister
 * wrap the Context calls, and onReceive ignores every intent.
 */
package com.fpt.robot;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RobotEventReceiver extends BroadcastReceiver
{
  public static final String ROBOT_EVENT_TRIGGED_INTENT = "com.fpt.robot.EVENT_TRIGGERED";

  public static void register(Context context, RobotEventReceiver receiver)
  {
    context.registerReceiver(receiver, new IntentFilter(ROBOT_EVENT_TRIGGED_INTENT));
  }

  public static void unregister(Context context, RobotEventReceiver receiver)
  {
    // Android throws IllegalArgumentException if this receiver is not registered on that Context.
    context.unregisterReceiver(receiver);
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
  }
}
