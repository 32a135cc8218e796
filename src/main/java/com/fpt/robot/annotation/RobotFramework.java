package com.fpt.robot.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * This is annotation for all the framework API that <hr>
 * developer could use to develop robot application<br>
 * Developer should use the version name <br>
 * and intent name to manage the framework and <br>
 * should not use firmware version of the robot that developer wants <br>
 * to control.
 */
@Target(ElementType.TYPE)
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface RobotFramework {
	String version() default "2.0";
	String uploadDate() default "20140826";
	
}
