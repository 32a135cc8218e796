package com.fpt.robot.shopie;

/**
 * Name strings the robot uses to identify joints, LEDs, sensors and cameras; they must match
 * exactly the names the robot expects.
 */
public final class ShopieHardware {
    
    /**
     * Joint definitions
     */
    public static final class Joint{
    	/**
    	 * Wheels
    	 *
    	 */
    	public static final class Wheel {
    		/**
    		 * Name of the LEFT wheel joint
    		 */
    		public static final String LEFT = "Joint/Wheel/Left";	
    		/**
    		 * Name of the RIGHT wheel joint. 
    		 */
    		public static final String RIGHT = "Joint/Wheel/Right";	
    	}
    }
    
    /**
     * LED definitions.
     */
    public static final class Led{
    	/**
    	 * Group name that addresses all LEDs at once rather than a single LED.
    	 */
    	public static final class GroupName{
    		/**
    		 * Name of group includes all LEDs
    		 */
    		public static final String ALL_LEDS = "Led/Group/AllLeds";
    	}
    }
    
    /**
     * Sensor definitions.
     */
    public static final class Sensor{
    	/**
    	 * Button
    	 */
    	public static final class Button{
            /** 
             * Name of the button 0.
             */
            public static final String BUTTON0 = "Button/0";	
            
            /** 
             * Name of the button 1.
             */
            public static final String BUTTON1 = "Button/1";
            
            /** 
             * Name of the button 2.
             */
            public static final String BUTTON2 = "Button/2";
    	}
    	
    	/**
    	 * Bumper
    	 *
    	 */
    	public static final class Bumper{
    		/** 
             * Name of the left bumper.
             */
            public static final String LEFT = "Bumper/Left";	
            
            /** 
             * Name of the center bumper.
             */
            public static final String CENTER = "Bumper/Center";
            
            /** 
             * Name of the right bumper.
             */
            public static final String RIGHT = "Bumper/Right";
            
    	}
    	
    	/**
    	 * Cliff sensors
    	 *
    	 */
    	public static final class Cliff{
    		/**
    		 * LEFT Sensor
    		 */
    		public static final String LEFT = "Cliff/Left";
    		/**
    		 * CENTER Sensor
    		 */
    		public static final String CENTER = "Cliff/Center";
    		/**
    		 * RIGHT Sensor
    		 */
    		public static final String RIGHT = "Cliff/Right";
    	}
    }
    
    /**
     * Camera definitions.
     */
    public static final class Camera{
    	/**
    	 * KINECT Camera
    	 */
    	public static final String KINECT = "Camera/Kinect";
    }
    
    /**
     * Holds no names; no infrared identifiers are defined for Shopie.
     */
    public static final class InfraRed{
    }
}
