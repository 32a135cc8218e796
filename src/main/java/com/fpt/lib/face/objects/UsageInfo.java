/*
 * Holds used, remaining and limit counts as public ints defaulting to zero.
 */
package com.fpt.lib.face.objects;

public class UsageInfo {
	public int used;
	public int remaining;
	public int limit;
}
