package com.dravevel.zipManager.lib;

import android.os.AsyncTask;

import com.dravevel.zipManager.AirCommand;
import com.myflashlab.dependency.overrideAir.MyExtension;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip params[0] into folder params[1], which must end in a separator. Progress counts
 * entries, not bytes.
 */
class UnzipTask extends AsyncTask<String, Integer, String>
{
	private Decompress 	_caller = null;
	private int 		_totalFiles;
	private int 		_extractedFiles = 0;
	private final int 	BUFFER = 2048;
	private boolean 	_areFoldersRecognizedByTargetZipFile;


	public UnzipTask(Decompress pCaller)
	{
		super();
		this._caller = pCaller;
		this._areFoldersRecognizedByTargetZipFile = false;
	}
	
	/**
	 * Marks the caller busy before the background work starts, so a second unzip is refused.
	 */
	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this._caller._status = Decompress.INPROGRESS;
		this._caller._events.onStarted();
	}
	
	@Override
	protected String doInBackground(String... params)
	{
		toTrace("params[1]: " + params[1]);
		// set 1st hierarchy level which must be there            
		this.createDir(params[1], "");
         
        FileInputStream fis = null;
        try
		{
			toTrace("params[0]: " + params[0]);
            fis = new FileInputStream(params[0]);
            ZipInputStream zis = new ZipInputStream(fis);
            // count the total files of the zip to use it as base for our percentage 
            ZipFile zipFile = new ZipFile(params[0]);
            // The total includes folder entries, matching how _extractedFiles counts both. With 4
            // entries, progress before the third is 50. An empty archive gives 0/0, which is NaN
            // and casts to 0.
            this._totalFiles = zipFile.size();
            zipFile.close();
            toTrace("_totalFiles: " + _totalFiles);
            ZipEntry ze = null;
            int counter = 0;
            
            while ((ze = zis.getNextEntry()) != null)
            {
				toTrace("while: " + counter + " -----1 "+ze);
				// Cancel is checked once per entry and again per chunk while writing. A partly
				// written file is left in place.
				if (isCancelled())
				{
					zis.close();
					return null;
				}
				// update the progress bar here and trigger the publishProgress event
				this.publishProgress((int) (((float)_extractedFiles / (float)_totalFiles) * 100));

				// The canonical check rejects names such as ../x that resolve outside params[1].
				// The thrown error ends the whole extraction through the catch below.
				String path = ze.getName();
				// refuse entries that would be written outside the target folder
				if (!new File(params[1] + path).getCanonicalPath().startsWith(new File(params[1]).getCanonicalPath() + File.separator))
				{
					zis.close();
					throw new Exception("Invalid zip entry: " + path);
				}
				if (ze.isDirectory())
				{
					// Once any folder entry is seen, later files make their parent folders only
					// where no entry has made them.
					_areFoldersRecognizedByTargetZipFile = true;
					this.createDir(params[1], path);
					_extractedFiles++;
				}
				// otherwise we have to write the file ourselves
				else
				{
					toTrace("_areFoldersRecognizedByTargetZipFile = "+_areFoldersRecognizedByTargetZipFile);
					if (!_areFoldersRecognizedByTargetZipFile || !new File(params[1] + path).getParentFile().isDirectory())
					{
						// no entry has made the parent folders, so create them from the file path
						String[] pathArr = path.split("/");
						// For a/b/c.txt this creates a/ and then a/b/. The last segment is the
						// file name and is skipped.
						String parentPath = "";
				        for (int j = 0; j < pathArr.length; j++)
						{
				        	if (j < pathArr.length - 1)
							{
				        		parentPath += pathArr[j] + "/";
								toTrace("createDir: " + params[1] + parentPath);
								this.createDir(params[1], parentPath);
				        	}
						}
					}
					// An existing file with the same name is overwritten.
					FileOutputStream fout = new FileOutputStream(params[1] + path);
					BufferedOutputStream bos = new BufferedOutputStream(fout);
					byte[] buffer = new byte[BUFFER];
					int read;
					while ((read = zis.read(buffer)) != -1)
					{
						if (isCancelled())
						{
							zis.closeEntry();
							bos.flush();
							bos.close();
							fout.close();
							zis.close();
							return null;
						}
						bos.write(buffer, 0, read);
					}
					zis.closeEntry();
					bos.flush();
					bos.close();
					fout.close();
					_extractedFiles++;
				}
				counter++;
            }
            // close everything after we are done
            zis.close();

			// publish the final progress as the last step before quit
			this.publishProgress((int) (((float) _extractedFiles / (float) _totalFiles) * 100));
		}
		catch (Exception e)
		{
			// Runs on the worker thread. onPostExecute still follows and reports onComplete.
			this._caller._events.onError(""+e);
		}

		return null;
	}
	
	@Override
	protected void onProgressUpdate(Integer... progress)
	{
		super.onProgressUpdate(progress);
		this._caller._events.onProgress(progress[0]);
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		this._caller.taskFinished();
	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		// A cancelled task skips onPostExecute, so only the status is reset here and no onComplete
		// is sent.
		this._caller._status = Decompress.READY;
	}

	/**
	 * mkdirs also makes missing parents. Its result is not checked, so a failure shows up when the
	 * file is opened.
	 */
	private void createDir(String dir, String folder)
	{
		File f = new File(dir + folder);
		if (!f.isDirectory())
		{
			f.mkdirs();
		}
	}


	private void toTrace( String str)
	{
		MyExtension.toTrace(AirCommand.ANE_NAME, getClass().getSimpleName(), str);
	}
}
