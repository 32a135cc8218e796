/*
 * Holds an error code and message as public fields, zero and null by default.
 */
package com.fpt.lib.face.objects;

public class ErrorInfo {
	public int error_code;
	public String error_message;
}
