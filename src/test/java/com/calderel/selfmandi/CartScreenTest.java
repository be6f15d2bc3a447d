/*
 * Drives the cart screen under Robolectric against the shop server, checking the totals it shows,
 * how the payment checkboxes change the amount to pay, and what proceed does for each kind of
 * customer. Each test stores preferences and cart rows, then builds the screen through open(),
 * which fills Room and waits for the screen to load. Cart rows stay in Room across open() calls
 * within a test, so an open() with no rows shows what earlier steps left. click() returns the
 * amount field, so each payment choice is checked in one line, and order() reads checkout results
 * back from the server.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.Model.MyOrderData;
import com.calderel.selfmandi.Model.MyOrderResponse;
import com.calderel.selfmandi.ui.CartActivity;
import com.calderel.selfmandi.ui.LoginActivity;
import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.SplashActivity;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The cart screen's totals and payment choices, and checkout against the shop server. */
public class CartScreenTest extends AppTest {
    /**
     * Prefix the screen puts before money amounts: the currency sign with one space on each side,
     * so an item total of 99 reads as RS + "99".
     */
    private static final String RS = " \u20b9 ";

    @Test
    public void cartShowsTotalsAndChoicesChangeAmount() throws Exception {
        ravi();
        CartActivity empty = open();
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_carts).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.layout).getVisibility());

        CartActivity a = open(row("1", "Tomato", "99.00", "120.00"));
        RecyclerView rv = a.findViewById(R.id.recyclerview_cart);
        assertEquals(1, rv.getChildCount());
        assertEquals("Tomato", t(rv.getChildAt(0).findViewById(R.id.txt_cart_name)));
        // One Tomato row: the item total 99 is its offer price, to pay 139 is 99 plus the stored
        // shipping charge of 40, and the saving reads 0.
        assertEquals(RS + "99|40|" + RS + "139|" + RS + "0", totals(a));
        View gateway = a.findViewById(R.id.payment_gateway);
        // The wallet covers all of 139, so the amount drops to 0 and the gateway choice is hidden;
        // cash on delivery then leaves 0 as it is, and a second wallet click unticks it and
        // restores 139.
        assertEquals("0", click(a, R.id.wallet_radio));
        assertEquals(View.GONE, gateway.getVisibility());
        assertEquals("0", click(a, R.id.cash_delvery));
        assertEquals("0", click(a, R.id.cash_delvery));
        assertEquals("139", click(a, R.id.wallet_radio));
        assertEquals(View.VISIBLE, gateway.getVisibility());

        // The plus button sets quantity 2 and the test waits for the new totals: 198 is 2 × 99 and
        // 238 is 198 + 40.
        rv.getChildAt(0).findViewById(R.id.btn_plus).performClick();
        idleUntil(() -> totals(a).equals(RS + "198|40|" + RS + "238|" + RS + "2"));
        assertEquals(RS + "198|40|" + RS + "238|" + RS + "2", totals(a));
        // The wallet now leaves 38 of 238; cashback takes off the stored 50 to give 188 and
        // unticks the wallet, so the two exclude each other, and a second cashback click returns
        // to 238.
        assertEquals("38", click(a, R.id.wallet_radio));
        assertEquals("188", click(a, R.id.cashback_radio));
        assertFalse(((CheckBox) a.findViewById(R.id.wallet_radio)).isChecked());
        assertEquals("238", click(a, R.id.cashback_radio));
        // Cash on delivery keeps the wallet's 38, unticking the wallet gives 238, and the payu
        // choice unticks cash on delivery without changing the amount.
        assertEquals("38", click(a, R.id.wallet_radio));
        assertEquals("38", click(a, R.id.cash_delvery));
        assertEquals("238", click(a, R.id.wallet_radio));
        assertEquals("238", click(a, R.id.payu));
        assertFalse(((CheckBox) a.findViewById(R.id.cash_delvery)).isChecked());

        // open() with no rows reuses the cart already in Room and picks up the raised
        // cashback_usage setting.
        SplashActivity.savePreferences("cashback_usage", "150");
        assertEquals("138", click(open(), R.id.cashback_radio));
    }

    @Test
    public void codOrderIsPlacedAndClearedPayuOrderStaysPending() throws Exception {
        ravi();
        CartActivity a = open(row("5", "Apple", "150.00", "180.00"));
        click(a, R.id.cash_delvery);
        click(a, R.id.proceed);
        idleUntil(() -> message().equals("Order Successfull"));
        Dialog d = ShadowDialog.getLatestDialog();
        // The order_id text carries the id after an "Order Id:" prefix, which is stripped so it
        // can be matched against the server's orders.
        String id = t(d.findViewById(R.id.order_id)).replace("Order Id:", "");
        d.findViewById(R.id.btn_okay).performClick();
        idleUntil(() -> a.findViewById(R.id.no_carts).getVisibility() == View.VISIBLE);
        assertEquals(MainActivity.class.getName(), next(a));
        HomeViewModel home = new ViewModelProvider(a).get(HomeViewModel.class);
        assertEquals("Placed cod 190", order(home, id, "Placed"));

        CartActivity b = open(row("1", "Tomato", "99.00", "120.00"));
        click(b, R.id.payu);
        click(b, R.id.proceed);
        // The payu launch writes a line under this log tag; its sixth space-separated word is the
        // new order id and the amount appears as a double, 139.0 = 99 + 40.
        idleUntil(() -> !ShadowLog.getLogsForTag("PayUmoneyStandIn").isEmpty());
        String log = ShadowLog.getLogsForTag("PayUmoneyStandIn").get(0).msg;
        assertTrue(log, log.endsWith(" amount 139.0 from CartActivity"));
        String payu = log.split(" ")[5];
        assertNotEquals(id, payu);
        // No success dialog follows: the latest dialog is closed and has no okay button, the cart
        // keeps its row, and the server holds the order as Pending.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay));
        assertEquals(1, ((RecyclerView) b.findViewById(R.id.recyclerview_cart)).getChildCount());
        assertEquals("Pending payu 139", order(home, payu, "Pending"));
    }

    @Test
    public void proceedRefusesWithoutLoginAddressPaymentOrKnownCustomer() throws Exception {
        prefs();
        CartActivity a = open(row("5", "Apple", "150.00", "180.00"), row("7", "Mango", "170.00", "200.00"));
        click(a, R.id.proceed);
        assertEquals(LoginActivity.class.getName(), next(a));

        login("2", "9876543211", "Ravi");
        a = open();
        click(a, R.id.proceed);
        assertEquals("Please select address", ShadowToast.getTextOfLatestToast());

        // The two rows make 360 with shipping and the wallet brings that to 160; with the wallet
        // alone ticked, proceed still asks for a payment option.
        address();
        a = open();
        assertEquals("160", click(a, R.id.wallet_radio));
        click(a, R.id.proceed);
        assertEquals("Please select payment option", ShadowToast.getTextOfLatestToast());

        // Customer 99 is logged in only locally, so the cash-on-delivery order ends in an error
        // dialog whose okay button leads home.
        login("99", "9000000099", "Nobody");
        CartActivity c = open();
        click(c, R.id.cash_delvery);
        click(c, R.id.proceed);
        idleUntil(() -> message().equals("Something went wrong"));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_okay).performClick();
        assertEquals(MainActivity.class.getName(), next(c));
    }

    private static void prefs() {
        SplashActivity.savePreferences("shippingCharge", "40");
        SplashActivity.savePreferences("minAmount", "500");
        SplashActivity.savePreferences("cashback_usage", "50");
    }

    private static void address() {
        SplashActivity.savePreferences("Default_address", "12 Park Road, Jayanagar");
        SplashActivity.savePreferences("state", "Karnataka");
        SplashActivity.savePreferences("city", "Bengaluru");
        SplashActivity.savePreferences("pincode", "560041");
    }

    private static void ravi() {
        login("2", "9876543211", "Ravi");
        prefs();
        address();
    }

    /**
     * Builds a row at quantity 1, so its line totals, total and total_actual, are set to the unit
     * offer and actual prices.
     */
    private static Cart row(String id, String name, String offer, String actual) {
        Cart c = new Cart();
        c.productid = id;
        c.name = name;
        c.offer_price = c.total = offer;
        c.actual_price = c.total_actual = actual;
        c.varient = "1 kg";
        c.image = name + ".png";
        c.gst = "5";
        c.quantity = "1";
        return c;
    }

    /** Puts the rows into Room, waits until they are there, then starts the cart screen and lets it load. */
    private static CartActivity open(Cart... rows) throws InterruptedException {
        // insert works in the background; observing each row's LiveData forever keeps it active so
        // its value loads, and waiting for it ensures the screen sees every row.
        CartViewModel cart = new CartViewModel(RuntimeEnvironment.getApplication());
        for (Cart c : rows) {
            cart.insert(c);
            LiveData<Cart> in = cart.getitems(c.productid);
            in.observeForever(x -> { });
            idleUntil(() -> in.getValue() != null);
        }
        CartActivity a = Robolectric.buildActivity(CartActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview_cart);
        // Loading counts as done once the empty view shows, or rows are bound and the saving text,
        // one of the totals, is filled in.
        idleUntil(() -> a.findViewById(R.id.no_carts).getVisibility() == View.VISIBLE
                || rv.getChildCount() > 0 && !t(a.findViewById(R.id.txt_to_save)).isEmpty());
        return a;
    }

    /** Asks the server (through the app's HomeViewModel) for customer 2's order until it has the wanted status. */
    private static String order(HomeViewModel home, String id, String want) throws InterruptedException {
        // At most 20 requests are made, each on a fresh LiveData; the result comes from the last
        // order with this id, and stays empty if the id never appears.
        String got = "";
        for (int i = 0; i < 20 && !got.startsWith(want); i++) {
            MutableLiveData<MyOrderResponse> r = home.getmyorder("2");
            idleUntil(() -> r.getValue() != null);
            for (MyOrderData o : r.getValue().getData()) {
                if (o.getOrderid().equals(id)) {
                    got = o.getOrderstatus() + " " + o.getPaymentmethod() + " " + o.getTotalamount();
                }
            }
        }
        return got;
    }

    private static String click(CartActivity a, int id) {
        a.findViewById(id).performClick();
        return t(a.findViewById(R.id.amount));
    }

    private static String totals(CartActivity a) {
        return String.join("|", t(a.findViewById(R.id.txt_item_total)), t(a.findViewById(R.id.shiping_charge)),
                t(a.findViewById(R.id.txt_to_pay)), t(a.findViewById(R.id.txt_to_save)));
    }

    /**
     * Gives an empty string while there is no dialog or no message view, so idleUntil can poll it
     * before the dialog appears.
     */
    private static String message() {
        Dialog d = ShadowDialog.getLatestDialog();
        View m = d == null ? null : d.findViewById(R.id.message);
        return m == null ? "" : t(m);
    }

    private static String next(CartActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String t(View v) {
        return ((TextView) v).getText().toString();
    }
}
