/*
 * Launch screen that prepares storage and then opens MainActivity. It creates the database through
 * SQLiteDBManager and stores the image and PDF folder paths in Global. It then takes one of three
 * paths: ask for write access to external storage, copy bundled assets when Global.db_change is
 * set, or wait two seconds. CopyAssetsTask copies the assets in the background. A second refusal
 * of the permission ends the app, and each other path ends in intentChange.
 */
package com.zalvanex.ecatalogue_cbd;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalvanex.ecatalogue_cbd.common.CommonFunc;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;

import java.io.File;
import java.io.FileOutputStream;

public class SplashActivity extends AppCompatActivity {
    ImageView imageView;
    /**
     * Marks that permission has already been asked a second time; a refusal after that closes the
     * app.
     */
    boolean isSecond = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity);
        this.getSupportActionBar().hide();
        imageView = (ImageView) findViewById(R.id.imageView);
        Animation  rotate = AnimationUtils.loadAnimation(getApplicationContext(),R.anim.clockwise);
        imageView.startAnimation(rotate);

        // Runs before any branch, so the database exists whichever path follows.
        SQLiteDBManager.createDataBase(this.getApplicationContext());
        generatePath();

        // The permission prompt comes first; once access is granted, onRequestPermissionsResult
        // starts the copy itself, without checking db_change.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
        } else if (Global.db_change) {
            new CopyAssetsTask().execute();
            // The flag is cleared as soon as the copy starts, so later launches take the timed
            // path while it stays false.
            Global.db_change = false;
        } else {
            new Handler().postDelayed(new Runnable() {

            /*
             * Showing splash screen with a timer.
             */

                @Override
                public void run() {
                    // This method will be executed once the timer is over
                    // Start your app main activity
                    intentChange();
                }
            }, 2000);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0) {
            // Only the first result is read, because only one permission was requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new CopyAssetsTask().execute();
            } else {
                Toast.makeText(this, "You must permission allow!", Toast.LENGTH_SHORT).show();
                // The first refusal asks once more; a second refusal finishes the activity and
                // ends the process with System.exit.
                if (!isSecond) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                    isSecond = true;
                } else {
                    finish();
                    System.exit(0);
                }
            }
            return;
        }
    }

    private void copyAssests() throws Exception {
        try {
            File file = new File(Environment.getExternalStorageDirectory(), Global.FOLDER);
            // File.delete removes only an empty directory, so a folder that already holds files
            // stays, and the files copied below overwrite those with the same names.
            if (!file.exists()) {
                file.mkdir();
            } else {
                file.delete();
                file.mkdir();
            }

            // Same folder as Global.IMAGE_PATH from generatePath, but without the trailing slash.
            String pathImage = Environment.getExternalStorageDirectory() + "/" + Global.FOLDER + "/" + Global.IMAGE;

            File fileImg = new File(pathImage);
            if (!fileImg.exists()) {
                fileImg.mkdir();
            }
            // Lists the file names in the assets folder "images"; each file is copied under the
            // same name.
            String[] srcPaths = getAssets().list("images");//file name
            if (srcPaths.length > 0) {

                for (String items : srcPaths) {
                    CommonFunc.copyFile(getAssets().open("images/" + items), new FileOutputStream(pathImage + "/" + items));
                }
            }

            String pathPDF = Environment.getExternalStorageDirectory() + "/" + Global.FOLDER + "/" + Global.PDF;

            File filePDF = new File(pathPDF);
            if (!filePDF.exists()) {
                filePDF.mkdir();
            }
            // The assets folder "pdfs" is copied the same way into the PDF folder.
            srcPaths = getAssets().list("pdfs");//file name
            if (srcPaths.length > 0) {

                for (String items : srcPaths) {
                    CommonFunc.copyFile(getAssets().open("pdfs/" + items), new FileOutputStream(pathPDF + "/" + items));
                }
            }

        } catch (Exception ex) {
            // Passed on, so that CopyAssetsTask reports the failure instead of success.
            throw ex;
        }

    }

    private void generatePath() {
        // Both paths end in a slash so a file name can be appended directly; they point to the
        // folders that copyAssests fills.
        Global.IMAGE_PATH = Environment.getExternalStorageDirectory() + "/" + Global.FOLDER + "/" + Global.IMAGE + "/";
        Global.PDF_PATH = Environment.getExternalStorageDirectory() + "/" + Global.FOLDER + "/" + Global.PDF + "/";

    }

    /**
     * Runs copyAssests in the background, turns any exception into false, and opens the main
     * screen when it finishes.
     */
    public class CopyAssetsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                SplashActivity.this.copyAssests();
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            intentChange();
        }
    }

    /**
     * finish takes the splash off the back stack, so Back from MainActivity doesn't return to it.
     */
    private void intentChange() {
        Intent changePage = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(changePage);
        finish();
    }


}
