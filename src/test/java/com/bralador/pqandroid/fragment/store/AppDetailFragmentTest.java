package com.bralador.pqandroid.fragment.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralador.apserver.common.db.data.JsonDataTable;
import com.bralador.pqandroid.R;
import com.bralador.pqandroid.fragment.main.LibraryFragmentTest;
import com.bralador.pqandroid.fragment.membership.MembershipStoreFragment;
import com.bralador.pqandroid.menu.MenuFileActivity;
import com.bralador.pqandroid.store.StoreAction;
import com.bralador.pqandroid.store.StorePayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The store's product page: the store stand-in answers unpaid, so the price leads to the payment page. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailFragmentTest {

    /** The product page with a market that knows one product (and, when the test says so, its purchase). */
    public static class ProductPage extends AppDetailFragment {
        private final boolean m_bPaid;

        public ProductPage(boolean bPaid) {
            this(bPaid, new HashMap<>(java.util.Map.of("product_id", "P100")));
        }

        public ProductPage(boolean bPaid, HashMap<String, Object> extras) {
            super(extras);
            m_bPaid = bPaid;
        }

        @Override
        protected void initStoreAction() {
            super.initStoreAction();
            m_objEnvironmentInfo.setAppMarket("https://www.market.example");
            m_storeAction = new StoreAction(m_objEnvironmentInfo) {
                @Override
                public JsonDataTable getMarketProductDetail(String strProductID, String strMarketID) {
                    JsonDataTable table = new JsonDataTable();
                    List<Object> row = new ArrayList<>(Arrays.asList(new Object[28]));
                    row.set(0, "Trip Planner");
                    row.set(1, "seller1");
                    row.set(4, "Plans trips");
                    row.set(7, "tripplanner");
                    row.set(13, "1.0");
                    row.set(15, "1200");
                    row.set(16, "1200");
                    row.set(17, "");
                    row.set(18, "N");
                    table.RESULT_DATA = new ArrayList<>(List.of(row));
                    return table;
                }

                @Override
                public String payCheck(String strStoreID, String strProductID) {
                    return m_bPaid ? "Y|paid" : super.payCheck(strStoreID, strProductID);
                }
            };
        }
    }

    private static TextView findText(View view, String strText) {
        if (view instanceof TextView && strText.equals(((TextView) view).getText().toString()))
            return (TextView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), strText);
                if (found != null)
                    return found;
            }
        return null;
    }

    private static TextView show(MenuFileActivity menu, boolean bPaid, String strButton) {
        menu.replaceFragment(new ProductPage(bPaid));
        shadowOf(Looper.getMainLooper()).idle();
        return findText(menu.getWindow().getDecorView(), strButton);
    }

    @Test
    public void unpaidProductLeadsToPaymentAndOnlyATestPurchaseToDownload() throws Exception {
        MenuFileActivity menu = LibraryFragmentTest.startLibrary();

        TextView btnPrice = show(menu, false, "1,200");
        assertNotNull(btnPrice);
        btnPrice.performClick();
        assertEquals(menu.getString(R.string.lay_purchase), btnPrice.getText().toString());
        btnPrice.performClick();
        Intent objPay = shadowOf(menu).getNextStartedActivity();
        assertEquals(StorePayActivity.class.getName(), objPay.getComponent().getClassName());
        assertEquals("https://www.market.example/PayForward.do?JspName=mx_pay.jsp&PRODUCT_ID=P100&STORE_ID=",
                objPay.getStringExtra("URL"));

        assertNotNull(show(menu, true, menu.getString(R.string.lay_download)));
    }

    @Test
    public void membershipProductKeepsTheMembershipTabAcrossAnOrdinaryProduct() throws Exception {
        MenuFileActivity menu = LibraryFragmentTest.startLibrary();

        menu.replaceFragment(new ProductPage(false, new HashMap<>(java.util.Map.of("product_id", "P100", "membership_store_id", "M1"))));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findViewById(R.id.rl_btn_navibar_mebership_store).isSelected());

        show(menu, false, "1,200");
        assertTrue(menu.findViewById(R.id.rl_btn_navibar_app_store).isSelected());
        assertFalse(menu.findViewById(R.id.rl_btn_navibar_mebership_store).isSelected());

        menu.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.findViewById(R.id.rl_btn_navibar_mebership_store).isSelected());
    }

    @Test
    public void membershipStoreSurvivesTurningTheScreen() throws Exception {
        MenuFileActivity.s_bInit = false;
        ActivityController<MenuFileActivity> controller = Robolectric.buildActivity(MenuFileActivity.class).setup();
        for (int i = 0; i < 250 && controller.get().getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        controller.get().changeMainContentsView(3, new HashMap<>(java.util.Map.of("membership_store_id", "M1")));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment) instanceof MembershipStoreFragment);
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentById(R.id.ll_main_contents_fragment));
    }
}
