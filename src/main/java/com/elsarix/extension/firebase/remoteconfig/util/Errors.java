package com.elsarix.extension.firebase.remoteconfig.util;

import com.adobe.fre.FREContext;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;

public class Errors
{

	public static void handleException( FREContext context, Throwable e )
	{
		handleException(context, e);
	}

	/**
	 * Falls back to the extension's shared context when the caller has none.
	 */
	public static void handleException( Throwable e )
	{
		handleException(RemoteConfigExtension.context, e);
	}
}
