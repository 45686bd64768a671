/*
 * Settings screen with two network actions: downloading catalogue data and checking for a newer
 * app build. Each button first checks for a mobile or Wi-Fi connection; without one, it offers to
 * open the system's data roaming settings. The work runs in AsyncTasks that share the pDialog
 * field. DownloadAPITask fetches the data and, on success, starts DownloadImageTask, which sets
 * Global.isupdate so that MainFragment reloads on resume. CheckVersionTask asks SyncData whether
 * an update exists and, once the user confirms, passes the APK URL to UpdateVersion.
 */
package com.zalvanex.ecatalogue_cbd;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvanex.ecatalogue_cbd.bl.SyncData;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.helper.MessageBox;
import com.zalvanex.ecatalogue_cbd.helper.UpdateVersion;

public class SettingActivity extends AppCompatActivity {


    TextView txtAppVersion;
    Button btnDownloadAPI, btnCheckVesion;
    /**
     * All three tasks share this dialog, and each onPreExecute replaces it with a new one, so the
     * field always holds the dialog of the task started last.
     */
    private ProgressDialog pDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);


        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle("Setting");
        // DISPLAY_SHOW_CUSTOM is added to the current options, so the logo set below appears and
        // the up arrow and title stay.
        mActionBar.setDisplayOptions(mActionBar.getDisplayOptions() | ActionBar.DISPLAY_SHOW_CUSTOM);

        ImageView imageView = new ImageView(mActionBar.getThemedContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageResource(R.drawable.umg_logo2);
        // The logo gets a fixed 180 by 65 size and sits at the right end of the action bar.
        ActionBar.LayoutParams imageParms = new ActionBar.LayoutParams(
                180,65, Gravity.RIGHT);
        imageView.setLayoutParams(imageParms);
        mActionBar.setCustomView(imageView);



        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The up arrow closes this screen, and the call still goes on to the superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns true if the mobile or the Wi-Fi network is connected or connecting. Example: mobile
     * down and Wi-Fi connecting gives false from the first check, then true from the second, which
     * can only raise the result.
     */
    private boolean checkInternetConnection() {
        boolean status = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        if ((info != null && info.isConnectedOrConnecting()))
        {

            status = true;
        } else {
            status = false;
        }

        if ((wifi != null && wifi.isConnectedOrConnecting())) {
            status = true;
        }
        return status;
    }

    private void showMobileNetWork() {
        String message = "Are you sure you have to open Mobile Network ?";
        // Only the confirm button has an action; null is passed for the other button's listener.
        MessageBox.showConfirmDialog(this, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens the system's data roaming settings so the user can turn mobile data on.
                Intent intent = new Intent(Settings.ACTION_DATA_ROAMING_SETTINGS);
                startActivity(intent);
            }
        }, null);
    }

    private void init() {

        txtAppVersion = (TextView) findViewById(R.id.txtAppVersion);
        btnDownloadAPI = (Button) findViewById(R.id.btnDownloadAPI);
        btnCheckVesion = (Button) findViewById(R.id.btnCheckVesion);

        btnDownloadAPI.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    new DownloadAPITask().execute();
                } else {
                    showMobileNetWork();
                }


            }
        });
        btnCheckVesion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkInternetConnection()) {
                    new CheckVersionTask().execute();
                } else {
                    showMobileNetWork();
                }
            }
        });
        txtAppVersion.setText("APP Version " + Global.APPVESION);
    }

    /**
     * A spinner that can't be cancelled stays up while SyncData.checkVersion runs; any exception
     * counts as no update.
     */
    public class CheckVersionTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String dialog_message = "Checking App Version...";
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage(dialog_message);
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean status = false;
            try {
                SyncData s = new SyncData();
                status = s.checkVersion();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return status;
        }

        @Override
        protected void onPostExecute(Boolean status) {
            super.onPostExecute(status);
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // True means an update exists. The APK is fetched from Global.DOMAIN plus a fixed
            // assets path, and only after the user confirms.
            if (status) {
                String message = "Are you sure you want to update?";
                MessageBox.showConfirmDialog(SettingActivity.this, message, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        new UpdateVersion(SettingActivity.this, Global.DOMAIN + "/api/assets/app/ecatalogue.apk").execute();
                    }
                }, null);

            } else {
                Toast.makeText(SettingActivity.this, "No Update Version...", Toast.LENGTH_SHORT).show();
            }

        }
    }


    /**
     * Downloads images behind a horizontal 0 to 100 bar. SyncData.downloadImages receives the
     * activity and the dialog itself, so it can move the bar.
     */
    public class DownloadImageTask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String dialog_message = "Downloading Images...";
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage(dialog_message);
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean status = false;
            try {
                SyncData s = new SyncData();

                status = s.downloadImages(SettingActivity.this, pDialog);
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return status;
        }

        /**
         * Publishes download progress to the dialog.
         */
        public void update(int progress) {
            publishProgress(progress);
        }

        /**
         * Runs on the UI thread; the dialog closes as soon as progress reaches the maximum of 100,
         * before onPostExecute runs.
         */
        protected void onProgressUpdate(Integer... integerArray) {
            pDialog.setProgress(integerArray[0]);

            if (pDialog.getProgress() == pDialog.getMax()) {
                pDialog.dismiss();
            }
        }


        @Override
        protected void onPostExecute(final Boolean status) {
            super.onPostExecute(status);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status) {
                        Toast.makeText(SettingActivity.this, "Download Complete!", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SettingActivity.this, "Download Failed! Try Again.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }

            // Set whether or not the download worked; MainFragment.onResume reads it and reloads
            // its lists once.
            Global.isupdate = true;
        }
    }


    public class DownloadAPITask extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            String dialog_message = "Download Data...";
            pDialog = new ProgressDialog(SettingActivity.this);
            pDialog.setMessage(dialog_message);
            pDialog.setCancelable(false);
            pDialog.setIndeterminate(false);
            pDialog.setMax(100);
            pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            pDialog.show();
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean status = false;
            try {
                // Moves the bar to 10 before the download starts; downloadapi gets no handle to
                // the dialog for reporting further progress.
                update(10);
                SyncData s = new SyncData();
                status = s.downloadapi();
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
            return status;
        }

        /**
         * Publishes download progress to the dialog.
         */
        public void update(int progress) {
            publishProgress(progress);
        }

        /**
         * Same rule as in DownloadImageTask: reaching 100 closes the dialog early.
         */
        protected void onProgressUpdate(Integer... integerArray) {
            pDialog.setProgress(integerArray[0]);

            if (pDialog.getProgress() == pDialog.getMax()) {
                pDialog.dismiss();
            }
        }


        @Override
        protected void onPostExecute(final Boolean status) {
            super.onPostExecute(status);
            // This task's dialog is dismissed before DownloadImageTask replaces pDialog with its
            // own.
            if (pDialog.isShowing()) {
                pDialog.dismiss();
            }
            // Images follow only data that was downloaded; a failure is shown instead.
            if (status) {
                new DownloadImageTask().execute();
            } else {
                Toast.makeText(SettingActivity.this, "Download Failed! Try Again.", Toast.LENGTH_SHORT).show();
            }


        }
    }
}
