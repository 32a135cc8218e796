/*
 * Holds a confidence number and a boolean value, defaulting to 0 and false.
 */
package com.fpt.lib.face.objects;

public class FaceInfo {
	public int confidence;
	public boolean value;
}
