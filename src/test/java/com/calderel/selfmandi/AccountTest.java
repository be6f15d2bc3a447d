/*
 * Drives account screens end to end under Robolectric against the stub shop server that AppTest
 * starts. Each test first stores a customer with AppTest.login, then builds activities, clicks
 * their views, and waits with idleUntil while the server answers. It checks both what the screen
 * shows and what the server now holds. Server state is read through api() and call, which build a
 * Retrofit client on the server's current URL and run one request on its own thread. started, row
 * and pref read the next launched intent, a visible list row and a saved preference.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Apiinterface.apiinterface;
import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Model.AddressData;
import com.calderel.selfmandi.Model.ReferalData;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.ui.AddAdressActivity;
import com.calderel.selfmandi.ui.CartActivity;
import com.calderel.selfmandi.ui.CategoryActivity;
import com.calderel.selfmandi.ui.ChangePasswordActivity;
import com.calderel.selfmandi.ui.CheckOutActivityy;
import com.calderel.selfmandi.ui.LoginActivity;
import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.MyOrderActivity;
import com.calderel.selfmandi.ui.MywalletActivity;
import com.calderel.selfmandi.ui.OfferActivity;
import com.calderel.selfmandi.ui.ProfileActivity;
import com.calderel.selfmandi.ui.SplashActivity;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.FutureTask;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** Addresses, login and logout, profile, my orders, my wallet, change password. */
@Config(qualifiers = "w360dp-h1100dp")
public class AccountTest extends AppTest {
    /**
     * Passed as the first argument of every direct api() request in this class.
     */
    private static final String KEY = "YOUR_API_KEY";

    @Test
    public void addressesAreAddedChosenAndDeleted() throws Exception {
        // Customer 3 is used because addresses() reads the address list of customer "3".
        login("3", "9876543212", "Meena Iyer");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        cart.findViewById(R.id.change).performClick();
        assertEquals(CheckOutActivityy.class.getName(), started(cart).getComponent().getClassName());
        cart.findViewById(R.id.add_address).performClick();
        assertEquals(AddAdressActivity.class.getName(), started(cart).getComponent().getClassName());

        // Robolectric only records the intents an activity starts, so each target screen is built
        // separately rather than reached through the click.
        AddAdressActivity add = Robolectric.buildActivity(AddAdressActivity.class).setup().get();
        // With every field empty, the save is refused and the name field is the one that gets an
        // error.
        add.findViewById(R.id.btn_save).performClick();
        assertNotNull(((EditText) add.findViewById(R.id.edt_name)).getError());
        // ids and values are parallel arrays; entry i of values is typed into the field with id
        // ids[i].
        int[] ids = {R.id.edt_name, R.id.edt_address1, R.id.edt_address2, R.id.edt_city, R.id.edt_state, R.id.edt_pincode};
        String[] values = {"Meena Iyer", "7 Test Lane", "Block B", "Mysuru", "Karnataka", "570001"};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        add.findViewById(R.id.btn_save).performClick();
        // The save goes to the server asynchronously, and the screen finishes only after it
        // answers.
        idleUntil(add::isFinishing);
        assertTrue(add.isFinishing());
        // A second address is added straight through the API, so there is a row to delete without
        // touching the one that is chosen later.
        call(api().addaddress(KEY, "Meena Iyer", "9876543212", "9 Gone Road", "", "", "Mysuru", "Karnataka", "570002", 0, 0));

        CheckOutActivityy list = Robolectric.buildActivity(CheckOutActivityy.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.address_list);
        // Both rows must be attached before the row count is captured; otherwise the count would
        // not include the row that gets deleted.
        idleUntil(() -> row(rv, R.id.txt_address, "9 Gone Road") != null && row(rv, R.id.txt_address, "7 Test Lane") != null);
        int count = rv.getAdapter().getItemCount();
        row(rv, R.id.txt_address, "9 Gone Road").findViewById(R.id.btn_delete).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() < count);
        assertEquals(count - 1, rv.getAdapter().getItemCount());
        // The server list is checked as well, so a row removed only from the adapter would fail
        // here.
        assertTrue(addresses().stream().noneMatch(a -> a.getAddress1().equals("9 Gone Road")));

        // Tapping choose is expected to launch CartActivity with the address fields as extras.
        row(rv, R.id.txt_address, "7 Test Lane").findViewById(R.id.btn_choose).performClick();
        idleUntil(() -> shadowOf(list).peekNextStartedActivity() != null);
        Intent chosen = started(list);
        assertEquals(CartActivity.class.getName(), chosen.getComponent().getClassName());
        // address1 and address2 are joined with ", ", so "7 Test Lane" and "Block B" become "7
        // Test Lane, Block B".
        assertEquals("7 Test Lane, Block B|Karnataka|Mysuru|570001", chosen.getStringExtra("address") + "|"
                + chosen.getStringExtra("state") + "|" + chosen.getStringExtra("city") + "|" + chosen.getStringExtra("pincode"));
        // The same four values are also saved under the Default_address, state, city and pincode
        // preferences.
        assertEquals("7 Test Lane, Block B|Karnataka|Mysuru|570001", pref("Default_address") + "|" + pref("state")
                + "|" + pref("city") + "|" + pref("pincode"));
        // Exactly the chosen address is marked default ("1") on the server; every other address of
        // customer 3 reads "0".
        for (AddressData a : addresses()) {
            assertEquals(a.getAddress1().equals("7 Test Lane") ? "1" : "0", a.getIsdefault());
        }
        // CartActivity built from the returned intent joins address, state, city and pincode with
        // bare commas.
        CartActivity shown = Robolectric.buildActivity(CartActivity.class, chosen).setup().get();
        assertEquals("7 Test Lane, Block B,Karnataka,Mysuru,570001", text(shown.findViewById(R.id.delivery_address)));
    }

    @Test
    public void loginForgotPasswordAndLogout() throws Exception {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText mobile = a.findViewById(R.id.edittext_mobile), password = a.findViewById(R.id.edittext_password);
        // Empty fields are checked in order: mobile first, then password, with one error per
        // click.
        a.findViewById(R.id.btn_login).performClick();
        assertNotNull(mobile.getError());
        mobile.setText("9876543210");
        a.findViewById(R.id.btn_login).performClick();
        assertNotNull(password.getError());

        // A rejected login shows a toast and leaves both the stored user id and the session flag
        // unset.
        password.setText("wrong");
        a.findViewById(R.id.btn_login).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Invalid mobile or password", ShadowToast.getTextOfLatestToast());
        assertNull(PrefManager.getInstance(a).getUserData().getId());
        assertFalse(new SessionManager(a).isLoggedIn());

        // Forgot password uses whatever number is in the mobile field; an unknown number is
        // answered with a toast.
        mobile.setText("9000000000");
        a.findViewById(R.id.txt_forgot).performClick();
        idleUntil(() -> "Mobile number not registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Mobile number not registered", ShadowToast.getTextOfLatestToast());

        mobile.setText("9876543210");
        password.setText("asha123");
        a.findViewById(R.id.btn_login).performClick();
        idleUntil(a::isFinishing);
        // started pops the intent, so each call returns the next screen that was launched.
        assertEquals(MainActivity.class.getName(), started(a).getComponent().getClassName());
        assertEquals("1 Asha Rao 9876543210", PrefManager.getInstance(a).getUserData().getId() + " "
                + PrefManager.getInstance(a).getUserData().getFirst_name() + " " + PrefManager.getInstance(a).getUserData().getPhone());
        assertTrue(new SessionManager(a).isLoggedIn());
        // A successful login also saves three settings from the server: shippingCharge 40,
        // minAmount 500 and cashback_usage 50.
        assertEquals("40 500 50", pref("shippingCharge") + " " + pref("minAmount") + " " + pref("cashback_usage"));

        // The login is repeated on each pass because the previous logout cleared it, and minAmount
        // is seeded so the test can show that logout wipes the default preferences (pref then
        // returns "").
        for (Class<? extends Activity> screen : List.of(CategoryActivity.class, OfferActivity.class)) {
            login("1", "9876543210", "Asha Rao");
            SplashActivity.savePreferences("minAmount", "500");
            Activity s = Robolectric.buildActivity(screen).setup().get();
            s.findViewById(R.id.logout).performClick();
            assertFalse(new SessionManager(s).isLoggedIn());
            assertNull(PrefManager.getInstance(s).getUserData().getId());
            assertEquals("", pref("minAmount"));
            assertEquals(MainActivity.class.getName(), started(s).getComponent().getClassName());
        }
    }

    @Test
    public void profileShowsUserAndReferralsAndOpensScreens() throws Exception {
        login("1", "9876543210", "Asha Rao");
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The email and wallet come from AppTest.login: the name plus "@example.com", and a wallet
        // of "200".
        assertEquals("Asha Rao 9876543210 Asha Rao@example.com Wallet: ₹ 200", text(a.findViewById(R.id.txt_name)) + " "
                + text(a.findViewById(R.id.txt_mobile)) + " " + text(a.findViewById(R.id.txt_email)) + " " + text(a.findViewById(R.id.txt_wallet)));
        RecyclerView rv = a.findViewById(R.id.refferal_list);
        // Referral rows arrive only after the server answers, so the test waits for a first child.
        idleUntil(() -> rv.getChildCount() > 0);
        // The expected figures are fetched from the server rather than written in, and the count
        // check below pins the stub data.
        ReferalData r = call(api().getrefferal(KEY, "1")).getData().get(0);
        View row = rv.getChildAt(0);
        assertEquals(2, (int) r.getTotalregistered());
        // The row shows the six referral figures in this order: today and total registered, today
        // and total purchase, today and total commission.
        assertEquals(r.getTodayregistered() + " " + r.getTotalregistered() + " " + r.getTodaypurchase() + " " + r.getTotalpurchase()
                + " " + r.getTodaycommision() + " " + r.getTotalcommision(), text(row.findViewById(R.id.today_registed)) + " "
                + text(row.findViewById(R.id.total_registed)) + " " + text(row.findViewById(R.id.today_purchase)) + " "
                + text(row.findViewById(R.id.total_purchase)) + " " + text(row.findViewById(R.id.today_commision)) + " "
                + text(row.findViewById(R.id.total_commision)));
        // links and opened are parallel arrays; clicking links[i] must launch opened[i].
        int[] links = {R.id.my_orders, R.id.my_wallet, R.id.change_password};
        Class<?>[] opened = {MyOrderActivity.class, MywalletActivity.class, ChangePasswordActivity.class};
        for (int i = 0; i < links.length; i++) {
            a.findViewById(links[i]).performClick();
            assertEquals(opened[i].getName(), started(a).getComponent().getClassName());
        }
    }

    @Test
    public void myOrdersShowOrderLinesInDialog() throws Exception {
        // Customer 2 is the one whose stub orders include TXN1 and TXN2.
        login("2", "9876543211", "Ravi Kumar");
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recy_layout);
        idleUntil(() -> row(rv, R.id.trans_id, "TXN1") != null);
        View order = row(rv, R.id.trans_id, "TXN1");
        assertEquals("600", text(order.findViewById(R.id.total_amnt)));
        order.findViewById(R.id.details).performClick();
        // The order lines dialog is found as the first shown dialog that contains a recycler_view.
        RecyclerView lines = ShadowDialog.getShownDialogs().stream().map(d -> (RecyclerView) d.findViewById(R.id.recycler_view))
                .filter(v -> v != null).findFirst().get();
        idleUntil(() -> lines.getChildCount() > 0);
        // TXN1 has one line, shown as item "Apple", quantity "4" and variant "1 kg".
        assertEquals(1, lines.getAdapter().getItemCount());
        assertEquals("Apple 4 1 kg", text(lines.getChildAt(0).findViewById(R.id.item)) + " "
                + text(lines.getChildAt(0).findViewById(R.id.quantity)) + " " + text(lines.getChildAt(0).findViewById(R.id.varient)));
        // For TXN2, and again with the server stopped, the test checks only that the latest dialog
        // closes once the request ends.
        row(rv, R.id.trans_id, "TXN2").findViewById(R.id.details).performClick();
        Dialog wait = ShadowDialog.getLatestDialog();
        idleUntil(() -> !wait.isShowing());
        assertFalse(wait.isShowing());
        // serverDown restarts the server on the same port afterwards, so later steps and api()
        // still reach it.
        serverDown(() -> {
            row(rv, R.id.trans_id, "TXN1").findViewById(R.id.details).performClick();
            Dialog down = ShadowDialog.getLatestDialog();
            idleUntil(() -> !down.isShowing());
            assertFalse(down.isShowing());
        });
    }

    @Test
    public void walletShowsDebitRedAndCreditGreen() throws Exception {
        String items = "[{\"productid\":\"1\",\"productname\":\"Tomato\",\"productvarient\":\"1 kg\",\"productprice\":\"120.00\","
                + "\"offerprice\":\"99.00\",\"quantity\":\"1\"}]";
        // A checkout paid from the wallet by customer 3 gives that customer a DEBIT entry; a
        // positive order id means the server accepted it.
        assertTrue(call(api().checkout(KEY, "3", "meena@example.com", "Meena Iyer", "9876543212", "1 Road", "Mysuru", "Karnataka",
                "570001", items, "99", 0.0, 0.0, "50", "0", "wallet", "wallet", "21", "40")).getOrderId() > 0);
        // cases and colors are parallel: customer 3 expects a red DEBIT row, and customer 1 a
        // green CREDIT row. Only the id matters to login here.
        String[][] cases = {{"3", "DEBIT"}, {"1", "CREDIT"}};
        int[] colors = {R.color.red, R.color.green};
        for (int i = 0; i < cases.length; i++) {
            login(cases[i][0], "", "x");
            MywalletActivity a = Robolectric.buildActivity(MywalletActivity.class).setup().get();
            RecyclerView rv = a.findViewById(R.id.recy_layout);
            String type = cases[i][1];
            idleUntil(() -> row(rv, R.id.typee, type) != null);
            TextView t = row(rv, R.id.typee, type).findViewById(R.id.typee);
            // Compares resolved colour ints, not resource ids.
            assertEquals(a.getColor(colors[i]), t.getCurrentTextColor());
        }
    }

    @Test
    public void changePasswordChecksFieldsAndSaves() throws Exception {
        login("3", "9876543212", "Meena Iyer");
        ChangePasswordActivity a = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
        EditText pass = a.findViewById(R.id.edittext_password), cpass = a.findViewById(R.id.edittext_cpassword);
        View submit = a.findViewById(R.id.btn_submit);
        // The checks run in order: empty password, then empty confirmation, then a mismatch, each
        // stopping the submit.
        submit.performClick();
        assertNotNull(pass.getError());
        pass.setText("meena456");
        submit.performClick();
        assertNotNull(cpass.getError());
        cpass.setText("meena457");
        submit.performClick();
        assertEquals("Password doesn't match", ShadowToast.getTextOfLatestToast());
        // peekNextStartedActivity does not pop, so a null here shows that no screen was launched.
        assertNull(shadowOf(a).peekNextStartedActivity());
        cpass.setText("meena456");
        serverDown(() -> {
            submit.performClick();
            // With the server down, the progress dialog must close and no screen may be launched.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertNull(shadowOf(a).peekNextStartedActivity());
        });
        submit.performClick();
        idleUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), started(a).getComponent().getClassName());
        // The test logs in with the new password through the view model, which proves the server
        // saved it. The empty observeForever lets the value be polled without a lifecycle owner.
        MutableLiveData<Response> login = new HomeViewModel().login("9876543212", "meena456");
        login.observeForever(r -> { });
        idleUntil(() -> login.getValue() != null);
        assertEquals("3", login.getValue().getData().getCustomerid());
    }

    /**
     * Returns null when no further activity was started.
     */
    private static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * The empty default lets a missing key compare as "".
     */
    private static String pref(String key) {
        return SplashActivity.getPreferences(key, "");
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Returns the first attached child whose view with the given id contains part as a substring,
     * or null. That null lets it serve as an idleUntil condition, and only children that are
     * currently laid out are searched.
     */
    private static View row(RecyclerView rv, int id, String part) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (text(rv.getChildAt(i).findViewById(id)).contains(part)) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Reads the addresses of customer 3, the one used in the address test.
     */
    private static List<AddressData> addresses() throws Exception {
        return call(api().getaddress(KEY, "3")).getData();
    }

    /**
     * A client is built on every call from the current baseUrl, so one built after a serverDown
     * still targets the restarted server.
     */
    private static apiinterface api() {
        return new Retrofit.Builder().baseUrl(server.baseUrl()).addConverterFactory(GsonConverterFactory.create()).build()
                .create(apiinterface.class);
    }

    /** Runs a call off the main thread, as the app's own calls run. */
    private static <T> T call(Call<T> c) throws Exception {
        // task.get blocks until the request ends and rethrows a failure wrapped in
        // ExecutionException. The result is the decoded body, which Retrofit leaves null for a
        // non-2xx answer.
        FutureTask<T> task = new FutureTask<>(() -> c.execute().body());
        new Thread(task).start();
        return task.get();
    }
}
