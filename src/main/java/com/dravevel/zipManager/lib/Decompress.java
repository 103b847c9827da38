/*
 * Runs at most one UnzipTask at a time, gated by _status. The task sets _status to INPROGRESS in
 * onPreExecute and back to READY when it finishes or is cancelled. A fresh UnzipTask replaces the
 * old one after each finish or cancel, because an AsyncTask can execute only once. _events must be
 * set through addListener before unzip, because every outcome is reported there.
 */
package com.dravevel.zipManager.lib;

import android.os.AsyncTask;

import com.dravevel.zipManager.AirCommand;
import com.myflashlab.dependency.overrideAir.MyExtension;

import java.io.File;

public class Decompress
{
	private String 		_location;
	private UnzipTask 		_unzipTask = new UnzipTask(this);
	protected Events	 	_events	= null;
	
	public static int 		READY		= 1;
	public static int		INPROGRESS	= 2;
	protected int			_status		= READY;

	//
	//
	// PUBLIC INTERFACE
	//
	//
	/**
	 * Creates a Decompress object
	 */
	public Decompress() { }

	public void unzip(String zipFile, String location)
	{
		if (_status == READY)
		{
			_location = location;
			toTrace("status: "+_unzipTask.getStatus());
			// Calling execute on a task that has already run would throw IllegalStateException.
			// Swapping in a new task in taskFinished and cancel prevents that.
			_unzipTask.execute(zipFile, location);
		}
		else
		{
			_events.onError("unzip is already in progress!");
		}
	}

	protected void taskFinished()
	{
		this._unzipTask = new UnzipTask(this);
		this._status = READY;
		this._events.onComplete();
	}
	
	
	public void addListener(Events callback)
	{
		this._events = callback;
	}
	
	
	/**
	 * Returns false when idle or when the task has already finished. Returns true only when a
	 * pending or running task was cancelled.
	 */
	public boolean cancel(boolean removeCorruptedFolders)
	{
		boolean result = false;
		
		if (this._status == Decompress.READY)
		{
			result = false;
		}
		else
		{
			if (this._unzipTask.getStatus() == AsyncTask.Status.RUNNING || this._unzipTask.getStatus() == AsyncTask.Status.PENDING)
			{
				result = true;
				this._unzipTask.cancel(true);
				this._unzipTask = null;
				if(removeCorruptedFolders)
				{
					// This deletes the whole target folder, including anything that was there
					// before the unzip.
					File targetFile = new File(this._location);
					recursiveDelete(targetFile);
				}
				// assign a new instance of the task for later use
				this._unzipTask = new UnzipTask(this);
			}
			else if (this._unzipTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				result = false;
			}
		}
		
		return result;
	}

	private void recursiveDelete(File targetFile)
	{
		//if its a directory, need to delete its children also
        if (targetFile.isDirectory())
        {
            for (File childFile : targetFile.listFiles())
            {
                recursiveDelete(childFile);
            }
        }
        //delete the file
        targetFile.delete();
    }

	private void toTrace( String str)
	{
		MyExtension.toTrace(AirCommand.ANE_NAME, getClass().getSimpleName(), str);
	}
}
