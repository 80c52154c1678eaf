/*
 * Finds a directory path for app storage on either the primary volume or the second (removable)
 * one. The public method first takes the parent directories of the app-specific external files
 * dirs. If that gives nothing, it falls back to an older lookup: for the removable case it reads
 * volume paths through reflection, and otherwise it uses the parent of the internal files dir. Any
 * path found is created with mkdirs before it is returned, and null is returned when nothing is
 * found.
 */
package com.veldaza.player.bratetix.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ExternalStorageHelper {
    public static String getExternalStoragePath(Context context, boolean removableOnly){
        String storagePath = null;

        try {
            File[]      files = ContextCompat.getExternalFilesDirs(context, null);
            ArrayList   list  = new ArrayList<>();

            // Each non-null entry adds its parent, which drops the trailing files segment, so
            // .../Android/data/<package>/files becomes .../Android/data/<package>. Null entries
            // are skipped, so a missing first volume moves the next one to list index 0.
            for ( int i=0; i<files.length; i++ ){
                File file = files[i];
                String path = null;
                if ( file != null && file.getParentFile() != null && (path = file.getParentFile().getPath()) != null ) {
                    list.add(path);
                    Debug.log("[Utils] getExternalFilesDirs() index:" + i + " => " + path);
                }
            }

            // Index 0 is taken as the primary volume and index 1 as the removable one. With a
            // single entry and removableOnly true the result stays null, and the fallback runs.
            if ( removableOnly )    {
                if ( list.size() >= 2 ) {
                    storagePath = (String)list.get(1);
                }
            }   else {
                if ( list.size() >= 1 ) {
                    storagePath = (String)list.get(0);
                }
            }
        }   catch(Exception ex) {
            ex.printStackTrace();
        }

        if ( storagePath == null || storagePath.length() == 0 ) {
            storagePath = getExternalStoragePathInOldMethod(context, removableOnly);
        }

        // A mkdirs failure is ignored, so the returned path may not exist.
        if ( storagePath != null ) {
            try {
                File storageDir = new File(storagePath);
                storageDir.mkdirs();
            }   catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        Log.v( "[TEST]", (removableOnly ? "[external]" : "[internal]") + " storagePath => " + storagePath );
        return storagePath;
    }

    private static String getExternalStoragePathInOldMethod(Context context, boolean removableOnly) {
        String storagePath = null;

        try {
            if ( removableOnly ) {
                storagePath = getExternalStoragePath(context);
                if ( storagePath != null ) {
                    // Ensures exactly one separator, so /storage/ABCD becomes
                    // /storage/ABCD/Android/data/<package>.
                    if ( !storagePath.endsWith("/") ) {
                        storagePath += "/";
                    }
                    storagePath += "Android/data/" + context.getPackageName();
                }
            }   else {
                // For the non-removable fallback this is the parent of the internal files dir,
                // which is the app's private data directory.
                File dataDir = context.getFilesDir();
                if ( dataDir != null && dataDir.getParentFile() != null ) {
                    storagePath = dataDir.getParentFile().getPath();
                }
            }
        }   catch (Exception ex) {
            ex.printStackTrace();
        }

        return storagePath;
    }

    private static String getExternalStoragePath(Context context) {
        try {
            StorageManager mStorageManager =
                    (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
            if (mStorageManager == null) {
                return null;
            }

            // hidden StorageManager API, reached through reflection
            Method getVolumePathsMethod = mStorageManager.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getVolumePathsMethod.invoke(mStorageManager);
            if (paths == null) {
                return null;
            }

            Method getVolumeStateMethod = mStorageManager.getClass().getMethod("getVolumeState", String.class);
            // Counts only volumes whose state is mounted and returns the second one. Fewer than
            // two mounted volumes, or any reflection failure, gives null.
            int mountedCount = 0;

            // the second mounted volume is taken as the removable storage
            for (String path : paths) {
                String state = (String) getVolumeStateMethod.invoke(mStorageManager, path);
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    if (++mountedCount == 2) {
                        return path;
                    }
                }
            }
        } catch (NoSuchMethodException e1) {
            e1.printStackTrace();
        } catch (IllegalAccessException e1) {
            e1.printStackTrace();
        } catch (InvocationTargetException e) {
            Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
