package com.lanmenix.base.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseUtilTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        AppContextHolder.activities.clear();
        AppContextHolder.setCurrentActivity(null);
    }

    @Test
    public void preferencesKeepValuesAndClear() {
        PreferenceHelper prefs = PreferenceHelper.getInstance();
        prefs.clear();
        assertTrue(prefs.getBoolean("app_first_open", true));
        prefs.putBoolean("app_first_open", false);
        prefs.putString("user", "u1");
        prefs.putLong("later_open_notification", 42L);
        prefs.putInt("main_tab_last_tab_choice", 3);
        assertFalse(prefs.getBoolean("app_first_open", true));
        assertEquals("u1", prefs.getString("user"));
        assertEquals(42L, prefs.getLong("later_open_notification"));
        assertEquals(3, prefs.getInt("main_tab_last_tab_choice", 2));
        assertEquals("", prefs.getString("missing"));
        prefs.clear();
        assertEquals("d", prefs.getString("user", "d"));
        assertEquals(2, prefs.getInt("main_tab_last_tab_choice", 2));
    }

    @Test
    public void cryptoRoundTripsAndRejectsForeignText() {
        byte[] key = new byte[16];
        String sealed = CryptoUtils.encrypt("cookie=1".getBytes(StandardCharsets.UTF_8), key);
        assertFalse(sealed.contains("cookie"));
        assertEquals("cookie=1", new String(CryptoUtils.decrypt(sealed, key), StandardCharsets.UTF_8));
        byte[] otherKey = new byte[16];
        otherKey[0] = 1;
        assertArrayEquals(new byte[0], CryptoUtils.decrypt(sealed, otherKey));
        assertArrayEquals(new byte[0], CryptoUtils.decrypt("not base64 at all!", key));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptoUtils.hash("abc"));
    }

    @Test
    public void permissionResultGoesToThePendingRequestOnly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> results = new ArrayList<>();
        String[] perms = {Manifest.permission.CAMERA};
        PermissionResultDispatcher.requestPermissions(activity, 7, perms, new PermissionResultDispatcher.Callback() {
            @Override
            public void onPermissionGranted() {
                results.add("granted");
            }

            @Override
            public void onPermissionDenied(String[] denied) {
                results.add("denied:" + denied[0]);
            }
        });
        PermissionResultDispatcher.dispatch(activity, 8, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(results.isEmpty());
        PermissionResultDispatcher.dispatch(activity, 7, perms, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("denied:" + Manifest.permission.CAMERA, results.get(0));
        // answered once: a second result for the same code finds no callback
        PermissionResultDispatcher.dispatch(activity, 7, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, results.size());
    }

    @Test
    public void toastShowsTextAndSkipsEmpty() {
        ToastUtil.show("saved");
        ShadowLooper.idleMainLooper();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        int shown = ShadowToast.shownToastCount();
        ToastUtil.showToast("");
        ShadowLooper.idleMainLooper();
        assertEquals(shown, ShadowToast.shownToastCount());
    }

    @Test
    public void currentActivityFollowsLifecycleFeeds() {
        Activity first = Robolectric.buildActivity(Activity.class).setup().get();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        assertNull(AppContextHolder.getCurrentActivity());
        AppContextHolder.addActivity(first);
        AppContextHolder.addActivity(second);
        assertSame(second, AppContextHolder.getCurrentActivity());
        AppContextHolder.setCurrentActivity(first);
        assertSame(first, AppContextHolder.getTopActivity());
        AppContextHolder.removeActivity(first);
        assertSame(second, AppContextHolder.getActivity());
        assertEquals(1, AppContextHolder.activities.size());
    }

    @Test
    public void fileCopyRespectsReplaceAnswerAndRenameKeepsFolder() throws Exception {
        File dir = new File(app.getCacheDir(), "futest");
        FileUtils.delete(dir);
        File src = new File(dir, "a.txt");
        assertTrue(FileUtils.createOrExistsDir(dir));
        try (FileOutputStream out = new FileOutputStream(src)) {
            out.write("hello".getBytes(StandardCharsets.UTF_8));
        }
        File dest = new File(dir, "sub/b.txt");
        assertTrue(FileUtils.copyFile(src, dest, (FileUtils.CopyCallback) () -> false));
        assertEquals(5, FileUtils.length(dest.getPath()));
        assertFalse(FileUtils.copyFile(src, dest, (FileUtils.FileCopyCallback) () -> false));
        assertTrue(FileUtils.renameFile(src.getPath(), "c.txt"));
        assertTrue(FileUtils.exists(new File(dir, "c.txt")));
        assertEquals(10, FileUtils.getDirSize(dir));
        assertTrue(FileUtils.clearDir(dir.getPath()));
        assertTrue(dir.exists());
        assertEquals(0, FileUtils.getDirSize(dir));
        assertEquals("1.5KB", FileUtils.formatSize(1536));
    }

    @Test
    public void todayAndTomorrowByCalendarDay() {
        Calendar c = Calendar.getInstance();
        assertTrue(TimeUtils.isToday(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 1);
        assertTrue(TimeUtils.isTomorrow(c.getTimeInMillis()));
        assertFalse(TimeUtils.isToday(c.getTimeInMillis()));
    }
}
