/*
 * Process-wide singleton that, once initialized with a context, runs extra setup only inside the
 * system package and then answers allow or deny queries through three checkers built from that
 * context.
 */
package shield;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.oplus.shield.utils.i_2;

import checker.CountChecker;
import checker.PolicyChecker;
import checker.RuleChecker;

/**
 * 盾牌管理器
 */
public class ShieldManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static ShieldManager instance = null;

    private Context context;
    private volatile boolean initialized = false;

    private PolicyChecker policyChecker;
    private RuleChecker ruleChecker;
    private CountChecker countChecker;

    private ShieldManager() {
    }

    public static ShieldManager getInstance() {
        if (instance == null) {
            synchronized (ShieldManager.class) {
                if (instance == null) {
                    instance = new ShieldManager();
                }
            }
        }

        return instance;
    }

    /**
     * Chooses the package that init compares with the app's own: a fixed name when i_2.b() is
     * true, otherwise CorePackage.getName().
     */
    private String resolveSystemPackage() {
        return i_2.b() ?
                "com.oplus.systemcore" :
                CorePackage.getName();
    }

    public synchronized void init(@NonNull Context context) {
        if (initialized) {
            return;
        }

        // Set before any other work, so even a later failure or a null context leaves init a
        // one-shot call that is not retried.
        initialized = true;

        if (!(context instanceof Application)) {
            context = context.getApplicationContext();
        }

        this.context = context;

        // The three setup calls run only when the app's package equals the resolved system
        // package; a null context skips them but still reaches the checker constructors.
        if (this.context != null && TextUtils.equals(this.context.getPackageName(), resolveSystemPackage())) {
            com.oplus.shield.servicemaps.b_2.b();

            com.oplus.shield.utils.d_2.e(this.context);

            com.oplus.shield.utils.c_2.e().f(this.context);
        }

        policyChecker = new PolicyChecker(this.context);
        ruleChecker = new RuleChecker(this.context);
        countChecker = new CountChecker(this.context);
    }

    public boolean isNotBlocked() {
        return !com.oplus.shield.utils.c_2.e().g();
    }

    /**
     * The checker queries need init first; before it, the checker fields are null and these calls
     * throw NullPointerException.
     */
    public boolean isAllowedByPolicy(String action, String scope, String caller) {
        return policyChecker.isAllowed(action, scope, caller);
    }

    public boolean isAllowedByRule(String action, String caller) {
        return countChecker.isAllowed(action, caller);
    }

    public boolean isAllowedByCount(String action, int userId) {
        return ruleChecker.isAllowed(action, userId);
    }

}
