// Stand-in for the AIR runtime's Android API (com.adobe.air), which no registry serves: only what
// the extensions call.
package com.adobe.air;

import android.content.Intent;

/** Told of the results that reach the AIR app's activity. */
public interface ActivityResultCallback
{
	void onActivityResult(int requestCode, int resultCode, Intent intent);
}
