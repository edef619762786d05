/*
 * Runs the app's real start path under Robolectric with native graphics. It resolves the launcher
 * activity from the package manager, starts the shop server with answers read from start-data, and
 * launches. It then dismisses the first-start dialogs and builds whatever activity the start
 * screen launched. show renders a window plus its showing dialogs into one PNG and prints every
 * visible non-empty text through printTexts.
 */
package com.lanmenix.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import com.lanmenix.store.testing.DeviceKeyStore;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.stream.Stream;

/**
 * The host's part of the start command (README): Robolectric creates the Application named in the
 * manifest, this launches the manifest's launcher activity, prints the texts on screen and saves a
 * picture of the window with its dialogs to target/start-screen.png. Then it does what a user does
 * on a first start (picks a region, agrees to the policy) and shows the main screen the start opens,
 * filled from the shop's server stand-in with the small data set of src/test/resources/start-data,
 * to target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The launcher is resolved rather than hard-coded, so whichever activity the manifest
        // marks as MAIN/LAUNCHER is the one started. The class name is copied back into the intent
        // so the activity receives a fully targeted launcher intent.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Class<? extends Activity> type =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        System.out.println("launcher: " + type.getName());

        ShopServer server = ShopServer.start();
        // Answers are registered before any activity is built, so the first requests already find
        // them.
        answerStartData(server);
        // The application read the store's hosts before this host could start the server.
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        // INSTANCE is static, hence the null receiver; setAccessible is needed because the field
        // is private to StoreUrlConfig.
        hosts.set(null, null);
        DeviceKeyStore.install();
        Activity activity = Robolectric.buildActivity(type, launcher).setup().get();
        // Idling runs the work the start screen posted, including its dialogs, before the first
        // picture is taken.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity, "target/start-screen.png");

        // Each step is guarded. If the latest dialog has no ll_indonesia view, nothing is clicked,
        // so a start that shows no region picker goes on without failing.
        Dialog region = ShadowDialog.getLatestDialog();
        if (region != null && region.findViewById(R.id.ll_indonesia) != null) {
            region.findViewById(R.id.ll_indonesia).performClick();
            region.findViewById(R.id.tv_confirm).performClick();
        }
        // The latest dialog is read again after the region clicks, because confirming may have
        // opened the policy dialog on top.
        Dialog policy = ShadowDialog.getLatestDialog();
        if (policy != null && policy.findViewById(R.id.tv_agree) != null) {
            policy.findViewById(R.id.tv_agree).performClick();
        }
        // If the start screen launched nothing, the run ends after the first picture and no
        // main-screen picture is written.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            return;
        }
        // The activity is built from the recorded intent, so it gets the same extras the start
        // screen put in.
        Activity main = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // The home data comes from the network: run the main looper until it has come.
        for (int i = 0; i < 300 && !server.asked().contains("/v2/home/page/list"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // After the home request is seen, or after the 300 rounds of about 10 ms (about 3 s) run
        // out, 50 more rounds of about 10 ms let the response be handled and drawn.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        show(main, "target/main-screen.png");
    }

    /** Each file under start-data answers the path it stands at, without its ".json". */
    private static void answerStartData(ShopServer server) throws Exception {
        // Loaded from the test classpath; Paths.get on the URI works only while the resources sit
        // on the file system, not inside a jar.
        Path root = Paths.get(StartProgram.class.getResource("/start-data").toURI());
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                // For example, root/v2/home/page/list.json becomes "v2/home/page/list".
                // Backslashes turn into slashes so Windows paths give the same key, and the last
                // five characters are always cut as the ".json" suffix.
                String path = root.relativize(file).toString().replace('\\', '/');
                server.answer(path.substring(0, path.length() - ".json".length()),
                        new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            }
        }
    }

    private static void show(Activity activity, String picture) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // The bitmap is sized to the decor view, but at least 1×1, because createBitmap rejects a
        // zero width or height, which a window that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1),
                Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        System.out.println("window " + activity.getClass().getSimpleName() + ":");
        printTexts(decor);
        // The activity is drawn first so the dialogs painted after it lie on top.
        decor.draw(canvas);
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs stay in the shown list, so only those still showing and having a
            // window are painted.
            if (!dialog.isShowing() || dialog.getWindow() == null) {
                continue;
            }
            View dialogDecor = dialog.getWindow().getDecorView();
            // A dialog that was never laid out is measured and laid out to the full bitmap size so
            // it draws something.
            if (dialogDecor.getWidth() == 0) {
                dialogDecor.measure(
                        View.MeasureSpec.makeMeasureSpec(bitmap.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(bitmap.getHeight(), View.MeasureSpec.EXACTLY));
                dialogDecor.layout(0, 0, bitmap.getWidth(), bitmap.getHeight());
            }
            System.out.println("dialog " + dialog.getClass().getSimpleName() + ":");
            printTexts(dialogDecor);
            canvas.save();
            // The dialog is pinned to the bottom edge by shifting down the bitmap height minus the
            // dialog height, for example 800 − 300 = 500 px. save/restore keeps that shift from
            // carrying over to the next dialog.
            canvas.translate(0, bitmap.getHeight() - dialogDecor.getHeight());
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File out = new File(picture);
        // mkdirs creates target/ if it is missing; the relative path resolves against the working
        // directory.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("picture: " + out.getAbsolutePath());
    }

    /**
     * Walks the tree depth-first. A view that is not VISIBLE is skipped together with all its
     * children, and TextViews with empty text print nothing.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
