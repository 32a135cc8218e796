/*
 * Checks whether a robot is reachable by trying checkConnect up to twice, then reports the answer
 * to an IRobotConnectCallback. The class supplies itself as the action through getRobotAction.
 */
package com.fpt.robot.utils;

import android.content.Context;

import com.fpt.robot.RobotException;
import com.fpt.robot.RobotInfo;

public class RobotCheckConnection extends RobotConnectAction implements IRobotConnectionAction {

    // Robot callback, for calling when check connection finish
    private IRobotConnectCallback rCallback;

    public RobotCheckConnection(Context context, IRobotConnectCallback rCallback) {
        super(context);
        this.rCallback = rCallback;
    }

    @Override
    public Boolean doAction(RobotInfo robotInfo) {
        Boolean res = false;
        ex = null;
        // check ping connection
        try {
            // Returns on the first success. A RobotException ends the loop at once, is saved in
            // ex, and false is returned.
            for (int i = 0; i < 2; i++) {
                res = checkConnect(robotInfo, context);
                if (res)
                    return res;
            }
        } catch (RobotException e) {
            e.printStackTrace();
            ex = e;
        }
        return res;
    }

    @Override
    public IRobotConnectionAction getRobotAction() {
        return this;
    }

    @Override
    public void onFinished(Object result) {
        if (rCallback != null) {
            // A null result becomes false, so the callback always gets a definite Boolean.
            if (result == null)
                rCallback.onCheckFinished(false);
            else
                rCallback.onCheckFinished((Boolean) result);
        }
    }

    @Override
    public void onError(RobotException ex) {
        // send error
        if (rCallback != null) {
            rCallback.onCheckError(ex);
        }
    }

}
