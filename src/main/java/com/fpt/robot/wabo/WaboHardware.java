/*
 * Groups the robot's sensor, joint, LED and camera names as string constants in nested holder
 * classes with no behaviour. Each name is a slash-separated path that starts with the device
 * category. The nesting follows the path, so Sensor.Bumper.LEFT holds "Bumper/Left" and
 * Joint.Arm.GRIPPER holds "Joint/Arm/Gripper".
 */
package com.fpt.robot.wabo;

public final class WaboHardware {	
	// Sensors
	public final static class Sensor {
		// Bumper
		public final static class Bumper	{
			public final static String LEFT 	= "Bumper/Left";
			public final static String CENTER 	= "Bumper/Center";
			public final static String RIGHT 	= "Bumper/Right";
		};

		// Button
		public final static class Button {
			/**
			 * Buttons are named by number, 0 to 2, not by position.
			 */
			public final static String BUTTON0 = "Button/0";
			public final static String BUTTON1 = "Button/1";
			public final static String BUTTON2 = "Button/2";
		};

		// Cliff
		public final static class Cliff {
			public final static String LEFT 	= "Cliff/Left";
			public final static String CENTER 	= "Cliff/Center";
			public final static String RIGHT 	= "Cliff/Right";
		};

		// Sonar
		public final static class Sonar {
			public final static String LEFT 	= "Sonar/Front";
			public final static String CENTER 	= "Sonar/Back";
		};

		// Proximity
		public final static class Proximity {
			public final static String ARM 	= "Proximity/Arm";
		};
	};

	// Joint
	public final static class Joint {
		// wheels
		public final static class Wheel
		{
			/**
			 * One path per wheel side, both under the Joint/Wheel prefix.
			 */
			public final static String LEFT 	= "Joint/Wheel/Left";
			public final static String RIGHT 	= "Joint/Wheel/Right";
		};
		
		// arm
		public final static class Arm
		{
			/**
			 * Five arm joint paths, listed from shoulder to gripper in the same order as the
			 * ARM_JOINT_ indexes 0 to 4 in WaboArm.
			 */
			public final static String SHOLDER_PAN 	= "Joint/Arm/ShoudlerPan";
			public final static String SHOULDER_LIFT 	= "Joint/Arm/ShoudlerLift";
			public final static String ELBOW_FLEX 	= "Joint/Arm/ElbowFlex";
			public final static String WRIST_FLEX 	= "Joint/Arm/WristFlex";
			public final static String GRIPPER 		= "Joint/Arm/Gripper";
		};
	};

	// LEDs
	public final static class Led {
		// group name
		public final static class GroupName
		{
			/**
			 * A single group name that covers all the LEDs together, next to the individual paths
			 * below.
			 */
			public final static String ALL_LEDS = "Led/Group/AllLeds";
		};
		
		// Front leds
		public final static class Front {
			/**
			 * Sixteen front LEDs, Led0 to Led15, each with its own constant.
			 */
			public final static String LED_0 	= "Led/Front/Led0";
			public final static String LED_1 	= "Led/Front/Led1";
			public final static String LED_2 	= "Led/Front/Led2";
			public final static String LED_3 	= "Led/Front/Led3";
			public final static String LED_4 	= "Led/Front/Led4";
			public final static String LED_5 	= "Led/Front/Led5";
			public final static String LED_6 	= "Led/Front/Led6";
			public final static String LED_7 	= "Led/Front/Led7";
			public final static String LED_8	 	= "Led/Front/Led8";
			public final static String LED_9 	= "Led/Front/Led9";
			public final static String LED_10 = "Led/Front/Led10";
			public final static String LED_11 = "Led/Front/Led11";
			public final static String LED_12 = "Led/Front/Led12";
			public final static String LED_13 = "Led/Front/Led13";
			public final static String LED_14 = "Led/Front/Led14";
			public final static String LED_15 = "Led/Front/Led15";
		};	
	};

	// InfraRed
	public final static class InfraRed {};

	// Camera
	public final static class Camera {
		/**
		 * The only camera name defined.
		 */
		public final static String KINECT 	= "Camera/Kinect";
	};
};
