/*
 * Gives typed access to barcode detection on the robot. startDetection, stopDetection and isActive
 * pass the detector name to RobotVisionDetection. Monitor registers for the barcode-detected event
 * and parses each payload into a BarcodeReader before handing it to a Listener. A BarcodeReader
 * holds one BarcodeInfo per array entry, each with a string and a PositionBarcode array of 2D
 * points.
 */
package com.fpt.robot.nao;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition2D;
import com.fpt.robot.vision.RobotVisionDetection;

public class NaoBarcodeReaderDetection {
	
	//------------------------------------------------
	// Constants
	//------------------------------------------------
	
	public static String DETECTOR_NAME = "BarcodeReaderDetector";
	/**
	 * Monitor compares incoming event names against this. DETECTOR_NAME above is not final, so
	 * assigning it changes which detector the start, stop and active checks address.
	 */
	public static final String VISION_BARCODE_READER_DETECTED = "BarcodeReader/BarcodeDetected";
	
	//------------------------------------------------
	// Structures
	//------------------------------------------------
	
	public static class PositionBarcode implements RobotValueBuilder {
		public RobotPosition2D posPoints[];
		
		public PositionBarcode (RobotValue value){
			fromValue(value);
		}

		@Override
		public RobotValue toValue() {
			RobotValue barcodeVal = new RobotValue();
			
			if (null == posPoints) return null;
			RobotValue posPointsVal[] = new RobotValue[posPoints.length];
			for (int i = 0; i < posPoints.length; ++i) {
				posPointsVal[i] = posPoints[i].toValue();
			}
			barcodeVal.putValueArray(posPointsVal);
			return barcodeVal;
		}

		@Override
		public void fromValue(RobotValue value) {
			// A missing array leaves posPoints unchanged, and an empty one gives a zero-length
			// array. Each element becomes one RobotPosition2D, so three values yield three points.
			RobotValue posPointsVal[] = value.getValueArray();
			if (null == posPointsVal)  return ;
			posPoints = new RobotPosition2D[posPointsVal.length];
			for (int i = 0; i < posPointsVal.length; ++i) {
				posPoints[i] = new RobotPosition2D(posPointsVal[i]);
			}
		}
	}
	
	public static class BarcodeInfo implements RobotValueBuilder {
		public String dataBarcode;
		public PositionBarcode positionBarcode;
		
		public BarcodeInfo(RobotValue value ){
			fromValue(value);
		}
		
		@Override
		public RobotValue toValue() {
			RobotValue barcodeInfoVal = new RobotValue();
			// The string is written before the position, matching the read order in fromValue. If
			// positionBarcode is null, the partly filled value is discarded and null is returned.
			barcodeInfoVal.putString(dataBarcode);
			if(null == positionBarcode) return null;
			barcodeInfoVal.putValue(positionBarcode.toValue());
			return barcodeInfoVal;
		}

		@Override
		public void fromValue(RobotValue value) {
			// The string is read first and the nested position value second; a missing position
			// leaves positionBarcode null.
			dataBarcode = value.getString("test");
			RobotValue positionVal = value.getValue();
			if(null == positionVal) return ;
			positionBarcode = new PositionBarcode(positionVal);
		}
		
	}
	
	public static class BarcodeReader implements RobotValueBuilder{
		public BarcodeInfo barcodeInfos[];
		
		public BarcodeReader(RobotValue value){
			fromValue(value);
		}
		
		@Override
		public RobotValue toValue() {
			RobotValue barcodeReader = new RobotValue();
			// Each BarcodeInfo is converted in place, so an entry whose own toValue returns null
			// becomes a null element of the array rather than failing the whole call.
			if(null == barcodeInfos) return null;
			RobotValue barcodeReaderVal[] = new RobotValue[barcodeInfos.length];
			for (int i = 0; i < barcodeInfos.length; ++i) {
				barcodeReaderVal[i] = barcodeInfos[i].toValue();
			}
			barcodeReader.putValueArray(barcodeReaderVal);
			return barcodeReader;
		}

		@Override
		public void fromValue(RobotValue value) {
			// Example: a payload holding an array of two values yields barcodeInfos of length two,
			// each parsed by the BarcodeInfo constructor. No array leaves barcodeInfos null.
			RobotValue barcodeReaderVal[] = value.getValueArray();
			if(null == barcodeReaderVal) return ;
			barcodeInfos = new BarcodeInfo[barcodeReaderVal.length];
			for (int i = 0; i < barcodeReaderVal.length; ++i) {
				barcodeInfos[i] = new BarcodeInfo(barcodeReaderVal[i]);
			}
		}
	}
	
	//------------------------------------------------
	// Start/stop detection
	//------------------------------------------------
	
	/**
	 * Start detection.
	 */
	public static boolean startDetection(Robot robot) throws RobotException {
		return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
	}
	
	/**
	 * Stop detection.
	 */
	public static boolean stopDetection(Robot robot) throws RobotException {
		return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
	}
	
	/**
	 * Check if the barcode-reader-detection is active.
	 */
	public static boolean isActive(Robot robot) throws RobotException {
		return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
	}
	
	//------------------------------------------------
	// Barcode-Reader-Detected Monitor
	//------------------------------------------------
	
	public static class Monitor extends RobotEventMonitor {
		
		/* Private members */
		
		private Listener mListener = null;
		
		public Monitor(Robot parent, final Listener listener) {
			super(parent);
			mListener = listener;
			addEvent(VISION_BARCODE_READER_DETECTED, 0);
		}
		
		@Override
		public void onRobotEvent(final String eventName, final RobotValue barcodeReaderDetectedVal) {
			if (eventName.equals(VISION_BARCODE_READER_DETECTED)) {
				// Only the barcode event is handled. The full payload is parsed before checking
				// for a listener, and a null listener simply drops the result.
				BarcodeReader	barcodeReaderDetectedInfo = new BarcodeReader(barcodeReaderDetectedVal);
				if( null != mListener){
					mListener.onBarcodeReaderDetected(barcodeReaderDetectedInfo);
				}
			}
		}
		
	}
	
	//------------------------------------------------
	// Barcode-Reader-Detected Listener
	//------------------------------------------------

	public static interface Listener {
		public void onBarcodeReaderDetected(final BarcodeReader barcodeReaderDetectedInfo);
	}

}
