// Stand-in for Firebase Remote Config's settings, which no registry here serves: only what the
// extension calls.
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings
{
	private final long fetchTimeoutInSeconds;
	private final long minimumFetchIntervalInSeconds;

	private FirebaseRemoteConfigSettings(Builder builder)
	{
		fetchTimeoutInSeconds = builder.fetchTimeoutInSeconds;
		minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
	}

	public long getFetchTimeoutInSeconds()
	{
		return fetchTimeoutInSeconds;
	}

	public long getMinimumFetchIntervalInSeconds()
	{
		return minimumFetchIntervalInSeconds;
	}

	/** Starts at a 60 s fetch timeout and a 43200 s (12 h) minimum fetch interval. */
	public static class Builder
	{
		private long fetchTimeoutInSeconds = 60;
		private long minimumFetchIntervalInSeconds = 43200;

		/**
		 * Negative seconds pass here, unlike Firebase, which throws.
		 */
		public Builder setFetchTimeoutInSeconds(long seconds)
		{
			fetchTimeoutInSeconds = seconds;
			return this;
		}

		public Builder setMinimumFetchIntervalInSeconds(long seconds)
		{
			minimumFetchIntervalInSeconds = seconds;
			return this;
		}

		public FirebaseRemoteConfigSettings build()
		{
			return new FirebaseRemoteConfigSettings(this);
		}
	}
}
