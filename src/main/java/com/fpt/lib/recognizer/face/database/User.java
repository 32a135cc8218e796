/*
 * Plain data holder for one user row and the row id set when it is stored or read.
 */
package com.fpt.lib.recognizer.face.database;

public class User {
	public String userID;
	public String userName;
	
	public String gender;

	public long id;
}
