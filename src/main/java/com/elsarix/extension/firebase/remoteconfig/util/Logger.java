/*
 * Forwards a tag, a format string and its arguments to LogUtil at debug or info level.
 * RemoteConfigExtension.ID is always passed first.
 */
package com.elsarix.extension.firebase.remoteconfig.util;

import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;

public class Logger
{

	public static void d( String tag, String message, Object... values )
	{
		LogUtil.d( RemoteConfigExtension.ID, tag, message, values );
	}


	public static void i( String tag, String message, Object... values )
	{
		LogUtil.i( RemoteConfigExtension.ID, tag, message, values );
	}

}
