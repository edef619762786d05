// Stand-in for an outside library's start hook (the first commit calls it as r4.a_2.a(), an
// obfuscated name): HtClient.init calls it once the account engine has started, and UserInfoInject
// before it builds its component. The library is not in the tree and nothing shows its work, so
// starting it does nothing here.
package r4;

public final class InitHelper {

    private InitHelper() {
    }

    public static void start() {
    }
}
