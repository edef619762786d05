/*
 * Opens store pages around a product under Robolectric, with each test answering the shop server's
 * endpoints before the page starts and then waiting for the answered text to appear. setUp
 * prepares the server for region in and signs in, and tearDown clears the session; the staff shop
 * test switches to region cn instead. Several pages open through RmStoreActivityStartHelper, which
 * takes two codes, a JSON parameter and a source label, so these tests also check which page each
 * code pair reaches. Paged answers hold their records as a JSON string inside the JSON, hence the
 * doubly escaped quotes.
 */
package com.rm.store.buy;

import static com.rm.store.common.StoreScreens.findText;
import static com.rm.store.common.StoreScreens.open;
import static com.rm.store.common.StoreScreens.prepare;
import static com.rm.store.common.StoreScreens.rowWith;
import static com.rm.store.common.StoreScreens.showsText;
import static com.rm.store.common.StoreScreens.signIn;
import static com.rm.store.common.StoreScreens.tapText;
import static com.rm.store.common.StoreScreens.waitFor;
import static com.rm.store.common.StoreScreens.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rm.store.app.base.StoreUserSession;
import com.rm.store.buy.model.entity.ReviewsEntity;
import com.rm.store.buy.view.BenefitPackageActivity;
import com.rm.store.buy.view.FlashDealsActivity;
import com.rm.store.buy.view.InternalPurchaseActivity;
import com.rm.store.buy.view.PictureViewerActivity;
import com.rm.store.buy.view.ProductListActivity;
import com.rm.store.buy.view.ReviewsActivity;
import com.rm.store.buy.view.ReviewsDetailActivity;
import com.rm.store.buy.view.ReviewsQAEvaluationActivity;
import com.rm.store.buy.view.SubsidyDialog;
import com.rm.store.buy.view.widget.ReviewDeleteDialog;
import com.rm.store.buy.view.widget.ReviewsContentImageView;
import com.rm.store.common.other.RmStoreActivityStartHelper;
import com.rm.store.env.ShopServer;
import com.lanmenix.base.widget.cycleview.CycleEntity;
import com.rm.store.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Pages around a product: its reviews and one review's detail (the user's own comment offers to be
 * deleted; a comment shows two replies and a row for the rest), a gift package (opened by the
 * store's redirect), the products a coupon applies to, the flash deals and the staff shop (its
 * search offers related words).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreBuyScreensTest {

    /**
     * Reassigned by the staff shop test, which needs a server prepared for cn.
     */
    private ShopServer server;

    @Before
    public void setUp() throws Exception {
        // Region in, so the answer paths in this class begin with in/ unless a test prepares
        // another region.
        server = prepare("in");
        signIn();
    }

    @After
    public void tearDown() {
        StoreUserSession.getInstance().clear();
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    public void aProductsReviewsAreListed() throws Exception {
        // A summary of one review scoring 4.5, and one page holding one five-star review.
        server.answer("in/v2/get/reviews/summary/info", "{\"code\":200,\"data\":{\"scoreAvg\":4.5,\"totalNum\":1}}")
                .answer("in/v2/user/reviews", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,\"recordTotal\":1,"
                        + "\"records\":\"[{\\\"reviewsNo\\\":\\\"R1\\\",\\\"userName\\\":\\\"Ravi\\\","
                        + "\\\"content\\\":\\\"Battery lasts two days\\\",\\\"score\\\":5}]\"}}");

        // The reviews open on the first tab of the reviews, questions and evaluations page.
        ReviewsQAEvaluationActivity reviews = open(ReviewsQAEvaluationActivity.class,
                a -> ReviewsActivity.start(a, "P1", "", "S1"));

        // The review text shows on the first tab of the page that was opened.
        assertTrue(waitForText(reviews, "Battery lasts two days"));
        assertTrue(server.asked().contains("/in/v2/get/reviews/summary/info"));
        // No hidden reviews: the list's footer hides the hidden-reviews link with its block.
        assertTrue(waitFor(() -> reviews.findViewById(R.id.tv_review_hidden_hint) != null));
        // With no hidden reviews, the hint exists but is not shown.
        assertFalse(reviews.findViewById(R.id.tv_review_hidden_hint).isShown());
    }

    @Test
    public void aReviewsDetailShowsTheReview() throws Exception {
        // One review R1. Codes "2" and "32", with its reviewsNo as the parameter, open the review
        // detail page.
        server.answer("in/v2/get/reviews/detail", "{\"code\":200,\"data\":{\"reviewsNo\":\"R1\",\"userName\":\"Ravi\","
                + "\"content\":\"Battery lasts two days\",\"score\":5}}");

        ReviewsDetailActivity detail = open(ReviewsDetailActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "32", "{\"reviewsNo\":\"R1\"}", "push"));

        assertTrue(waitForText(detail, "Battery lasts two days"));
    }

    @Test
    @Config(qualifiers = "w411dp-h2400dp")
    public void theUsersOwnCommentOffersToDeleteIt() throws Exception {
        // One comment C1 by Asha, marked as the user's own reply, with three replies nested in its
        // children.
        server.answer("in/v2/get/reviews/detail", "{\"code\":200,\"data\":{\"reviewsNo\":\"R1\",\"userName\":\"Ravi\","
                        + "\"content\":\"Battery lasts two days\",\"score\":5}}")
                .answer("in/v2/user/review/reply-list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                        + "\"recordTotal\":1,\"records\":\"[{\\\"replyId\\\":\\\"C1\\\",\\\"userName\\\":\\\"Asha\\\","
                        + "\\\"replyContent\\\":\\\"Mine lasts three\\\",\\\"isUserOwnerReply\\\":true,"
                        + "\\\"children\\\":[" + reply("Thanks") + "," + reply("Same here") + "," + reply("Mine lasts four") + "]}]\"}}");
        ReviewsDetailActivity detail = open(ReviewsDetailActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "32", "{\"reviewsNo\":\"R1\"}", "push"));
        // The comment's text showing means the reply list has bound.
        assertTrue(waitForText(detail, "Mine lasts three"));
        // With a comment the empty-comments block is hidden, its text with it.
        assertFalse(showsText(detail.getWindow().getDecorView(), detail.getString(R.string.store_comment_empty)));
        // The comment shows its first two replies, and a "view more" row for the rest.
        assertTrue(waitForText(detail, "Same here"));
        // Only two of the three replies show at first, so the third stays hidden.
        assertFalse(showsText(detail.getWindow().getDecorView(), "Mine lasts four"));
        TextView more = findText(detail.getWindow().getDecorView(), detail.getString(R.string.store_reviews_view_more));
        // The view-more row must be laid out with a real size, not just present in the tree.
        assertTrue(more != null && more.getWidth() > 0 && more.getHeight() > 0);
        tapText(detail.getWindow().getDecorView(), detail.getString(R.string.store_reviews_view_more));
        // After tapping view more, the third reply appears.
        assertTrue(waitForText(detail, "Mine lasts four"));

        // rowWith gives the row holding the comment. A long press on the user's own comment is
        // what offers deletion.
        rowWith(detail, "Mine lasts three").performLongClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The newest dialog must be the delete dialog, and it must be showing.
        assertTrue(dialog instanceof ReviewDeleteDialog && dialog.isShowing());
        assertTrue(showsText(dialog.getWindow().getDecorView(), detail.getString(R.string.store_delete)));
    }

    /** A reply to a comment, as the reply list holds it inside its comment's record. */
    private static String reply(String content) {
        // The replyId is the content's hash code, so the three replies differ. The quotes are
        // escaped for Java, for the records string and for the JSON inside it.
        return "{\\\"replyId\\\":\\\"" + content.hashCode() + "\\\",\\\"userName\\\":\\\"Ravi\\\","
                + "\\\"toUserName\\\":\\\"Asha\\\",\\\"replyContent\\\":\\\"" + content + "\\\"}";
    }

    @Test
    public void thePictureViewerOpensOnTheLastPictureForAnIndexBeyondThem() {
        ArrayList<CycleEntity> pictures = new ArrayList<>();
        // Three pictures, numbered 0 to 2.
        for (int i = 0; i < 3; i++) {
            CycleEntity picture = new CycleEntity();
            picture.image = "http://127.0.0.1:9/p" + i + ".png";
            pictures.add(picture);
        }

        // Opening at index 5, which is past the last picture (2).
        PictureViewerActivity viewer = open(PictureViewerActivity.class, a -> PictureViewerActivity.start(a, pictures, 5));

        // The counter reads "3/3", so the viewer falls back to the last of the three pictures.
        assertEquals("3/3", ((TextView) viewer.findViewById(R.id.tv_index)).getText().toString());
    }

    @Test
    public void aGiftPackageShowsItsProductAndOffer() throws Exception {
        // A package B1 on sale and in stock, priced 100 against 120, with a description.
        server.answer("in/v2/benefit/package/detail", "{\"code\":200,\"data\":{\"actCode\":\"B1\",\"mainSpuName\":"
                + "\"Phone X bundle\",\"actDesc\":\"Case and charger included\",\"actStatus\":1,\"stockStatus\":true,"
                + "\"originalPrice\":120,\"nowPrice\":100}}");

        // Codes "2" and "31", with the activityCode as the parameter, open the gift package page.
        BenefitPackageActivity gift = open(BenefitPackageActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "31", "{\"activityCode\":\"B1\"}", "push"));

        assertTrue(waitForText(gift, "Phone X bundle"));
        assertTrue(showsText(gift.getWindow().getDecorView(), "Case and charger included"));
    }

    @Test
    public void aLoadedGiftPackageOffersToShareIt() throws Exception {
        // A leaner package answer with no description or original price; the share icon needs only
        // a loaded package.
        server.answer("in/v2/benefit/package/detail", "{\"code\":200,\"data\":{\"actCode\":\"B1\",\"mainSpuName\":"
                + "\"Phone X bundle\",\"actStatus\":1,\"stockStatus\":true,\"nowPrice\":100}}");

        BenefitPackageActivity gift = open(BenefitPackageActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "31", "{\"activityCode\":\"B1\"}", "push"));

        assertTrue(waitForText(gift, "Phone X bundle"));
        // The share icon is looked up inside the title bar, so a share icon elsewhere on the page
        // does not count.
        assertTrue(gift.findViewById(R.id.view_bar).findViewById(R.id.iv_share).isShown());
    }

    @Test
    public void aCouponsProductsAreListed() throws Exception {
        // One product for the coupon, whose short description is what the test waits for.
        server.answer("in/v2/coupon-center/product-list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                + "\"recordTotal\":1,\"records\":\"[{\\\"spuId\\\":\\\"P1\\\",\\\"spuName\\\":\\\"Phone X\\\","
                + "\\\"shortDesc\\\":\\\"Fast charging phone\\\",\\\"price\\\":100}]\"}}");

        ProductListActivity list = open(ProductListActivity.class, a -> ProductListActivity.start(a, "T1", "4", "1"));

        assertTrue(waitForText(list, "Fast charging phone"));
    }

    @Test
    public void theFlashDealsAreListedUnderTheirTitle() throws Exception {
        // The deals' title comes from the common block and the products from content.
        server.answer("in/v2/home/page/flash", "{\"code\":200,\"data\":{\"common\":{\"title\":\"Flash sale\"},"
                + "\"content\":[{\"productName\":\"Phone F\",\"actPrice\":90,\"price\":100}]}}");

        // Codes "2" and "9" with an empty parameter open the flash deals.
        FlashDealsActivity deals = open(FlashDealsActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "9", "", "home"));

        assertTrue(waitForText(deals, "Phone F"));
        assertTrue(showsText(deals.getWindow().getDecorView(), "Flash sale"));
    }

    @Test
    public void theStaffShopListsItsProducts() throws Exception {
        // Prepares a cn server and signs in again, so the staff shop's cn paths are answered.
        server = prepare("cn");
        signIn();
        // Binding is reported visible for a named staff member; search labels are empty; one
        // product is listed at its staff price.
        server.answer("cn/v2/internal/purchases/bind/switch", "{\"code\":200,\"data\":{\"isVisible\":true,"
                        + "\"userName\":\"Wang Fang\",\"ttId\":\"E100\"}}")
                .answer("cn/v2/product/search/label", "{\"code\":200,\"data\":[]}")
                .answer("cn/v2/internal/purchases/product/list", "{\"code\":200,\"data\":{\"pageNum\":1,\"pageSize\":20,"
                        + "\"recordTotal\":1,\"records\":\"[{\\\"spuId\\\":\\\"P9\\\",\\\"spuName\\\":\\\"Phone I\\\","
                        + "\\\"shortDesc\\\":\\\"Staff price phone\\\",\\\"currentPrice\\\":999}]\"}}");

        // Related words for the search, answered before the page opens.
        server.answer("cn/v2/internal/purchases/product/related", "{\"code\":200,\"data\":[{\"relatedWords\":\"Phone I Pro\"}]}");

        InternalPurchaseActivity shop = open(InternalPurchaseActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "38", "", "mine"));

        assertTrue(waitForText(shop, "Staff price phone"));
        // A word typed in the search offers the shop's related words; a tap on one searches for it.
        EditText input = shop.findViewById(R.id.et_input);
        input.setText("Phone");
        // Typing "Phone" and then idling the main looper for a second lets any delayed work after
        // typing run before the popup is awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null));
        // The newest popup of the application is taken as the related-words list.
        PopupWindow related = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(waitFor(() -> showsText(related.getContentView(), "Phone I Pro")));
        tapText(related.getContentView(), "Phone I Pro");
        assertEquals("Phone I Pro", input.getText().toString());
        // The tapped word replaces the typed text, and the popup closes.
        assertFalse(related.isShowing());
    }

    @Test
    public void aReviewsPhotosViewBoundAgainToAReviewWithoutPhotosShowsNone() throws Exception {
        // Two photo links in one string separated by a semicolon, giving the review two photos.
        server.answer("in/v2/get/reviews/detail", "{\"code\":200,\"data\":{\"reviewsNo\":\"R1\",\"userName\":\"Ravi\","
                + "\"content\":\"Battery lasts two days\",\"score\":5,"
                + "\"reviewUrls\":\"http://127.0.0.1:9/r1.jpg;http://127.0.0.1:9/r2.jpg\"}}");
        ReviewsDetailActivity detail = open(ReviewsDetailActivity.class,
                a -> RmStoreActivityStartHelper.get().start(a, "2", "32", "{\"reviewsNo\":\"R1\"}", "push"));
        assertTrue(waitForText(detail, "Battery lasts two days"));
        ReviewsContentImageView photos = detail.findViewById(R.id.view_images);
        // The photo view shows one child per link.
        assertEquals(2, photos.getChildCount());

        // The same view is bound to a review that has no photos.
        ReviewsEntity noPhotos = new ReviewsEntity();
        // This review has no reviewUrls at all.
        noPhotos.reviewsNo = "R2";
        noPhotos.content = "Good camera";
        photos.setData(noPhotos);

        // Binding the review without photos leaves no children, so the earlier review's photos do
        // not remain.
        assertEquals(0, photos.getChildCount());
    }

    @Test
    public void theSubsidyDialogStatesItsPerOrderLimit() {
        // The dialog is built on a plain activity and needs no server answer.
        SubsidyDialog dialog = new SubsidyDialog(Robolectric.buildActivity(Activity.class).setup().get());
        // A limit of 2 items for two provinces; false is passed as the third argument.
        dialog.setProvinceLimit(2, Arrays.asList("Guangdong", "Hunan"), false);
        dialog.show();

        assertTrue(dialog.isShowing());
        // The per-order rule line reads the limit back in the English text.
        assertEquals("Up to 2 items per order",
                ((TextView) dialog.findViewById(R.id.tv_gov_subsidy_rule2)).getText().toString());
    }
}
