package com.dalvilia.mcm.module;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;

/**
 * Watches the storage root. When a folder that leads to a capture folder is made there, the new
 * folder, the folders between it and the capture folders, and the capture folders get a
 * FolderMonitor.
 */
final class RootFolderMonitor extends FileObserver
{
    private final ScreenshotModule module;
    private final String storageRoot;
    private final ArrayList watchedFolders;
    private final long startTime;
    private final ArrayList<FolderMonitor> monitors = new ArrayList<FolderMonitor>();
    private boolean stopped = false;

    RootFolderMonitor(ScreenshotModule module, String storageRoot, ArrayList watchedFolders, long startTime)
    {
        super(storageRoot, FileObserver.CREATE | FileObserver.MOVED_TO);
        this.module = module;
        this.storageRoot = storageRoot;
        this.watchedFolders = new ArrayList(watchedFolders);
        this.startTime = startTime;
        startWatching();
    }

    @Override
    public void onEvent(int event, String name)
    {
        if (name == null)
        {
            return;
        }
        String created = new File(this.storageRoot, name).getPath();
        ArrayList folders = new ArrayList();
        for (Object watched : this.watchedFolders)
        {
            String folder = (String) watched;
            if (!folder.equals(created) && !folder.startsWith(created + File.separator))
            {
                continue;
            }
            for (String path = folder; path.length() >= created.length(); path = new File(path).getParent())
            {
                if (!folders.contains(path))
                {
                    folders.add(path);
                }
            }
        }
        if (folders.isEmpty())
        {
            return;
        }
        synchronized (this)
        {
            if (!this.stopped)
            {
                this.monitors.add(new FolderMonitor(this.module, folders, this.startTime));
            }
        }
    }

    synchronized void stopMonitoring()
    {
        this.stopped = true;
        stopWatching();
        for (FolderMonitor monitor : this.monitors)
        {
            monitor.stopMonitoring();
        }
        this.monitors.clear();
    }
}
