// Stand-in for the AIR runtime's Android API (com.adobe.air), which no registry serves: only what
// the extensions call. The listener names keep AIR's spelling.
package com.adobe.air;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** AIR's one wrapper of its activity, holding the listeners that extensions register. */
public class AndroidActivityWrapper
{
	public enum ActivityState { STARTED, RESTARTED, RESUMED, PAUSED, STOPPED, DESTROYED }

	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();

	public final List<ActivityResultCallback> resultListeners = new CopyOnWriteArrayList<ActivityResultCallback>();
	public final List<StateChangeCallback> stateListeners = new CopyOnWriteArrayList<StateChangeCallback>();

	public static AndroidActivityWrapper GetAndroidActivityWrapper()
	{
		return wrapper;
	}

	public void addActivityResultListener(ActivityResultCallback listener)
	{
		resultListeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener)
	{
		resultListeners.remove(listener);
	}

	public void addActivityStateChangeListner(StateChangeCallback listener)
	{
		stateListeners.add(listener);
	}

	public void removeActivityStateChangeListner(StateChangeCallback listener)
	{
		stateListeners.remove(listener);
	}
}
