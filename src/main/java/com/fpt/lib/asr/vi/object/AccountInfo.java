/*
 * Enumerates two fixed SpeechKit accounts, each pairing an app ID string with an app key byte
 * array taken from the nested SpeechAppInfo holder; AsrVn.initial reads both through the getters
 * when it initializes SpeechKit.
 */
package com.fpt.lib.asr.vi.object;

public enum AccountInfo {

	ACCOUNT1(SpeechAppInfo.SpeechKitAppId1,
			SpeechAppInfo.SpeechKitApplicationKey1), ACCOUNT2(
			SpeechAppInfo.SpeechKitAppId2, SpeechAppInfo.SpeechKitApplicationKey2);

	private String appID;
	private byte[] appKey;

	AccountInfo(String appID, byte[] appKey) {
		this.appID = appID;
		this.appKey = appKey;
	}

	public String getAppID() {
		return appID;
	}

	/**
	 * Returns the stored array itself, so writing into it changes the key for every later use of
	 * this constant.
	 */
	public byte[] getAppKey() {
		return appKey;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it runs only when the argument's static
	 * type is AccountInfo; ordinals match only for the same constant.
	 */
	public boolean equals(AccountInfo info) {

		if (info == null)
			return false;

		try {
			int i = this.ordinal();
			if (i == info.ordinal())
				return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	private static class SpeechAppInfo {

		public static final String SpeechKitAppId1 = "YOUR_APP_ID_1";

		public static final byte[] SpeechKitApplicationKey1 = { /* YOUR_APP_KEY_1 */ };

		public static final String SpeechKitAppId2 = "YOUR_APP_ID_2";

		public static final byte[] SpeechKitApplicationKey2 = { /* YOUR_APP_KEY_2 */ };
	}
	
	/**
	 * AsrVn keeps its own private copies of these connection settings and uses those, not these.
	 */
	public static final String SpeechKitServer = "sandbox.nmdp.nuancemobility.net";
	public static final int 	SpeechKitPort = 443;
	public static final boolean SpeechKitSsl = false;
	
}
