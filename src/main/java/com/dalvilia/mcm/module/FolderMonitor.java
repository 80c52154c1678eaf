package com.dalvilia.mcm.module;

import android.os.FileObserver;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Watches each folder of the list with a FileObserver. An image written there after the start
 * time goes to the module's capture check; a listed folder that is made again is watched again.
 */
final class FolderMonitor
{
    private static final int EVENTS = FileObserver.CREATE | FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE;

    private final ScreenshotModule module;
    private final ArrayList folders;
    /**
     * yyyyMMddHHmmss, as the module builds it.
     */
    private final long startTime;
    private final HashMap<String, FileObserver> observers = new HashMap<String, FileObserver>();
    private boolean stopped = false;

    FolderMonitor(ScreenshotModule module, ArrayList monitorFolders, long startTime)
    {
        this.module = module;
        this.folders = new ArrayList(monitorFolders);
        this.startTime = startTime;
        for (Object folder : this.folders)
        {
            watch((String) folder);
        }
    }

    private synchronized void watch(final String folder)
    {
        if (this.stopped)
        {
            return;
        }
        FileObserver old = this.observers.remove(folder);
        if (old != null)
        {
            old.stopWatching();
        }
        FileObserver observer = new FileObserver(folder, EVENTS)
        {
            @Override
            public void onEvent(int event, String name)
            {
                if (name != null)
                {
                    onFileEvent(new File(folder, name));
                }
            }
        };
        this.observers.put(folder, observer);
        observer.startWatching();
    }

    private void onFileEvent(File file)
    {
        String path = file.getPath();
        if (file.isDirectory())
        {
            if (this.folders.contains(path))
            {
                watch(path);
            }
            return;
        }
        if (!file.exists() || !this.module.isImageFile(path))
        {
            return;
        }
        long modified = Long.parseLong(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(file.lastModified())));
        if (modified < this.startTime)
        {
            return;
        }
        if (this.module.isValidFile(path))
        {
            this.module.notifyScreenshotTaken();
        }
        else
        {
            this.module.checkAndDeleteScreenshot(path);
        }
    }

    synchronized void stopMonitoring()
    {
        this.stopped = true;
        for (FileObserver observer : this.observers.values())
        {
            observer.stopWatching();
        }
        this.observers.clear();
    }
}
