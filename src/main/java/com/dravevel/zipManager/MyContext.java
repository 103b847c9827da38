package com.dravevel.zipManager;

import java.util.HashMap;
import java.util.Map;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

public class MyContext extends FREContext
{
	/**
	 * ActionScript reaches every job through "command", naming the job in its first argument.
	 */
	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map on each call, so changes a caller makes to it never reach the next caller.
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();
		functions.put("command", new AirCommand());
		return functions;
	}

	/**
	 * Holds nothing to release.
	 */
	@Override
	public void dispose() { }
}
