package com.fpt.robot.model;

/**
 * A notification message with a title and a body.
 */
public class RobotMessage {
    /**
     * specify the notification title
     */
    public String title;

    /**
     * the message text
     */
    public String message;
}
