/*
 * Lists the robot kinds and maps a name to a constant ignoring case, returning NONE for null or
 * unknown names; main prints sample lookups.
 */
package com.fpt.robot;

public enum RobotType{
	NONE, NAO, NAOSIM, WABO, WABOSIM, SHOPIE;
	
	public static RobotType getType(String name) {
		for (RobotType type : RobotType.values()) {
			if (type.name().equalsIgnoreCase(name)) {
				return type;
			}
		}
		return RobotType.NONE;
	}
	
	public static void main(String[] args) {
		
		System.out.println("get type " + getType("nao"));
		System.out.println("get type " + getType("wabo"));
		System.out.println("get type " + values()[1]);
		System.out.println("get type " + NAO.ordinal());
		
	}
}
