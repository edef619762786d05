package com.rm.store.explore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanmenix.base.util.AppContextHolder;
import com.rm.base.app.helper.RegionHelper;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.common.other.RmStoreCommonHelper;
import com.rm.store.common.other.StoreUrlConfig;
import com.rm.store.env.ShopServer;

import network.NetworkClientManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExploreScreensTest {

    private void run(String name, Consumer<Activity> starter) throws Exception {
        ShopServer server = ShopServer.start();
        server.reset();
        StringBuilder sb = new StringBuilder("EXPLORE " + name + ": ");
        try {
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            starter.accept(from);
            Intent intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) { System.out.println(sb + "NO INTENT"); return; }
            sb.append(intent.getComponent().getShortClassName()).append(" ");
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity a = Robolectric.buildActivity(c, intent).setup().get();
            for (int i = 0; i < 80; i++) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10); }
            sb.append("finishing=").append(a.isFinishing()).append(" asked=").append(server.asked());
            Intent next = shadowOf(a).getNextStartedActivity();
            if (next != null) sb.append(" next=").append(next.getComponent());
        } catch (Throwable t) {
            sb.append("EXC ").append(t);
            Throwable c = t.getCause();
            while (c != null) { sb.append(" <- ").append(c); c = c.getCause(); }
            StackTraceElement[] st = t.getStackTrace();
            for (int i = 0; i < Math.min(6, st.length); i++) sb.append("\n    at ").append(st[i]);
        }
        System.out.println(sb);
    }

    private void code(String code, String extra) throws Exception {
        run("code" + code, a -> RmStoreActivityStartHelper.get().start(a, "2", code, extra, "test"));
    }

    @Test
    public void explore() throws Exception {
        ShopServer.start();
        Field hosts = StoreUrlConfig.class.getDeclaredField("INSTANCE");
        hosts.setAccessible(true);
        hosts.set(null, null);
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        RegionHelper.get().switchLanguageAndRegion("in", "en");
        NetworkClientManager.getInstance().initClient("store");
        RmStoreCommonHelper.get().refreshUserInfo("cookie-1", "", 0, "", "", "", "", 0L);
        String[][] codes = {{"2", ""}, {"7", ""}, {"8", ""}, {"9", ""}, {"10", ""}, {"11", ""}, {"12", ""}, {"13", ""}, {"14", ""},
                {"16", ""}, {"17", ""}, {"19", "{\"actCode\":\"A1\"}"}, {"20", "{\"pageId\":\"d1\"}"}, {"21", "{\"orderNo\":\"O1\",\"type\":1}"},
                {"22", "{\"orderNo\":\"O1\",\"skuId\":\"s1\",\"productId\":\"p1\"}"}, {"23", ""}, {"25", ""}, {"26", ""},
                {"28", "{\"targetUrl\":\"https://c.example.test/t\"}"}, {"29", "{\"targetUrl\":\"https://c.example.test/p\"}"},
                {"31", "{\"activityId\":\"b1\"}"}, {"32", "{\"reviewsNo\":\"r1\"}"}, {"33", "{\"productId\":\"p1\"}"}, {"35", ""}, {"36", "{\"rankingType\":\"1\"}"}};
        for (String[] c : codes) code(c[0], c[1]);
        run("MembershipInterestList", com.rm.store.membership.view.MembershipInterestListActivity::start);
        run("LotteryPast", com.rm.store.lottery.view.LotteryPastActivity::start);
        run("CrowdfundingPast", com.rm.store.crowdfunding.view.CrowdfundingPastActivity::start);
        run("PersonList", com.rm.store.person.view.PersonListActivity::start);
        run("PersonDetail", a -> com.rm.store.person.view.PersonDetailActivity.start(a, 1));
        run("CNPriceGuarantee", a -> com.rm.store.user.view.CNPriceGuaranteeActivity.start(a, "O1"));
        run("Cancellation", a -> com.rm.store.user.view.CancellationActivity.start(a, "O1", "1", 1, 1, 1));
        run("ProductReviewList", a -> com.rm.store.user.view.ProductReviewListActivity.start(a, "O1"));
        run("RPassUse", com.rm.store.user.view.RPassUseActivity::start);
        run("SdkLogin", com.rm.store.user.view.SdkLoginActivity::start);
        run("SelfLogistics", a -> com.rm.store.user.view.SelfLogisticsQueryActivity.startActivity(a, "W1", "O1", 1000L));
        run("MyCouponsRPass", a -> com.rm.store.user.view.MyCouponsRPassActivity.start(a, 1));
        run("MessageInteractive", com.rm.store.message.view.MessageInteractiveActivity::start);
        run("MessagesLogistics", com.rm.store.message.view.MessagesLogisticsActivity::start);
        run("QAQuestion", a -> com.rm.store.qa.view.QAQuestionActivity.startActivity(a, "p1", "Phone", ""));
        run("Search", com.rm.store.search.view.SearchActivity::start);
        run("ServiceMyDevice", com.rm.store.service.view.ServiceMyDeviceActivity::start);
        run("ToyBrickVideo", a -> com.rm.store.toybrick.view.ToyBrickVideoFullScreenActivity.start(a, "https://v.example.test/v.mp4", 0f));
        run("ProductEvaluation", a -> com.rm.store.discover.view.ProductEvaluationActivity.start(a, "p1"));
        run("Compare", a -> com.rm.store.compare.view.CompareProductActivity.startAct(a, "p1", "s1", "test"));
        run("LiveNotStarted", a -> com.rm.store.live.view.LiveNotStartedActivity.start(a, "l1"));
        run("Cod", a -> com.rm.store.buy.view.CodActivity.start(a, "O1", "99999", "test"));
        run("CouponsList", a -> com.rm.store.buy.view.CouponsListActivity.start(a, "", "O1"));
        run("CouponsListDialog", a -> com.rm.store.buy.view.CouponsListDialogActivity.start(a, "", ""));
        run("InternalPurchase", com.rm.store.buy.view.InternalPurchaseActivity::start);
        run("InternalPurchaseCoupon", com.rm.store.buy.view.InternalPurchaseCouponActivity::start);
        run("ProductList", a -> com.rm.store.buy.view.ProductListActivity.start(a, "T1", "1", ""));
        run("ProductDetailDialog", a -> com.rm.store.buy.view.ProductDetailDialogActivity.start(a, "p1", "s1", 0, "", "test"));
        run("Reviews", a -> com.rm.store.buy.view.ReviewsActivity.start(a, "p1", "", "s1"));
        run("ReviewsHidden", a -> com.rm.store.buy.view.ReviewsHiddenActivity.start(a, "p1", "s1"));
        run("ReviewsViewer", a -> com.rm.store.buy.view.ReviewsViewerActivity.start(a, new java.util.ArrayList<>()));
        run("CashRegisterCn", a -> com.rm.store.pay.view.CashRegisterCnActivity.start(a, "O1", "https://p.example.test/", "https://r.example.test/", "test"));
        run("Feedback", com.lanmenix.store.setting.view.FeedbackActivity::start);
        run("AccountInfo", com.lanmenix.store.user.view.AccountInfoActivity::start);
        run("Login", com.lanmenix.store.user.view.LoginActivity::start);
        run("EasyGo", a -> a.startActivity(new Intent(a, com.lanmenix.store.home.view.EasyGoActivity.class)));
        run("H5Dialog", a -> com.rm.store.web.H5DialogActivity.start(a, "https://h.example.test/"));
    }
}
