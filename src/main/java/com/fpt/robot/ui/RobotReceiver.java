/*
 * Passes each received broadcast to a subclass hook, and lets subclasses start an activity from an
 * intent whose extras are marked with a flag so the activity can tell a receiver launched it.
 */
package com.fpt.robot.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

abstract public class RobotReceiver extends BroadcastReceiver {
    private Context context;
    private static final String ROBOT_RECEIVER_KEY = "robot_app_start_from_receiver_service";

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        onReveiced(this.context, intent);
    }

    public void startRobotActivity(Intent intent, Context context){
        Bundle b = intent.getExtras();
        if (b == null) {
            b = new Bundle();
        }
        b.putBoolean(ROBOT_RECEIVER_KEY, true);
        intent.putExtras(b);
        // Needed because a receiver's context is not an activity, and Android requires a new task
        // to start an activity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    abstract public void onReveiced(Context context, Intent intent);
}
