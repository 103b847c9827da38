/*
 * Runs the zip and unzip commands that the AIR side sends, picking the command by the name in
 * args[0]. Compress and Decompress objects are created on first use and then reused. Each of them
 * reports through the single onEvents listener, which forwards every callback as a status event on
 * MyExtension.AS3_CONTEXT, so createContext must run before any task starts. Starting a zip or
 * unzip returns null, and the cancel commands return a boolean.
 */
package com.dravevel.zipManager;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.dravevel.zipManager.lib.Compress;
import com.dravevel.zipManager.lib.Decompress;
import com.dravevel.zipManager.lib.Events;
import com.myflashlab.Conversions;

public class AirCommand implements FREFunction
{
	public static String ANE_NAME	= "com.myflashlab.air.extensions.zipManager";
	private boolean isDialogCalled	= false;
	private boolean isDialogClicked	= false;


	private Compress _compress;
	private Decompress _decompress;
	/**
	 * The constant names must match the command strings exactly, because valueOf throws
	 * IllegalArgumentException for any other name.
	 */
	private enum commands
	{
		isTestVersion,
		zip,
		cancelZipping,
		unzip,
		cancelUnzipping
	}

	@Override
	public FREObject call(final FREContext context, FREObject[] args)
	{
		final String command = Conversions.AirToJava_String(args[0]);

		switch (commands.valueOf(command)) {
			case isTestVersion:
				showTestVersionDialog(context);
				break;

			case zip:
				if (_compress == null)
					_compress = new Compress();

				_compress.addListener(onEvents);
				// The added "/" lets ZipTask strip the source prefix cleanly: with source
				// "/data/a", the file "/data/a/b.txt" becomes entry "b.txt".
				_compress.zip(Conversions.AirToJava_String(args[1]), Conversions.AirToJava_String(args[2]) + "/");
				break;

			case cancelZipping:
				// args[1] asks Compress to delete the partly written zip file. Before any zip there is
				// nothing to cancel.
				return Conversions.JavaToAir_Boolean(_compress != null && _compress.cancel(Conversions.AirToJava_Boolean(args[1])));

			case unzip:
				if (_decompress == null)
					_decompress = new Decompress();

				_decompress.addListener(onEvents);
				// UnzipTask builds output paths as location + entry name, so "/out" + "/" +
				// "x/y.txt" gives "/out/x/y.txt".
				_decompress.unzip(Conversions.AirToJava_String(args[1]), Conversions.AirToJava_String(args[2]) + "/");
				break;

			case cancelUnzipping:
				return Conversions.JavaToAir_Boolean(_decompress != null && _decompress.cancel(Conversions.AirToJava_Boolean(args[1])));
		}

		return null;
	}


	/**
	 * This listener is shared by both tasks. onError can also be called from the background thread
	 * when a task catches an exception.
	 */
	final Events onEvents = new Events() {
		@Override
		public void onStarted() {
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onStart", "");
		}

		@Override
		public void onError(String message) {
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onError", message);
		}

		@Override
		public void onProgress(Integer progress) {
			// The percentage is sent as a decimal string, for example 42 becomes "42".
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onProgress", "" + progress);
		}

		@Override
		public void onComplete() {
			MyExtension.AS3_CONTEXT.dispatchStatusEventAsync("onCompleted", "");
		}
	};


	/**
	 * No dialog is shown when either registration check returns true. Otherwise a non-cancelable
	 * alert is shown on the context's activity.
	 */
	private void showTestVersionDialog(FREContext context)
	{
		if (com.myflashlab.dependency.overrideAir.MyExtension.hasAnyDemoAne())
			return;

		if (com.myflashlab.dependency.overrideAir.MyExtension.isAneRegistered(ANE_NAME))
			return;

		AlertDialog.Builder builder = new AlertDialog.Builder(context.getActivity());
		builder.setTitle("DEMO ANE!");
		builder.setMessage("The library '"+ANE_NAME + "' is not registered!");
		builder.setCancelable(false);
		builder.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which){dialog.dismiss(); isDialogClicked = true;}
		});

		builder.create().show();
		isDialogCalled = true;
	}
}
