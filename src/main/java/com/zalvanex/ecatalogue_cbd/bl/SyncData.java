/*
 * Pulls remote data into the app: downloadapi fills the local database inside one transaction,
 * downloadImages fetches an image list from the web service and saves each picture under
 * Global.IMAGE_PATH, and checkVersion returns the DAO's version check. All three report failure as
 * false instead of throwing, and image work advances the supplied ProgressDialog one step per list
 * entry.
 */
package com.zalvanex.ecatalogue_cbd.bl;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.zalvanex.ecatalogue_cbd.common.Global;
import com.zalvanex.ecatalogue_cbd.dao.DAODownloadAPI;
import com.zalvanex.ecatalogue_cbd.dao.SQLiteDBManager;
import com.zalvanex.ecatalogue_cbd.helper.HttpHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncData {

    /**
     * Holds the most recently decoded image; it is reused across loop passes and calls and never
     * cleared.
     */
    private Bitmap myBitmap = null;

    /**
     * Exceptions from the try block, including openDB and commitTransaction, are caught and become
     * false; commitTransaction runs only after insertMasters succeeds, and every failure path
     * calls endTransaction instead.
     */
    public boolean downloadapi() throws Exception {

        SQLiteDBManager oDB = new SQLiteDBManager();

        try {
            oDB.openDB();

            //Download API
            oDB.beginTransaction();
            // Nothing fetched (no answer from the service) counts as a failure, like an exception.
            if (!new DAODownloadAPI(oDB).insertMasters()) {
                oDB.endTransaction();
                return false;
            }
            oDB.commitTransaction();
        } catch (Exception ex) {
            oDB.endTransaction();

            return false;
        } finally {
            oDB.close();
        }

        return true;
    }

    public boolean downloadImages(final Context context, final ProgressDialog pDialog) {
        CreateFolder(Global.FOLDER);
        String url = Global.DOMAIN + "/" + Global.API_URL + "ecatalogue/getitemimages/";

        HttpHandler sh = new HttpHandler();
        // A null response means the list could not be fetched, and returns false below.
        String jsonStr = sh.makeServiceCall(url);

        if (jsonStr != null) {
            File myFile = null;

            InputStream in = null;
            OutputStream out = null;

            try {
                JSONObject jObj = new JSONObject(jsonStr);
                JSONArray jFiles = jObj.getJSONArray("images");
                if (jFiles == null) {
                    return true;
                }

                // Progress runs from 0 to the number of entries, and skipped entries still advance
                // it, so on success the bar ends at its maximum.
                pDialog.setMax(jFiles.length());

                for (int i = 0; i < jFiles.length(); ) {
                    // Each entry is an array whose element at index 2 is the file name, used for
                    // both the remote url and the local path: Chair.JPG is fetched as
                    // uploads/images/Chair.JPG and saved as IMAGE_PATH plus chair.jpg.
                    JSONArray jitem = jFiles.getJSONArray(i);

                    String file_url = Global.DOMAIN + "/" + Global.DATA_URL + "uploads/images/" + jitem.getString(2);
                    String file_name = Global.IMAGE_PATH + (jitem.getString(2)).toLowerCase();

                    myFile = new File(file_name);
                    // Names that resolve outside the image folder, and files already on disk, are
                    // skipped, so a rerun downloads only what is missing.
                    if (isInImageFolder(myFile) && !myFile.exists()) {
                        // If createNewFile returns false, the whole sync ends with false, not just
                        // this image.
                        if (myFile.createNewFile() == false) {
                            myFile.delete();
                            return false;
                        }

                        try {
                            // Glide fetches the original-size file into its cache and blocks for
                            // up to two minutes, so this must run off the main thread.
                            File image = Glide.with(context)
                                    .load(file_url)
                                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .get(2, TimeUnit.MINUTES);

                            in = new BufferedInputStream(new FileInputStream(image));

                            out = new BufferedOutputStream(new FileOutputStream(file_name));
                            // The cached file is decoded and re-encoded as JPEG at quality 85, so
                            // the saved bytes are JPEG whatever the name's extension.
                            myBitmap = BitmapFactory.decodeStream(in);

                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            myBitmap.compress(Bitmap.CompressFormat.JPEG, 85, bytes);

                            out.write(bytes.toByteArray());
                            out.flush();
                        } catch (Exception error) {
                            error.printStackTrace();

                            if (myFile != null) {
                                myFile.delete();
                            }
                        } finally {
                            if (in != null) {
                                try {
                                    in.close();
                                } catch (IOException error) {
                                    error.printStackTrace();
                                }
                            }

                            if (out != null) {
                                try {
                                    out.close();
                                } catch (IOException error) {
                                    error.printStackTrace();
                                }
                            }
                        }
                    }

                    i++;
                    pDialog.setProgress(i);
                }

                return true;
            } catch (Exception error) {
                error.printStackTrace();

                if (myFile != null) {
                    myFile.delete();
                }

                return false;
            }
        }

        return false;
    }

    /**
     * Uses the no-argument DAODownloadAPI, so no SQLiteDBManager is created here; any exception
     * becomes false.
     */
    public boolean checkVersion() throws Exception {
        try {
            DAODownloadAPI dao = new DAODownloadAPI();

            return dao.checkVersion();
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Compares canonical paths, so .. segments are resolved first, and the trailing separator
     * keeps a sibling such as /data/img2 from matching a base /data/img. Example: with base
     * /data/img/, the name ../x.jpg resolves to /data/x.jpg and is rejected.
     */
    private boolean isInImageFolder(File file) throws IOException {
        String base = new File(Global.IMAGE_PATH).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * mkdir creates only the last path segment and its result is ignored; an existing folder is
     * left as is.
     */
    private void CreateFolder(String folder) {
        final File folderObj = new File(Environment.getExternalStorageDirectory() + "/" + folder);
        if (!folderObj.exists()) {
            folderObj.mkdir();
        }
    }
}
