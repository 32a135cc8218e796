/*
 * Turns each motion command into one request and reply exchange with a remote service over the
 * single proxy held in mProxy. Every method follows the same path. It obtains a request parcel and
 * a reply parcel, writes its own code and then its arguments, calls transact, reads the status
 * int, and reads a payload only for status 0. It then recycles both parcels. Typed arguments such
 * as positions, transforms and move targets are converted to RobotValue with toValue before
 * writing. Typed results are rebuilt from a RobotValue read from the reply. On any failure a
 * method returns a fixed default such as false, null, 0 or an empty array.
 */
package com.fpt.robot.proxies.impl;

import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotParcel;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.proxies.RobotMotionProxy;
import com.fpt.robot.proxies.RobotServiceProxy;
import com.fpt.robot.types.RobotHTransform;
import com.fpt.robot.types.RobotJointActuatorLimit;
import com.fpt.robot.types.RobotMoveTargetPosition;
import com.fpt.robot.types.RobotPosition3D;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.RobotVelocity;

/**
 * Client side of the "motion" service. Each call writes a transaction code followed by its
 * arguments into a parcel and sends it through the service proxy. It reads an int status from the
 * reply, and reads any payload only when that status is 0. The order of writes must match what the
 * service reads, field for field.
 */
public class RobotMotionProxyImpl implements RobotMotionProxy{
    /**
     * Service name handed to RobotServiceProxy. It selects which remote service receives the
     * transactions.
     */
    public static final String SERVICE_NAME = "motion";
    /**
     * Codes start from this base. The shared transact code is also 0, so the first named method
     * takes code 1.
     */
    public static final int ROBOT_FIRST_CALL_TRANSACTION  = 0;
    /**
     * Every transact call in this class passes the literal 0 as its last argument, which has the
     * same value as this constant.
     */
    public static final int ROBOT_TRANSACTION_transact = 0;
    /**
     * Each code is written as "previous index plus offset" and becomes the first int of the
     * request. Changing a value changes which remote operation runs, so values must stay in step
     * with the service.
     */
    public static final int ROBOT_TRANSACTION_standUp = 0 + 1;
    /**
     * Worked value: 1 + 1 gives 2, one above standUp. Up to angleInterpolationWithSpeed, the left
     * operand equals the constant's zero-based position in this list.
     */
    public static final int ROBOT_TRANSACTION_sitDown = 1 + 1;
    public static final int ROBOT_TRANSACTION_stepForward = 2 + 1;
    public static final int ROBOT_TRANSACTION_stepBackward = 3 + 1;
    public static final int ROBOT_TRANSACTION_turnLeft = 4 + 1;
    public static final int ROBOT_TRANSACTION_turnRight = 5 + 1;
    public static final int ROBOT_TRANSACTION_stopWalk = 6 + 1;
    public static final int ROBOT_TRANSACTION_setStiffnesses = 7 + 1;
    public static final int ROBOT_TRANSACTION_getStiffnesses = 8 + 1;
    public static final int ROBOT_TRANSACTION_stiffnessInterpolation = 9 + 1;
    public static final int ROBOT_TRANSACTION_wakeUp = 10 + 1;
    public static final int ROBOT_TRANSACTION_rest = 11 + 1;
    public static final int ROBOT_TRANSACTION_openHand = 12 + 1;
    public static final int ROBOT_TRANSACTION_closeHand = 13 + 1;
    public static final int ROBOT_TRANSACTION_angleInterpolation = 14 + 1;
    public static final int ROBOT_TRANSACTION_angleInterpolationWithSpeed = 15 + 1;
    /**
     * The offset jumps here. The code becomes 18, and 17 is not assigned to any constant in this
     * class.
     */
    public static final int ROBOT_TRANSACTION_setAngles = 17 + 1;
    /**
     * Counting resumes after the gap. 18 + 1 gives 19, so changeAngles sits one above setAngles
     * and codes increase by one again until setFootStepsWithSpeed.
     */
    public static final int ROBOT_TRANSACTION_changeAngles = 18 + 1;
    public static final int ROBOT_TRANSACTION_getAngles = 19 + 1;
    public static final int ROBOT_TRANSACTION_positionInterpolation = 20 + 1;
    public static final int ROBOT_TRANSACTION_positionInterpolations = 21 + 1;
    public static final int ROBOT_TRANSACTION_setPosition = 22 + 1;
    public static final int ROBOT_TRANSACTION_changePosition = 23 + 1;
    public static final int ROBOT_TRANSACTION_getPosition = 24 + 1;
    public static final int ROBOT_TRANSACTION_transformInterpolation = 25 + 1;
    public static final int ROBOT_TRANSACTION_transformInterpolations = 26 + 1;
    public static final int ROBOT_TRANSACTION_setTransform = 27 + 1;
    public static final int ROBOT_TRANSACTION_changeTransform = 28 + 1;
    public static final int ROBOT_TRANSACTION_getTransform = 29 + 1;
    public static final int ROBOT_TRANSACTION_moveInit = 30 + 1;
    /**
     * Worked value: 31 + 1 gives 32. moveTo writes this as the first int, ahead of its single
     * parcelable target.
     */
    public static final int ROBOT_TRANSACTION_moveTo = 31 + 1;
    public static final int ROBOT_TRANSACTION_stopMove = 32 + 1;
    public static final int ROBOT_TRANSACTION_moveIsActive = 33 + 1;
    public static final int ROBOT_TRANSACTION_waitUntilMoveIsFinished = 34 + 1;
    public static final int ROBOT_TRANSACTION_setWalkTargetVelocity = 35 + 1;
    public static final int ROBOT_TRANSACTION_setFootSteps = 36 + 1;
    /**
     * This is the last constant with offset 1. 37 + 1 gives 38, the highest code before the
     * unassigned pair.
     */
    public static final int ROBOT_TRANSACTION_setFootStepsWithSpeed = 37 + 1;
    /**
     * The offset changes from 1 to 3. The code becomes 41, and codes 39 and 40 are not assigned
     * here.
     */
    public static final int ROBOT_TRANSACTION_getRobotPosition = 38 + 3;
    /**
     * Worked value: 39 + 3 gives 42, one above getRobotPosition. From here the codes again rise by
     * one per constant.
     */
    public static final int ROBOT_TRANSACTION_getNextRobotPosition = 39 + 3;
    public static final int ROBOT_TRANSACTION_getRobotVelocity = 40 + 3;
    public static final int ROBOT_TRANSACTION_getWalkArmsEnabled = 41 + 3;
    public static final int ROBOT_TRANSACTION_setWalkArmsEnabled = 42 + 3;
    public static final int ROBOT_TRANSACTION_wbEnable = 43 + 3;
    public static final int ROBOT_TRANSACTION_wbFootState = 44 + 3;
    public static final int ROBOT_TRANSACTION_wbEnableBalanceConstraint = 45 + 3;
    public static final int ROBOT_TRANSACTION_wbGoToBalance = 46 + 3;
    public static final int ROBOT_TRANSACTION_wbEnableEffectorControl = 47 + 3;
    public static final int ROBOT_TRANSACTION_wbSetEffectorControl = 48 + 3;
    public static final int ROBOT_TRANSACTION_wbEnableEffectorOptimization = 49 + 3;
    public static final int ROBOT_TRANSACTION_setCollisionProtectionEnabled = 50 + 3;
    public static final int ROBOT_TRANSACTION_getCollisionProtectionEnabled = 51 + 3;
    public static final int ROBOT_TRANSACTION_isCollision = 52 + 3;
    public static final int ROBOT_TRANSACTION_setFallManagerEnabled = 53 + 3;
    public static final int ROBOT_TRANSACTION_getFallManagerEnabled = 54 + 3;
    public static final int ROBOT_TRANSACTION_setSmartStiffnessEnabled = 55 + 3;
    public static final int ROBOT_TRANSACTION_getSmartStiffnessEnabled = 56 + 3;
    public static final int ROBOT_TRANSACTION_getBodyNames = 57 + 3;
    public static final int ROBOT_TRANSACTION_getSensorNames = 58 + 3;
    public static final int ROBOT_TRANSACTION_getLimits = 59 + 3;
    public static final int ROBOT_TRANSACTION_getMotionCycleTime = 60 + 3;
    public static final int ROBOT_TRANSACTION_getMass = 61 + 3;
    public static final int ROBOT_TRANSACTION_getCenterOfMass = 62 + 3;
    public static final int ROBOT_TRANSACTION_getPostureFamilyList = 63 + 3;
    public static final int ROBOT_TRANSACTION_getCurrentPostureFamily = 64 + 3;
    public static final int ROBOT_TRANSACTION_getPostureList = 65 + 3;
    public static final int ROBOT_TRANSACTION_goToPosture = 66 + 3;
    public static final int ROBOT_TRANSACTION_applyPosture = 67 + 3;
    public static final int ROBOT_TRANSACTION_stopCurrentPostureMoving = 68 + 3;
    public static final int ROBOT_TRANSACTION_setPostureMaxTryNumber = 69 + 3;
    public static final int ROBOT_TRANSACTION_getGestureList = 70 + 3;
    /**
     * runGesture takes 71 + 3, which is 74, so moveWithVelocity's 75 follows it with no gap.
     */
    public static final int ROBOT_TRANSACTION_runGesture = 71 + 3;
    /**
     * The constant sits at the end of the list with code 75, although its method appears earlier
     * in the class.
     */
    public static final int ROBOT_TRANSACTION_moveWithVelocity = 72 + 3;
    /**
     * Carries every transaction. It is created once per instance and bound to a single address and
     * port.
     */
    private RobotServiceProxy mProxy;

    /**
     * Only stores the target. Nothing is sent until the first call, so a wrong address shows up
     * later as failed calls.
     */
    public RobotMotionProxyImpl(String robotAddress, int robotPort) {
        // Each instance builds its own RobotServiceProxy. Two instances aimed at the same robot
        // therefore hold separate proxy objects, each with its own token state set through
        // setAccessToken.
        mProxy = new RobotServiceProxy(RobotMotionProxyImpl.SERVICE_NAME, robotAddress, robotPort);
    }

    /**
     * Only this method reaches the proxy without a parcel. It returns whatever boolean the proxy
     * reports, and later transactions from this instance go through that same proxy object.
     */
    @Override
    public boolean setAccessToken(String access_token) {
        return mProxy.setAccessToken(access_token);
    }

    /**
     * Request layout: [1][speed]. On the reply side, only the leading status int is read, because
     * a plain success call carries no payload.
     */
    @Override
    public boolean standUp(float speed) throws RobotException {
        // Request and reply parcels come from a pool and are handed back with recycle() before
        // returning. This happens only when the call gets past transact without throwing.
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Stays false when transact returns non-zero and when the service answers with a non-zero
        // status. A caller cannot tell a transport failure from a refused command.
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_standUp);
        // The float goes directly after the code. The service must read an int and then a float,
        // in that order, for the speed to land in the right place.
        _data.writeFloat(speed);

        // A non-zero transact result means no reply was read. The status int is only read after a
        // successful transact.
        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            // The status is the first int of every reply. Any payload follows it, so the status
            // must be read before the payload.
            if (ret == 0) {
                result = true;
            }
        }

        // Recycle after reading. The reply must not be touched once it goes back to the pool.
        _data.recycle();
        _reply.recycle();

        // True means transact returned 0 and the service's status int was also 0.
        return result;
    }

    /**
     * Same wire layout as standUp, [2][speed], and only the code differs. Exchanging the two
     * constants would make each method run the other command.
     */
    @Override
    public boolean sitDown(float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_sitDown);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [3][speed]. It has the same shape as the other single-speed calls in this
     * group, so only the code at the front tells them apart.
     */
    @Override
    public boolean stepForward(float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stepForward);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [4][speed]. The result is true only when both transact and the status report
     * 0.
     */
    @Override
    public boolean stepBackward(float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stepBackward);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [5][speed], matching turnRight apart from the code.
     */
    @Override
    public boolean turnLeft(float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_turnLeft);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [6][speed], matching turnLeft apart from the code.
     */
    @Override
    public boolean turnRight(float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_turnRight);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 7 and has no arguments. The reply is read for its status
     * alone.
     */
    @Override
    public boolean stopWalk() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stopWalk);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [8][names][stiffnesses]. The two arrays are written in this order, and the
     * service reads the string array first.
     */
    @Override
    public boolean setStiffnesses(String[] names, float[] stiffnesses) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setStiffnesses);
        _data.writeStringArray(names);
        // The float array is written exactly as passed. This method makes no comparison between
        // its length and the length of names.
        _data.writeFloatArray(stiffnesses);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public float[] getStiffnesses(String name) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The result starts as null, so null is returned only when transact or the status fails.
        // getAngles, by contrast, starts from an empty array and never returns null.
        float[] result = null;

        _data.writeInt(ROBOT_TRANSACTION_getStiffnesses);
        // A single name goes out, yet the reply carries an array. Callers should expect any number
        // of floats back, including none.
        _data.writeString(name);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // A null array from the reply is replaced below, so a successful call never yields
                // null.
                result = _reply.createFloatArray();
                if (result == null) {
                    result = new float[0];
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [10][names][stiffnesses][times]. The service reads three arrays back to
     * back, so their order here must not change.
     */
    @Override
    public boolean stiffnessInterpolation(String[] names, float[] stiffnesses, float[] times) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stiffnessInterpolation);
        _data.writeStringArray(names);
        _data.writeFloatArray(stiffnesses);
        _data.writeFloatArray(times);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 11, and the result reflects the status alone.
     */
    @Override
    public boolean wakeUp() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wakeUp);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 12, with the same reply handling as wakeUp.
     */
    @Override
    public boolean rest() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_rest);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [13][hand]. The string is sent as passed, and any check of its value happens
     * in the service.
     */
    @Override
    public boolean openHand(String hand) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_openHand);
        _data.writeString(hand);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout as openHand with code 14. Only the leading int separates opening from closing.
     */
    @Override
    public boolean closeHand(String hand) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_closeHand);
        _data.writeString(hand);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Validation runs before any parcel is obtained, so a thrown RobotException leaves nothing to
     * recycle. A null angleLists or timeLists fails at .length with a NullPointerException instead
     * of the RobotException.
     */
    @Override
    public boolean angleInterpolation(String[] names, float[][] angleLists, float[][] timeLists, boolean isAbsolute) throws RobotException {
        // Outer lengths must match, for example 2 angle lists need 2 time lists.
        if (!(angleLists.length == timeLists.length)) {
            // Example: 3 angle lists with 2 time lists fails here, before any write. The names
            // array is not counted against either list.
            throw new RobotException("Arguments mismatch!");
        }
        // Each inner pair must match too. With angles {{0,1},{0.5}} and times {{1,2},{1}}, both
        // checks pass.
        for (int i = 0; i < angleLists.length; i++) {
            // A null inner array at index i fails here with a NullPointerException rather than the
            // mismatch exception.
            if (!(angleLists[i].length == timeLists[i].length)) {
                throw new RobotException("Arguments mismatch!");
            }
        }

        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_angleInterpolation);
        _data.writeStringArray(names);
        // A single count is written before both groups. The service reads that many angle arrays,
        // then that many time arrays. The check above makes the count valid for both.
        _data.writeInt(angleLists.length);
        for (int i = 0; i < angleLists.length; i++) {
            _data.writeFloatArray(angleLists[i]);
        }
        // All time arrays follow all angle arrays rather than alternating with them. Keep this
        // order.
        for (int i = 0; i < timeLists.length; i++) {
            _data.writeFloatArray(timeLists[i]);
        }
        // The flag comes after the last time array. The service therefore reaches it only after
        // consuming count-many angle arrays and count-many time arrays.
        _data.writeBoolean(isAbsolute);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Nothing checks the lengths here. The outer count written next is taken straight from
     * angleLists.
     */
    @Override
    public boolean angleInterpolationWithSpeed(String[] names, float[][] angleLists, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_angleInterpolationWithSpeed);
        _data.writeStringArray(names);
        // Worked layout for angleLists {{0.1,0.2},{0.3}}: code 16, names, int 2, float array of
        // two, float array of one, then the speed float.
        _data.writeInt(angleLists.length);
        // A null inner list is passed to writeFloatArray as is. A null outer array throws before
        // anything is sent.
        for (int i = 0; i < angleLists.length; i++) {
            _data.writeFloatArray(angleLists[i]);
        }
        // The speed fraction comes last, after every angle list.
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [18][names][angleList][fraction]. Unlike angleInterpolationWithSpeed, one
     * flat float array is written with no leading count.
     */
    @Override
    public boolean setAngles(String[] names, float[] angleList, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setAngles);
        _data.writeStringArray(names);
        _data.writeFloatArray(angleList);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same wire layout as setAngles with code 19. The float array here holds changes rather than
     * targets, and only the code tells the service which kind it is.
     */
    @Override
    public boolean changeAngles(String[] names, float[] angleChanges, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_changeAngles);
        _data.writeStringArray(names);
        _data.writeFloatArray(angleChanges);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public float[] getAngles(String[] names, boolean useSensors) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty default is returned when transact or the status fails. A caller sees the same
        // empty array for a failed call as for a reply that holds no floats.
        float[] result = new float[0];

        _data.writeInt(ROBOT_TRANSACTION_getAngles);
        _data.writeStringArray(names);
        // The flag follows the names array. Swapping the two writes would shift every field the
        // service reads.
        _data.writeBoolean(useSensors);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // A null from the reply is replaced below, so this method never returns null.
                result = _reply.createFloatArray();
                if (result == null) {
                    result = new float[0];
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [21][name][space][positions][axisMask][durations][isAbsolute]. The positions
     * go out as one parcelable array of converted values.
     */
    @Override
    public boolean positionInterpolation(String name, int space, RobotPosition6D[] positionList, int axisMask, float[] durationList, boolean isAbsolute) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_positionInterpolation);
        _data.writeString(name);
        _data.writeInt(space);
        // This builds a parallel RobotValue array of the same length as positionList. A null
        // element fails at toValue with a NullPointerException before transact runs, though the
        // parcels have already been obtained.
        RobotValue[] _positionList = new RobotValue[positionList.length];
        for (int i = 0; i < positionList.length; i++) {
            _positionList[i] = positionList[i].toValue();
        }
        // Flag 0 is passed to every parcelable write in this class.
        _data.writeParcelableArray(_positionList, 0);
        // The axis mask is sent unchanged as one int after the positions.
        _data.writeInt(axisMask);
        // The duration array is written as passed. This method compares neither its length nor
        // that of the positions.
        _data.writeFloatArray(durationList);
        _data.writeBoolean(isAbsolute);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Example that passes: names of length 2, with positionLists and durationLists each of length
     * 2. Each pair must then match, such as 3 positions with 3 durations at index 0.
     */
    @Override
    public boolean positionInterpolations(String[] names, int spaceForAll, RobotPosition6D[][] positionLists, int[] axisMaskList, float[][] durationLists, boolean isAbsolute) throws RobotException {
        // axisMaskList is not part of this check, so its length reaches the service as given.
        if (!(names.length == positionLists.length
                && names.length == durationLists.length)) {
            throw new RobotException("Arguments mismatch!");
        }
        for (int i = 0; i < positionLists.length; i++) {
            if (!(positionLists[i].length == durationLists[i].length)) {
                // Example that fails: positionLists[1] holds 2 positions but durationLists[1]
                // holds 1 duration, so the call throws before any parcel is taken.
                throw new RobotException("Arguments mismatch!");
            }
        }

        // Parcels are obtained only after validation, so a thrown mismatch leaves the pool
        // untouched.
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_positionInterpolations);
        _data.writeStringArray(names);
        _data.writeInt(spaceForAll);
        // No count is written before the position lists. The service learns how many lists there
        // are from the names array already sent.
        for (int i = 0; i < positionLists.length; i++) {
            RobotValue[] _p = new RobotValue[positionLists[i].length];
            for (int j = 0; j < positionLists[i].length; j++) {
                _p[j] = positionLists[i][j].toValue();
            }
            // Each inner list becomes its own parcelable array. For positionLists of lengths 3 and
            // 1, two arrays are written, holding 3 values and 1 value.
            _data.writeParcelableArray(_p, 0);
        }
        // The axis masks go as one int array, between the position lists and the duration lists.
        _data.writeIntArray(axisMaskList);
        // Duration lists follow one after another, again with no leading count.
        for (int i = 0; i < durationLists.length; i++) {
            _data.writeFloatArray(durationLists[i]);
        }
        // The flag is the final field. The service reads it only after the int array of masks and
        // every duration array.
        _data.writeBoolean(isAbsolute);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [23][name][space][position][axisMask][fraction]. The single position is
     * written with writeParcelable, not as an array.
     */
    @Override
    public boolean setPosition(String name, int space, RobotPosition6D position, int axisMask, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setPosition);
        _data.writeString(name);
        _data.writeInt(space);
        // toValue runs on the argument, so a null position throws a NullPointerException here,
        // before transact.
        _data.writeParcelable(position.toValue(), 0);
        _data.writeInt(axisMask);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout as setPosition with code 24. Only the code tells the service to treat the value
     * as a change rather than a target.
     */
    @Override
    public boolean changePosition(String name, int space, RobotPosition6D positionChange, int axisMask, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_changePosition);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeParcelable(positionChange.toValue(), 0);
        _data.writeInt(axisMask);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotPosition6D getPosition(String name, int space, boolean useSensorValues) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned in three cases: transact fails, the status is non-zero, or the builder
        // yields no value.
        RobotPosition6D result = null;

        _data.writeInt(ROBOT_TRANSACTION_getPosition);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeBoolean(useSensorValues);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // The value follows the status int in the reply.
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    // The RobotValue is handed to the RobotPosition6D constructor.
                    // getRobotPosition and getRobotVelocity instead fill a zeroed object with
                    // fromValue.
                    result = new RobotPosition6D(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * This mirrors positionInterpolation field for field with code 26. Each RobotHTransform is
     * converted with toValue in place of a position.
     */
    @Override
    public boolean transformInterpolation(String name, int space, RobotHTransform[] transformList, int axisMask, float[] durationList, boolean isAbsolute) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_transformInterpolation);
        _data.writeString(name);
        _data.writeInt(space);
        RobotValue[] _transformList = new RobotValue[transformList.length];
        for (int i = 0; i < transformList.length; i++) {
            _transformList[i] = transformList[i].toValue();
        }
        // Flag 0 again, and the converted array has exactly transformList.length entries.
        _data.writeParcelableArray(_transformList, 0);
        _data.writeInt(axisMask);
        _data.writeFloatArray(durationList);
        _data.writeBoolean(isAbsolute);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [27][names][space][one parcelable array per transform list][axis masks][one
     * float array per duration list][isAbsolute].
     */
    @Override
    public boolean transformInterpolations(String[] names, int spaceForAll, RobotHTransform[][] transformList, int[] axisMaskList, float[][] durationList, boolean isAbsolute) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_transformInterpolations);
        _data.writeStringArray(names);
        _data.writeInt(spaceForAll);
        // Like the position variant, no count comes before the lists; the names array sent earlier
        // fixes how many there are.
        for (int i = 0; i < transformList.length; i++) {
            RobotValue[] _t = new RobotValue[transformList[i].length];
            for (int j = 0; j < transformList[i].length; j++) {
                // A null transform at [i][j] throws a NullPointerException at toValue before
                // transact, after the parcels have been obtained.
                _t[j] = transformList[i][j].toValue();
            }
            _data.writeParcelableArray(_t, 0);
        }
        _data.writeIntArray(axisMaskList);
        // Here durationList is a float[][] despite its singular name. Each inner array is written
        // in turn, with no count in front of them.
        for (int i = 0; i < durationList.length; i++) {
            _data.writeFloatArray(durationList[i]);
        }
        _data.writeBoolean(isAbsolute);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [28][name][space][transform][axisMask][fraction], matching setPosition apart
     * from the code and the value type.
     */
    @Override
    public boolean setTransform(String name, int space, RobotHTransform transform, int axisMask, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setTransform);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeParcelable(transform.toValue(), 0);
        _data.writeInt(axisMask);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout as setTransform with code 29. The transform here is sent as a change.
     */
    @Override
    public boolean changeTransform(String name, int space, RobotHTransform transformChange, int axisMask, float fractionMaxSpeed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_changeTransform);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeParcelable(transformChange.toValue(), 0);
        _data.writeInt(axisMask);
        _data.writeFloat(fractionMaxSpeed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotHTransform getTransform(String name, int space, boolean useSensorValues) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned when transact fails, the status is non-zero, or no value can be built
        // from the reply.
        RobotHTransform result = null;

        _data.writeInt(ROBOT_TRANSACTION_getTransform);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeBoolean(useSensorValues);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    // The result is built with the RobotHTransform constructor from the reply
                    // value, the same way getPosition builds its result.
                    result = new RobotHTransform(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 31, and success means a 0 status with no payload.
     */
    @Override
    public boolean moveInit() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_moveInit);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [32][target]. The target is converted with toValue, so a null target throws
     * a NullPointerException before transact.
     */
    @Override
    public boolean moveTo(RobotMoveTargetPosition target) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_moveTo);
        _data.writeParcelable(target.toValue(), 0);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * This is the only method in this class that writes doubles. The linear value goes first and
     * the angular value second, under code 75.
     */
    @Override
    public boolean moveWithVelocity(double linear_velocity, double angular_velocity) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_moveWithVelocity);
        _data.writeDouble(linear_velocity);
        _data.writeDouble(angular_velocity);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 33.
     */
    @Override
    public boolean stopMove() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stopMove);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean moveIsActive() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // False covers both a failed call and a reply that reports no active move. Callers cannot
        // tell these apart from the return value.
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_moveIsActive);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                // The flag comes after the status int, so it is read only when the status is 0.
                result = _reply.readBoolean();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The call returns only once transact returns with a reply. Any waiting happens inside that
     * exchange, and this method adds no polling of its own.
     */
    @Override
    public boolean waitUntilMoveIsFinished() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_waitUntilMoveIsFinished);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [36][target][frequency]. The move-target type is reused here and converted
     * with toValue like moveTo.
     */
    @Override
    public boolean setWalkTargetVelocity(RobotMoveTargetPosition target, float frequency) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setWalkTargetVelocity);
        _data.writeParcelable(target.toValue(), 0);
        // The frequency float follows the parcelable. The service must read the target first.
        _data.writeFloat(frequency);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [37][legNames][footsteps][times][clearExisting]. The footsteps go out as one
     * parcelable array.
     */
    @Override
    public boolean setFootSteps(String[] legNames, RobotMoveTargetPosition[] footStepsList, float[] timeList, boolean clearExisting) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setFootSteps);
        _data.writeStringArray(legNames);
        RobotValue[] _footStepsList = new RobotValue[footStepsList.length];
        for (int i = 0; i < footStepsList.length; i++) {
            // A null footstep element throws a NullPointerException at toValue before transact.
            _footStepsList[i] = footStepsList[i].toValue();
        }
        _data.writeParcelableArray(_footStepsList, 0);
        _data.writeFloatArray(timeList);
        _data.writeBoolean(clearExisting);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout as setFootSteps with code 38. The third field is a float array of speed
     * fractions rather than times.
     */
    @Override
    public boolean setFootStepsWithSpeed(String[] legNames, RobotMoveTargetPosition[] footStepsList,
                                         float[] fractionMaxSpeedList, boolean clearExisting) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setFootStepsWithSpeed);
        _data.writeStringArray(legNames);
        RobotValue[] _footStepsList = new RobotValue[footStepsList.length];
        for (int i = 0; i < footStepsList.length; i++) {
            _footStepsList[i] = footStepsList[i].toValue();
        }
        _data.writeParcelableArray(_footStepsList, 0);
        _data.writeFloatArray(fractionMaxSpeedList);
        _data.writeBoolean(clearExisting);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotMoveTargetPosition getRobotPosition(boolean useSensors) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned when transact fails, the status is non-zero, or no value is built.
        RobotMoveTargetPosition result = null;

        _data.writeInt(ROBOT_TRANSACTION_getRobotPosition);
        // The boolean is the only argument after the code 41.
        _data.writeBoolean(useSensors);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    // The zeros only give fromValue an object to fill. They remain in place for
                    // any field the value does not supply.
                    result = new RobotMoveTargetPosition(0, 0, 0);
                    result.fromValue(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 42, and the result is filled the same way as
     * getRobotPosition.
     */
    @Override
    public RobotMoveTargetPosition getNextRobotPosition() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        RobotMoveTargetPosition result = null;

        _data.writeInt(ROBOT_TRANSACTION_getNextRobotPosition);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    result = new RobotMoveTargetPosition(0, 0, 0);
                    result.fromValue(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotVelocity getRobotVelocity() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        RobotVelocity result = null;

        _data.writeInt(ROBOT_TRANSACTION_getRobotVelocity);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    // The object starts as (0, 0, 0) and fromValue then overwrites what the reply
                    // supplies, as with the position results above.
                    result = new RobotVelocity(0, 0, 0);
                    result.fromValue(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean[] getWalkArmsEnabled() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty array is the failure default. On success the array comes straight from
        // createBooleanArray, with none of the null substitution used in getAngles.
        boolean[] result = new boolean[0];

        _data.writeInt(ROBOT_TRANSACTION_getWalkArmsEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.createBooleanArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [45][left][right]. Swapping the two writes would swap which arm each flag
     * applies to.
     */
    @Override
    public boolean setWalkArmsEnabled(boolean leftArmEnabled, boolean rightArmEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setWalkArmsEnabled);
        _data.writeBoolean(leftArmEnabled);
        _data.writeBoolean(rightArmEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request carries one boolean after code 46.
     */
    @Override
    public boolean wbEnable(boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbEnable);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Two strings go out in order, support leg then state name. The service reads them
     * positionally, so their order is fixed.
     */
    @Override
    public boolean wbFootState(String supportLeg, String stateName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbFootState);
        _data.writeString(supportLeg);
        _data.writeString(stateName);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [48][supportLeg][isEnabled].
     */
    @Override
    public boolean wbEnableBalanceConstraint(String supportLeg, boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbEnableBalanceConstraint);
        _data.writeString(supportLeg);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [49][supportLeg][duration], with the float after the string.
     */
    @Override
    public boolean wbGoToBalance(String supportLeg, float duration) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbGoToBalance);
        _data.writeString(supportLeg);
        _data.writeFloat(duration);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [50][effectorName][isEnabled], the same shape as wbEnableBalanceConstraint
     * under a different code.
     */
    @Override
    public boolean wbEnableEffectorControl(String effectorName, boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbEnableEffectorControl);
        _data.writeString(effectorName);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The target is converted with toValue and written as one parcelable after the name. A null
     * target throws before transact.
     */
    @Override
    public boolean wbSetEffectorControl(String effectorName, RobotPosition6D targetCoordinate) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbSetEffectorControl);
        _data.writeString(effectorName);
        _data.writeParcelable(targetCoordinate.toValue(), 0);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [52][effectorName][isActive].
     */
    @Override
    public boolean wbEnableEffectorOptimization(String effectorName, boolean isActive) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_wbEnableEffectorOptimization);
        _data.writeString(effectorName);
        _data.writeBoolean(isActive);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [53][name][isEnabled].
     */
    @Override
    public boolean setCollisionProtectionEnabled(String name, boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setCollisionProtectionEnabled);
        _data.writeString(name);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean getCollisionProtectionEnabled(String name) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // False is returned both for a failed call and for a reported disabled state.
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_getCollisionProtectionEnabled);
        _data.writeString(name);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String isCollision(String name) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned when transact or the status fails. On success the string read from the
        // reply is returned as read.
        String result = null;

        _data.writeInt(ROBOT_TRANSACTION_isCollision);
        _data.writeString(name);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readString();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request carries one boolean after code 56.
     */
    @Override
    public boolean setFallManagerEnabled(boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setFallManagerEnabled);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean getFallManagerEnabled() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The default false also stands for a failed exchange, as in the other getters that return
        // a boolean.
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_getFallManagerEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request carries one boolean after code 58.
     */
    @Override
    public boolean setSmartStiffnessEnabled(boolean isEnabled) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setSmartStiffnessEnabled);
        _data.writeBoolean(isEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public boolean getSmartStiffnessEnabled() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Only a 0 status leads to reading the flag. Otherwise false is returned without touching
        // the reply payload.
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_getSmartStiffnessEnabled);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readBoolean();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String[] getBodyNames(String chainOrJointGroupName) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty array is the failure default here, while getSensorNames starts from null. The
        // two methods differ in what a failed call returns.
        String[] result = new String[0];

        _data.writeInt(ROBOT_TRANSACTION_getBodyNames);
        _data.writeString(chainOrJointGroupName);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readStringArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String[] getSensorNames() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned on failure. Callers must check for null here rather than for an empty
        // array.
        String[] result = null;

        _data.writeInt(ROBOT_TRANSACTION_getSensorNames);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readStringArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotJointActuatorLimit getLimits(String name) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Null is returned on failure. Otherwise the result is built with the
        // RobotJointActuatorLimit constructor from the reply value.
        RobotJointActuatorLimit result = null;

        _data.writeInt(ROBOT_TRANSACTION_getLimits);
        _data.writeString(name);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    result = new RobotJointActuatorLimit(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public int getMotionCycleTime() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Zero is returned on failure, so a failed call cannot be told apart from a reported value
        // of 0.
        int result = 0;

        _data.writeInt(ROBOT_TRANSACTION_getMotionCycleTime);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readInt();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public float getMass(String name) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Returns 0 on failure, and the float after the status is read only for status 0.
        float result = 0;

        _data.writeInt(ROBOT_TRANSACTION_getMass);
        _data.writeString(name);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readFloat();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public RobotPosition3D getCenterOfMass(String name, int space, boolean useSensorValues) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // Request layout: [65][name][space][useSensorValues]. Null is returned on failure or when
        // no value is built.
        RobotPosition3D result = null;

        _data.writeInt(ROBOT_TRANSACTION_getCenterOfMass);
        _data.writeString(name);
        _data.writeInt(space);
        _data.writeBoolean(useSensorValues);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                RobotValue value = RobotValue.BUILDER.createFromRobotParcel(_reply);
                if (value != null) {
                    result = new RobotPosition3D(value);
                }
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String[] getPostureFamilyList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty array is returned on failure, the same default as getPostureList and
        // getGestureList.
        String[] result = new String[0];

        _data.writeInt(ROBOT_TRANSACTION_getPostureFamilyList);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readStringArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String getCurrentPostureFamily() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // An empty string is returned on failure. On success the string is whatever readString
        // yields.
        String result = new String();

        _data.writeInt(ROBOT_TRANSACTION_getCurrentPostureFamily);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readString();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String[] getPostureList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty default is returned when transact or the status fails.
        String[] result = new String[0];

        _data.writeInt(ROBOT_TRANSACTION_getPostureList);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readStringArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [69][posture][speed].
     */
    @Override
    public boolean goToPosture(String posture, float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_goToPosture);
        _data.writeString(posture);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Same layout as goToPosture with code 70. Only the code separates the two commands.
     */
    @Override
    public boolean applyPosture(String posture, float speed) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_applyPosture);
        _data.writeString(posture);
        _data.writeFloat(speed);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The request holds only the code 71.
     */
    @Override
    public boolean stopCurrentPostureMoving() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_stopCurrentPostureMoving);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * The int argument follows the code 72 directly. Both are ints, so their order is what keeps
     * them apart.
     */
    @Override
    public boolean setPostureMaxTryNumber(int number) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_setPostureMaxTryNumber);
        _data.writeInt(number);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    @Override
    public String[] getGestureList() throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        // The empty default is replaced only by a successful readStringArray.
        String[] result = new String[0];

        _data.writeInt(ROBOT_TRANSACTION_getGestureList);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = _reply.readStringArray();
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }

    /**
     * Request layout: [74][gestureName][blocking]. The flag is passed along to the service, and
     * this method returns once transact returns either way.
     */
    @Override
    public boolean runGesture(String gestureName, boolean blocking) throws RobotException {
        RobotParcel _data = RobotParcel.obtain();
        RobotParcel _reply = RobotParcel.obtain();
        boolean result = false;

        _data.writeInt(ROBOT_TRANSACTION_runGesture);
        _data.writeString(gestureName);
        _data.writeBoolean(blocking);

        if (0 == mProxy.transact(_data, _reply, 0)) {
            int ret = _reply.readInt();
            if (ret == 0) {
                result = true;
            }
        }

        _data.recycle();
        _reply.recycle();

        return result;
    }
}
