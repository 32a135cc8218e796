/*
 * Wraps the robot's face-crop vision detector and turns its results into plain Java objects. The
 * static start, stop and status calls all pass the same detector name to RobotVisionDetection.
 * getResultImage copies the cropped image file from the robot to the device's external storage.
 * The nested result classes each convert to and from a RobotValue by writing, and later reading,
 * their fields in one fixed order, with composite parts held as child values, so FaceDetectedInfo
 * decodes a whole event down to eye, brow, nose and mouth points. Monitor turns incoming robot
 * events into calls on a Listener.
 */
package com.fpt.robot.nao;

import android.os.Environment;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.proxies.RobotFileTransferProxy;
import com.fpt.robot.types.Point;
import com.fpt.robot.types.RobotPosition6D;
import com.fpt.robot.types.ShapeInfo;
import com.fpt.robot.types.TimeStamp;
import com.fpt.robot.vision.RobotVisionDetection;

/**
 * Nao implementation interface for Nao face detector
 *
 */
public class NaoFaceDetection
{
    /**
     * Shared by the three control methods below, so they all act on the same detector on the
     * robot; changing it redirects all of them at once.
     */
    public static String DETECTOR_NAME = "FaceCropDetector";

    /**
     * Each of these three methods forwards to RobotVisionDetection with DETECTOR_NAME and passes
     * back its boolean, and any RobotException, unchanged.
     */
    public static boolean startDetection(Robot robot) throws RobotException
    {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }

    public static boolean stopDetection(Robot robot) throws RobotException
    {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }

    public static boolean isDetecting(Robot robot) throws RobotException
    {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    /**
     * Copies the cropped face image from the robot to the device and returns the local path; per
     * the Listener comment, it is meant to be called after onFaceCropDetected fires.
     */
    public static String getResultImage(Robot robot) throws RobotException
    {
        // Builds a fresh local name from the current time in milliseconds, so a call at time 12345
        // writes 12345.jpg under the external storage root and earlier images are kept.
        String filePath = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        RobotFileTransferProxy fileProxy = robot.getFileTransferProxy();
        // The source on the robot is the fixed relative name in
        // DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET, so each call fetches whatever image is stored
        // there at that moment.
        boolean result = fileProxy.pullFile(DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET, filePath);
        // A false result from pullFile becomes an exception, so a returned path always means the
        // transfer reported success.
        if(!result)
        {
            throw new RobotException("Error when getting image from robot");
        }
        return filePath;
    }

    /////// Class definition for face detection result ////////////////////////////////////////////
    public static class EyePoints implements RobotValueBuilder
    {
        /**
         * Fourteen floats holding seven x/y points; their declaration order is also the order
         * toValue writes them and fromValue reads them.
         */
        public float eyeCenter_x;
        public float eyeCenter_y;
        public float noseSideLimit_x;
        public float noseSideLimit_y;
        public float earSideLimit_x;
        public float earSideLimit_y;
        public float topLimit_x;
        public float topLimit_y;
        public float bottomLimit_x;
        public float bottomLimit_y;
        public float midTopEarLimit_x;
        public float midTopEarLimit_y;
        public float midTopNoseLimit_x;
        public float midTopNoseLimit_y;

        /**
         * Decodes directly from a robot value through fromValue, taking fourteen floats from it in
         * sequence.
         */
        public EyePoints(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * Copies each point's x and y into the flat fields; every argument must be non-null, or a
         * NullPointerException is thrown.
         */
        public EyePoints(Point    eyeCenterPt,
                Point    noseSideLimitPt,
                Point    earSideLimitPt,
                Point    topLimitPt,
                Point    bottomLimitPt,
                Point    midTopEarLimitPt,
                Point    midTopNoseLimitPt)
        {
            eyeCenter_x = eyeCenterPt.x;
            eyeCenter_y = eyeCenterPt.y;
            noseSideLimit_x = noseSideLimitPt.x;
            noseSideLimit_y = noseSideLimitPt.y;
            earSideLimit_x = earSideLimitPt.x;
            earSideLimit_y = earSideLimitPt.y;
            topLimit_x = topLimitPt.x;
            topLimit_y = topLimitPt.y;
            bottomLimit_x = bottomLimitPt.x;
            bottomLimit_y = bottomLimitPt.y;
            midTopEarLimit_x = midTopEarLimitPt.x;
            midTopEarLimit_y = midTopEarLimitPt.y;
            midTopNoseLimit_x = midTopNoseLimitPt.x;
            midTopNoseLimit_y = midTopNoseLimitPt.y;
        }

        /**
         * Writes the seven points as fourteen floats, x before y, in this order: eye center, nose
         * side, ear side, top, bottom, mid-top ear, mid-top nose.
         */
        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            value.putFloat(eyeCenter_x);
            value.putFloat(eyeCenter_y);
            value.putFloat(noseSideLimit_x);
            value.putFloat(noseSideLimit_y);
            value.putFloat(earSideLimit_x);
            value.putFloat(earSideLimit_y);
            value.putFloat(topLimit_x);
            value.putFloat(topLimit_y);
            value.putFloat(bottomLimit_x);
            value.putFloat(bottomLimit_y);
            value.putFloat(midTopEarLimit_x);
            value.putFloat(midTopEarLimit_y);
            value.putFloat(midTopNoseLimit_x);
            value.putFloat(midTopNoseLimit_y);
            return value;
        }

        /**
         * Each getFloat call takes the next float from the value, so the reads must stay in
         * exactly the order toValue writes them; swapping two lines would swap the decoded
         * coordinates.
         */
        public void fromValue(RobotValue value)
        {
            eyeCenter_x = value.getFloat(0.0F);
            eyeCenter_y = value.getFloat(0.0F);
            noseSideLimit_x = value.getFloat(0.0F);
            noseSideLimit_y = value.getFloat(0.0F);
            earSideLimit_x = value.getFloat(0.0F);
            earSideLimit_y = value.getFloat(0.0F);
            topLimit_x = value.getFloat(0.0F);
            topLimit_y = value.getFloat(0.0F);
            bottomLimit_x = value.getFloat(0.0F);
            bottomLimit_y = value.getFloat(0.0F);
            midTopEarLimit_x = value.getFloat(0.0F);
            midTopEarLimit_y = value.getFloat(0.0F);
            midTopNoseLimit_x = value.getFloat(0.0F);
            midTopNoseLimit_y = value.getFloat(0.0F);
        }
    }


    /**
     * Three points (nose side, center, ear side) stored as six floats and carried in declaration
     * order, like EyePoints.
     */
    public static class EyebrowPoints implements RobotValueBuilder
    {
        public float noseSideLimit_x;
        public float noseSideLimit_y;
        public float center_x;
        public float center_y;
        public float earSideLimit_x;
        public float earSideLimit_y;

        public EyebrowPoints(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * The third parameter is used like the other two; a null argument throws
         * NullPointerException.
         */
        public EyebrowPoints(Point    noseSideLimitPt,
                Point    centerPt,
                Point    earSideLimit)
        {
            noseSideLimit_x = noseSideLimitPt.x;
            noseSideLimit_y = noseSideLimitPt.y;
            center_x = centerPt.x;
            center_y = centerPt.y;
            earSideLimit_x = earSideLimit.x;
            earSideLimit_y = earSideLimit.y;
        }

        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            value.putFloat(noseSideLimit_x);
            value.putFloat(noseSideLimit_y);
            value.putFloat(center_x);
            value.putFloat(center_y);
            value.putFloat(earSideLimit_x);
            value.putFloat(earSideLimit_y);
            return value;
        }

        /**
         * Reads six floats in the same order toValue writes them: nose side, center, ear side, x
         * before y.
         */
        public void fromValue(RobotValue value)
        {
            noseSideLimit_x = value.getFloat(0.0F);
            noseSideLimit_y = value.getFloat(0.0F);
            center_x = value.getFloat(0.0F);
            center_y = value.getFloat(0.0F);
            earSideLimit_x = value.getFloat(0.0F);
            earSideLimit_y = value.getFloat(0.0F);
        }
    }


    /**
     * Three bottom points of the nose stored as six floats and carried in declaration order.
     */
    public static class NosePoints implements RobotValueBuilder
    {
        public float bottomCenterLimit_x;
        public float bottomCenterLimit_y;
        public float bottomLeftLimit_x;
        public float bottomLeftLimit_y;
        public float bottomRightLimit_x;
        public float bottomRightLimit_y;

        public NosePoints(RobotValue value)
        {
            fromValue(value);
        }

        public NosePoints(Point    bottomCenterLimitPt,
                Point    bottomLeftLimitPt,
                Point    bottomRightLimitPt)
        {
            bottomCenterLimit_x = bottomCenterLimitPt.x;
            bottomCenterLimit_y = bottomCenterLimitPt.y;
            bottomLeftLimit_x = bottomLeftLimitPt.x;
            bottomLeftLimit_y = bottomLeftLimitPt.y;
            bottomRightLimit_x = bottomRightLimitPt.x;
            bottomRightLimit_y = bottomRightLimitPt.y;
        }

        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            value.putFloat(bottomCenterLimit_x);
            value.putFloat(bottomCenterLimit_y);
            value.putFloat(bottomLeftLimit_x);
            value.putFloat(bottomLeftLimit_y);
            value.putFloat(bottomRightLimit_x);
            value.putFloat(bottomRightLimit_y);
            return value;
        }

        /**
         * The order matches toValue: center, left, then right, x before y.
         */
        public void fromValue(RobotValue value)
        {
            bottomCenterLimit_x = value.getFloat(0.0F);
            bottomCenterLimit_y = value.getFloat(0.0F);
            bottomLeftLimit_x = value.getFloat(0.0F);
            bottomLeftLimit_y = value.getFloat(0.0F);
            bottomRightLimit_x = value.getFloat(0.0F);
            bottomRightLimit_y = value.getFloat(0.0F);
        }
    }

    /**
     * Eight mouth points stored as sixteen floats; toValue and fromValue use the same declaration
     * order, so both must change together when a point is added.
     */
    public static class MouthPoints implements RobotValueBuilder
    {
        public float leftLimit_x;
        public float leftLimit_y;
        public float rightLimit_x;
        public float rightLimit_y;
        public float topLimit_x;
        public float topLimit_y;
        public float bottomLimit_x;
        public float bottomLimit_y;
        public float midTopLeftLimit_x;
        public float midTopLeftLimit_y;
        public float midTopRightLimit_x;
        public float midTopRightLimit_y;
        public float midBottomRightLimit_x;
        public float midBottomRightLimit_y;
        public float midBottomLeftLimit_x;
        public float midBottomLeftLimit_y;

        public MouthPoints(RobotValue value)
        {
            fromValue(value);
        }

        public MouthPoints(Point    leftLimitPt,
                Point    rightLimitPt,
                Point    topLimitPt,
                Point    bottomLimitPt,
                Point    midTopLeftLimitPt,
                Point    midTopRightLimitPt,
                Point    midBottomRightLimitPt,
                Point    midBottomLeftLimitPt)
        {
            leftLimit_x = leftLimitPt.x;
            leftLimit_y = leftLimitPt.y;
            rightLimit_x = rightLimitPt.x;
            rightLimit_y = rightLimitPt.y;
            topLimit_x = topLimitPt.x;
            topLimit_y = topLimitPt.y;
            bottomLimit_x = bottomLimitPt.x;
            bottomLimit_y = bottomLimitPt.y;
            midTopLeftLimit_x = midTopLeftLimitPt.x;
            midTopLeftLimit_y = midTopLeftLimitPt.y;
            midTopRightLimit_x = midTopRightLimitPt.x;
            midTopRightLimit_y = midTopRightLimitPt.y;
            midBottomRightLimit_x = midBottomRightLimitPt.x;
            midBottomRightLimit_y = midBottomRightLimitPt.y;
            midBottomLeftLimit_x = midBottomLeftLimitPt.x;
            midBottomLeftLimit_y = midBottomLeftLimitPt.y;
        }

        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            value.putFloat(leftLimit_x);
            value.putFloat(leftLimit_y);
            value.putFloat(rightLimit_x);
            value.putFloat(rightLimit_y);
            value.putFloat(topLimit_x);
            value.putFloat(topLimit_y);
            value.putFloat(bottomLimit_x);
            value.putFloat(bottomLimit_y);
            value.putFloat(midTopLeftLimit_x);
            value.putFloat(midTopLeftLimit_y);
            value.putFloat(midTopRightLimit_x);
            value.putFloat(midTopRightLimit_y);
            value.putFloat(midBottomRightLimit_x);
            value.putFloat(midBottomRightLimit_y);
            value.putFloat(midBottomLeftLimit_x);
            value.putFloat(midBottomLeftLimit_y);
            return value;
        }

        /**
         * Sequential reads of sixteen floats that mirror the writes in toValue one for one.
         */
        public void fromValue(RobotValue value)
        {
            leftLimit_x = value.getFloat(0.0F);
            leftLimit_y = value.getFloat(0.0F);
            rightLimit_x = value.getFloat(0.0F);
            rightLimit_y = value.getFloat(0.0F);
            topLimit_x = value.getFloat(0.0F);
            topLimit_y = value.getFloat(0.0F);
            bottomLimit_x = value.getFloat(0.0F);
            bottomLimit_y = value.getFloat(0.0F);
            midTopLeftLimit_x = value.getFloat(0.0F);
            midTopLeftLimit_y = value.getFloat(0.0F);
            midTopRightLimit_x = value.getFloat(0.0F);
            midTopRightLimit_y = value.getFloat(0.0F);
            midBottomRightLimit_x = value.getFloat(0.0F);
            midBottomRightLimit_y = value.getFloat(0.0F);
            midBottomLeftLimit_x = value.getFloat(0.0F);
            midBottomLeftLimit_y = value.getFloat(0.0F);
        }
    }

    /**
     * Per-face details: two floats, a label string, then six point groups, each group carried as
     * its own child value.
     */
    public static class ExtraInfo implements RobotValueBuilder
    {
        public float          faceID;
        public float          scoreReco;
        public String         faceLabel;
        public EyePoints      leftEyePoints;
        public EyePoints      rightEyePoints;
        public EyebrowPoints  leftEyebrowPoints;
        public EyebrowPoints  rightEyebrowPoints;
        public NosePoints     nosePoints;
        public MouthPoints    mouthPoints;

        public ExtraInfo(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * The layout is faceID, scoreReco and faceLabel, then left eye, right eye, left brow,
         * right brow, nose and mouth as child values.
         */
        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            value.putFloat(faceID);
            value.putFloat(scoreReco);
            value.putString(faceLabel);
            // Any missing point group makes the whole result null, and the partly filled value is
            // discarded, so callers must check for null before sending the result on.
            if(leftEyePoints == null) {return null;}
            value.putValue(leftEyePoints.toValue());
            if(rightEyePoints == null) {return null;}
            value.putValue(rightEyePoints.toValue());
            if(leftEyebrowPoints == null) {return null;}
            value.putValue(leftEyebrowPoints.toValue());
            if(rightEyebrowPoints == null) {return null;}
            value.putValue(rightEyebrowPoints.toValue());
            if(nosePoints == null) {return null;}
            value.putValue(nosePoints.toValue());
            if(mouthPoints == null) {return null;}
            value.putValue(mouthPoints.toValue());
            return value;
        }

        /**
         * Reads in the same order toValue writes. A null child value stops decoding at that point
         * and leaves that group and every later one null. For example, a missing right-eye entry
         * leaves rightEyePoints, both brows, the nose and the mouth null while leftEyePoints is
         * set.
         */
        public void fromValue(RobotValue value)
        {
            faceID = value.getFloat(0.0F);
            scoreReco = value.getFloat(0.0F);
            faceLabel = value.getString("");

            RobotValue leftEyePointsValue = value.getValue();
            if(leftEyePointsValue == null) { return; }
            leftEyePoints = new EyePoints(leftEyePointsValue);

            RobotValue rightEyePointsValue = value.getValue();
            if(rightEyePointsValue == null) { return; }
            rightEyePoints = new EyePoints(rightEyePointsValue);

            RobotValue leftEyebrowPointsValue = value.getValue();
            if(leftEyebrowPointsValue == null) { return; }
            leftEyebrowPoints = new EyebrowPoints(leftEyebrowPointsValue);

            RobotValue rightEyebrowPointsValue = value.getValue();
            if(rightEyebrowPointsValue == null) { return; }
            rightEyebrowPoints = new EyebrowPoints(rightEyebrowPointsValue);

            RobotValue nosePointsValue = value.getValue();
            if(nosePointsValue == null) { return; }
            nosePoints = new NosePoints(nosePointsValue);

            RobotValue mouthPointsValue = value.getValue();
            if(mouthPointsValue == null) { return; }
            mouthPoints = new MouthPoints(mouthPointsValue);
        }
    }

    /**
     * One detected face: the ShapeInfo data followed by the ExtraInfo details, each held as a
     * child value.
     */
    public static class FaceInfo implements RobotValueBuilder
    {
        public ShapeInfo shapeInfo;
        public ExtraInfo extraInfo;

        public FaceInfo(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * Returns null if either part is missing, so the value is either complete at this level or
         * absent.
         */
        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            if(shapeInfo == null) {return null;}
            value.putValue(shapeInfo.toValue());
            if(extraInfo == null) {return null;}
            value.putValue(extraInfo.toValue());
            return value;
        }

        /**
         * A missing shape entry returns before the extra entry is read, so both fields stay null;
         * a missing extra entry leaves only extraInfo null.
         */
        public void fromValue(RobotValue value)
        {
            RobotValue shapeInfoValue = value.getValue();
            if(shapeInfoValue == null) { return; }
            shapeInfo = new ShapeInfo(shapeInfoValue);

            RobotValue extraInfoValue = value.getValue();
            if(extraInfoValue == null) { return; }
            extraInfo = new ExtraInfo(extraInfoValue);
        }
    }

    /**
     * A time-filtered recognition result: a status code and, when faces are recognized, the list
     * of their labels.
     */
    public static class TimeFilteredRecoInfo implements RobotValueBuilder
    {
        public static final int  STATUS_NOTHING_NEW                        = 0;
        public static final int  STATUS_ONE_FACE_RECOGNIZED                = 2;
        public static final int  STATUS_SEVERAL_FACES_RECOGNIZED           = 3;
        public static final int  STATUS_DETECTED_BUT_NOT_RECOGNIZED        = 4;

        public int          status;
        public String[]     faceLabels;

        public TimeFilteredRecoInfo(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * Encodes by status. Nothing new gives an empty value; statuses 2 and 3 give the int
         * followed by a child holding the label array; status 4 gives only the int; any other
         * status returns null.
         */
        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            if(status == STATUS_NOTHING_NEW)
            {
                // Do nothing
            }
            else if (status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED)
            {
                value.putInt(status);
                RobotValue faceLabelsValue = new RobotValue();
                // A recognized status with no labels cannot be encoded, so the method returns null
                // rather than a value without its label child.
                if(faceLabels == null) {return null;}
                faceLabelsValue.putStringArray(faceLabels);
                value.putValue(faceLabelsValue);
            }
            else if(status == STATUS_DETECTED_BUT_NOT_RECOGNIZED)
            {
                value.putInt(status);
            }
            else {return null;}

            return value;
        }

        /**
         * An empty value means nothing new and yields an empty label array; otherwise the first
         * int is the status. For example, [2, ["a"]] decodes to status 2 with labels {"a"}, and
         * [4] decodes to status 4 with no labels.
         */
        public void fromValue(RobotValue value)
        {
            if(value.getDataSize() == 0)
            {
                status = STATUS_NOTHING_NEW;
                faceLabels = new String[]{};
            }
            else
            {
                status = value.getInt(0);
                if (status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED)
                {
                    RobotValue faceLabelsValue = value.getValue();
                    // If the label child is absent, faceLabels is left unassigned, so on a fresh
                    // object it stays null rather than empty.
                    if(faceLabelsValue == null) { return; }
                    faceLabels = faceLabelsValue.getStringArray();
                }
                else
                {
                    // Status 4 and any unlisted status both end here with an empty label array.
                    faceLabels = new String[]{};
                }
            }
        }
    }


    /////// Class definition for events of face detection /////////////////////////////////////////
    public static class FaceDetectedInfo implements RobotValueBuilder
    {
        public TimeStamp               timeStamp;
        /**
         * One entry per detected face, in the order received.
         */
        public FaceInfo[]              faceInfos;
        public TimeFilteredRecoInfo    timeFilteredRecoInfo;   // Filtered recognition information
        public RobotPosition6D         cameraPoseInTorsoFrame;
        public RobotPosition6D         cameraPoseInRobotFrame;
        public int                     cameraId;               // ID of the camera used for acquisition

        public FaceDetectedInfo(RobotValue value)
        {
            fromValue(value);
        }

        /**
         * The layout is the timestamp, then one child holding the face array and the reco info,
         * then the two camera poses, then the camera id as an int. Any null member makes the
         * method return null.
         */
        public RobotValue toValue()
        {
            RobotValue value = new RobotValue();
            if(timeStamp == null) {return null;}
            value.putValue(timeStamp.toValue());

            // The face array and the filtered reco info share this one child value, matching how
            // fromValue reads them.
            RobotValue faceInfosWithTime = new RobotValue();
            if(faceInfos == null) {return null;}
            RobotValue[] faceInfosValue = new RobotValue[faceInfos.length];
            for(int i = 0; i < faceInfos.length; i++)
            {
                // Each face is converted separately; a face whose own toValue returns null is
                // stored as null in the array.
                faceInfosValue[i] = faceInfos[i].toValue();
            }
            faceInfosWithTime.putValueArray(faceInfosValue);

            if(timeFilteredRecoInfo == null) {return null;}
            faceInfosWithTime.putValue(timeFilteredRecoInfo.toValue());
            value.putValue(faceInfosWithTime);

            if(cameraPoseInTorsoFrame == null) {return null;}
            value.putValue(cameraPoseInTorsoFrame.toValue());
            if(cameraPoseInRobotFrame == null) {return null;}
            value.putValue(cameraPoseInRobotFrame.toValue());
            value.putInt(cameraId);
            return value;
        }

        /**
         * Reads in the same order toValue writes. Any absent child ends decoding there and leaves
         * that field and all later ones at their defaults, so cameraId stays 0 and the poses stay
         * null whenever an earlier part is missing.
         */
        public void fromValue(RobotValue value)
        {
            RobotValue timeStampValue = value.getValue();
            if(timeStampValue == null) { return; }
            timeStamp = new TimeStamp(timeStampValue);

            RobotValue faceInfosWithTimeValue = value.getValue();
            if(faceInfosWithTimeValue == null) { return; }
            // A missing face array also stops decoding before the reco info is read from the same
            // child.
            RobotValue[] faceInfosValue = faceInfosWithTimeValue.getValueArray();
            if(faceInfosValue == null) { return; }
            faceInfos = new FaceInfo[faceInfosValue.length];
            for(int i = 0; i < faceInfosValue.length; i++)
            {
                faceInfos[i] = new FaceInfo(faceInfosValue[i]);
            }

            // Read from the face child, not the outer value, because the reco info sits next to
            // the face array inside that child.
            RobotValue timeFilteredRecoInfoValue = faceInfosWithTimeValue.getValue();
            if(timeFilteredRecoInfoValue == null) { return; }
            timeFilteredRecoInfo = new TimeFilteredRecoInfo(timeFilteredRecoInfoValue);

            RobotValue cameraPoseInTorsoFrameValue = value.getValue();
            if(cameraPoseInTorsoFrameValue == null) { return; }
            cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseInTorsoFrameValue);
            RobotValue cameraPoseInRobotFrameValue = value.getValue();
            if(cameraPoseInRobotFrameValue == null) { return; }
            cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseInRobotFrameValue);
            // The camera id is the last entry of the outer value, read after both poses.
            cameraId = value.getInt(0);
        }
    }

    /**
     * Receives robot events through RobotEventMonitor and forwards them to the Listener given at
     * construction; with a null listener, events are still matched but no callback runs.
     */
    public static class Monitor extends RobotEventMonitor
    {
        private Listener mListener = null;

        public Monitor(Robot robot, Listener listener)
        {
            super(robot);
            mListener = listener;
            // Only the face-crop event is subscribed in this constructor.
            addEvent(FACE_CROP_DETECTED_EVENT, 1);                   // Event that has no data (event without data)
        }

        @Override
        public void onRobotEvent(String event, RobotValue data)
        {
            // A FaceDetected event is decoded into FaceDetectedInfo before the listener null
            // check, so decoding happens even with no listener; event names that match neither
            // constant are ignored.
            if ( event.equals(VISION_FACE_DETECTED))
            {
                FaceDetectedInfo info = new FaceDetectedInfo(data);
                if(mListener != null) { mListener.onFaceDetected(info); }
            }
            else if ( event.equals(FACE_CROP_DETECTED_EVENT))
            {
                if(mListener != null) { mListener.onFaceCropDetected(); }
            }
        }
    }

    /**
     * Callbacks that Monitor invokes, one for each matching event it receives.
     */
    public interface Listener
    {
        void onFaceDetected(NaoFaceDetection.FaceDetectedInfo info);
        void onFaceCropDetected();                  // Use getResultImage to copy the cropped face image to your device
    }

    /////// Const ///////////////////////////////////////////////////////////////////////////////////
    public static final String VISION_FACE_DETECTED = "FaceDetected";
    /**
     * These names must match the event strings the robot sends exactly, because onRobotEvent
     * compares them with equals.
     */
    public static final String FACE_CROP_DETECTED_EVENT = "FaceCropDetected";

    /////// File paths on Nao ///////////////////////////////////////////////////////////////////////
    private static String DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET = "face.jpg";

}
