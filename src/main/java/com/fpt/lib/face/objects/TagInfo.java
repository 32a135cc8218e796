/*
 * Holds a tid, attributes and uid matches; recognizable defaults to true and threshold to zero.
 */
package com.fpt.lib.face.objects;

import java.util.ArrayList;

public class TagInfo {
	public String tid;
	public boolean recognizable = true;
	public int threshold = 0;
	public Attributes attribute;
	public ArrayList<UidInfo> uids;
}
