/*
 * Declares an empty public class with no fields or methods.
 */
package com.fpt.robot.app;

public class RobotTest {
}
