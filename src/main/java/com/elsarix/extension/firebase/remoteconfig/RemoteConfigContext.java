/*
 * Connects the AIR extension runtime to Firebase Remote Config on Android. getFunctions hands the
 * runtime a table from call names to function objects. Controller work lives in a lazily created
 * RemoteConfigController returned by controller(). The constructor subscribes this context to the
 * activity wrapper's result and state callbacks, which are forwarded to the controller only once
 * it exists, and dispose detaches both and releases the controller. dispatchEvent is how
 * controller results, such as fetch completion, get back to the ActionScript side.
 */
package com.elsarix.extension.firebase.remoteconfig;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.adobe.air.ActivityResultCallback;
import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.StateChangeCallback;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.core.utils.IExtensionContext;
import com.elsarix.extension.firebase.remoteconfig.controller.RemoteConfigController;
import com.elsarix.extension.firebase.remoteconfig.functions.FetchAndActivateFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetBooleanFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetByteArrayFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetDoubleFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetInfoFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetIntFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetKeysByPrefixFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.GetStringFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.ImplementationFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.IsSupportedFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.SetConfigSettingsFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.SetDefaultsFunction;
import com.elsarix.extension.firebase.remoteconfig.functions.VersionFunction;

import java.util.HashMap;
import java.util.Map;

public class RemoteConfigContext extends FREContext implements IExtensionContext, ActivityResultCallback, StateChangeCallback
{
    public static final String TAG      = "RemoteConfigContext";

    public final static String IMPLEMENTATION = "Android";
    public final static String VERSION = "1.0";

    public boolean  v             = true;


    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //  Constructors / Initializers / Disposers
    //
    ////////////////////////////////////////////////////////////////////////////////////////

    public RemoteConfigContext()
    {
        super();

        // Registers for activity results and lifecycle changes for the whole life of the context.
        // The same wrapper reference is needed in dispose to unregister, which is why it is kept
        // in _aaw.
        _aaw = AndroidActivityWrapper.GetAndroidActivityWrapper();
        _aaw.addActivityResultListener( this );
        _aaw.addActivityStateChangeListner( this );
    }


    @Override
    public void dispose()
    {
        // The controller is disposed first and then nulled, so the callbacks below, which check
        // for null, stop forwarding to it.
        if (_controller != null)
        {
            _controller.dispose();
            _controller = null;
        }

        // Guards against a second dispose call, since _aaw is set to null after the first.
        if ( _aaw != null )
        {
            _aaw.removeActivityResultListener( this );
            _aaw.removeActivityStateChangeListner( this );
        }
        _aaw = null;
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //  EXTENSION API
    //
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public Map<String, FREFunction> getFunctions()
    {
        // A fresh map is built on every call, and each key is the exact name the ActionScript side
        // must pass to call the matching function.
        Map<String,FREFunction> functionMap = new HashMap<String,FREFunction>();

        functionMap.put( "isSupported", new IsSupportedFunction() );
        functionMap.put( "version", new VersionFunction() );
        functionMap.put( "implementation", new ImplementationFunction() );

        functionMap.put( "setConfigSettings", new SetConfigSettingsFunction() );
        functionMap.put( "setDefaults", new SetDefaultsFunction() );
        functionMap.put( "getKeysByPrefix", new GetKeysByPrefixFunction() );
        functionMap.put( "getBoolean", new GetBooleanFunction() );
        functionMap.put( "getByteArray", new GetByteArrayFunction() );
        functionMap.put( "getDouble", new GetDoubleFunction() );
        functionMap.put( "getInt", new GetIntFunction() );
        functionMap.put( "getString", new GetStringFunction() );
        functionMap.put( "fetchAndActivate", new FetchAndActivateFunction() );
        functionMap.put( "getInfo", new GetInfoFunction() );

        return functionMap;
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //  CONTROLLERS
    //
    //
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    private AndroidActivityWrapper _aaw;


    private RemoteConfigController _controller = null;
    /**
     * Creates the controller on first use and returns that same instance until dispose clears it;
     * a call after dispose creates a new one.
     */
    public RemoteConfigController controller()
    {
        if (_controller == null)
        {
            _controller = new RemoteConfigController( this );
        }
        return _controller;
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    // ActivityResultCallback interface
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Results that arrive before controller() has first been called are dropped, and the
        // controller is not created here.
        if (_controller != null)
        {
            _controller.onActivityResult( requestCode, resultCode, intent );
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    // StateChangeCallback interface
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onActivityStateChanged( AndroidActivityWrapper.ActivityState state )
    {
        // Lifecycle changes follow the same rule: nothing is forwarded until the controller
        // exists, and any state other than the six listed falls to default and is ignored.
        if (_controller != null)
        {
            switch (state)
            {
                case STARTED:
                    _controller.onStart();
                    break;

                case RESTARTED:
                    _controller.onRestart();
                    break;

                case RESUMED:
                    _controller.onResume();
                    break;

                case PAUSED:
                    _controller.onPause();
                    break;

                case STOPPED:
                    _controller.onStop();
                    break;

                case DESTROYED:
                    _controller.onDestroy();
                    break;

                default:
                    break;
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //  EVENT DISPATCH
    //
    ////////////////////////////////////////////////////////////////////////////////////////


    @Override
    public void dispatchEvent(final String code, final String data)
    {
        try
        {
            // Sends the event to the ActionScript side as a status event, with code as the event
            // code and data as the level string.
            dispatchStatusEventAsync( code, data );
        }
        catch (Exception e)
        {
            // Retry on the main thread after a short delay
            Handler mainHandler = new Handler( Looper.getMainLooper() );
            // On failure the same pair is posted to the main looper 500 ms later and re-sent
            // through the static RemoteConfigExtension.context, which is the most recently created
            // context and not necessarily this one. Because that call comes back through this
            // method, a send that keeps failing is retried every 500 ms.
            mainHandler.postDelayed( new Runnable() {
                @Override
                public void run () {
                    RemoteConfigExtension.context.dispatchEvent( code, data );
                }
            }, 500);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////
    //
    //
    //  UTILITIES
    //
    //
    ////////////////////////////////////////////////////////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onConfigurationChanged(Configuration configuration)
    {
    }

}
