/*
 * Registers ARouter's generated route tables from the test class path, then starts ARouter, so
 * route lookups work in a JVM test. The registrations must run before the start. The start is
 * finished by calling _ARouter's afterInit directly.
 */
package com.lanmenix.store.testing;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Enumeration;

/**
 * ARouter finds its route tables by scanning the APK's dex files, which a JVM lacks: this does what
 * that scan does, registering each table class on the class path (ARouter$$Root$$*,
 * ARouter$$Providers$$*, ARouter$$Interceptors$$*) as the register plug-in's code would, then runs
 * ARouter's start (or its after-start, when an earlier test started it in this sandbox).
 */
public final class RouteTables {

    /**
     * The tables' package in slash form, as class-loader resources are named. install turns it
     * into a dotted package for the class names.
     */
    private static final String PACKAGE = "com/alibaba/android/arouter/routes";

    private RouteTables() {
    }

    public static void install(Application app) throws Exception {
        // register is not public, hence setAccessible. It is a static method, so it is invoked
        // with a null target.
        Method register = LogisticsCenter.class.getDeclaredMethod("register", String.class);
        register.setAccessible(true);
        // Every class-path root holding the package yields one URL, so classes and test classes
        // can both contribute tables.
        Enumeration<URL> dirs = RouteTables.class.getClassLoader().getResources(PACKAGE);
        while (dirs.hasMoreElements()) {
            URL dir = dirs.nextElement();
            // Only directory roots are listed; tables inside jars are skipped, because new
            // File(URI) needs a file URL.
            if (!"file".equals(dir.getProtocol())) continue;
            String[] names = new File(dir.toURI()).list();
            // list() gives null when the path cannot be read as a directory, which is treated as
            // no tables.
            for (String name : names == null ? new String[0] : names) {
                // Group tables are skipped: register is given only the root, provider and
                // interceptor tables.
                if (name.endsWith(".class") && !name.contains("$$Group$$")) {
                    // Removing the six characters of ".class" turns "ARouter$$Root$$app.class"
                    // into "com.alibaba.android.arouter.routes.ARouter$$Root$$app".
                    register.invoke(null, PACKAGE.replace('/', '.') + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        ARouter.init(app);
        // afterInit is not public on _ARouter, so it is called through reflection after init has
        // run.
        Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
        afterInit.setAccessible(true);
        afterInit.invoke(null);
    }
}
