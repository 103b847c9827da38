// Stand-in for the helper library that the Remote Config extension imports (com.elsarix.core),
// which no registry serves: only what the extension calls.
package com.elsarix.core;

import android.content.Intent;

/** Lifecycle hooks for a controller; each does nothing unless a subclass overrides it. */
public abstract class ActivityStateListener
{
	public void onStart() { }

	public void onRestart() { }

	public void onResume() { }

	public void onPause() { }

	public void onStop() { }

	public void onDestroy() { }

	public void onActivityResult(int requestCode, int resultCode, Intent intent) { }
}
