/*
 * Detects screen captures for the host application and answers them, either by setting the
 * window's secure flag or by watching storage for new capture files. startProtect records a start
 * time. On API levels below 14, or when the app is marked as in the background, it then either
 * registers a content-observer detector on one device model or builds two folder lists. Those
 * lists come from the storage root and a per-model table and go to RootFolderMonitor and
 * FolderMonitor, and a media-scan receiver is registered once. checkAndDeleteScreenshot tests a
 * given path against generic keywords, deletes a match, reports it and leaves an empty file in its
 * place; stopProtect undoes the setup and must pair with startProtect, which pauseProtect and
 * resumeProtect call.
 */
package com.dalvilia.mcm.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.mcm.data.ShortkeyData;
import com.dalvilia.tmas.TMASCore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Stack;

/**
 * this module protect screen capture
 */
final class ScreenshotModule extends TMCMModule {

    private final int bufferSize = 1024;

    /**
     * Static, so every instance shares it; it holds the context class name from the last
     * startProtect that registered the receiver.
     */
    private static String startedClassName;

    /**
     * Path relative to storageRoot; buildMonitorFolders joins it after a separator, so it must not
     * start with one.
     */
    private final String screenshotFolder = "Pictures/Screenshots";
    private final String assetFolder = "asset/";

    /**
     * Registered by startProtect and unregistered by stopProtect; while it is non-null,
     * startProtect does not register a second one.
     */
    private MediaScanReceiver receiver;
    /**
     * Absolute path of primary external storage, set in the constructor; every monitored folder is
     * built by appending a relative path to it.
     */
    private String storageRoot;

    /**
     * Pairs of package and activity class names read by isShortkeyPackage, which compares only the
     * package part.
     */
    private ArrayList packageList;

    private String pendingPath = null;

    private boolean isDetecting = false;
    /**
     * Set through setIsBackground; read by startProtect and by both secure-flag methods.
     */
    private boolean isBackground = false;

    /**
     * Roots watched for capture files: the standard screenshot folders and the folders matched for
     * this model, each kept once. Passed to RootFolderMonitor.
     */
    private ArrayList watchedFolders;
    private RootFolderMonitor rootFolderMonitor;

    /**
     * Every folder given to FolderMonitor: each root, its parent and all subfolders found at build
     * time, sorted.
     */
    private ArrayList monitorFolders;
    private FolderMonitor folderMonitor;

    /**
     * Capture detection state
     */
    protected int captureState = 0;

    /**
     * Screen Capture detector (used on LGM-G600 models)
     */
    private TMCMScreenshotDetector screenshotDetector = null;

    /**
     * Start moment as a yyyyMMddHHmmss number, handed to the monitors and to the detector.
     */
    private long startTime = 0;

    /**
     * Folder rule table filled by initShortkeyData; null until that runs.
     */
    private ArrayList shortkeyData;

    /**
     * Constructor
     * 
     * @param aContext
     *            Context of application
     * @param core
     *            TMCMCore instance
     * @param callback
     *            CallBack method
     */
    protected ScreenshotModule(Context aContext, TMCMCore core, ProtectCallback callback, boolean isSHA256) {
        // The superclass supplies fields used throughout this class: model, version,
        // versionString, context, callback and detected.
        super(14, aContext, core, callback, isSHA256);
        LogMsg.d("model[" + model + "] ver[" + version + "] verStr[" + versionString + "]");

        try {
            // Any exception in this block is caught below and only logged, which can leave
            // packageList or shortkeyData null; the methods that loop over them rely on this block
            // completing.
            storageRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
            packageList = new ArrayList();
            // Each entry pairs a capture-related package with an activity class name;
            // isShortkeyPackage matches on the package alone.
            packageList.add(new ShortkeyData("com.diotek.screen_capture", "com.diotek.screen_capture.CropImage"));
            packageList.add(new ShortkeyData("com.diotek.screen_capture2", "com.diotek.screen_capture2.CropImage"));
            packageList.add(new ShortkeyData("com.sec.spen.flashannotate", "com.sec.spen.flashannotate.FlashAnnotateActivity"));
            packageList.add(new ShortkeyData("com.lge.QuickClip", "com.lge.QuickClip.QuickClipActivity"));
            packageList.add(new ShortkeyData("com.lge.util", "com.lge.util.ScreencaptureActivity"));
            packageList.add(new ShortkeyData("com.lge.launcher2", "com.lge.launcher2.Launcher"));
            packageList.add(new ShortkeyData("com.pantech.app.skyquicknote", "com.pantech.app.skyquicknote.page.CaptureEdit"));
            packageList.add(new ShortkeyData("com.sonyericsson.screencapture", "com.sonyericsson.screencapture.DisplayScreenshot"));
            packageList.add(new ShortkeyData("jp.co.sharp.android.feeluxhome", "jp.co.sharp.android.feeluxhome.FeelUxActivity"));
            packageList.add(new ShortkeyData("com.nec.android.ncmc.unifiedapp.memo",
                            "com.nec.android.ncmc.unifiedapp.memo.MemoActivity"));

            // Adds the host app's own package, so isShortkeyPackage also returns true for it; the
            // class name comes from whichever Context subclass was passed in.
            packageList.add(new ShortkeyData(context.getApplicationContext().getPackageName(), context.getClass().getCanonicalName()));

            // Runs last, after the package list, so an exception earlier in the block skips it and
            // shortkeyData stays null.
            initShortkeyData();

        } catch (NullPointerException npe) {
            LogMsg.e("error : " + npe.getLocalizedMessage());
            npe.printStackTrace();
        } catch (Exception ge) {
            LogMsg.e("error : " + ge.getLocalizedMessage());
            ge.printStackTrace();
        }

    }

    /**
     * stop capture monitor observers
     */
    private void stopMonitorObserver() {
        Log.w("ScreenshotDetector", "stopMonitorObserver##");
        Log.w("ScreenshotDetector", "------------------------");
        // Each step is null-checked because this runs in startProtect before the first build and
        // from stopProtect, when nothing may have been started.
        if (rootFolderMonitor != null) {
            rootFolderMonitor.stopMonitoring();
        }
        if (watchedFolders != null) {
            watchedFolders.clear();
        }

        if (folderMonitor != null) {
            folderMonitor.stopMonitoring();
        }
        if (monitorFolders != null) {
            monitorFolders.clear();
        }

        // Nulling the references after stopping makes buildMonitorFolders and the next
        // startProtect create fresh lists and monitors instead of reusing stopped ones.
        rootFolderMonitor = null;
        watchedFolders = null;

        folderMonitor = null;
        monitorFolders = null;

    }

    /**
     * Check file and delete capture
     * 
     * @param path
     *            Capture file path
     * @return true: invalid file, false: valid file
     */
    final boolean checkAndDeleteScreenshot(String path) {
        // Turns encoded spaces back into spaces so the path names a real file; other percent
        // escapes stay as they are. Example: /sdcard/Captured%20Images/a.png becomes
        // /sdcard/Captured Images/a.png, which then contains the keyword captured images.
        String filePath = path.replaceAll("%20", " ");

        ShortkeyData data;
        // Only the generic entries are consulted here; the per-model entries serve
        // buildMonitorFolders. The first keyword that matches a non-empty file decides, and the
        // method returns at once.
        for (int i = 0; i < shortkeyData.size(); i++) {
            data = (ShortkeyData) shortkeyData.get(i);
            // Entries with a device name are skipped here, whatever the current model is.
            if (data.getDeviceName().length() == 0) {
                File file = new File(filePath);

                // Case-insensitive substring test; the index must be above 0, so a keyword at the
                // very start of the path does not count. Example:
                // /storage/emulated/0/Pictures/Screenshots/s.png lowercased contains screenshots
                // at a positive index, so it matches. The dcim and shots keywords match any path
                // under DCIM or any path containing those letters.
                if (filePath.toLowerCase().indexOf(data.getDeviceFolder().toLowerCase()) > 0) {

                    // File.length returns 0 for a missing file as well as for an empty one, so
                    // both are left alone. The empty placeholder written below therefore keeps the
                    // same path from being handled twice.
                    if (0 != file.length()) {

                        // The delete result is not checked; the detection is reported whether or
                        // not the file was removed.
                        file.delete();
                        detected = true;

                        noticeProtect();

                        // Report failures are swallowed, so the placeholder is still written and
                        // true is still returned.
                        try {
                            TMASCore.sendReport(context, "SC");
                        } catch (Exception e) {
                        }

                        // Recreates the path as a zero-length file right after the delete.
                        createBitmapFile(filePath);

                        return true; // invalid file
                    }
                }
            }
        }
        // No generic keyword matched, or the matching file was empty or missing; the file is not
        // touched.
        return false;
    }

    /**
     * make monitor folder tree
     */
    private void buildMonitorFolders() {
        String targetFolder = "";

        // Fresh lists on each call; the monitors created afterwards in startProtect receive these
        // instances.
        watchedFolders = new ArrayList();
        monitorFolders = new ArrayList();

        // On API 14 and above, the two standard screenshot locations are added for every model.
        // startProtect reaches this method only below API 14 or in background mode, so this branch
        // runs only in background mode.
        if (version >= 14) { // ICS
            targetFolder = storageRoot + File.separator + screenshotFolder;
            addWatchedFolder(targetFolder);
            scanFolderTree(targetFolder);

            targetFolder = storageRoot + File.separator + "DCIM" + File.separator + "Screenshots";
            addWatchedFolder(targetFolder);
            scanFolderTree(targetFolder);

        }

        Log.w("ScreenshotDetector", "mModel : " + model);

        ShortkeyData data;
        // Walks the whole table; any number of entries may match one model, and a non-matching
        // entry costs only the prefix test.
        for (int i = 0; i < shortkeyData.size(); i++) {

            data = (ShortkeyData) shortkeyData.get(i);

            // The device name must be non-empty and a prefix of model, compared case-sensitively,
            // and the table's names are lowercase. Example: for a model string of sm-n950f, all
            // six sm-n950 entries match; their DCIM/Screenshots folder equals a standard one and
            // is stored only once.
            if (data.getDeviceName().length() > 0 && model.startsWith(data.getDeviceName())) {

                targetFolder = storageRoot + File.separator + data.getDeviceFolder();

                addWatchedFolder(targetFolder);
                scanFolderTree(targetFolder);
            }
        }
        // Lexicographic sorting places each parent folder ahead of its subfolders; the raw list
        // holds only Strings, so the cast in the loop below holds.
        Collections.sort(monitorFolders);

        LogMsg.i("= mMonitorFolders =");
        for (String value : (ArrayList<String>) monitorFolders) {
            LogMsg.i(value);
        }
    }

    /**
     * Fills the table with two kinds of entries. Entries with an empty device name are generic
     * keywords that checkAndDeleteScreenshot looks for anywhere in a path. Entries with a device
     * name pair a model prefix with a folder relative to storageRoot and are read by
     * buildMonitorFolders. Some later entries repeat earlier ones, which has no effect because
     * addWatchedFolder and addMonitorFolder drop duplicates.
     */
    private void initShortkeyData() {
        shortkeyData = new ArrayList();

        // Generic keywords are lowercased when compared, so their case here does not matter.
        shortkeyData.add(new ShortkeyData("", "", "ScreenCapture"));
        shortkeyData.add(new ShortkeyData("", "", "screenshots"));
        shortkeyData.add(new ShortkeyData("", "", "CapturedImages"));
        shortkeyData.add(new ShortkeyData("", "", "captured images"));
        shortkeyData.add(new ShortkeyData("", "", "capturedimage"));
        shortkeyData.add(new ShortkeyData("", "", "dcim"));
        shortkeyData.add(new ShortkeyData("", "", "screen"));
        shortkeyData.add(new ShortkeyData("", "", "capture"));
        shortkeyData.add(new ShortkeyData("", "", "shots"));
        // From here on, each group lists the folders for one model prefix. A relative path may
        // hold several levels, but scanFolderTree creates only the last level when it is missing.
        shortkeyData.add(new ShortkeyData("sm-g955", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-g955", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-g955", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-g955", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-g955", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-g955", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-g950", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-g950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-g950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-g950", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-g950", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-g950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-g935", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-g935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-g935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-g935", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-g935", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-g935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-g930", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-g930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-g930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-g930", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-g930", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-g930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-n950", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n950", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n950", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n950", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-n935", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n935", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n935", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n935", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-n930", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n930", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n930", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n930", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-n920", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n920", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n920", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n920", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n920", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n920", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));

        shortkeyData.add(new ShortkeyData("sm-p605", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-p605", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-p605", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-p605", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-p605", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n605", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-p905f", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-p600", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-p600", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-p600", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-p600", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-p600", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n600", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n915", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n910", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n916", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n750", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.provider.smartclip"
                        + File.separator + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "Android" + File.separator + "data" + File.separator + "com.sec.android.app.smartclipservice"
                        + File.separator + "files" + File.separator + "pictures"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "Android" + File.separator + "data" + File.separator + "com.samsung.android.app.pinboard" + File.separator
                        + "files" + File.separator + "ClipData"));
        shortkeyData.add(new ShortkeyData("sm-n900", "", "DCIM" + File.separator + "Screenshots"));
        shortkeyData.add(new ShortkeyData("shv-e250", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("shv-e160", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("shv-e160", "", "Pictures/Screenshots/Capture_Edited"));
        shortkeyData.add(new ShortkeyData("shw-m420", "", "Screenshots"));
        shortkeyData.add(new ShortkeyData("shw-m200", "", "Screenshots"));
        shortkeyData.add(new ShortkeyData("shw-m250", "", "Pictures/Screenshots"));
        shortkeyData.add(new ShortkeyData("shv-e140", "", "Pictures/Screenshots/Capture_Edited"));
        shortkeyData.add(new ShortkeyData("shv-e150", "", "Pictures/Screenshots/Capture_Edited"));
        shortkeyData.add(new ShortkeyData("shv-e230", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("shw-m480", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("shw-m480", "", "Pictures/Screenshots/Capture_Edited"));
        shortkeyData.add(new ShortkeyData("shw-m380", "", "Pictures/Screenshots/Capture_Edited"));
        // Names such as QMemo+ are plain folder names under storageRoot; the plus sign is just
        // part of the string.
        shortkeyData.add(new ShortkeyData("lg-f400", "", "QMemo+"));
        shortkeyData.add(new ShortkeyData("lg-f400", "", "Android" + File.separator + "data" + File.separator + "com.lge.qmemoplus"));
        shortkeyData.add(new ShortkeyData("lg-f370", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f350", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f350", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-v507", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-v507", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f310", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f310", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f340", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f340", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-v500", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-v500", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f300", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f300", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f320", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f320", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f220", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f220", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f260", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f260", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-d700", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-d700", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f240", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f240", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f200", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f200", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f180", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f180", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-t280", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-t280", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-t280", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-f160", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f160", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-su870", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-f120", "", "Captured Images"));
        shortkeyData.add(new ShortkeyData("lg-f120", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-f100", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-f100", "", "QuickClip"));
        shortkeyData.add(new ShortkeyData("lg-f100", "", "Captured Images"));
        shortkeyData.add(new ShortkeyData("lg-f100", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-lu8300", "", "CapturedImages"));
        shortkeyData.add(new ShortkeyData("lg-lu8300", "", "Memo"));
        shortkeyData.add(new ShortkeyData("lg-su640", "", "Captured Images"));
        shortkeyData.add(new ShortkeyData("lg-su640", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "Captured Images"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-su880", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-su540", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-ku5400", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu5400", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6800", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "QuickClip"));
        shortkeyData.add(new ShortkeyData("lg-lu6200", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-ku5900", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lg-ku5900", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-ku5900", "", "QuickClip"));
        shortkeyData.add(new ShortkeyData("lg-ku5900", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lg-su660", "", "QuickMemo"));
        shortkeyData.add(new ShortkeyData("lg-lu6500", "", "CapturedImages"));
        // Prefixes without a dash group still go through startsWith, so this entry matches any
        // model string beginning with lu2300.
        shortkeyData.add(new ShortkeyData("lu2300", "", "DCIM/Capture"));
        shortkeyData.add(new ShortkeyData("su950", "", "DCIM/Capture"));
        shortkeyData.add(new ShortkeyData("im-a890", "", "Vcapture"));
        shortkeyData.add(new ShortkeyData("im-a810", "", "DCIM/Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a800", "", "DCIM/Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a760", "", "screenshot"));
        shortkeyData.add(new ShortkeyData("im-a730", "", "screenshot"));
        shortkeyData.add(new ShortkeyData("im-t100", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a725", "", "DCIM/Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a720", "", "DCIM/Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a820", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a770", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a775", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a780", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a710", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a720", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a725", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a690", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a750", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("im-a740", "", "Screenshot"));
        shortkeyData.add(new ShortkeyData("km-s300", "", "DCIM/SD_Camera"));
        shortkeyData.add(new ShortkeyData("km-s220", "", "DCIM/Camera"));
        shortkeyData.add(new ShortkeyData("km-s200", "", "DCIM/Camera"));
        shortkeyData.add(new ShortkeyData("km-s120", "", "DCIM/Camera"));
        shortkeyData.add(new ShortkeyData("ev-s100", "", "DCIM/Camera"));
        // A broad folder such as Pictures puts the whole Pictures tree, as found at build time,
        // under monitoring for these models.
        shortkeyData.add(new ShortkeyData("st18i", "", "Pictures"));
        shortkeyData.add(new ShortkeyData("lt15i", "", "Pictures"));
        shortkeyData.add(new ShortkeyData("n-07d", "", "Pictures/Screenshots"));
        shortkeyData.add(new ShortkeyData("n-02e", "", "Pictures/Screenshots"));
        shortkeyData.add(new ShortkeyData("lt-tla", "", "Pictures/Screenshots"));
        shortkeyData.add(new ShortkeyData("l-06d", "", "Captured Images"));
        shortkeyData.add(new ShortkeyData("sc-01e", "", "Pictures/Screenshots/Capture_Edited"));
        shortkeyData.add(new ShortkeyData("sc-02e", "", "Pictures/Screenshots/IMG_edited"));
        shortkeyData.add(new ShortkeyData("p-03e", "", "Edited"));
        shortkeyData.add(new ShortkeyData("l-05e", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("l-04e", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("l-04e", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("l-05d", "", "OneTouch Memo"));
        shortkeyData.add(new ShortkeyData("l-05d", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("l-06d", "", "OneTouch Memo"));
        shortkeyData.add(new ShortkeyData("l-06d", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("lgl21", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("lgl21", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("l-01e", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("l-01e", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("l-02e", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("l-02e", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("l-04e", "", "QMemo"));
        shortkeyData.add(new ShortkeyData("l-04e", "", "Android" + File.separator + "data" + File.separator + "com.lge.Notebook"));
        shortkeyData.add(new ShortkeyData("sht21", "", "KAKU-Notebook"));
    }

    /**
     * Linear duplicate check that keeps each root once. Example: DCIM/Screenshots added for API 14
     * and again from an sm-g950 entry is stored a single time.
     */
    private void addWatchedFolder(String targetFolder) {
        // same folder check
        for (int i = 0; i < watchedFolders.size(); i++) {
            if (targetFolder.equals((String) watchedFolders.get(i))) {
                return;
            }
        }
        watchedFolders.add(targetFolder);
    }

    /**
     * Adds the target's parent and every directory beneath the target to monitorFolders, using an
     * explicit stack instead of recursion. Example: a target Pictures/Screenshots holding
     * IMG_edited yields Pictures, Pictures/Screenshots and Pictures/Screenshots/IMG_edited, all
     * under storageRoot.
     */
    private void scanFolderTree(String targetFolder) {
        File tempFile;
        File[] tempFileList;

        String temp;
        Stack stack = new Stack();

        tempFile = new File(targetFolder);
        // mkdir makes only the last path level and its result is ignored; if it fails, listFiles
        // below returns null and the loop moves on, but the path is still recorded.
        if (!tempFile.exists())
            tempFile.mkdir();

        // monitor the parent folder for folder creation
        temp = tempFile.getParent();
        addMonitorFolder(temp);

        stack.push(targetFolder);

        // Each popped path is recorded before its children are pushed, so a folder is recorded
        // even when it cannot be listed.
        while (!stack.isEmpty()) {
            // Depth-first order; the resulting order does not matter, because buildMonitorFolders
            // sorts the list afterwards.
            temp = String.valueOf(stack.pop());

            addMonitorFolder(temp);

            tempFile = new File(temp);

            tempFileList = tempFile.listFiles();
            // listFiles returns null for a path that is not a readable directory, so such a path
            // gets no children.
            if (tempFileList == null) {
                continue;
            }
            for (int i = 0; i < tempFileList.length; i++) {
                if (tempFileList[i].isDirectory()) {
                    String name = tempFileList[i].getName();
                    if (name.equals(".") || name.equals("..")) {
                        continue;
                    }
                    // Only directories go on the stack; plain files inside the tree are not
                    // recorded.
                    stack.push(tempFileList[i].getPath());
                }
            }
        }
    }

    /**
     * Same linear duplicate check as addWatchedFolder, applied to the full monitor list, so the
     * shared parent of two targets appears once.
     */
    private void addMonitorFolder(String folder) {
        // same folder check
        for (int i = 0; i < monitorFolders.size(); i++) {
            if (folder.equals((String) monitorFolders.get(i))) {
                return;
            }
        }
        monitorFolders.add(folder);
    }

    /**
     * Background mode makes startProtect set up file monitoring even on API 14 and above, and
     * makes addSecureFlag and removeSecureFlag do nothing. It must be set before startProtect to
     * affect that call.
     */
    public final void setIsBackground(boolean isApply) {
        isBackground = isApply;
    }

    /**
     * True only when model starts with lg-lu8300 and the path contains both Memo and img, each
     * matched with its exact case.
     */
    protected final boolean isValidFile(String filepath) {
        if (model.startsWith("lg-lu8300") && filepath.indexOf("Memo") >= 0 && filepath.indexOf("img") >= 0) {
            LogMsg.d("**** isValidFile: return true");
            return true;
        } else {
            return false;
        }

    }

    /**
     * Same reporting steps as a match in checkAndDeleteScreenshot, but no file is touched; report
     * failures are ignored.
     */
    protected final void notifyScreenshotTaken() {
        detected = true;

        noticeProtect();

        try {
            TMASCore.sendReport(context, "SC");
        } catch (Exception e) {
        }
    }

    /**
     * Clears FLAG_SECURE on the activity's window so its content can be captured again. It does
     * nothing in background mode, for a null activity or below API 14, and any exception is only
     * printed.
     */
    public final void removeSecureFlag(Activity a) {
        try {
            if (isBackground || a == null)
                return;
            if (a instanceof Activity && version >= 14) {

                Log.i("test","removeSecureFlag start");
                a.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected final void createBitmapFile(String filePath) {

        // Leaves an empty file in place of the deleted capture
        Log.w("ScreenshotDetector", "writebmp filename : " + filePath);

        FileOutputStream fOut = null;
        try {
            // Opening a FileOutputStream creates the file or truncates it to zero length, and
            // nothing is written. checkAndDeleteScreenshot's length check relies on that zero
            // length to skip this path later; failures are only printed.
            fOut = new FileOutputStream(filePath);
            fOut.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        LogMsg.e("create file -> " + filePath);
    }

    /**
     * Case-insensitive match on the package name only; the class name is logged but not compared.
     * An empty list gives false.
     */
    protected final boolean isShortkeyPackage(String packageName) {
        ShortkeyData tInfo;
        for (int i = 0; i < packageList.size(); i++) {
            tInfo = (ShortkeyData) packageList.get(i);
            LogMsg.e("tInfo.getPackageName():[" + tInfo.getPackageName() + "], tInfo.getClassName():[" + tInfo.getClassName() + "]");
            if (tInfo.getPackageName().equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets FLAG_SECURE on the window, which makes the system treat its content as secure and block
     * screenshots of it. It is skipped under the same conditions as removeSecureFlag.
     */
    public final void addSecureFlag(Activity a) {
        try {

            if (isBackground || a == null)
                return;

            if (a instanceof Activity && version >= 14) {
                a.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Case-insensitive suffix test that accepts png, jpg and jpeg. Example: Shot.JPG gives true,
     * while shot.gif or a name without an extension gives false.
     */
    protected final boolean isImageFile(String path) {
        String pathLower = path.toLowerCase();
        if (!pathLower.toLowerCase().endsWith(".png") && !(pathLower.toLowerCase().endsWith(".jpg") || pathLower.toLowerCase().endsWith(".jpeg")))
            return false;
        return true;
    }

    @Override
    protected final void pauseProtect() {
        // Pausing and resuming reuse the full stop and start paths, so each resume takes a new
        // start time and rebuilds the monitors.
        stopProtect();
    }

    @Override
    protected final void resumeProtect() {
        startProtect();
    }

    @Override
    protected final void startProtect() {

        // Superclass setup runs first, before any state in this class changes.
        super.startProtect();

        LogMsg.i("@@@@@ set mIsBackGround : " + isBackground);

        // The pattern yields 14 digits whose numeric order follows time order, so a later start
        // compares greater as a long; a clock reading of 14:05:09 ends the number in 140509. It
        // uses the default time zone.
        final long currentTimeInMillis = System.currentTimeMillis();
        final Date date = new Date(currentTimeInMillis);
        final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        // parseLong cannot overflow here, since 14 digits stay far below the long maximum of about
        // 9.2 times ten to the eighteenth.
        startTime = Long.parseLong(dateFormat.format(date));

        // On API 14 and above in the foreground, the method returns here: no detector, no monitors
        // and no media-scan receiver are set up, and only startTime changes.
        if (version >= 14 && isBackground == false) { // ICS
            return;
        }

        // This one model uses a content-observer detector instead of folder monitors; the test is
        // a substring match on the upper-cased Build.MODEL.
        if (Build.MODEL.toUpperCase().contains("LGM-G600")) {
            // The detector gets this module, the start time and the callback; it is registered at
            // once and unregistered in stopProtect.
            screenshotDetector = new TMCMScreenshotDetector(context, this, startTime, this.callback);
            screenshotDetector.registerContentObserver();
        } else {
            Log.w("ScreenshotDetector", "startMonitorObserver start :33 ");
            // Stops any earlier monitors first, so repeated starts through resumeProtect do not
            // leave older ones running.
            stopMonitorObserver();

            buildMonitorFolders();

            // The root monitor gets only the watched roots, while the folder monitor gets the full
            // sorted list; both get the same startTime.
            rootFolderMonitor = new RootFolderMonitor(this, storageRoot, watchedFolders, startTime);
            folderMonitor = new FolderMonitor(this, monitorFolders, startTime);
        }

        // Registers the receiver only once; while it is set, later starts return here, so
        // startedClassName also stays unchanged.
        if (receiver != null)
            return;

        IntentFilter f = new IntentFilter();
        // Listens for media-scan requests on file URIs; the filter needs the data scheme, because
        // an intent that carries data does not match a filter without one.
        f.addAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        f.addDataScheme("file");
        // The receiver holds a reference to this module.
        receiver = new MediaScanReceiver(this);
        context.registerReceiver(receiver, f);

        // Stored in a static field, so every instance of this class sees the value.
        startedClassName = context.getClass().getName();

    }

    @Override
    protected final void stopProtect() {

        // Teardown runs in reverse order of startProtect: detector or monitors first, then the
        // receiver, then the superclass.
        LogMsg.d("capture stopProtect start MODEL : " + Build.MODEL.toUpperCase());

        String classFromContext = context.getClass().getName();

        if (classFromContext.equals(startedClassName)) {

        }

        // Both conditions must hold to take the detector branch; otherwise stopMonitorObserver
        // runs, which copes with monitors that were never built.
        if (screenshotDetector != null && Build.MODEL.toUpperCase().contains("LGM-G600")) {
            screenshotDetector.unregisterContentObserver();
            screenshotDetector = null;

        } else {
            stopMonitorObserver();
        }

        // Unregistering and nulling lets the next startProtect register again, and the null check
        // avoids unregistering a receiver that was never registered, which would throw.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }

        LogMsg.i(" capture protect stop ");

        // Call super
        super.stopProtect();
    }

}
