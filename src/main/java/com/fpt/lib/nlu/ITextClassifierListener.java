/*
 * Callbacks for classifier labels, errors, training outcome and log messages, none returning a
 * value.
 */
package com.fpt.lib.nlu;

public interface ITextClassifierListener {
	public void onResult(String[] label, boolean isMultiLabel);
	
	public void onError(TextClassifierException ex);
	
	public void onTrained(boolean isSuccess);
	
	public void addLog(String message);
}
