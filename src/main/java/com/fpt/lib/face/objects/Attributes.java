/*
 * Pairs a FaceInfo and a GenderInfo as public fields, null until set.
 */
package com.fpt.lib.face.objects;

public class Attributes {
	public FaceInfo face;
	public GenderInfo genderInfo;
}
