/*
 * Models face-detection results exchanged with the robot as RobotValue records, and offers static
 * helpers to start, stop and query the face detector and to fetch an image from the robot. Each
 * nested record turns itself into a RobotValue and back by writing and reading its fields in a
 * fixed positional order. Outer records nest inner ones as child values: FaceDetectedInfo holds
 * FaceInfo, FaceInfo holds ExtraInfo, and ExtraInfo holds the landmark groups. Monitor turns
 * incoming robot events into Listener callbacks and builds a FaceDetectedInfo from face event
 * data. Detector control goes through RobotVisionDetection under the shared DETECTOR_NAME.
 */
package com.fpt.robot.vision;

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

/**
 * Holder class whose members are all static, so callers use the nested types and static methods
 * without creating an instance.
 */
public class RobotFaceDetection
{
    /**
     * Fourteen floats, stored as seven x/y pairs for points around one eye, built either from a
     * RobotValue or from seven Point objects.
     */
    public static class EyePoints implements RobotValueBuilder
    {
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
        public float 		midTopEarLimit_x;
        public float 		midTopEarLimit_y;
        public float 		midTopNoseLimit_x;
        public float 		midTopNoseLimit_y;


        /**
         * Delegates to fromValue, so every field is filled by positional float reads from the
         * given value.
         */
        public EyePoints(RobotValue value) {
            fromValue(value);
        }

		/**
		 * Copies each Point's x and y into the flat fields in argument order; a null argument
		 * throws NullPointerException partway, after earlier fields are already set.
		 */
		public EyePoints(Point eyeCenter, Point noseSideLimit,
				Point earSideLimit, Point topLimit, Point bottomLimit,
				Point midTopEarLimit, Point midTopNoseLimit) {
			this.eyeCenter_x = eyeCenter.x;
			this.eyeCenter_y = eyeCenter.y;
			this.noseSideLimit_x = noseSideLimit.x;
			this.noseSideLimit_y = noseSideLimit.y;
			this.earSideLimit_x = earSideLimit.x;
			this.earSideLimit_y = earSideLimit.y;
			this.topLimit_x = topLimit.x;
			this.topLimit_y = topLimit.y;
			this.bottomLimit_x = bottomLimit.x;
			this.bottomLimit_y = bottomLimit.y;
			this.midTopEarLimit_x = midTopEarLimit.x;
			this.midTopEarLimit_y = midTopEarLimit.y;
			this.midTopNoseLimit_x = midTopNoseLimit.x;
			this.midTopNoseLimit_y = midTopNoseLimit.y;
		}

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putFloat(eyeCenter_x);
            value.putFloat(eyeCenter_y);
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

        @Override
        public void fromValue(RobotValue value) {
        	eyeCenter_x = value.getFloat(0.0f);
        	eyeCenter_y = value.getFloat(0.0f);
            noseSideLimit_x = value.getFloat(0.0f);
            noseSideLimit_y = value.getFloat(0.0f);
            earSideLimit_x = value.getFloat(0.0f);
            earSideLimit_y= value.getFloat(0.0f);
            topLimit_x = value.getFloat(0.0f);
            topLimit_y= value.getFloat(0.0f);
            bottomLimit_x = value.getFloat(0.0f);
            bottomLimit_y = value.getFloat(0.0f);
            midTopEarLimit_x= value.getFloat(0.0f);
            midTopEarLimit_y= value.getFloat(0.0f);
            midTopNoseLimit_x= value.getFloat(0.0f);
            midTopNoseLimit_y= value.getFloat(0.0f);
        }
    }

    /**
     * Three points along one eyebrow, stored as six floats.
     */
    public static class EyebrowPoints implements RobotValueBuilder
    {
        public float    noseSideLimit_x;
        public float    noseSideLimit_y;
        public float 	center_x;
        public float 	center_y;
        public float 	earSideLimit_x;
        public float 	earSideLimit_y;


        public EyebrowPoints(RobotValue value) {
            fromValue(value);
        }

        /**
         * Copies x and y from each Point; a null argument throws before the remaining fields are
         * set.
         */
        public EyebrowPoints(Point noseSideLimit, Point center, Point earSideLimit) {
            this.noseSideLimit_x = noseSideLimit.x;
            this.noseSideLimit_y = noseSideLimit.y;
            this.center_x = center.x;
            this.center_y = center.y;
            this.earSideLimit_x = earSideLimit.x;
            this.earSideLimit_y = earSideLimit.y;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putFloat(noseSideLimit_x);
            value.putFloat(noseSideLimit_y);
            value.putFloat(center_x);
            value.putFloat(center_y);
            value.putFloat(earSideLimit_x);
            value.putFloat(earSideLimit_y);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            noseSideLimit_x = value.getFloat(0.0f);
            noseSideLimit_y = value.getFloat(0.0f);
            center_x = value.getFloat(0.0f);
            center_y = value.getFloat(0.0f);
            earSideLimit_x = value.getFloat(0.0f);
            earSideLimit_y = value.getFloat(0.0f);
        }
    }

    /**
     * Three points at the bottom of the nose, stored as six floats.
     */
    public static class NosePoints implements RobotValueBuilder
    {
        public float bottomCenterLimit_x;
        public float bottomCenterLimit_y;
        public float bottomLeftLimit_x;
        public float bottomLeftLimit_y;
        public float bottomRightLimit_x;
        public float bottomRightLimit_y;

        public NosePoints(RobotValue value) {
            fromValue(value);
        }

        /**
         * Copies x and y from each Point in argument order; a null argument throws
         * NullPointerException.
         */
        public NosePoints(Point bottomCenterLimit, Point bottomLeftLimit, Point bottomRightLimit) {
        	this.bottomCenterLimit_x = bottomCenterLimit.x;
        	this.bottomCenterLimit_y = bottomCenterLimit.y;
        	this.bottomLeftLimit_x = bottomLeftLimit.x;
        	this.bottomLeftLimit_y = bottomLeftLimit.y;
        	this.bottomRightLimit_x = bottomRightLimit.x;
        	this.bottomRightLimit_y = bottomRightLimit.y;
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putFloat(bottomCenterLimit_x);
            value.putFloat(bottomCenterLimit_y);
            value.putFloat(bottomLeftLimit_x);
            value.putFloat(bottomLeftLimit_y);
            value.putFloat(bottomRightLimit_x);
            value.putFloat(bottomRightLimit_y);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            bottomCenterLimit_x = value.getFloat(0.0f);
            bottomCenterLimit_y = value.getFloat(0.0f);
            bottomLeftLimit_x = value.getFloat(0.0f);
            bottomLeftLimit_y = value.getFloat(0.0f);
            bottomRightLimit_x = value.getFloat(0.0f);
            bottomRightLimit_y = value.getFloat(0.0f);
        }
    }

    /**
     * Eight points around the mouth, stored as sixteen floats.
     */
    public static class MouthPoints implements RobotValueBuilder
    {
        public float leftLimit_x;
        public float leftLimit_y;
        public float    rightLimit_x;
        public float    rightLimit_y;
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

        public MouthPoints(RobotValue value) {
            fromValue(value);
        }

        /**
         * Copies x and y from each of the eight Points in argument order; a null argument throws
         * before later fields are set.
         */
        public MouthPoints(Point leftLimit, Point rightLimit, Point topLimit,
				Point bottomLimit, Point midTopLeftLimit,
				Point midTopRightLimit, Point midBottomRightLimit,
				Point midBottomLeftLimit) {
        	this.leftLimit_x = leftLimit.x;
        	this.leftLimit_y = leftLimit.y;
        	this.rightLimit_x = rightLimit.x;
        	this.rightLimit_y = rightLimit.y;
        	this.topLimit_x = topLimit.x;
        	this.topLimit_y = topLimit.y;
        	this.bottomLimit_x = bottomLimit.x;
        	this.bottomLimit_y = bottomLimit.y;
        	this.midTopLeftLimit_x = midTopLeftLimit.x;
        	this.midTopLeftLimit_y = midTopLeftLimit.y;
        	this.midTopRightLimit_x = midTopRightLimit.x;
        	this.midTopRightLimit_y = midTopRightLimit.y;
        	this.midBottomRightLimit_x = midBottomRightLimit.x;
        	this.midBottomRightLimit_y = midBottomRightLimit.y;
        	this.midBottomLeftLimit_x = midBottomLeftLimit.x;
        	this.midBottomLeftLimit_y = midBottomLeftLimit.y;
		}

        @Override
        public RobotValue toValue() {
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

        @Override
        public void fromValue(RobotValue value) {
            leftLimit_x = value.getFloat(0.0f);
            leftLimit_y = value.getFloat(0.0f);
            rightLimit_x = value.getFloat(0.0f);
            rightLimit_y = value.getFloat(0.0f);
            topLimit_x = value.getFloat(0.0f);
            topLimit_y = value.getFloat(0.0f);
            bottomLimit_x = value.getFloat(0.0f);
            bottomLimit_y = value.getFloat(0.0f);
            midTopLeftLimit_x = value.getFloat(0.0f);
            midTopLeftLimit_y = value.getFloat(0.0f);
            midTopRightLimit_x = value.getFloat(0.0f);
            midTopRightLimit_y = value.getFloat(0.0f);
            midBottomRightLimit_x = value.getFloat(0.0f);
            midBottomRightLimit_y = value.getFloat(0.0f);
            midBottomLeftLimit_x = value.getFloat(0.0f);
            midBottomLeftLimit_y = value.getFloat(0.0f);
        }

    }

    /**
     * Identity data for one face (id, recognition score, label) followed by six landmark groups.
     */
    public static class ExtraInfo implements RobotValueBuilder
    {
        public float            faceID;
        public float            scoreReco;
        public String        	faceLabel;
        public EyePoints 		leftEyePoints;
        public EyePoints 		rightEyePoints;
        public EyebrowPoints 	leftEyebrowPoints;
        public EyebrowPoints 	rightEyebrowPoints;
        public NosePoints 		nosePoints;
        public MouthPoints 		mouthPoints;

        public ExtraInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            value.putFloat(faceID);
            value.putFloat(scoreReco);
            value.putString(faceLabel);
            if (leftEyePoints == null)
                return null;
            value.putValue(leftEyePoints.toValue());
            if (rightEyePoints == null)
                return null;
            value.putValue(rightEyePoints.toValue());
            if (leftEyebrowPoints == null)
                return null;
            value.putValue(leftEyebrowPoints.toValue());
            if (rightEyebrowPoints == null)
                return null;
            value.putValue(rightEyebrowPoints.toValue());
            if (nosePoints == null)
                return null;
            value.putValue(nosePoints.toValue());
            if (mouthPoints == null)
                return null;
            value.putValue(mouthPoints.toValue());

            return  value;
        }
        @Override
        public void fromValue(RobotValue value) {
            faceID = value.getFloat(0.0f);
            scoreReco= value.getFloat(0.0f);
            faceLabel = value.getString("");

            RobotValue extraInforValue = value.getValue();
            if (extraInforValue == null)
                return;

            leftEyePoints = new EyePoints(extraInforValue);

            RobotValue rightEyePointsValue = value.getValue();
            if (rightEyePointsValue == null)
                return;
            rightEyePoints = new EyePoints(rightEyePointsValue);
            
            RobotValue leftEyebrowPointsValue = value.getValue();
            if (leftEyebrowPointsValue == null)
                return;
            leftEyebrowPoints = new EyebrowPoints(leftEyebrowPointsValue);
            
            RobotValue rightEyebrowPointsValue = value.getValue();
            if (rightEyebrowPointsValue == null)
                return;
            rightEyebrowPoints = new EyebrowPoints(rightEyebrowPointsValue);
            
            RobotValue nosePointsValue = value.getValue();
            if (nosePointsValue == null)
                return;
            nosePoints = new NosePoints(nosePointsValue);
            
            RobotValue mouthPointsValue = value.getValue();
            if (mouthPointsValue == null)
                return;
            mouthPoints = new MouthPoints(mouthPointsValue);
        }
    }
    
    /**
     * Pairs one face's shape with its ExtraInfo, each stored as a nested value.
     */
    public static class FaceInfo implements RobotValueBuilder
    {
        public ShapeInfo    shapeInfo;
        public ExtraInfo 	extraInfo;

        public FaceInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            if (shapeInfo == null)
                return null;
            value.putValue(shapeInfo.toValue());
            if (extraInfo == null)
                return null;
            value.putValue(extraInfo.toValue());
            return  value;
        }
        @Override
        public void fromValue(RobotValue value) {
            RobotValue shapeInfoValue = value.getValue();
            if (shapeInfoValue == null)
                return;

            shapeInfo = new ShapeInfo(shapeInfoValue);

            RobotValue extraInfoValue = value.getValue();
            if (extraInfoValue == null)
                return;
            extraInfo = new ExtraInfo(extraInfoValue);
        }
    }
    
    /**
     * Time-filtered recognition result: a status code and, for the recognized statuses, the
     * matching face labels.
     */
    public static class TimeFilteredRecoInfo implements RobotValueBuilder
    {
        /**
         * Status codes compared in toValue and fromValue; no constant uses the value 1.
         */
        public static final int STATUS_NOTHING_NEW = 0;
        public static final int STATUS_ONE_FACE_RECOGNIZED = 2;
        public static final int STATUS_SEVERAL_FACES_RECOGNIZED = 3;
        public static final int STATUS_DETECTED_BUT_NOT_RECOGNIZED = 4;
        
        public int       	status; // nothingNewDetected, oneFaceRecognized, severalFacesRecognized, detectedButNotRecognized.
        public String[]     faceLabels;

        public TimeFilteredRecoInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
        	RobotValue value = null;
        	value = new RobotValue();
        	if (status == STATUS_NOTHING_NEW) 
        		return value;
        	else if (status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED)
            {
                value.putInt(status);
                RobotValue faceLabelsVal = new RobotValue();
                if (faceLabels == null)
                    return null;
                faceLabelsVal.putStringArray(faceLabels);
                value.putValue(faceLabelsVal);
            }
            else if (status == STATUS_DETECTED_BUT_NOT_RECOGNIZED)
            {
                value.putInt(status);				
            }
            else
            {
            	return null;
            }
            return  value;
        }
        @Override
        public void fromValue(RobotValue value) {
            // An empty payload is how toValue encodes STATUS_NOTHING_NEW; this branch mirrors it
            // and sets an empty label array rather than null.
            if (value.getDataSize() == 0)
            {
            	status = STATUS_NOTHING_NEW;
            	faceLabels = new String[0];
            		
            }
            else
            {
            	// Any status other than 2 or 3, including an unnamed one such as 1, keeps its
            	// number and gets an empty label array below.
            	status = value.getInt(0);
	        	if (status == STATUS_ONE_FACE_RECOGNIZED || status == STATUS_SEVERAL_FACES_RECOGNIZED)
	        	{
                    RobotValue faceLabelsVal = value.getValue();
                    // If the nested label value is missing, faceLabels keeps its previous value,
                    // which is null on a freshly constructed object.
                    if (faceLabelsVal == null)
                        return;
                    faceLabels = faceLabelsVal.getStringArray();	        		
	        	}
	        	else
	        	{
	        		faceLabels = new String[0];
	        	}              
            }
        }
    }

    /**
     * One complete face-detection event: timestamp, per-face info, filtered recognition, two
     * camera poses and the camera id.
     */
    public static class FaceDetectedInfo implements RobotValueBuilder
    {
        public TimeStamp	timeStamp;
        public FaceInfo[]  faceInfos;
        public TimeFilteredRecoInfo timeFilteredRecoInfo;
        public RobotPosition6D cameraPoseInTorsoFrame;
        public RobotPosition6D cameraPoseInRobotFrame;
        public int cameraId;

        public FaceDetectedInfo(RobotValue value) {
            fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            if (timeStamp == null)
                return null;
            value.putValue(timeStamp.toValue());

            RobotValue facesAndTimeFilteredInfoValues = new RobotValue();			
			if (faceInfos == null)
                return null;
			
            // Faces are converted in array order; if an element's toValue returns null, that slot
            // of the array is null.
            RobotValue[] faceInfosValues = new RobotValue[faceInfos.length];
            for (int i = 0; i < faceInfos.length; i++) {
                faceInfosValues[i] = faceInfos[i].toValue();
            }
            facesAndTimeFilteredInfoValues.putValueArray(faceInfosValues);
            if (timeFilteredRecoInfo == null)
                return null;
            facesAndTimeFilteredInfoValues.putValue(timeFilteredRecoInfo.toValue());
            
            value.putValue(facesAndTimeFilteredInfoValues);

            if (cameraPoseInTorsoFrame == null)
                return null;
            value.putValue(cameraPoseInTorsoFrame.toValue());
            if (cameraPoseInRobotFrame == null)
                return null;
            value.putValue(cameraPoseInRobotFrame.toValue());
            value.putInt(cameraId);
            return  value;
        }
        @Override
        public void fromValue(RobotValue value) {
            RobotValue timeStampValue = value.getValue();
            if (timeStampValue == null)
                return;

            timeStamp = new TimeStamp(timeStampValue);
			RobotValue facesAndTimeFilteredInfoValues= value.getValue();
			if (facesAndTimeFilteredInfoValues == null)
				return;
			
            // The face array and the filtered info are both read from the inner value, not the
            // outer one, so only the timestamp, poses and id come from the outer value.
            RobotValue[] faceInfosValue = facesAndTimeFilteredInfoValues.getValueArray();
            if (faceInfosValue == null)
                return;

            // An empty array gives zero faces, and parsing still goes on to the filtered info and
            // the poses.
            faceInfos = new FaceInfo[faceInfosValue.length];

            for (int i=0;i<faceInfosValue.length;i++){
                faceInfos[i] = new FaceInfo(faceInfosValue[i]);
            }
			
			RobotValue timeFilteredRecoInfoValue = facesAndTimeFilteredInfoValues.getValue();
			if (timeFilteredRecoInfoValue == null)
				return;

			timeFilteredRecoInfo = new TimeFilteredRecoInfo(timeFilteredRecoInfoValue);

            RobotValue cameraPoseInTorsoValue = value.getValue();
            if (cameraPoseInTorsoValue == null)
                return;
            cameraPoseInTorsoFrame = new RobotPosition6D(cameraPoseInTorsoValue);
            RobotValue cameraPoseInRobotValue = value.getValue();
            if (cameraPoseInRobotValue == null)
                return;
            cameraPoseInRobotFrame = new RobotPosition6D(cameraPoseInRobotValue);

            // The camera id is the last item read, with 0 passed to getInt.
            cameraId = value.getInt(0);
        }
    }


    /**
     * A monitor for monitoring face detection events
     */
    public static class Monitor extends RobotEventMonitor
    {
    	/**
    	 * May be null; each callback is then skipped while events are still handled.
    	 */
    	private Listener mListener = null;

    	/**
    	 * Registers FACE_CROP_DETECTED_EVENT with the base monitor, passing 1;
    	 * VISION_FACE_DETECTED is not registered here.
    	 */
    	public Monitor(Robot robot, Listener listener)
    	{
    		super(robot);
    		mListener = listener;
    		addEvent(FACE_CROP_DETECTED_EVENT, 1);
    	}

    	@Override
    	public void onRobotEvent(String event, RobotValue data)
    	{
    		if (event.equals(VISION_FACE_DETECTED))
    		{
    			FaceDetectedInfo eventData = new FaceDetectedInfo(data);
    			if (mListener != null)
    				mListener.onFaceDetected(eventData);
    		}
    		else if (event.equals(FACE_CROP_DETECTED_EVENT) )
            {
                if (mListener  != null) {
                    mListener.onFaceCropDetected();
                }
    		}

    	}


    }

    /**
     * Each of startDetection, stopDetection and isDetecting forwards to RobotVisionDetection with
     * DETECTOR_NAME and returns its boolean, letting RobotException pass through.
     */
    public static boolean startDetection(Robot robot) throws RobotException {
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
     * Robot-side source path handed to pullFile; it is relative, so the file-transfer proxy
     * decides how it resolves.
     */
    private static String DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET = "face.jpg";

    /**
     * Builds a local target under external storage named after the current millisecond time; for
     * example, 12345 gives ".../12345.jpg". It then pulls the robot file there, throws
     * RobotException if pullFile returns false, and otherwise returns the local path. Two calls in
     * the same millisecond target the same file name.
     */
    public static String getResultImage(Robot robot) throws RobotException
    {
        String localImagePath = Environment.getExternalStorageDirectory().getPath() + "/" + String.valueOf(System.currentTimeMillis()) + ".jpg";
        RobotFileTransferProxy fileClient = robot.getFileTransferProxy();
        boolean pullFileSuccess = fileClient.pullFile(DEFAULT_FACE_CROPPED_IMAGE_PATH_TARGET, localImagePath);
        if (!pullFileSuccess)
        {
            throw new RobotException("Error when getting image from robot");
        }
        return localImagePath;
    }

    /**
     * Event names matched in Monitor.onRobotEvent.
     */
    public static final String VISION_FACE_DETECTED = "FaceDetected";
    public static final String FACE_CROP_DETECTED_EVENT = "FaceCropDetected";
    /**
     * Name that identifies this detector to RobotVisionDetection for start, stop and the activity
     * query.
     */
    public static String DETECTOR_NAME="FaceCropDetector";

    /**
     * Implemented by callers and invoked from Monitor.onRobotEvent, on whichever thread delivers
     * the event.
     */
    public interface Listener
    {
		public void onFaceDetected(FaceDetectedInfo eventData);
        public void onFaceCropDetected();
    }
}
