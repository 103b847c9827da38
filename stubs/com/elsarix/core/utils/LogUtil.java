// Stand-in for the helper library that the Remote Config extension imports (com.elsarix.core),
// which no registry serves: only what the extension calls.
package com.elsarix.core.utils;

import android.util.Log;

/** Formats a message with its values and writes it to the Android log under the extension id. */
public class LogUtil
{
	public static void d(String extensionId, String tag, String message, Object... values)
	{
		Log.d(extensionId, tag + ": " + String.format(message, values));
	}

	public static void i(String extensionId, String tag, String message, Object... values)
	{
		Log.i(extensionId, tag + ": " + String.format(message, values));
	}
}
