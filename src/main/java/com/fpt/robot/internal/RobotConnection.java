/*
 * Declares an empty class with no fields or methods.
 */
package com.fpt.robot.internal;

public class RobotConnection {
}
