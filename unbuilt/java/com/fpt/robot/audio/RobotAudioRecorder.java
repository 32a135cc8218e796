package com.fpt.robot.audio;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotAudioRecorderService;

/**
 * Audio Recorder interface class,
 * 
 * 
 */
public class RobotAudioRecorder {
    private static final String TAG = "RobotAudioRecorder";

    /**
     * Format, sample rate and channel values are separate bit values (1, 16, 256, 4096), so
     * channels can be OR-ed, e.g. CHANNEL_LEFT | CHANNEL_RIGHT = 17.
     */
    public static final int FORMAT_TYPE_WAV = 1;					// Audio format WAV
    public static final int FORMAT_TYPE_OGG = 16;					// Audio format OGG (Vorbis)

    public static final int SAMPLE_RATE_16KHZ = 1;					// Audio sample rate 16kHz
    public static final int SAMPLE_RATE_48KHZ = 16;					// Audio sample rate 48kHz

    public static final int CHANNEL_LEFT = 1;						// Channel Left microphone
    public static final int CHANNEL_RIGHT = 16;						// Channel Right microphone
    public static final int CHANNEL_FRONT = 256;					// Channel Front microphone
    public static final int CHANNEL_REAR = 4096;					// Channel Rear microphone

    /**
     * All arguments are forwarded unchecked; bad combinations are left to the service, which
     * answers with its boolean result.
     */
    public static boolean startRecording (
            Robot robot, String outputFileName, int formatType, int sampleRate, int channels) throws RobotException {
        boolean result = false;

        // Check if audio recorder service is available
        IRobotAudioRecorderService arService = robot.getAudioRecorderService();
        if (arService == null) {
            throw new RobotException("Audio Recorder service does not available");
        }

        // Send start request
        try {
            result = arService.startRecording(outputFileName, formatType, sampleRate, channels);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Recorder service");
        }

        return result;
    }

    /**
     * Returns the service's result; calling it with no recording running is left to the service.
     */
    public static boolean stopRecording (Robot robot) throws RobotException {
        boolean result = false;

        // Check if audio recorder service is available
        IRobotAudioRecorderService arService = robot.getAudioRecorderService();
        if (arService == null) {
            throw new RobotException("Audio Recorder service does not available");
        }

        // Send stop request
        try {
            result = arService.stopRecording();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Recorder service");
        }

        return result;
    }

    /**
     * Asks the service each time; no recording state is kept locally.
     */
    public static boolean isRecording (Robot robot) throws RobotException {
        boolean result = false;

        // Check if audio recorder service is available
        IRobotAudioRecorderService arService = robot.getAudioRecorderService();
        if (arService == null) {
            throw new RobotException("Audio Recorder service does not available");
        }

        // Query recording state
        try {
            result = arService.isRecording();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Recorder service");
        }

        return result;
    }
}
