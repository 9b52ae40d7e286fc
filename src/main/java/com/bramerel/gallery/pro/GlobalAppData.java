/*
 * Holds app-wide static state and helpers: a folder under the app's external files directory, a
 * network check, a DES decrypt of Base64 text, an in-place JSONArray shuffle, and a MediaStore
 * scan that groups images by bucket. onCreate records the first launch time, sets up OneSignal,
 * points the static instance at the running application and installs a StrictMode VM policy. The
 * bucket scan keeps its results in instance fields, so callers read itemsByBucket and bucketIdList
 * from the same object that ran loadGalleryImages.
 */
package com.bramerel.gallery.pro;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;

import com.onesignal.OneSignal;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.json.JSONArray;
import org.json.JSONException;

import gallery.ImageItem;

public class GlobalAppData extends Application {

    public static ArrayList folders = null;
    public static ArrayList items = null;
    public static Boolean isEnabled = true;
    /**
     * Starts as an object built with new. onCreate replaces it with the application the system
     * created, so reads before then see an instance with no base context.
     */
    public static GlobalAppData instance = new GlobalAppData();
    public static final String marketUrl = "market://search?q=pub:Sample+Apps+Studio";
    public static final String defaultText = "";
    public static ArrayList<Integer> categoryIndexes;
    public static ArrayList<Integer> categoryTypes;
    public static Bitmap placeholderBitmap;
    public static final String appFolderName = "ProfilePictureBorder_PCPE";
    /**
     * Resolved once at class load. It lies under the public Downloads directory, which is separate
     * from the app-specific directory that getAppFolder returns.
     */
    public static final File downloadFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "ProfilePictureBorder_PCPE");
    public static String currentPath = null;
    public static String selectedImagePath = null;
    public static HashMap<String, ArrayList<model.ImageItem>> productsByCategory;
    public static ArrayList<String> categoryNames;
    public static ArrayList<String> categoryIds;
    public static ArrayList categoryItems = new ArrayList();
    public static final String encryptionKey = "DES_KEY_PLACEHOLDER";

    /**
     * Filled by loadGalleryImages. Maps each bucket id to its images, in the cursor's newest-first
     * order.
     */
    public HashMap<String, ArrayList<ImageItem>> itemsByBucket;
    /**
     * Holds bucket ids in first-seen order with no duplicates, for walking itemsByBucket in order.
     */
    public ArrayList<String> bucketIdList;
    public int maxItems = Integer.MAX_VALUE;
    /**
     * Bucket id of the newest row. It is read before the loop filters GIFs, so it can come from a
     * GIF row.
     */
    public String lastBucketId = "";
    public final ArrayList<ImageItem> allItems = new ArrayList<>();
    public static Boolean isActive = true;
    public static Boolean isLocked = false;

    public static File getAppFolder(Context context) {
        ContextWrapper contextWrapper = new ContextWrapper(context);
        File directory = contextWrapper.getExternalFilesDir(appFolderName);

        // Create the directory if it does not exist
        boolean result = directory.exists() || directory.mkdirs();
        if (result) {
            // Directory exists or was created successfully
            Log.e("Directory","Created");
        } else {
            // Directory creation failed
            Log.e("Directory","Failed");
        }

        // The same File is returned whether or not mkdirs succeeded; callers learn of a failure
        // only from the log.
        return directory;
    }

    public static boolean isNetworkAvailable(Context context) {
        // API 23 and up require a validated capability, so a connected network that has not passed
        // the system's internet check counts as unavailable. Older versions also accept a network
        // that is still connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network activeNetwork = cm.getActiveNetwork();

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(activeNetwork);

            return networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            return (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
        }

    }


    /**
     * Base64-decodes the text and DES-decrypts it with the fixed encryptionKey; DESKeySpec uses
     * the first 8 key bytes. On any of the caught key, cipher or padding exceptions the input is
     * returned unchanged, so callers cannot tell a failed decryption from plain text.
     */
    public static String decrypt(String message) {
        String s_key = encryptionKey;
        try {
            DESKeySpec keySpec = new DESKeySpec(s_key.getBytes("UTF8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(keySpec);
            byte[] encrypedPwdBytes = Base64.decode(message, Base64.DEFAULT);
            // cipher is not thread safe
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypedValueBytes = (cipher.doFinal(encrypedPwdBytes));
            // The bytes become text in the platform default charset, which is UTF-8 on Android.
            String decrypedValue = new String(decrypedValueBytes);
            return decrypedValue + "";

        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Fisher–Yates shuffle in place: walking i down from the last index, each slot swaps with a
     * random index in 0..i. For 3 items, i=2 picks from 0..2, i=1 picks from 0..1, and i=0 always
     * picks 0, which is a no-op swap.
     */
    public static void shuffleArray(JSONArray array) throws JSONException {
        Random random = new Random();
        for (int i = array.length() - 1; i >= 0; i--) {
            int index = random.nextInt(i + 1);
            Object swapped = array.get(index);
            array.put(index, array.get(i));
            array.put(i, swapped);
        }
    }

    @SuppressLint("Range")
    public final void loadGalleryImages() {
        // Fresh collections on each call, so a rescan replaces earlier results instead of adding
        // to them.
        bucketIdList = new ArrayList<>();
        itemsByBucket = new HashMap<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.ORIENTATION
        };
        Cursor cursor = getContentResolver()
                .query(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        projection,
                        null, null,
                        MediaStore.Images.Media.DATE_TAKEN + " DESC"
                );
        // With no image rows nothing is read, the collections stay empty and lastBucketId keeps
        // its old value.
        if (cursor.moveToFirst()) {
            int bucketColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int bucketIdColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.BUCKET_ID);

            int dateColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN);
            int orientationColumn = cursor
                    .getColumnIndex(MediaStore.Images.Media.ORIENTATION);

            this.lastBucketId = cursor.getString(bucketIdColumn);
            do {
                ImageItem item = new ImageItem();
                item.path = cursor.getString(cursor
                        .getColumnIndex(MediaStore.Images.Media.DATA));
                // In a do-while, continue jumps to the moveToNext condition, so a GIF row is
                // skipped without ending the scan.
                if (item.path.endsWith(".gif")) continue;

                String bucketName = cursor.getString(bucketColumn);
                String bucketId = cursor.getString(bucketIdColumn);
                if (!this.bucketIdList.contains(bucketId)) {
                    this.bucketIdList.add(bucketId);
                }
                // Get-or-create the bucket's list; putting it back on every row keeps a newly
                // created list in the map.
                ArrayList<ImageItem> bucketItems = this.itemsByBucket.get(bucketId);
                if (bucketItems == null) {
                    bucketItems = new ArrayList<>();
                }
                item.bucketName = bucketName;
                cursor.getLong(dateColumn);
                cursor.getInt(orientationColumn);
                bucketItems.add(item);
                this.itemsByBucket.put(bucketId, bucketItems);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Written only once, as milliseconds since the epoch, so later launches keep the first
        // value.
        if (!prefs.contains("FIRST_LAUNCH")) {
            prefs.edit().putLong("FIRST_LAUNCH", new Date().getTime()).apply();
        }

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(GlobalAppData.this);
        OneSignal.setAppId("");

        GlobalAppData.instance = this;

        // The builder has no detections set, so this replaces any VM policy with one that checks
        // nothing.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
                .build());

    }

    @Override
    public final void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

}
