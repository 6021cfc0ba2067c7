/*
 * The start: the phone's part and no more. It runs the app on Robolectric from its launcher
 * activity (or a named one): it creates the manifest's providers as Android does at app start,
 * grants a permission request as a user tapping Allow, moves the clock on, follows each activity
 * the app starts, taps views by id name (one a second; an empty name waits), and prints the app's log lines, toasts,
 * started intents and, at the end, the text of the views in front.
 *
 * Settings (JVM properties): start.app, the activity class name (empty: the launcher); start.taps,
 * view id names to tap (comma list); start.seconds, how long to run.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final List<ActivityController<? extends Activity>> running = new ArrayList<>();
    private Application app;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        for (ProviderInfo provider : app.getPackageManager().getPackageInfo(pkg, PackageManager.GET_PROVIDERS).providers) {
            System.out.println("START provider " + provider.name);
            Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
        }
        Intent intent = System.getProperty("start.app", "").isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(pkg)
                : new Intent().setClassName(pkg, System.getProperty("start.app", ""));
        launch(intent);

        Deque<String> taps = new ArrayDeque<>();
        for (String tap : System.getProperty("start.taps", "").split(",")) {
            taps.add(tap.trim());
        }
        Object lastPermissionRequest = null;
        Toast lastToast = null;
        long steps = Long.parseLong(System.getProperty("start.seconds", "20")) * 10;
        for (long step = 1; step <= steps; step++) {
            // The app's ad rules read the wall clock: the simulated one keeps pace with it.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Activity front = front();
            ShadowActivity.PermissionsRequest request = front == null ? null : shadowOf(front).getLastRequestedPermission();
            if (request != null && request != lastPermissionRequest) {
                lastPermissionRequest = request;
                System.out.println("ALLOW " + Arrays.toString(request.requestedPermissions));
                shadowOf(app).grantPermissions(request.requestedPermissions);
                int[] results = new int[request.requestedPermissions.length];
                // Every entry of results is 0, which is PackageManager.PERMISSION_GRANTED, so all
                // requested permissions are reported as granted; on a device the user could also
                // deny them.
                front.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
            }
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                launch(started);
            }
            if (ShadowToast.getLatestToast() != lastToast) {
                lastToast = ShadowToast.getLatestToast();
                System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
            }
            if (step % 10 == 0 && !taps.isEmpty()) {
                String tap = taps.poll();
                // An empty id name waits a second.
                if (!tap.isEmpty()) {
                    tap(tap);
                }
            }
        }
        System.out.println("SCREEN " + (front() == null ? "no activity in front" : front().getClass().getName()));
        if (front() != null) {
            print(front().getWindow().getDecorView(), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("DIALOG");
            print(dialog.getWindow().getDecorView(), "  ");
        }
    }

    private void launch(Intent intent) {
        System.out.println("START " + intent + (intent.getData() == null ? "" : " " + intent.getDataString()));
        // Unlike Android, an intent whose component is not an explicit class in this app's
        // package, such as a browser link or another app, is only printed and opens nothing.
        if (intent.getComponent() == null || !intent.getComponent().getPackageName().equals(app.getPackageName())) {
            return;
        }
        Activity previous = front();
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            running.add(Robolectric.buildActivity(cls, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Android pauses the previous activity before the new one resumes; here the new activity
        // is fully set up first, and only then is the previous one paused and stopped.
        if (previous != null && !previous.isFinishing()) {
            controllerOf(previous).pause().stop();
        }
    }

    private Activity front() {
        for (int i = running.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = running.get(i);
            Activity activity = controller.get();
            if (activity.isFinishing()) {
                running.remove(i);
                if (!activity.isDestroyed()) {
                    controller.pause().stop().destroy();
                }
                continue;
            }
            return activity;
        }
        return null;
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : running) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        throw new IllegalStateException();
    }

    private void tap(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
        if (view == null && front() != null) {
            view = front().getWindow().getDecorView().findViewById(id);
        }
        System.out.println("TAP " + idName + (view == null ? " (not on screen)" : ""));
        if (view != null) {
            view.performClick();
        }
    }

    private void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? app.getResources().getResourceEntryName(view.getId()) : null;
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (id != null || (text != null && !text.isEmpty()) || !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + (id == null ? "" : " #" + id)
                    + (text == null ? "" : " \"" + text + "\"")
                    + (view instanceof Checkable ? (((Checkable) view).isChecked() ? " [x]" : " [ ]") : "")
                    + (view instanceof ImageView && ((ImageView) view).getDrawable() != null ? " [image]" : "")
                    + (view.getContentDescription() == null ? "" : " (" + view.getContentDescription() + ")"));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
