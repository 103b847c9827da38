/*
 * Wraps the FirebaseRemoteConfig singleton, which the constructor fetches once. Settings, defaults
 * and value getters call Firebase synchronously, pass any exception to Errors.handleException, and
 * return a fallback value instead of throwing. fetchAndActivate is the only asynchronous call: it
 * returns at once and later reports the outcome as an event through the IExtensionContext given to
 * the constructor.
 */
package com.elsarix.extension.firebase.remoteconfig.controller;

import com.elsarix.core.ActivityStateListener;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.core.utils.LogUtil;
import com.elsarix.extension.firebase.remoteconfig.RemoteConfigExtension;
import com.elsarix.extension.firebase.remoteconfig.events.FirebaseRemoteConfigEvent;
import com.elsarix.extension.firebase.remoteconfig.util.Errors;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigInfo;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class RemoteConfigController extends ActivityStateListener
{
    private final static String TAG = "RemoteConfigController";

    /**
     * Event sink that only the fetch listener uses to send results back; it is kept from
     * construction.
     */
    private IExtensionContext _extContext;

    private FirebaseRemoteConfig _remoteConfig;

    public RemoteConfigController( IExtensionContext context )
    {
        _extContext = context;
        _remoteConfig = FirebaseRemoteConfig.getInstance();
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //  CONFIG
    //
    ////////////////////////////////////////////////////////////////////////////////////////
    


    public boolean setConfigSettings( JSONObject settings )
    {
        try
        {
            FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();

            // Each key is optional, and a missing key or a negative value leaves that setting at
            // the builder's default. For example, {"fetchTimeoutInSeconds": -1,
            // "minimumFetchInterval": 3600} sets only the 3600-second interval. A non-integer
            // value makes getInt throw, which lands in the catch and returns false.
            if ( settings.has("fetchTimeoutInSeconds") )
            {
                int fetchTimeoutInSeconds = settings.getInt("fetchTimeoutInSeconds");
                if ( fetchTimeoutInSeconds >= 0 )
                {
                    settingsBuilder.setFetchTimeoutInSeconds( fetchTimeoutInSeconds );
                }
            }

            if ( settings.has("minimumFetchInterval") )
            {
                int minimumFetchIntervalInSeconds = settings.getInt("minimumFetchInterval");
                if ( minimumFetchIntervalInSeconds >= 0 )
                {
                    settingsBuilder.setMinimumFetchIntervalInSeconds( minimumFetchIntervalInSeconds );
                }
            }

            // The returned task is not observed, so true means the settings were submitted, not
            // that Firebase has applied them.
            _remoteConfig.setConfigSettingsAsync( settingsBuilder.build() );
            return true;
        }
        catch ( Exception e )
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public boolean setDefaults(final Map<String,Object> defaults)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "setDefaults()");
        try
        {
            // The loop only logs the keys; a null map throws here and the method returns false.
            for (String key : defaults.keySet())
            {
                LogUtil.d(RemoteConfigExtension.ID, TAG, "setDefaults(): key: %s", key);
            }

            // As with the settings, the async task is ignored, and true only means the defaults
            // were handed over.
            _remoteConfig.setDefaultsAsync( defaults );
            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public Set<String> getKeysByPrefix( final String prefix )
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getKeysByPrefix( %s )", prefix);
        try
        {
            // The set comes straight from Firebase; only a failure yields the new empty set below.
            return _remoteConfig.getKeysByPrefix(prefix);
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return new HashSet<String>();
    }


    public boolean getBoolean(final String key)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getBoolean( %s )", key);
        try
        {
            // On failure each getter returns a fallback: false for booleans, null for strings and
            // byte arrays, and -1 for numbers.
            return _remoteConfig.getBoolean( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public String getString(final String key)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getString( %s )", key);
        try
        {
            return _remoteConfig.getString( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return null;
    }


    public double getDouble(final String key)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getDouble( %s )", key);
        try
        {
            return _remoteConfig.getDouble( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return -1;
    }


    public int getInt(final String key)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getInt( %s )", key);
        try
        {
            // Firebase stores the value as a long, and the cast keeps only its low 32 bits, so
            // 4294967297 comes back as 1.
            return (int)_remoteConfig.getLong( key );
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return -1;
    }


    public byte[] getByteArray(final String key)
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getByteArray( %s )", key);
        try
        {
            // Returns the raw bytes of the stored value; this is the one getter that uses the
            // single-argument Errors.handleException overload.
            return _remoteConfig.getValue( key ).asByteArray();
        }
        catch (Exception e)
        {
            Errors.handleException( e );
        }
        return null;
    }


    public boolean fetchAndActivate()
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "fetchAndActivate()");
        try
        {
            // The listener runs when fetch and activation finish, but the method returns true as
            // soon as the listener is attached, so results arrive only as events.
            _remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(new OnCompleteListener<Boolean>() {
                        @Override
                        public void onComplete(Task<Boolean> task)
                        {
                            LogUtil.d(RemoteConfigExtension.ID, TAG, "fetch: onComplete()");
                            if (task.isSuccessful())
                            {
                                boolean updated = task.getResult();
                                // 1 when new values were activated, 2 otherwise
                                int status = (updated ? 1 : 2);

                                LogUtil.d(RemoteConfigExtension.ID, TAG, "fetch: onComplete(): updated=%b", updated);
                                // For example, a successful fetch that activated nothing new gives
                                // updated=false and status 2, and dispatches FETCH_COMPLETE with
                                // {"status":2}.
                                _extContext.dispatchEvent( FirebaseRemoteConfigEvent.FETCH_COMPLETE, FirebaseRemoteConfigEvent.formatForEvent( status ) );
                            }
                            else
                            {
                                // Any failed task, whatever the cause, is reported as FETCH_ERROR
                                // with status 0 and no error details.
                                _extContext.dispatchEvent( FirebaseRemoteConfigEvent.FETCH_ERROR, FirebaseRemoteConfigEvent.formatForEvent( 0 ) );
                            }
                        }
                    });

            return true;
        }
        catch (Exception e)
        {
            Errors.handleException( null, e );
        }
        return false;
    }


    public FirebaseRemoteConfigInfo getInfo()
    {
        LogUtil.d(RemoteConfigExtension.ID, TAG, "getInfo()");
        try
        {
            // Logs every key starting with "elsarix" before reading the info. An exception here or
            // in getInfo is swallowed without Errors.handleException, and null is returned.
            Set<String> keys = _remoteConfig.getKeysByPrefix("elsarix");
            for (String key : keys)
            {
                LogUtil.d(RemoteConfigExtension.ID, TAG, "key: %s", key);
            }

            return _remoteConfig.getInfo();
        }
        catch (Exception e)
        {
        }
        return null;
    }

    public void dispose()
    {
    }

}
