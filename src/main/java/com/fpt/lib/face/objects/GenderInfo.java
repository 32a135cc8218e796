/*
 * Holds a Gender and a confidence; gender starts as NONE rather than null.
 */
package com.fpt.lib.face.objects;

public class GenderInfo {
	public Gender gender = Gender.NONE;
	public int confidence;
}
