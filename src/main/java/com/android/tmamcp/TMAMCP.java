/*
 * Facade over a TMCMCore that forwards protection calls and rewrites some core results to 0: 1
 * from initProtect, 2 from either setProtect, and 3 from start. Every initProtect overload funnels
 * into the five-argument form, which replaces the core with a fresh instance and stores the
 * context so isNetworkMode can query connectivity later.
 */
package com.android.tmamcp;

import android.app.Activity;
import android.content.Context;

import com.dalvilia.common.util.NetworkUtil;
import com.dalvilia.mcm.define.TMCMDefine;
import com.dalvilia.mcm.module.TMCMCore;

import java.util.Locale;

public class TMAMCP implements TMCMDefine {
    private Context context;
    private TMCMCore core;

    public TMAMCP() {
        this.core = new TMCMCore();
    }

    public void checkProtect() {
        this.core.checkProtect();
    }

    public void finalProtect() {
        this.core.finalProtect();
    }

    public String getTopActivityClassName() {
        return this.core.getTopActivityClassName();
    }

    public int initProtect(Context paramContext) {
        return initProtect(paramContext, false);
    }

    public int initProtect(Context paramContext, String paramString) {
        return initProtect(paramContext, false, paramString);
    }

    public int initProtect(Context paramContext, String paramString1, String paramString2, String paramString3, boolean paramBoolean) {
        this.core = new TMCMCore();
        this.context = paramContext;
        int i = this.core.initProtect(paramContext, paramString1, paramString2, paramString3, paramBoolean);
        if (1 == i) {
            i = 0;
        }
        return i;
    }

    public int initProtect(Context paramContext, String paramString1, String paramString2, boolean paramBoolean) {
        return initProtect(paramContext, paramString1, paramString2, null, paramBoolean);
    }

    public int initProtect(Context paramContext, boolean paramBoolean) {
        return initProtect(paramContext, paramBoolean, null);
    }

    public int initProtect(Context paramContext, boolean paramBoolean, String paramString) {
        // Takes the first two characters of the default locale string, e.g. "en_US" gives "en";
        // substring throws if that string is shorter than two characters.
        String str = Locale.getDefault().toString().substring(0, 2);
        return initProtect(paramContext, str, null, paramString, paramBoolean);
    }

    /**
     * Returns -100 until an initProtect call has stored a context.
     */
    public int isNetworkMode() {
        if (this.context == null) {
            return -100;
        }
        NetworkUtil localNetworkUtil = new NetworkUtil(this.context);
        int i;
        // Checks run in order, so mobile wins over Wi-Fi: 202 for mobile, 201 for Wi-Fi, 200 when
        // no network is enabled, and 0 when some other network is.
        if (localNetworkUtil.isMobileEnable()) {
            i = 202;
        } else if (localNetworkUtil.isWiFiEnable()) {
            i = 201;
        } else if (!localNetworkUtil.isNetworkEnable()) {
            i = 200;
        } else {
            i = 0;
        }
        return i;
    }

    public void pause() {
        this.core.pause();
    }

    public void resume(Activity paramActivity) {
        this.core.resume(paramActivity);
    }

    /**
     * Both Wi-Fi allowances use option group 10, with 200 for the password case and 201 for a
     * named network plus an optional second string.
     */
    public int setAllowPasswordWiFi() {
        return this.core.setProtectOption(10, 200);
    }

    public int setAllowSpecialWiFi(String paramString) {
        return setAllowSpecialWiFi(paramString, null);
    }

    public int setAllowSpecialWiFi(String paramString1, String paramString2) {
        return this.core.setProtectOption(10, 201, paramString1, paramString2);
    }

    public void setLogoImagePath(String paramString) {
        this.core.setLogoImagePath(paramString);
    }

    public int setProtect(int paramInt) {
        int i = this.core.setProtect(paramInt);
        if (2 == i) {
            i = 0;
        }
        return i;
    }

    public int setProtect(String paramString, boolean paramBoolean) {
        int i = this.core.setProtect(paramString, paramBoolean);
        if (2 == i) {
            i = 0;
        }
        return i;
    }

    public int start(Context paramContext) {
        int i = this.core.start(paramContext);
        if (3 == i) {
            i = 0;
        }
        return i;
    }
}
