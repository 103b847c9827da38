// Stand-in for the AIR runtime's Java API (com.adobe.fre), which no registry serves: only what
// the extensions call, plus the place where the host hands in its activity.
package com.adobe.fre;

import android.app.Activity;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One extension context. A status event goes to the ActionScript side; here it is kept, as
 * "code level", in the order dispatched, for the host to read.
 */
public abstract class FREContext
{
	private static Activity activity;

	public final List<String> statusEvents = new CopyOnWriteArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public void dispatchStatusEventAsync(String code, String level)
	{
		statusEvents.add(code + " " + level);
	}

	/** The activity that the AIR app runs in. */
	public Activity getActivity()
	{
		return activity;
	}

	/** Called by the host when it starts the app's activity. */
	public static void setActivity(Activity hostActivity)
	{
		activity = hostActivity;
	}
}
