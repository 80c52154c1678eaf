package com.dalvilia.mcm.data;

/**
 * Either a capture application (package and activity class) or a capture folder for a device
 * model (device name prefix, an unused field, and a folder under the storage root). Unset fields
 * are empty strings, never null.
 */
public class ShortkeyData
{
    private String packageName = "";
    private String className = "";
    private String deviceName = "";
    private String deviceFolder = "";

    public ShortkeyData(String packageName, String className)
    {
        this.packageName = packageName;
        this.className = className;
    }

    public ShortkeyData(String deviceName, String unused, String deviceFolder)
    {
        this.deviceName = deviceName;
        this.deviceFolder = deviceFolder;
    }

    public String getPackageName()
    {
        return this.packageName;
    }

    public String getClassName()
    {
        return this.className;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public String getDeviceFolder()
    {
        return this.deviceFolder;
    }
}
