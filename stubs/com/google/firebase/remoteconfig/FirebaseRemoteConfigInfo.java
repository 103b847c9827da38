// Stand-in for Firebase Remote Config's info, which no registry here serves: only what the
// extension calls.
package com.google.firebase.remoteconfig;

/**
 * The fetch time is -1 until a fetch succeeds; the last fetch status is -1 for success, 0 for no
 * fetch yet and 1 for failure.
 */
public class FirebaseRemoteConfigInfo
{
	private final long fetchTimeMillis;
	private final int lastFetchStatus;
	private final FirebaseRemoteConfigSettings configSettings;

	FirebaseRemoteConfigInfo(long fetchTimeMillis, int lastFetchStatus, FirebaseRemoteConfigSettings configSettings)
	{
		this.fetchTimeMillis = fetchTimeMillis;
		this.lastFetchStatus = lastFetchStatus;
		this.configSettings = configSettings;
	}

	public long getFetchTimeMillis()
	{
		return fetchTimeMillis;
	}

	public int getLastFetchStatus()
	{
		return lastFetchStatus;
	}

	public FirebaseRemoteConfigSettings getConfigSettings()
	{
		return configSettings;
	}
}
