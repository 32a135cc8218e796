/*
 * Bundles a status string with tag, error and usage objects, all null initially.
 */
package com.fpt.lib.face.objects;

public class UserInfo {
	public String status;
	public TagInfo tagInfo;
	public ErrorInfo errorInfo;
	public UsageInfo usage;
}
