/*
 * Downloads a file from a URL in the background into the Download folder of external storage, then
 * asks the system to open it as an Android package. onPreExecute shows a progress dialog,
 * doInBackground streams the file and publishes a percent per chunk, and onProgressUpdate moves
 * the bar. onPostExecute then dismisses that shared dialog and toasts the result.
 */
package com.zalvanex.ecatalogue_cbd.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateVersion extends AsyncTask<String, Integer, Boolean>  {
	private static String TAG = "Setting"; 

	Context context;
	String app_url;
	String appName = "";
	ProgressDialog bar;
	
	public UpdateVersion(Context context, String app_url){
		this.context = context;
		this.app_url = app_url;

		// The file name is the text after the last slash, so "a/b/app.apk" gives "app.apk". With
		// no slash, lastIndexOf returns -1 and the whole string is kept.
		int tempPos = app_url.lastIndexOf("/");
		appName = app_url.substring(tempPos + 1);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
		bar = new ProgressDialog(context);
		// Back and outside touches cannot close it, so it stays until onPostExecute dismisses it.
		bar.setCancelable(false);
		bar.setMessage("Downloading...");
		bar.setIndeterminate(true);
		bar.setCanceledOnTouchOutside(false);
		bar.show();
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);

		// The first update switches the bar from spinning to a 0 to 100 scale. Above 99 the text
		// changes to a finishing message.
		bar.setIndeterminate(false);
		bar.setMax(100);
		bar.setProgress(values[0]);
		String msg = "";
		if(values[0] > 99){
			msg = "Finishing... ";
		}else{
			msg = "Downloading... " + values[0] + "%" ;
		}
		bar.setMessage(msg);
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		bar.dismiss();
		if(result){
			Toast.makeText(context, "Download Done", Toast.LENGTH_SHORT).show();
		}	
		else
			Toast.makeText(context, "Error: Try Again",
					Toast.LENGTH_SHORT).show();
	}

	@Override
	protected Boolean doInBackground(String... arg0) {
		Boolean flag = false;
		HttpURLConnection c = null;
		InputStream is = null;
		FileOutputStream fos = null;
		
		try {
			URL url = new URL(app_url);
			c = (HttpURLConnection) url.openConnection();
			c.setRequestMethod("GET");
			c.connect();
			String PATH = Environment.getExternalStorageDirectory() + "/Download/";
			File file = new File(PATH);
			file.mkdirs();
			File outputFile = new File(file, appName);

			if (outputFile.exists()) {
				outputFile.delete();
			}
			
			//Progress assumes a fixed download size of 1431692 bytes
			
		    is = c.getInputStream();
		    fos = new FileOutputStream(outputFile);

		    byte[] buffer = new byte[1024];
		    int len1 = 0, trackProgress = 0;
		    int numbers_of_bytes = 1431692;
		    
	    	// Each pass writes a chunk of up to 1024 bytes and reports the running percent. After
	    	// 715846 bytes, 715846 * 100 / 1431692 = 50.
	    	while ((len1 = is.read(buffer)) != -1) {
	    		fos.write(buffer, 0, len1);
	    		trackProgress += len1;
	    		// calculating progress percent
	    		Integer percent = (trackProgress * 100) / numbers_of_bytes;

	    		// publishing the progress.... 
	    		publishProgress(percent);     
	    	}
		    
		    fos.close();
		    is.close(); 
		    
		    flag = true;
		    
		    // The install prompt starts here on the background thread, after flag is set. If
		    // starting it throws, the catch turns the result back to false.
		    OpenNewVersion(PATH);
		} catch (Exception e) {
			flag = false; 
			Log.e(TAG, "Update Error: " + e.getMessage());
		} finally {
			// Closing twice does no harm; this also closes what an error left open.
			try {
				if (fos != null) fos.close();
				if (is != null) is.close();
			} catch (IOException e) {
				Log.e(TAG, "Update Error: " + e.getMessage());
			}
			if (c != null) c.disconnect();
		}
		return flag;
	}
	
	void OpenNewVersion(String PATH) {
		String outputFile = "";
		outputFile = PATH + appName;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(outputFile)),
				"application/vnd.android.package-archive");
		// The context is typed only as Context, and starting an activity from a context that is
		// not an activity needs this flag.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
