package com.talnoria.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric as Android would: starts an activity from its intent, runs the main
 * looper (and its clock) while replies come in, follows every activity the app starts within itself,
 * hands results back to the activity that asked for them, and describes what each screen shows.
 */
public class AppRunner {
    private final List<Activity> started = new ArrayList<>();
    private final List<Activity> parents = new ArrayList<>();
    private final List<Intent> requests = new ArrayList<>();
    private final List<Intent> external = new ArrayList<>();
    private final boolean print;
    private String lastDescription = "";

    public AppRunner(boolean print) {
        this.print = print;
    }

    /** The launcher activity's intent, as the manifest declares it. */
    public static Intent launcherIntent() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return intent.setComponent(new ComponentName(pkg, info.activityInfo.name)).setPackage(null)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    /** Starts the activity the intent names (or resolves to) and follows the app from there. */
    public Activity start(Intent intent) {
        createProviders();
        build(intent, null, null);
        settle(2000);
        return current();
    }

    /** Creates the content providers the manifest declares, as Android does when the app's process starts. */
    @SuppressWarnings("unchecked")
    private static void createProviders() {
        try {
            android.content.pm.PackageInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), android.content.pm.PackageManager.GET_PROVIDERS);
            for (android.content.pm.ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider((Class<? extends android.content.ContentProvider>) Class.forName(provider.name))
                        .create(provider.authority);
            }
        } catch (ReflectiveOperationException | android.content.pm.PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The activity on top: the last one started that is not finishing. */
    public Activity current() {
        for (int i = started.size() - 1; i >= 0; i--) {
            if (!started.get(i).isFinishing() && !started.get(i).isDestroyed()) {
                return started.get(i);
            }
        }
        return null;
    }

    public List<Activity> started() {
        return started;
    }

    /** Intents the app handed to other apps (a browser, the dialer, ...). */
    public List<Intent> external() {
        return external;
    }

    /**
     * Runs the app until nothing has changed for quietMillis (the app waits for the user), following
     * started activities and finished ones.
     */
    public void settle(long quietMillis) {
        long quietSince = System.currentTimeMillis();
        long end = quietSince + 60_000;
        while (System.currentTimeMillis() < end) {
            boolean changed = step();
            String description = describe();
            if (!description.equals(lastDescription)) {
                lastDescription = description;
                changed = true;
                if (print) {
                    System.out.println(description);
                }
            }
            if (changed) {
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > quietMillis) {
                return;
            }
        }
    }

    /** Runs the app until the condition holds or the time is up; returns the condition. */
    public boolean waitFor(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
        return condition.getAsBoolean();
    }

    private boolean step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        boolean changed = false;
        for (int i = 0; i < started.size(); i++) {
            Activity activity = started.get(i);
            ShadowActivity shadow = shadowOf(activity);
            ShadowActivity.IntentForResult next;
            while ((next = shadow.getNextStartedActivityForResult()) != null) {
                changed = true;
                if (isOwn(next.intent)) {
                    build(next.intent, current(), next.requestCode >= 0 ? next.intent : null);
                } else {
                    external.add(next.intent);
                    if (print) {
                        System.out.println("-- opens outside the app: " + next.intent);
                    }
                }
            }
        }
        for (int i = 0; i < started.size(); i++) {
            Activity activity = started.get(i);
            Activity parent = parents.get(i);
            if (activity.isFinishing() && requests.get(i) != null && parent != null) {
                ShadowActivity shadow = shadowOf(activity);
                shadowOf(parent).receiveResult(requests.get(i), shadow.getResultCode(), shadow.getResultIntent());
                requests.set(i, null);
                changed = true;
            }
        }
        return changed;
    }

    private static boolean isOwn(Intent intent) {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        if (intent.getComponent() != null) {
            return pkg.equals(intent.getComponent().getPackageName());
        }
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        return info != null && pkg.equals(info.activityInfo.packageName);
    }

    @SuppressWarnings("unchecked")
    private Activity build(Intent intent, Activity parent, Intent request) {
        try {
            String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                    : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            started.add(activity);
            parents.add(parent);
            requests.add(request);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** What the screen on top shows: the activity, its visible texts and an open dialog. */
    public String describe() {
        Activity activity = current();
        StringBuilder out = new StringBuilder();
        out.append("== screen: ").append(activity == null ? "(none)" : activity.getClass().getName());
        if (activity != null && activity.getWindow() != null) {
            List<String> texts = new ArrayList<>();
            texts(activity.getWindow().getDecorView(), texts);
            out.append("\n   texts: ").append(texts);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            List<String> texts = new ArrayList<>();
            texts(dialog.getWindow().getDecorView(), texts);
            out.append("\n   dialog: ").append(texts);
        }
        return out.toString();
    }

    /** The texts the user sees in the dialog on top, or null when none is open. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog.getWindow() == null) {
            return null;
        }
        List<String> texts = new ArrayList<>();
        texts(dialog.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Presses a button (DialogInterface.BUTTON_*) of the dialog on top, as the user would. */
    public static void clickDialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof android.app.AlertDialog) {
            ((android.app.AlertDialog) dialog).getButton(which).performClick();
        } else {
            ((androidx.appcompat.app.AlertDialog) dialog).getButton(which).performClick();
        }
    }

    /** The texts the user sees in a view tree. */
    public static void texts(View view, List<String> out) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }
}
