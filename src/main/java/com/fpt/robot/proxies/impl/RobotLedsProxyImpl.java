package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotLedsProxy;
import com.fpt.robot.proxies.RobotServiceProxy;

import java.util.ArrayList;

/**
 * This service provides API for controlling the LEDs of the robot.
 */
public class RobotLedsProxyImpl implements RobotLedsProxy {

    /**
     * Service's name in robot side
     */
    public static final String SERVICE_NAME = "leds";
    /**
     * All services number their methods from this base; code 0 is reserved for the transact call
     * that carries them.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION = 0;
    public static final int ROBOT_TRANSACTION_transact = (ROBOT_FIRST_CALL_TRANSACTION + 0);
    public static final int ROBOT_TRANSACTION_createLedsGroup = (ROBOT_FIRST_CALL_TRANSACTION + 1);
    public static final int ROBOT_TRANSACTION_listLedsInGroup = (ROBOT_FIRST_CALL_TRANSACTION + 2);
    public static final int ROBOT_TRANSACTION_listLeds = (ROBOT_FIRST_CALL_TRANSACTION + 3);
    public static final int ROBOT_TRANSACTION_earLedsSetAngle = (ROBOT_FIRST_CALL_TRANSACTION + 4);
    public static final int ROBOT_TRANSACTION_fade = (ROBOT_FIRST_CALL_TRANSACTION + 5);
    public static final int ROBOT_TRANSACTION_fadeListRGB = (ROBOT_FIRST_CALL_TRANSACTION + 6);
    public static final int ROBOT_TRANSACTION_fadeRGB = (ROBOT_FIRST_CALL_TRANSACTION + 7);
    public static final int ROBOT_TRANSACTION_getIntensity = (ROBOT_FIRST_CALL_TRANSACTION + 8);
    public static final int ROBOT_TRANSACTION_setIntensity = (ROBOT_FIRST_CALL_TRANSACTION + 9);
    /**
     * The on and off codes back ledOn and ledOff.
     */
    public static final int ROBOT_TRANSACTION_on = (ROBOT_FIRST_CALL_TRANSACTION + 10);
    public static final int ROBOT_TRANSACTION_off = (ROBOT_FIRST_CALL_TRANSACTION + 11);
    public static final int ROBOT_TRANSACTION_rotateEyes = (ROBOT_FIRST_CALL_TRANSACTION + 12);
    public static final int ROBOT_TRANSACTION_blinkEyes = (ROBOT_FIRST_CALL_TRANSACTION + 13);
    public static final int ROBOT_TRANSACTION_twinkleEyesStart = (ROBOT_FIRST_CALL_TRANSACTION + 14);
    public static final int ROBOT_TRANSACTION_twinkleEyesStop = (ROBOT_FIRST_CALL_TRANSACTION + 15);
    public static final int ROBOT_TRANSACTION_getAnimationList = (ROBOT_FIRST_CALL_TRANSACTION + 16);
    public static final int ROBOT_TRANSACTION_startAnimation = (ROBOT_FIRST_CALL_TRANSACTION + 17);
    public static final int ROBOT_TRANSACTION_stopAnimation = (ROBOT_FIRST_CALL_TRANSACTION + 18);
    public static final int ROBOT_TRANSACTION_stopAllAnimations = (ROBOT_FIRST_CALL_TRANSACTION + 19);
    public static final int ROBOT_TRANSACTION_isAnimationRunning = (ROBOT_FIRST_CALL_TRANSACTION + 20);
    /**
     * setMode is numbered last even though ledMode sits among the on/off calls; the code, not the
     * method order, is what the robot dispatches on.
     */
    public static final int ROBOT_TRANSACTION_setMode = (ROBOT_FIRST_CALL_TRANSACTION + 21);

    private RobotServiceProxy mProxy;

    /**
     * Each proxy owns its own service connection bound to the "leds" service at the given address
     * and port.
     */
    public RobotLedsProxyImpl(String robotAddress, int robotPort) {
        mProxy = new RobotServiceProxy(SERVICE_NAME, robotAddress, robotPort);
    }

    /**
     * Set access token for this proxy.
     *
     * @param access_token
     * @return true if set success, otherwise false.
     */
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Create a group of LEDs in order to set their values with one instruction.
     *
     * @param groupName The name of the LED group.
     * @param ledNames  list of LED names
     * @return True if everything works fine.
     * @throws RobotException
     */
    @Override
    public boolean createLedsGroup(String groupName, String[] ledNames) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_createLedsGroup);
        _data.writeString(groupName);
        // The group name goes before the LED names; the robot reads them in this order.
        _data.writeStringArray(ledNames);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * List the led names in the provided group.
     *
     * @param groupName The name of the group to list the leds from.
     * @return The list of led names (empty list if no group).
     * @throws RobotException
     */
    @Override
    public ArrayList<String> listLedsInGroup(String groupName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Starts empty so a failed call or a missing group returns an empty list; readStringList
        // appends into it.
        ArrayList<String> result = new ArrayList<String>();
        _data.writeInt(ROBOT_TRANSACTION_listLedsInGroup);
        _data.writeString(groupName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                _reply.readStringList(result);
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * List all groups and/or leds.
     *
     * @return Empty list if without data.
     * @throws RobotException
     */
    @Override
    public ArrayList<String> listLeds() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        ArrayList<String> result = new ArrayList<String>();
        _data.writeInt(ROBOT_TRANSACTION_listLeds);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                _reply.readStringList(result);
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Sets the EarLed on a given angle value

     * @param degree The degree in angle (logical value)
     * @param duration duration (in seconds)
     * @param leaveOnAtEnd Does the led should be on or off at the end
     * @return False if execution fails, otherwise true.
     * @throws RobotException
     */
    @Override
    public boolean earLedsSetAngle(int degree, float duration, boolean leaveOnAtEnd) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_earLedsSetAngle);
        // Fields are written as int, float, boolean; the robot must read them with the same types
        // and order, or later fields are misread.
        _data.writeInt(degree);
        _data.writeFloat(duration);
        _data.writeBoolean(leaveOnAtEnd);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Fade a led or a group at an intensity for a specific duration.
     *
     * @param ledOrGroupName Name of the Led or a Led group.
     * @param intensity      Destination intensity in percent.
     * @param duration       Duration until final intensity is riched.
     * @param async          If False: Returns once the final intensity is riched (blocking call).If True: Returns stright away (but fade is still running) (non-blocking call)
     * @return False if fail applying peoperties, otherwise returns true.
     */
    @Override
    public boolean fade(String ledOrGroupName, int intensity, float duration, boolean async) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_fade);
        _data.writeString(ledOrGroupName);
        _data.writeInt(intensity);
        _data.writeFloat(duration);
        // With async false the robot answers only after the fade ends, so this call blocks for
        // about the given duration.
        _data.writeBoolean(async);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Fade a led or a group to the RGB values provided in time period provided.
     *
     * @param ledOrGroupName The name of the Led or a group of leds.
     * @param rgbList        The list of colors in decimal rgb value.
     * @param timeList       The list of duration time in second corresponding to rgbList.
     * @param async          If async is true, method return immediately otherwise method return when the action is finished.
     * @throws RobotException
     */
    @Override
    public boolean fadeListRGB(String ledOrGroupName, int rgbList[], float[] timeList, boolean async) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_fadeListRGB);
        _data.writeString(ledOrGroupName);
        // Each time entry matches the color at the same index, so the two arrays are expected to
        // be the same length; nothing here checks that.
        _data.writeIntArray(rgbList);
        _data.writeFloatArray(timeList);
        _data.writeBoolean(async);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Fades to one color given as a decimal RGB int; the payload is the name, rgb, duration and
     * async flag in that order.
     */
    @Override
    public boolean fadeRGB(String ledOrGroupName, int rgb, float duration, boolean async) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_fadeRGB);
        _data.writeString(ledOrGroupName);
        _data.writeInt(rgb);
        _data.writeFloat(duration);
        _data.writeBoolean(async);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Reads the current intensity of a LED or group; 0 is returned both on failure and for a real
     * zero reading, so the two cannot be told apart.
     */
    @Override
    public float getIntensity(String ledOrGroupName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        float result = 0;
        _data.writeInt(ROBOT_TRANSACTION_getIntensity);
        _data.writeString(ledOrGroupName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // The float follows the status int and is read only on success.
                result = _reply.readFloat();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Sets the intensity as a float; returns true only if transport succeeds and the status is 0.
     */
    @Override
    public boolean setIntensity(String ledOrGroupName, float intensity) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_setIntensity);
        _data.writeString(ledOrGroupName);
        _data.writeFloat(intensity);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Turns a LED or group on; success means a delivered call with status 0.
     */
    @Override
    public boolean ledOn(String ledOrGroupName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_on);
        _data.writeString(ledOrGroupName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Turns a LED or group off; same success rule as ledOn.
     */
    @Override
    public boolean ledOff(String ledOrGroupName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_off);
        _data.writeString(ledOrGroupName);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Change led mode
     *
     * @param ledOrGroupName The name of the Led or a group of leds.
     * @param mode The led mode
     * @param duration The mode duration
     * @return If performance successful
     * @throws RobotException
     */
    @Override
    public boolean ledMode(String ledOrGroupName, String mode, int duration) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        // Sent with the setMode code; the payload is the name, mode string and int duration.
        _data.writeInt(ROBOT_TRANSACTION_setMode);
        _data.writeString(ledOrGroupName);
        _data.writeString(mode);
        _data.writeInt(duration);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Rotate the eyes of the robot with a specific color.
     *
     * @param rgb The RGB value of the color in decimal.
     * @param timeForRotation Duration of one rotation sequence.
     * @param totalDuration Duration of the whole rotation.
     * @param async If False: Returns once the rotation is finished (blocking call). If True: Returns straight away (non-blocking call).
     * @return False if execution fails, otherwise true.
     * @throws RobotException
     */
    @Override
    public boolean rotateEyes(int rgb, float timeForRotation, float totalDuration, boolean async) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_rotateEyes);
        _data.writeInt(rgb);
        // Both durations are floats, sent per-rotation first, then total; swapping them swaps
        // their meaning on the robot.
        _data.writeFloat(timeForRotation);
        _data.writeFloat(totalDuration);
        _data.writeBoolean(async);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Blink both eyes of the robot a few times before returning to initial state.
     *
     * @return False if execution fails, otherwise true.
     * @throws RobotException
     */
    @Override
    public boolean blinkEyes() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_blinkEyes);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Makes the eyes LEDs twinkle in a continuous way.
     *
     * @param rgb The color to twinkle the eyes.
     * @return False if execution fails, otherwise true.
     * @throws RobotException
     */
    @Override
    public boolean twinkleEyesStart(int rgb) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_twinkleEyesStart);
        _data.writeInt(rgb);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Stops the twinkling and leaves the eyes to the last set color.
     *
     * @return False if execution fails, otherwise true.
     * @throws RobotException
     */
    @Override
    public boolean twinkleEyesStop() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_twinkleEyesStop);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) result = true;
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Retrieves a list of all loaded animation effects
     *
     * @return The loaded Animation list
     * @throws RobotException
     */
    @Override
    public String[] getAnimationList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Starts as an empty array so that a failure returns an empty array rather than null.
        String[] result = new String[0];
        _data.writeInt(ROBOT_TRANSACTION_getAnimationList);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = _reply.readStringArray();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Starts an animation from a loaded animation list.
     *
     * @param animation The name of the animation to run (retrieved with getAnimationList).
     * @param duration  Duration of the entire animation.
     * @param repeat    How many times the animation should be run.
     * @param extra     Extra parameters for the animation.
     * @return The boolean result returned by the robot, false if execution fails.
     * @throws RobotException
     */
    @Override
    public boolean startAnimation(String animation, float duration, int repeat, RobotValue extra) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_startAnimation);
        _data.writeString(animation);
        _data.writeFloat(duration);
        _data.writeInt(repeat);
        // The extra value is written with flag 0 as the last field of the request.
        _data.writeParcelable(extra, 0);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // Here a status of 0 only means the call ran; the result is the boolean the robot
                // sends after the status.
                result = _reply.readBoolean();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Stops a currently running animation.
     *
     * @param animation The name of the animation to stop.
     * @return True if the animation was successfully stopped.
     */
    @Override
    public boolean stopAnimation(String animation) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_stopAnimation);
        _data.writeString(animation);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // As in startAnimation, the boolean after a status of 0 is the result.
                result = _reply.readBoolean();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Stops all currently running animations.
     *
     * @return True if all animations were successfully stopped.
     * @throws RobotException
     */
    @Override
    public boolean stopAllAnimations() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_stopAllAnimations);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                result = _reply.readBoolean();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }

    /**
     * Checks to see if an animation is currently running.
     *
     * @param animation The name of the animation to check.
     * @return True if the animation is running, False otherwise.
     * @throws RobotException
     */
    @Override
    public boolean isAnimationRunning(String animation) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;
        _data.writeInt(ROBOT_TRANSACTION_isAnimationRunning);
        _data.writeString(animation);
        if(ROBOT_TRANSACTION_transact == mProxy.transact(_data, _reply, ROBOT_TRANSACTION_transact)) {
            int ret = _reply.readInt();
            if(ret == 0) {
                // True only when the call succeeded and the robot reports the animation as
                // running; a failure also reads as false.
                result = _reply.readBoolean();
            }
        }
        _data.recycle();
        _reply.recycle();
        return result;
    }
}
