package com.fpt.lib.face.objects;

/**
 * The task of this enumeration is to definite the gender of a person.
 */
public enum Gender {

	/** Description unknown gender */
	NONE,
	
	/** Description the people are male gender */
	MALE,
	
	/** Description the people are female gender */
	FEMALE
	
}
