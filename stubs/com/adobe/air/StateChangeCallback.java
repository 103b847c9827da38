// Stand-in for the AIR runtime's Android API (com.adobe.air), which no registry serves: only what
// the extensions call.
package com.adobe.air;

import android.content.res.Configuration;

/** Told of the AIR app's activity's lifecycle and configuration changes. */
public interface StateChangeCallback
{
	void onActivityStateChanged(AndroidActivityWrapper.ActivityState state);

	void onConfigurationChanged(Configuration configuration);
}
