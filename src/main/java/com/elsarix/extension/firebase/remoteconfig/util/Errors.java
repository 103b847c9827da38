package com.elsarix.extension.firebase.remoteconfig.util;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;

public class Errors
{

	/**
	 * Reports the throwable to the Android log. The context may be null.
	 */
	public static void handleException( FREContext context, Throwable e )
	{
		Logger.i( "Errors", "%s", Log.getStackTraceString( e ) );
	}

	/**
	 * Falls back to the extension's shared context when the caller has none.
	 */
	public static void handleException( Throwable e )
	{
		handleException(RemoteConfigExtension.context, e);
	}
}
