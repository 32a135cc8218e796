package com.fpt.robot.audio;

import android.os.RemoteException;

import com.fpt.robot.Robot;
import com.fpt.robot.RobotException;
import com.fpt.robot.services.IRobotAudioPlayerService;
import com.fpt.robot.services.IRobotFileTransferService;

/**
 * Audio Player interface class,
 * 
 */
public class RobotAudioPlayer {
    private static final String TAG = "RobotAudioPlayer";			// Log tag of this class

    /**
     * Relative path on the robot used by beep(); it must already exist there because beep() pushes
     * nothing.
     */
    private static final String BEEP_SOUND_FILE_PATH = "data/sounds/beep.wav";
    /**
     * Fixed destination for playLocalFile, so every pushed file overwrites the previous one and
     * has this name whatever its real format.
     */
    private static final String DEFAULT_TARGET_FILE_PATH = "tmp/audio.mp3";

    private IRobotAudioPlayerService mAudioPlayerService;			// Remote service interface

    /**
     * Constructor of RobotAudioPlayer class
     * Initialize Audio Player service interface
     * 
     * @param robot Object of Robot class
     */
    public RobotAudioPlayer(Robot robot) {
        // Initialize AudioPlayer service
        try {
            // A missing service is only logged here, leaving the field null; every instance method
            // then throws RobotException instead of failing at construction.
            mAudioPlayerService = robot.getAudioPlayerService();
        } catch (RobotException e) {
            // If audio service is not available
            e.printStackTrace();
        }
    }

    /**
     * Creates a new instance on each call; nothing is cached or shared.
     */
    public static RobotAudioPlayer getAudioPlayer(Robot robot) {
        return new RobotAudioPlayer(robot);
    }

    /**
     * Load audio file to Audio Player service,
     * 
     * @param targetFilePath Path of the audio file on the robot
     * @return
     *      true: load audio file successfully,
     *      false: load audio file failed,
     * @throws RobotException 
     */
    public boolean loadFile (String targetFilePath) throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Check the input audio file is valid
        if (targetFilePath.isEmpty()) {
            throw new RobotException("Invalid file path!");
        }

        // Load file
        try {
            // The file must already be on the robot; this call loads it without transferring
            // anything.
            result = mAudioPlayerService.loadFile(targetFilePath);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Unload loaded audio file
     * 
     * @return
     *      true: unload file successfully,
     *      false: unload file failed,
     * @throws RobotException 
     */
    public boolean unloadFile () throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // unload file
        try {
            result = mAudioPlayerService.unloadFile();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Play the loaded file,
     * 
     * @return true if the audio file played successfully, false otherwise
     * @throws RobotException 
     */
    public boolean play () throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Play file
        try {
            result = mAudioPlayerService.play();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Pause the loaded file,
     * 
     * @return true if the audio file paused successfully, false otherwise
     * @throws RobotException 
     */
    public boolean pause () throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Pause file
        try {
            result = mAudioPlayerService.pause();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;

    }

    /**
     * Stop the current processing file, even though it is not finished yet
     * 
     * @return true if audio file stopped successfully, false otherwise
     * @throws RobotException 
     */
    public boolean stop () throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Stop file
        try {
            result = mAudioPlayerService.stop();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Get current volume of Audio Player service,
     * 
     * @return Value of current volume,
     * @throws RobotException 
     */
    public float getVolume () throws RobotException {
        // Volume is a float here, unlike the int output volume in RobotAudioDevice.
        float volume = 0;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        try {
            volume = mAudioPlayerService.getVolume();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return volume;
    }

    /**
     * Set volume of Audio Player service
     * 
     * @param volume Desired volume to set
     * @return true if change volume successfully, false otherwise
     * @throws RobotException 
     */
    public boolean setVolume (float volume) throws RobotException {
        boolean result = false;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Set volume
        try {
            result = mAudioPlayerService.setVolume(volume);
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Get duration of loaded file
     * 
     * @return Value of loaded file duration,
     * @throws RobotException 
     */
    public float getDuration () throws RobotException {
        float duration = 0;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        try {
            duration = mAudioPlayerService.getFileDuration();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return duration;
    }

    /**
     * Get current playback position of loaded file
     * 
     * @return Value of current position,
     * @throws RobotException 
     */
    public float getCurrentDuration () throws RobotException {
        float duration = 0;

        // Check if audio service is available
        if (mAudioPlayerService == null) {
            throw new RobotException("Audio Player service does not available");
        }

        try {
            duration = mAudioPlayerService.getCurrentPosition();
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }


        return duration;
    }
    
    /**
     * Simple method to play an local/mobile audio file,
     * 	this method will push the audio file to the robot and play it,
     * 
     * @param robot Object of Robot class
     * @param localFilePath Local absolute path of audio file 
     * @return
     *      true: the audio file is played,
     *      false: the audio file is not played,
     * @throws RobotException 
     */
    public static boolean playLocalFile (Robot robot, String localFilePath) throws RobotException {
        boolean result = false;

        // Check if file path is empty
        if (localFilePath.isEmpty()) {
            throw new RobotException("Invalid file path!");
        }

        // Check if Audio player service is available
        IRobotAudioPlayerService audioPlayerSvc = robot.getAudioPlayerService();
        if (audioPlayerSvc == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Check is File transfer service is available
        IRobotFileTransferService fileTransferSvc = robot.getFileTransferService();
        if (fileTransferSvc == null) {
            throw new RobotException("File Transfer service does not available!");
        }

        // Push to robot
        try {
            // The RobotException thrown inside this try is not a RemoteException, so it propagates
            // with its own message.
            result = fileTransferSvc.pushFile(localFilePath, DEFAULT_TARGET_FILE_PATH);
            if (result == false) {
                throw new RobotException("Cannot push audio file to robot");
            }
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to File Transfer service");
        }

        // Play file
        try {
            result = audioPlayerSvc.playFile(DEFAULT_TARGET_FILE_PATH);

            if (result == false) {
                throw new RobotException("Play audio file failed!");
            }
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Simple method to play an remote/robot audio file,
     * 	this method will play the selected audio file,
     * 
     * @param robot Object of Robot class
     * @param remoteFilePath Path of audio file on the robot
     * @return
     *      true: the audio file is played,
     *      false: the audio file is not played,
     * @throws RobotException 
     */
    public static boolean playRemoteFile (Robot robot, String remoteFilePath) throws RobotException {
        boolean result = false;

        // Check if file path is empty
        if (remoteFilePath.isEmpty()) {
            throw new RobotException("Invalid file path!");
        }

        // Check if Audio player service is available
        IRobotAudioPlayerService audioPlayerSvc = robot.getAudioPlayerService();
        if (audioPlayerSvc == null) {
            throw new RobotException("Audio Player service does not available");
        }

        // Play file
        try {
            result = audioPlayerSvc.playFile(remoteFilePath);

            if (result == false) {
                throw new RobotException("Play audio file failed!");
            }
        } catch (RemoteException e) {
            throw new RobotException("Error when passing request to Audio Player service");
        }

        return result;
    }

    /**
     * Simple method to play beep sound
     * 
     * @param robot Object of Robot class
     * @return
     *      true: the beep sound is played,
     *      false: the beep sound is not played,
     * @throws RobotException 
     */
    public static boolean beep (Robot robot) throws RobotException {
        // Goes through playRemoteFile, so a missing beep file raises RobotException rather than
        // returning false.
        return playRemoteFile(robot, BEEP_SOUND_FILE_PATH);
    }
}
