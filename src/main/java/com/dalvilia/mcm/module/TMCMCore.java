package com.dalvilia.mcm.module;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dalvilia.common.util.LogMsg;
import com.dalvilia.tmas.TMASCore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

/**
 * Builds the protection modules for the policies set, starts, pauses, resumes and stops them, and
 * records what they report. A detected root (policy 1) or emulator (policy 2) is told to the
 * application by the broadcast ACTION with the extra EXTRA_MESSAGE, 101 or 102.
 */
public class TMCMCore
{
    /**
     * Names of the protection types, indexed by type.
     */
    static final String[] PROTECT_NAMES = {
            "NONE", "ROOTING", "EMULATOR", "TYPE3", "TYPE4", "USB", "BLUETOOTH", "TYPE7", "TYPE8",
            "TETHERING", "WIFI", "TYPE11", "MEMO", "REMOTE", "SCREENSHOT", "TYPE15", "TYPE16", "AUDIO",
            "CALL", "TYPE19", "SMS" };

    static final String ACTION = "com.dalvilia.mcm.receiver";
    static final String EXTRA_MESSAGE = "dalvilia.mcm.message";
    static final int MESSAGE_ROOTING = 101;
    static final int MESSAGE_EMULATOR = 102;

    static final int SUCCESS_INIT = 1;
    static final int SUCCESS_SET = 2;
    static final int SUCCESS_START = 3;
    static final int ERROR_NOT_INITIALIZED = -100;
    static final int ERROR_PARAMETER = -300;

    private Context context;
    /**
     * Policies set, in the order they were set. Policy 2 (emulator) has no module.
     */
    private final LinkedHashSet<Integer> policies = new LinkedHashSet<Integer>();
    private final LinkedHashMap<Integer, TMCMModule> modules = new LinkedHashMap<Integer, TMCMModule>();
    /**
     * Last state each type reported.
     */
    private final HashMap<Integer, Boolean> protectStatus = new HashMap<Integer, Boolean>();
    private final HashMap<String, Boolean> externalPolicies = new HashMap<String, Boolean>();
    private HashMap logPolicy;
    private boolean started = false;
    private boolean background = false;
    private boolean audioVolumeZero = false;
    /**
     * The last Activity given to initProtect, start or resume; capture protection secures its
     * window.
     */
    private Activity activity;
    private Activity securedActivity;
    private boolean tmasInputFlag = false;
    private TMASCore tmasCore;
    private String logoImagePath;

    public TMCMCore()
    {
    }

    /**
     * Keeps the context the modules are built with. Capture protection marks the window of the
     * last Activity given here, to start or to resume.
     */
    public int initProtect(Context context)
    {
        if (context == null)
        {
            return ERROR_PARAMETER;
        }
        this.context = context;
        if (context instanceof Activity)
        {
            this.activity = (Activity) context;
        }
        return SUCCESS_INIT;
    }

    /**
     * The language and the other arguments are not used by any module of this core.
     */
    public int initProtect(Context context, String language, String value1, String value2, boolean flag)
    {
        return initProtect(context);
    }

    /**
     * Sets a policy: the protection type to apply. The module of that type is built now.
     */
    public synchronized int setProtect(int policy)
    {
        if (this.context == null)
        {
            return ERROR_NOT_INITIALIZED;
        }
        if (policy != 2)
        {
            TMCMModule module = module(policy);
            if (module == null)
            {
                return ERROR_PARAMETER;
            }
            module.enabled = true;
            if (this.started)
            {
                startModule(module);
            }
        }
        this.policies.add(Integer.valueOf(policy));
        return SUCCESS_SET;
    }

    /**
     * Records the external-storage policy of a folder. No module of this core reads it.
     */
    public synchronized int setProtect(String externalPath, boolean protectFlag)
    {
        if (externalPath == null || externalPath.length() == 0)
        {
            return ERROR_PARAMETER;
        }
        this.externalPolicies.put(externalPath, Boolean.valueOf(protectFlag));
        return SUCCESS_SET;
    }

    /**
     * Option group 10 is the Wi-Fi module: 200 allows saved networks with a password, 201 allows
     * the network named.
     */
    public synchronized int setProtectOption(int group, int option)
    {
        if (group != 10 || this.context == null)
        {
            return ERROR_PARAMETER;
        }
        return ((WifiModule) module(10)).setConfiguredOnly(option);
    }

    public synchronized int setProtectOption(int group, int option, String ssid, String value)
    {
        if (group != 10 || this.context == null)
        {
            return ERROR_PARAMETER;
        }
        return ((WifiModule) module(10)).addAllowedWifi(option, ssid, value);
    }

    public synchronized int start(Context context)
    {
        if (this.context == null)
        {
            return ERROR_NOT_INITIALIZED;
        }
        if (context instanceof Activity)
        {
            this.activity = (Activity) context;
        }
        this.started = true;
        for (TMCMModule module : new ArrayList<TMCMModule>(this.modules.values()))
        {
            if (module.enabled)
            {
                startModule(module);
            }
        }
        return SUCCESS_START;
    }

    /**
     * Runs the emulator check of policy 2, which has no module.
     */
    public void checkProtect()
    {
        synchronized (this)
        {
            if (this.context == null || !this.policies.contains(Integer.valueOf(2)))
            {
                return;
            }
        }
        updateProtectStatus(2, isEmulator(), null);
    }

    public synchronized void pause()
    {
        for (TMCMModule module : this.modules.values())
        {
            if (module.enabled)
            {
                module.pauseProtect();
            }
        }
    }

    public synchronized void resume(Context context)
    {
        for (TMCMModule module : this.modules.values())
        {
            if (module.enabled)
            {
                module.resumeProtect();
            }
        }
        if (context instanceof Activity)
        {
            this.activity = (Activity) context;
            if (this.started && this.activity != this.securedActivity && this.modules.get(14) != null && this.modules.get(14).enabled)
            {
                setSecureFlag(false);
                this.securedActivity = this.activity;
                setSecureFlag(true);
            }
        }
    }

    public synchronized void stop()
    {
        if (!this.started)
        {
            return;
        }
        this.started = false;
        for (TMCMModule module : this.modules.values())
        {
            if (module.enabled)
            {
                // The audio module stops its microphone thread only when asked.
                if (module instanceof AudioModule)
                {
                    ((AudioModule) module).stopMicThread();
                }
                module.stopProtect();
            }
        }
        setSecureFlag(false);
        this.securedActivity = null;
        this.protectStatus.clear();
    }

    /**
     * Stops everything and drops the modules and policies. The context stays, so policies can be
     * set and started again.
     */
    public synchronized void finalProtect()
    {
        stop();
        this.modules.clear();
        this.policies.clear();
    }

    /**
     * A bit for each type whose last report was a detection, 0 when nothing is detected.
     */
    public synchronized int checkStatus()
    {
        int result = 0;
        for (Integer type : this.protectStatus.keySet())
        {
            if (this.protectStatus.get(type).booleanValue())
            {
                result |= 1 << type.intValue();
            }
        }
        return result;
    }

    /**
     * Set before start: with true, capture protection watches the capture folders instead of
     * marking the window secure.
     */
    public synchronized void setBackGround(boolean value)
    {
        this.background = value;
        if (this.modules.get(14) != null)
        {
            ((ScreenshotModule) this.modules.get(14)).setIsBackground(value);
        }
    }

    /**
     * A new random key each call; delimiter 0 gives it without dashes.
     */
    public String getUniqueKey(int delimiter)
    {
        String key = UUID.randomUUID().toString();
        return delimiter == 0 ? key.replace("-", "") : key;
    }

    /**
     * This core is given no licence, so it knows no usage period: null.
     */
    public String getTimeLimit()
    {
        return null;
    }

    /**
     * Without a known usage period the usage counts as expired.
     */
    public boolean isTimeOut()
    {
        return getTimeLimit() == null;
    }

    public String getTopActivityClassName()
    {
        try
        {
            ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && tasks.size() > 0 && tasks.get(0).topActivity != null)
            {
                return tasks.get(0).topActivity.getClassName();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * With true, the audio module mutes music while another application holds the microphone.
     */
    public synchronized void setAudioVolumZeroFlag(boolean flag)
    {
        this.audioVolumeZero = flag;
        if (this.modules.get(17) != null)
        {
            ((AudioModule) this.modules.get(17)).setVolumeRestore(flag);
        }
    }

    public void setIsTMASInputFlag(boolean flag)
    {
        this.tmasInputFlag = flag;
    }

    public boolean isTMASInputFlag()
    {
        return this.tmasInputFlag;
    }

    public void setTMASCore(TMASCore tmasCore)
    {
        this.tmasCore = tmasCore;
    }

    public TMASCore getTmasCore()
    {
        return this.tmasCore;
    }

    /**
     * Keys are protection types (Integer), values Boolean: whether that module writes event logs.
     * A type not in the map writes them.
     */
    public synchronized void setLogPolicyValue(HashMap policy)
    {
        this.logPolicy = policy;
        for (TMCMModule module : this.modules.values())
        {
            module.logFlag = module.logEnabled = isLogEnabled(module.type);
        }
    }

    /**
     * Kept for the watermark, which this core does not draw.
     */
    public void setLogoImagePath(String path)
    {
        this.logoImagePath = path;
    }

    synchronized boolean isLogEnabled(int type)
    {
        Object value = this.logPolicy == null ? null : this.logPolicy.get(Integer.valueOf(type));
        return !(value instanceof Boolean) || ((Boolean) value).booleanValue();
    }

    /**
     * Writes a module event: to the log, and to TMAS when TMAS input is on and a TMAS core is set.
     * 0 when done.
     */
    public int putEventLog(String code)
    {
        LogMsg.i("event " + code);
        if (this.tmasInputFlag && this.tmasCore != null)
        {
            TMASCore.sendReport(this.context, code);
        }
        return 0;
    }

    /**
     * Records what a module reports. A detected root or emulator is sent to the application.
     */
    public void updateProtectStatus(int type, boolean status, String message)
    {
        LogMsg.i("protect status " + PROTECT_NAMES[type] + "(" + type + "): " + status + (message == null ? "" : " " + message));
        synchronized (this)
        {
            this.protectStatus.put(Integer.valueOf(type), Boolean.valueOf(status));
        }
        if (status && (type == 1 || type == 2))
        {
            Intent intent = new Intent(ACTION);
            intent.setPackage(this.context.getPackageName());
            intent.putExtra(EXTRA_MESSAGE, type == 1 ? MESSAGE_ROOTING : MESSAGE_EMULATOR);
            this.context.sendBroadcast(intent);
        }
    }

    /**
     * The module of the type, built on first use; null for a type without a module.
     */
    private TMCMModule module(int type)
    {
        TMCMModule module = this.modules.get(Integer.valueOf(type));
        if (module != null)
        {
            return module;
        }
        ProtectCallback callback = new ProtectCallback(this, (byte) 0);
        switch (type)
        {
            case 1: module = new RootDetectModule(this.context, this, callback, false); break;
            case 5: module = new UsbModule(this.context, this, callback, false); break;
            case 6: module = new BluetoothModule(this.context, this, callback, false); break;
            case 9: module = new TetheringModule(this.context, this, callback, false); break;
            case 10: module = new WifiModule(this.context, this, callback, false); break;
            case 12: module = new MemoWatcher(this.context, this, callback, false); break;
            case 13: module = new RemoteProtectModule(this.context, this, callback, false); break;
            case 14:
                ScreenshotModule screenshot = new ScreenshotModule(this.context, this, callback, false);
                screenshot.setIsBackground(this.background);
                module = screenshot;
                break;
            case 17:
                AudioModule audio = new AudioModule(this.context, this, callback, false);
                audio.setVolumeRestore(this.audioVolumeZero);
                module = audio;
                break;
            case 18: module = new CallModule(this.context, this, callback, false); break;
            case 20: module = new SmsModule(this.context, this, callback, false); break;
            default: return null;
        }
        this.modules.put(Integer.valueOf(type), module);
        return module;
    }

    private void startModule(TMCMModule module)
    {
        module.startProtect();
        if (module.type == 14 && this.activity != null)
        {
            this.securedActivity = this.activity;
            setSecureFlag(true);
        }
    }

    /**
     * FLAG_SECURE is changed on the activity's UI thread.
     */
    private void setSecureFlag(final boolean secure)
    {
        final Activity activity = this.securedActivity;
        final ScreenshotModule screenshot = (ScreenshotModule) this.modules.get(14);
        if (activity == null || screenshot == null)
        {
            return;
        }
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                if (secure)
                {
                    screenshot.addSecureFlag(activity);
                }
                else
                {
                    screenshot.removeSecureFlag(activity);
                }
            }
        });
    }

    private static boolean isEmulator()
    {
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || model.contains("google_sdk") || model.contains("Emulator") || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_") || product.contains("vbox86p")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || new File("/dev/qemu_pipe").exists() || new File("/dev/socket/qemud").exists()
                || new File("/system/bin/qemu-props").exists();
    }
}
