package com.fpt.lib.asr.vi;

import com.fpt.lib.asr.vi.object.AccountInfo;

/**
 * Operations on a speech recognizer; initial() must run before recognizeSpeech().
 */
public interface IAsrVnOperator {
    
	
	/**
     * initial all variable
     * @param accountInfo
     * 		account info
     * @param turnOnSound
     * 		open tone while recording
     * @param resSound
     * 		resource id of tone 
     * 
     */
	public void initial(AccountInfo accountInfo, boolean turnOnSound, int resSound);
    
    /**
     * start speaking with nuance 
     */
    public void recognizeSpeech();
}
