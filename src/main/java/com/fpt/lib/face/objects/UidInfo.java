/*
 * Pairs a uid string with an integer confidence, both public and mutable.
 */
package com.fpt.lib.face.objects;

public class UidInfo {
	public String uid;
	public int confidence;	
}
