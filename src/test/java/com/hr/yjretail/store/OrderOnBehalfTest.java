/*
 * Follows ordering on behalf of a customer, starting from the main menu. main builds MainActivity
 * and waits until the profile's dept_type is stored. orderTab signs in and taps menu entry 1 to
 * reach TabActivity. findCustomer sends a phone number and waits for the nearest store to show.
 * The tests choose a channel, switch the store through the chooser's result, and check which
 * screens 下单 and the history button start for the retail and the pharmacy channel. Refusals cover
 * a missing permission, a single channel, an empty phone and an unknown member; the last test
 * drives GoodsActivity's category lists directly.
 */
package com.hr.yjretail.store;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belreto.pharmacy.support.constant.PharmacyDynamicValue;
import com.belreto.pharmacy.support.ui.activity.CategoryActivity;
import com.hr.lib.utils.SharedUtils;
import com.hr.yjretail.orderlib.bean.Category;
import com.hr.yjretail.orderlib.view.GoodsListActivity;
import com.hr.yjretail.orderlib.view.SearchGoodsActivity;
import com.hr.yjretail.orderlib.view.WebActivity;
import com.hr.yjretail.store.utils.StoreSP;
import com.hr.yjretail.store.view.GoodsActivity;
import com.hr.yjretail.store.view.MainActivity;
import com.hr.yjretail.store.view.OrderHistoryActivity;
import com.hr.yjretail.store.view.OrderHistoryPharmacyActivity;
import com.hr.yjretail.store.view.SlideChooseStoreActivity;
import com.hr.yjretail.store.view.TabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.hr.yjretail.store.UiSteps.click;
import static com.hr.yjretail.store.UiSteps.clickRow;
import static com.hr.yjretail.store.UiSteps.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order on behalf of a customer: MainActivity's 代下单 entry, the channel, the customer, the store, 下单. */
public class OrderOnBehalfTest extends AppTest {

    /** MainActivity as the signed-in staff sees it, once the profile (dept_type) is stored. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty default keeps the wait going until the profile's dept_type has been written.
        waitFor(() -> !SharedUtils.getString("dept_type", "").isEmpty());
        return main;
    }

    static Activity next(Activity from) throws Exception {
        // If nothing was started the intent is null, and launch then fails with
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return launch(intent);
    }

    /** The staff signs in and taps 代下单 (menu entry 1) in MainActivity: the screen it starts. */
    TabActivity orderTab(String account) throws Exception {
        signIn(account);
        MainActivity main = main();
        clickRow(main, R.id.rv_main, 1);
        // The cast fails if menu entry 1 started any screen other than TabActivity.
        return (TabActivity) next(main);
    }

    /** Types the member's phone and sends it: the store text, once the nearest store is shown. */
    static TextView findCustomer(TabActivity tab, String phoneNum) {
        TextView phone = tab.findViewById(R.id.eet_phone_tab_order);
        phone.setText(phoneNum);
        // The keyboard's done action is what sends the member search.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TextView store = tab.findViewById(R.id.tv_store_tab_order);
        // A non-empty store text marks that the member was found and the nearest store filled in.
        waitFor(() -> store.getText().length() > 0);
        return store;
    }

    @Test
    public void choosesChannelFindsCustomerChangesStoreAndOpensGoods() throws Exception {
        TabActivity tab = orderTab("zhangsan");

        // Several product types: the chooser lists them; picking one sets the staff's context.
        waitFor(() -> shownTexts(tab).contains("新零售代下单"));
        // All three channel rows are shown. Row 0 is the retail channel and row 1 the pharmacy
        // channel.
        assertTrue(shownTexts(tab).containsAll(Arrays.asList("网上药房代下单", "体验店代下单")));
        clickRow(tab, R.id.rv_order_choose, 0);
        // The choice is also sent to the backend, which stores it on the staff record as
        // current_product_type.
        waitFor(() -> "new_retail".equals(tab.getChannelType()));
        assertEquals("new_retail", backend.staff("zhangsan").getString("current_product_type"));

        TextView store = findCustomer(tab, "13900000001");
        assertEquals("李雷", ((TextView) tab.findViewById(R.id.tv_name_tab_order)).getText().toString());
        assertEquals("人民路店", store.getText().toString());

        click(tab.findViewById(R.id.rl_choose_store_tab_order));
        // Each activity is built separately, so the chooser is launched from the intent the tab
        // started and its result is handed back with receiveResult.
        Intent pick = shadowOf(tab).getNextStartedActivity();
        SlideChooseStoreActivity chooser = launch(pick);
        // Row 1 is the second store, the one the tab shows after the result.
        clickRow(chooser, R.id.rv_slide_choose_store, 1);
        click(chooser.findViewById(R.id.btn_confirm_slide_choose_store));
        shadowOf(tab).receiveResult(pick, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        waitFor(() -> "淮海路店".equals(store.getText().toString()));

        click(tab.findViewById(R.id.btn_tab_order));
        Intent goods = shadowOf(tab).getNextStartedActivity();
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        // 下单 passes the chosen store's party id and keeps the customer's id as proxy_user_id.
        assertEquals("P002", goods.getStringExtra("extra_party_id"));
        assertEquals("U001", SharedUtils.getString("proxy_user_id"));
        click(tab.findViewById(R.id.fralay_simple_title_bar_right)); // 历史订单
        started(tab, OrderHistoryActivity.class);
    }

    /** The pharmacy channel: its stores (v_drug form) and 下单 through the store.support connectors to /product/category. */
    @Test
    public void pharmacyChannelOpensTheProductCategoryRoute() throws Exception {
        TabActivity tab = orderTab("zhangsan");
        clickRow(tab, R.id.rv_order_choose, 1);
        waitFor(() -> "drugs".equals(tab.getChannelType()));

        TextView store = findCustomer(tab, "13900000001");
        assertEquals("人民路药房", store.getText().toString());

        click(tab.findViewById(R.id.btn_tab_order));
        // The route is read from the application's queue after a wait, not from the tab's shadow
        // as in the retail case.
        waitFor(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent route = shadowOf(app()).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), route.getComponent().getClassName());
        // The pharmacy module's values hold the customer id as user and the chosen store as
        // account.
        assertEquals("U001", PharmacyDynamicValue.getUserId());
        assertEquals("P004", PharmacyDynamicValue.getAccount());
        click(tab.findViewById(R.id.fralay_simple_title_bar_right)); // 历史订单
        started(tab, OrderHistoryPharmacyActivity.class);
    }

    /** No order permission, a single product type, an empty phone and an unknown member. */
    @Test
    public void refusalsAndTheSingleChannelBranch() throws Exception {
        signIn("sunqi");
        MainActivity main = main();
        clickRow(main, R.id.rv_main, 1);
        // An account without permission starts no screen; only the toast appears.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("对不起，您没有代下单的权限。", ShadowToast.getTextOfLatestToast());

        // Clears the first account's stored login before the second account signs in.
        StoreSP.getInstance().clearLoginInfo(); // logging out, then lisi signs in
        TabActivity tab = orderTab("lisi");
        waitFor(() -> "new_retail".equals(tab.getChannelType()));
        // With a single product type the channel is set without the chooser, through one context
        // call.
        assertEquals(1, backend.callCount("staff/setStaffProductTypeContext"));

        TextView phone = tab.findViewById(R.id.eet_phone_tab_order);
        // Done with an empty phone is refused before any search request is sent.
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("非法的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.callCount("user/searchUserInfo"));

        phone.setText("13800000000");
        phone.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits for both the single search call and the not-found toast, because the toast follows
        // the reply.
        waitFor(() -> backend.callCount("user/searchUserInfo") == 1 && "未找到该会员".equals(ShadowToast.getTextOfLatestToast()));
        click(tab.findViewById(R.id.btn_tab_order));
        // No member was found, so there is no user id: 下单 shows a toast and starts nothing.
        assertEquals("用户id为空", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(tab).getNextStartedActivity());
    }

    /** GoodsActivity as 下单 opens it: categories left, the chosen one's children right, search, 跨境专区. */
    @Test
    public void goodsShowsCategoriesAndOpensListsSearchAndCrossBorder() throws Exception {
        signIn("zhangsan");
        // GoodsActivity is built directly here, so the customer and store keys are stored by hand
        // first.
        SharedUtils.putValue("proxy_user_id", (Object) "U001");
        SharedUtils.putValue("proxy_part_id", (Object) "P001");
        Intent intent = new Intent(app(), GoodsActivity.class).putExtra("extra_party_id", "P001");
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        waitFor(() -> shownTexts(goods).contains("时令水果"));
        assertTrue(shownTexts(goods).containsAll(Arrays.asList("水果生鲜", "奶品烘焙", "休闲零食", "新鲜蔬菜")));

        clickRow(goods, R.id.rv_goods_left, 2); // 奶品烘焙 (position 0 is the header)
        waitFor(() -> shownTexts(goods).contains("牛奶酸奶"));
        assertTrue(!shownTexts(goods).contains("时令水果"));
        // Right row 1 is child category C201, passed whole to GoodsListActivity.
        clickRow(goods, R.id.rv_goods_right, 1);
        Intent list = shadowOf(goods).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("C201", ((Category) list.getSerializableExtra("category")).category_id);

        click(goods.findViewById(R.id.tv_search_goods));
        assertEquals(SearchGoodsActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        click(goods.findViewById(R.id.fralay_simple_title_bar_right));
        Intent web = shadowOf(goods).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // The cross-border entry opens a WebActivity whose url ends with /division/.
        assertTrue(web.getStringExtra("url").endsWith("/division/"));

        // A category without children: the grid shows the empty status with its retry.
        clickRow(goods, R.id.rv_goods_left, 4);
        // The fourth category fetch is the one made for this childless category.
        waitFor(() -> backend.callCount("v1-1/product/findProdCate") == 4);
        waitFor(() -> !shownTexts(goods).contains("牛奶酸奶"));
    }
}
