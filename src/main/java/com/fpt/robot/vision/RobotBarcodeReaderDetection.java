/*
 * Controls the barcode-reader detector through RobotVisionDetection and delivers its detections to
 * a listener. A Monitor subscribes to the barcode event and decodes each payload into a
 * three-level tree: BarcodeReader holds an array of BarcodeInfo, each with a text and a
 * PositionBarcode listing 2D points. Every level reads and writes its fields in one matching
 * order, and toValue returns null wherever a required child is missing.
 */
package com.fpt.robot.vision;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.binder.RobotValue;
import com.fpt.robot.binder.RobotValueBuilder;
import com.fpt.robot.event.RobotEventMonitor;
import com.fpt.robot.types.RobotPosition2D;

public class RobotBarcodeReaderDetection {
    public static String DETECTOR_NAME = "BarcodeReaderDetector";

    /**
     * All three calls forward DETECTOR_NAME to the matching RobotVisionDetection method and return
     * its result.
     */
    public static boolean startDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.startDetection(robot, DETECTOR_NAME);
    }
    public static boolean stopDetection(Robot robot) throws RobotException {
        return RobotVisionDetection.stopDetection(robot, DETECTOR_NAME);
    }
    public static boolean isActive(Robot robot) throws RobotException {
        return RobotVisionDetection.isActive(robot, DETECTOR_NAME);
    }

    public static final String VISION_BARCODE_READER_DETECTED = "BarcodeReader/BarcodeDetected";
    public static class Monitor extends RobotEventMonitor {
        private Listener mListener = null;
        public Monitor(Robot robot, Listener listener) {
            super(robot);
            mListener = listener;
            addEvent(VISION_BARCODE_READER_DETECTED, 0);
        }
        @Override
        public void onRobotEvent(String event, RobotValue data) {
            if(event.equals(VISION_BARCODE_READER_DETECTED)) {
                // Decoded before the listener check, so a monitor built with a null listener still
                // parses every matching event.
                BarcodeReader info = new BarcodeReader(data);
                if(mListener != null)
                    mListener.onBarcodeReaderDetected(info);
            }
        }
    }

    public interface Listener{
        void onBarcodeReaderDetected(BarcodeReader info);
    }

    public static class BarcodeReader implements RobotValueBuilder{

        public BarcodeInfo [] barcodeInfos;

        public BarcodeReader(RobotValue value){
            this.fromValue(value);
        }
        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // A null array yields null; an empty array yields a value holding an empty array.
            if(barcodeInfos == null) return null;
            RobotValue[] barcodeReaderVal = new RobotValue[barcodeInfos.length];
            for(int i=0; i<barcodeInfos.length; ++i){
                barcodeReaderVal[i] = barcodeInfos[i].toValue();
            }
            value.putValueArray(barcodeReaderVal);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // If the payload has no value array, barcodeInfos stays null, so listeners must check
            // it before indexing.
            RobotValue[] barcodeReaderVals = value.getValueArray();
            if(barcodeReaderVals == null) return;
            barcodeInfos = new BarcodeInfo[barcodeReaderVals.length];
            for(int i=0; i<barcodeReaderVals.length; ++i){
                barcodeInfos[i] = new BarcodeInfo(barcodeReaderVals[i]);
            }
        }
    }

    public static class BarcodeInfo implements RobotValueBuilder{
        public String dataBarcode;
        public PositionBarcode positionBarcode;

        public BarcodeInfo(RobotValue value){
            this.fromValue(value);
        }

        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // The text is written before the position check, so a missing position still returns
            // null and the text is lost.
            value.putString(dataBarcode);
            if(positionBarcode == null) return null;
            value.putValue(positionBarcode.toValue());
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Text comes first and the nested position second, matching toValue; without a nested
            // position, positionBarcode stays null while dataBarcode is still set.
            dataBarcode = value.getString("test");
            RobotValue positionBarcodeVal = value.getValue();
            if(positionBarcodeVal == null) return;
            positionBarcode = new PositionBarcode(positionBarcodeVal);
        }
    }

    public static class PositionBarcode implements RobotValueBuilder{
        public RobotPosition2D[] posPoints; // point(x,y)

        public PositionBarcode(RobotValue value){
            this.fromValue(value);
        }
        @Override
        public RobotValue toValue() {
            RobotValue value = new RobotValue();
            // Same null rule as the other levels: with no points there is no value to return.
            if(posPoints == null) return null;
            RobotValue[] posPointVal = new RobotValue[posPoints.length];
            for(int i=0; i<posPoints.length; ++i){
                posPointVal[i] = posPoints[i].toValue();
            }
            value.putValueArray(posPointVal);
            return value;
        }

        @Override
        public void fromValue(RobotValue value) {
            // Each array element becomes one RobotPosition2D in the same order, so a four-element
            // array gives posPoints of length four; a missing array leaves posPoints null.
            RobotValue[] posBarcodeVals = value.getValueArray();
            if(posBarcodeVals == null) return;
            posPoints = new RobotPosition2D[posBarcodeVals.length];
            for(int i=0; i<posBarcodeVals.length; ++i){
                posPoints[i] = new RobotPosition2D(posBarcodeVals[i]);
            }
        }
    }
}
