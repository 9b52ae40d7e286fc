package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.*;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.*;
import android.view.*;
import android.widget.*;

import androidx.appcompat.view.WindowCallbackWrapper;

import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Stand-in for a phone (none here): runs the app under Robolectric, started on the manifest's launcher activity or on
 * the activity named on the command line (string extras key=value; @data=URI sets the intent's data), takes a user's
 * actions as lines on standard input and prints new toasts and the front window after each. Started by ./device.
 */
public class Device {
    public static void main(String[] args) {
        System.setProperty("device.args", String.join("\n", args));
        Result result = new JUnitCore().run(Session.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Runs the session as a Robolectric test, so that the app lives in Robolectric's sandbox. */
    @RunWith(RobolectricTestRunner.class)
    public static class Session {
        @Test
        public void run() throws Exception {
            new Device().run();
        }
    }

    /** A screen on the back stack, the screen that started it and its request code (-1: no result wanted). */
    private static final class Screen {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Screen caller;
        int requestCode;
        ShadowActivity.PermissionsRequest answered;
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> stack = new ArrayList<>();
    private final String sdcard = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParent();
    private GalleryProvider gallery;
    private List<View> shown = new ArrayList<>();
    private String lastListing = "";
    private int toasts;

    void run() throws Exception {
        gallery = GalleryProvider.install();
        // As on a phone, Pictures and the other public folders lie inside the external storage directory.
        ShadowEnvironment.setExternalStorageDirectory(new File(sdcard).toPath());
        setOnline(true);
        String[] args = System.getProperty("device.args", "").split("\n");
        Intent start = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        if (!args[0].isEmpty()) {
            start = new Intent().setClassName(app, activityName(args[0]));
            for (String extra : Arrays.copyOfRange(args, 1, args.length)) {
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                if (key.equals("@data")) {
                    start.setData(Uri.parse(value));
                } else {
                    start.putExtra(key, value);
                }
            }
        } else if (resolve(start) == null) {
            say("No launcher activity in the manifest; name one: ./device ActivityClass [key=value ...]");
            return;
        }
        say("> start " + String.join(" ", args));
        try {
            open(start, null, -1);
        } catch (Throwable e) {
            crash(e);
        }
        step(0);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            say("> " + line);
            if (line.equals("quit")) {
                break;
            }
            long ms = 0;
            try {
                ms = command(line.split("\\s+")[0], line.replaceFirst("^\\S+\\s*", ""));
            } catch (NoSuchElementException e) {
                say("  ? " + e.getMessage());
            } catch (Throwable e) {
                crash(e);
            }
            step(ms);
        }
        System.out.flush();
    }

    /** Runs one command; returns how long the device must run afterwards (ms). */
    private long command(String name, String arg) throws Exception {
        String[] a = arg.split("\\s+");
        switch (name) {
            case "tap": tap(find(a[0])); break;
            case "type": {
                View field = find(a[0]);
                field.requestFocus();
                ((TextView) field).setText(arg.substring(a[0].length()).trim());
                break;
            }
            case "seek": seek((SeekBar) find(a[0]), Integer.parseInt(a[1])); break;
            case "drag": gesture(find(a[0]), new float[][]{{Float.parseFloat(a[1]), Float.parseFloat(a[2])}},
                    new float[][]{{Float.parseFloat(a[3]), Float.parseFloat(a[4])}}); break;
            case "pinch": {
                View view = find(a[0]);
                float x = view.getWidth() / 2f, y = view.getHeight() / 2f, r = Math.max(60, Math.min(x, y) / 2);
                float r2 = r * Float.parseFloat(a[1]);
                gesture(view, new float[][]{{x - r, y}, {x + r, y}}, new float[][]{{x - r2, y}, {x + r2, y}});
                break;
            }
            case "back":
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    long now = SystemClock.uptimeMillis();
                    front().dispatchKeyEvent(new KeyEvent(now, now, action, KeyEvent.KEYCODE_BACK, 0));
                }
                break;
            case "menu": menu(arg); break;
            case "photo": photo(new File(arg)); break;
            case "online": setOnline(arg.equals("on")); say("  (network " + arg + ")"); break;
            case "wait": return Long.parseLong(arg);
            case "shot": shot(new File(arg)); break;
            case "files": files(arg); break;
            default: say("  commands: tap type seek drag pinch back menu photo online wait shot files quit (see README)");
        }
        return 0;
    }

    // ---- the phone: back stack, results, permissions, loopers ------------------------------------------------------

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    private String activityName(String name) throws Exception {
        for (ActivityInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (info.name.equals(name) || info.name.endsWith("." + name)) {
                return info.name;
            }
        }
        return name;
    }

    /** The app's activity that an intent opens, or null when another app would handle it. */
    private ComponentName resolve(Intent intent) {
        if (intent.getComponent() != null) {
            return intent.getComponent().getPackageName().equals(app.getPackageName()) ? intent.getComponent() : null;
        }
        ResolveInfo info = app.getPackageManager().resolveActivity(new Intent(intent).setPackage(app.getPackageName()), 0);
        return info == null ? null : new ComponentName(app.getPackageName(), info.activityInfo.name);
    }

    private void open(Intent intent, Screen caller, int requestCode) throws Exception {
        ComponentName component = resolve(intent);
        if (component == null) {
            // A phone would start the other app (or a chooser), and this screen would pause and
            // stop; here no app opens, the intent is only printed and the top screen stays
            // resumed.
            say("  -> external: " + describe(intent));
            return;
        }
        app.getPackageManager().getActivityInfo(component, 0); // a phone refuses activities missing from the manifest
        Screen below = top(), screen = new Screen();
        screen.caller = caller;
        screen.requestCode = requestCode;
        if (below != null) {
            below.controller.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(component.getClassName()).asSubclass(Activity.class);
            screen.controller = Robolectric.buildActivity(type, intent.setComponent(component)).setup();
        } catch (Throwable e) {
            if (below != null) {
                below.controller.resume();
            }
            throw e;
        }
        screen.activity = screen.controller.get();
        stack.add(screen);
        if (below != null) {
            below.controller.stop();
        }
    }

    /** Follows what the app asked of the phone (screens, permissions, finishing); true if anything happened. */
    private boolean follow() throws Exception {
        Screen top = top();
        if (top == null) {
            return false;
        }
        boolean happened = false;
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(top.activity).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(next.intent.getAction())) {
                open(next.intent, top, next.requestCode);
                happened = true;
            }
        }
        top = top();
        ShadowActivity.PermissionsRequest request = shadowOf(top.activity).getLastRequestedPermission();
        if (request != null && request != top.answered) {
            top.answered = request;
            say("  (asks for " + String.join(", ", request.requestedPermissions) + ": the user taps Allow)");
            top.controller.pause();
            // Every request is granted, with no dialog: the results new int[n] are all 0,
            // PERMISSION_GRANTED, so asking for two permissions gives {0, 0}. On a phone the user
            // may deny, and a permission that is already granted or permanently denied shows no
            // dialog.
            shadowOf(app).grantPermissions(request.requestedPermissions);
            top.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                    new int[request.requestedPermissions.length]);
            top.controller.resume();
            happened = true;
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen screen = stack.get(i);
            if (!screen.activity.isFinishing()) {
                continue;
            }
            happened = true;
            stack.remove(i);
            int code = shadowOf(screen.activity).getResultCode();
            Intent data = shadowOf(screen.activity).getResultIntent();
            say("  <- " + name(screen.activity) + " closes" + (screen.requestCode < 0 && code == 0 && data == null ? ""
                    : ": " + (code == -1 ? "RESULT_OK" : code == 0 ? "RESULT_CANCELED" : code) + (data == null ? "" : " " + extras(data))));
            // Only a screen that was on top hands back its result and brings the one below
            // forward. A finished screen lower in the stack is destroyed and its result dropped,
            // whereas Android delivers that result to its caller when the caller resumes.
            if (i == stack.size()) {
                screen.controller.pause();
                Screen below = top();
                if (below != null) {
                    below.controller.restart();
                    if (below == screen.caller && screen.requestCode >= 0) {
                        shadowOf(below.activity).internalCallDispatchActivityResult(null, screen.requestCode, code, data);
                    }
                    below.controller.resume();
                }
                screen.controller.stop();
            }
            screen.controller.destroy();
        }
        return happened;
    }

    /** Runs the main looper, 16 ms of device time a round, for at least ms and until background threads are idle. */
    private void settle(long ms) throws Exception {
        int quiet = 0;
        for (long t = 0; t < ms + 8000 && (t < ms || quiet < 4); t += 16) {
            // Main-looper time moves only in these 16 ms steps (and in gestures) and stands still
            // between commands, whereas a phone's clock keeps running. The loop also gives up
            // after ms + 8000 ms of device time, even if workers are still running.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            quiet = follow() | backgroundBusy() ? 0 : quiet + 1;
            Thread.sleep(t < ms ? 16 : 4);
        }
    }

    /** Whether a worker thread (AsyncTask, executors, Glide, plain threads) is running. */
    private static boolean backgroundBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            Thread.State state = thread.getState();
            if ((state == Thread.State.RUNNABLE || state == Thread.State.BLOCKED) && thread != Thread.currentThread()
                    && thread.getName().matches("(?i).*(glide|asynctask|pool-|thread-).*")) {
                return true;
            }
        }
        return false;
    }

    /** After a command: runs the device, then prints new toasts and the front window (or that it is unchanged). */
    private void step(long ms) {
        try {
            settle(ms);
        } catch (Throwable e) {
            crash(e);
        }
        List<Toast> shownToasts = shadowOf(app).getShownToasts();
        for (; toasts < shownToasts.size(); toasts++) {
            say("  toast: \"" + ReflectionHelpers.getField(shadowOf(shownToasts.get(toasts)), "text") + "\"");
        }
        if (stack.isEmpty()) {
            say("(no screen left: the app is closed)");
            return;
        }
        String listing = render();
        System.out.print(listing.equals(lastListing) ? "  (screen unchanged)\n" : listing);
        lastListing = listing;
    }

    private void say(String line) {
        System.out.println(line.replace(sdcard, "/sdcard"));
    }

    private void crash(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            say((t == e ? "  CRASH: " : "  caused by: ") + t);
            for (int i = 0; i < Math.min(6, t.getStackTrace().length); i++) {
                say("      at " + t.getStackTrace()[i]);
            }
        }
    }

    // ---- windows and views ----------------------------------------------------------------------------------------

    /** The top activity's window, or the dialog / popup of it in front of it. */
    private View front() {
        Activity activity = top().activity;
        View base = activity.getWindow().getDecorView(), front = base;
        for (View root : ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews")) {
            Context context = root.getContext();
            while (!(context instanceof Activity) && context instanceof ContextWrapper) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (root != base && root.getVisibility() == View.VISIBLE && root.isAttachedToWindow() && context == activity) {
                front = root;
            }
        }
        return front;
    }

    /** "[Screen]" or "[Dialog over Screen]", then one line per visible view; its views, in order, go to shown. */
    private String render() {
        View front = front();
        String screen = name(top().activity), window = "popup";
        try {
            Object callback = ((android.view.Window) ReflectionHelpers.getField(front, "mWindow")).getCallback();
            while (callback instanceof WindowCallbackWrapper) {
                callback = ((WindowCallbackWrapper) callback).getWrapped();
            }
            window = name(callback);
        } catch (RuntimeException e) {
            // a popup window's root has no Window
        }
        StringBuilder listing = new StringBuilder("[" + (window.equals(screen) ? screen : window + " over " + screen) + "]\n");
        shown = new ArrayList<>();
        list(front, 0, listing);
        return listing.toString();
    }

    private static String name(Object o) {
        Class<?> type = o.getClass();
        while (type.getSimpleName().isEmpty()) {
            type = type.getSuperclass();
        }
        return type.getSimpleName();
    }

    private static String idName(View view) {
        try {
            return view.getId() == View.NO_ID ? null : view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Indented by depth; layouts that are neither clickable nor lists nor named by an app id are left out. */
    private void list(View view, int depth, StringBuilder listing) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        boolean plain = view instanceof ViewGroup && !view.isClickable() && !(view instanceof AdapterView)
                && (id == null || view.getId() >>> 24 != 0x7f || id.matches("action_bar_root|content"));
        if (!plain) {
            shown.add(view);
            listing.append(String.format("%3d ", shown.size())).append("  ".repeat(depth)).append(describe(view)).append('\n');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            list(((ViewGroup) view).getChildAt(i), plain ? depth : depth + 1, listing);
        }
    }

    private String describe(View view) {
        StringBuilder b = new StringBuilder(idName(view) == null ? "-" : idName(view)).append(' ').append(name(view));
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            b.append(text.length() > 0 ? " \"" + clip(text.getText()) + "\"" : text.getHint() != null ? " hint=\"" + clip(text.getHint()) + "\"" : "");
        } else if (view.getContentDescription() != null) {
            b.append(" desc=\"").append(clip(view.getContentDescription())).append('"');
        }
        if (view instanceof ImageView) {
            Drawable image = ((ImageView) view).getDrawable();
            b.append(image == null ? " (no image)" : image.getIntrinsicWidth() > 0
                    ? " image " + image.getIntrinsicWidth() + "x" + image.getIntrinsicHeight() : " image");
        }
        if (view instanceof SeekBar) {
            b.append(" progress=").append(((SeekBar) view).getProgress()).append('/').append(((SeekBar) view).getMax());
        }
        if (view.getTranslationX() != 0 || view.getTranslationY() != 0) {
            b.append(String.format(" moved %+.0f,%+.0f", view.getTranslationX(), view.getTranslationY()));
        }
        if (view.getScaleX() != 1 || view.getScaleY() != 1) {
            b.append(String.format(" scale %.2f", view.getScaleX()));
        }
        if (view instanceof Checkable && !(view instanceof MaterialButton && !((MaterialButton) view).isCheckable())) {
            b.append(((Checkable) view).isChecked() ? " [checked]" : " [unchecked]");
        }
        return b.append(view.isSelected() ? " [selected]" : "").append(view.isEnabled() ? "" : " [disabled]").toString();
    }

    private String clip(CharSequence text) {
        String s = text.toString().replace(sdcard, "/sdcard").replace("\n", "\\n");
        return s.length() > 80 ? s.substring(0, 77) + "..." : s;
    }

    /** A view of the front window by id name (name:N for the Nth), #N (line N), or text / description. */
    private View find(String spec) {
        render();
        if (spec.startsWith("#")) {
            return shown.get(Integer.parseInt(spec.substring(1)) - 1);
        }
        String[] parts = spec.split(":");
        int wanted = parts.length > 1 ? Integer.parseInt(parts[1]) : 1;
        for (View view : spec.isEmpty() ? List.<View>of() : shown) {
            CharSequence text = view instanceof TextView ? ((TextView) view).getText() : view.getContentDescription();
            String s = text == null ? "" : text.toString().replace(sdcard, "/sdcard");
            if ((parts[0].equals(idName(view)) || s.equals(spec) || s.endsWith("/" + spec)) && --wanted == 0) {
                return view;
            }
        }
        throw new NoSuchElementException("no view " + spec + " on the screen");
    }

    // ---- a user's actions ---------------------------------------------------------------------------------------

    /** Clicks the view or its first clickable ancestor (an AdapterView's item click), else touches its centre. */
    private void tap(View view) {
        for (View v = view; v != null; ) {
            if (!v.isEnabled()) {
                say("  (disabled: nothing happens)");
                return;
            }
            if (v.isClickable()) {
                // performClick runs the click handling without any touch events, so touch
                // listeners and the pressed state that a finger would trigger are skipped. Touches
                // are sent only by the fallback at the end of this method.
                v.performClick();
                return;
            }
            ViewParent parent = v.getParent();
            if (parent instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) parent;
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = parent instanceof View ? (View) parent : null;
        }
        float[][] centre = {{view.getWidth() / 2f, view.getHeight() / 2f}};
        gesture(view, centre, centre);
    }

    /** Like a finger on the thumb: start tracking, progress from the user, stop tracking. */
    private void seek(SeekBar bar, int progress) {
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        if (listener != null) {
            listener.onStartTrackingTouch(bar);
        }
        // The bar gets no touch events, so its own drag handling and any touch listener are
        // skipped. Progress is set directly, with fromUser true and no animation, between the
        // tracking calls that a finger would cause.
        ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ClassParameter.from(int.class, progress),
                ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
        if (listener != null) {
            listener.onStopTrackingTouch(bar);
        }
    }

    /**
     * Fingers moving in ten steps from their start to their end points (in the view's coordinates as it is at the
     * start); like real touches they enter the window's root, which hands them to the view under the finger.
     */
    private void gesture(View view, float[][] from, float[][] to) {
        Matrix toWindow = new Matrix();
        view.transformMatrixToGlobal(toWindow);
        int n = from.length;
        for (int i = 0; i < n; i++) {
            toWindow.mapPoints(from[i]);
            toWindow.mapPoints(to[i]);
        }
        long down = SystemClock.uptimeMillis();
        for (int step = -n; step <= 10 + n; step++) {
            int fingers = step < 0 ? n + step + 1 : step > 10 ? n - (step - 10) + 1 : n;
            float t = Math.max(0, Math.min(10, step)) / 10f;
            MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[fingers];
            MotionEvent.PointerCoords[] at = new MotionEvent.PointerCoords[fingers];
            for (int i = 0; i < fingers; i++) {
                ids[i] = new MotionEvent.PointerProperties();
                ids[i].id = i;
                at[i] = new MotionEvent.PointerCoords();
                at[i].setAxisValue(MotionEvent.AXIS_X, from[i][0] + (to[i][0] - from[i][0]) * t);
                at[i].setAxisValue(MotionEvent.AXIS_Y, from[i][1] + (to[i][1] - from[i][1]) * t);
            }
            int action = step >= 0 && step <= 10 ? MotionEvent.ACTION_MOVE : fingers == 1
                    ? (step < 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP)
                    : (step < 0 ? MotionEvent.ACTION_POINTER_DOWN : MotionEvent.ACTION_POINTER_UP) | (fingers - 1) << 8;
            MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, ids, at, 0, 0, 1, 1, 0, 0,
                    InputDevice.SOURCE_TOUCHSCREEN, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** Selects an options item by id name, as the options menu does. */
    private void menu(String id) {
        shadowOf(top().activity).clickMenuItem(app.getResources().getIdentifier(id, "id", app.getPackageName()));
    }

    /** The user leaves the app, puts a picture into Pictures and so into the gallery, and comes back. */
    private void photo(File source) throws Exception {
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), source.getName());
        copy.getParentFile().mkdirs();
        Files.copy(source.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        gallery.add(copy);
        // Coming back is only this lifecycle sequence on the top screen. The screens below and the
        // process stay as they were, whereas a phone may destroy them while the user is away.
        top().controller.pause().stop().restart().resume();
        say("  (the user leaves the app, adds " + copy + " to the gallery, and comes back)");
    }

    private void setOnline(boolean online) {
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Offline only clears the capabilities recorded for the active network and leaves that
        // network in place, whereas a phone without a connection has no active network.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), online ? capabilities : null);
    }

    /** The top screen, with the window in front of it (centred, dimmed behind), to a PNG. */
    private void shot(File file) throws Exception {
        View base = top().activity.getWindow().getDecorView(), front = front();
        Bitmap bitmap = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        base.draw(canvas);
        if (front != base) {
            canvas.drawColor(0x99000000);
            // The front window is always centred, whatever its gravity or position; a phone draws
            // it where its window attributes put it, such as a popup beside its anchor.
            canvas.translate((base.getWidth() - front.getWidth()) / 2f, (base.getHeight() - front.getHeight()) / 2f);
            front.draw(canvas);
        }
        try (OutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        say("  saved " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }

    /** Lists a folder of the device: relative to the external storage (/sdcard), or absolute. */
    private void files(String path) {
        File folder = new File(path.startsWith("/") ? path.replaceFirst("^/sdcard", sdcard) : sdcard + "/" + path);
        File[] files = folder.listFiles();
        say("  " + folder + (files == null ? ": no such folder" : ": " + files.length + " entries"));
        Arrays.sort(files == null ? new File[0] : files);
        for (File file : files == null ? new File[0] : files) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getPath(), bounds);
            say("    " + file.getName() + (file.isDirectory() ? "/" : "  " + file.length() + " bytes"
                    + (bounds.outWidth > 0 ? ", image " + bounds.outWidth + "x" + bounds.outHeight : "")));
        }
    }

    private static String describe(Intent intent) {
        Intent chosen = intent.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        return chosen != null ? "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\" for " + describe(chosen)
                : intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData() + " ")
                + (intent.getType() == null ? "" : "type=" + intent.getType() + " ") + extras(intent);
    }

    private static String extras(Intent intent) {
        List<String> pairs = new ArrayList<>();
        Bundle extras = intent.getExtras();
        for (String key : extras == null ? List.<String>of() : extras.keySet()) {
            pairs.add(key.replace("android.intent.extra.", "") + "=" + extras.get(key));
        }
        return pairs.toString();
    }
}
