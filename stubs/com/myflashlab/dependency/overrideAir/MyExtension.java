// Stand-in for the zip extension maker's registration service, which can't be had here. As a
// licence service that isn't there, it always refuses: no extension counts as registered.
package com.myflashlab.dependency.overrideAir;

import android.util.Log;

public class MyExtension
{
	public static boolean hasAnyDemoAne()
	{
		return false;
	}

	public static boolean isAneRegistered(String aneName)
	{
		return false;
	}

	/** Writes the line to the Android log, tagged with the class that traces. */
	public static void toTrace(String aneName, String className, String message)
	{
		Log.d(className, aneName + ": " + message);
	}
}
