/*
 * The four callbacks are start, an error message, a whole percentage and completion.
 */
package com.dravevel.zipManager.lib;

public interface Events {

	public void onStarted();
	public void onError(String error);
	public void onProgress(Integer progress);
	public void onComplete();

}
