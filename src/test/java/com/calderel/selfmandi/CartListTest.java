/*
 * Checks that the add, plus and minus buttons on product rows write Room cart rows and update the
 * cart bar and the badge. It also checks the totals that CartViewModel keeps. Each test watches
 * the getitems LiveData of one product id through watch, which stores the latest Cart in a
 * one-element array. tap then clicks a button and waits until both that row and the shown quantity
 * match a "quantity/total" string. Room and the server answer off the main thread, so every step
 * waits through idleUntil before it asserts.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.Database.Cart;
import com.calderel.selfmandi.Database.CartViewModel;
import com.calderel.selfmandi.ui.CategoryActivity;
import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.OfferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.function.Supplier;

/** Add, plus and minus on list rows write Room rows, with the cart bar and badge, and the cart rules of CartViewModel. */
@Config(qualifiers = "w360dp-h2000dp")
public class CartListTest extends AppTest {

    @Test
    public void categoryRowsWriteCartAndBar() throws Exception {
        // Opened on category "1", which lists Spinach, Tomato and Onion.
        CategoryActivity a = start(CategoryActivity.class, "Category", "1");
        RecyclerView rv = a.findViewById(R.id.product);
        // Spinach is out of stock, so its row shows the out-of-stock view in place of add.
        View spinach = row(rv, "Spinach"), tomato = row(rv, "Tomato");
        assertEquals(View.VISIBLE, spinach.findViewById(R.id.btn_out_stock).getVisibility());
        assertEquals(View.GONE, spinach.findViewById(R.id.btn_add_most).getVisibility());
        assertEquals(View.GONE, tomato.findViewById(R.id.btn_out_stock).getVisibility());
        Object[] t = watch(a, vm(a).getitems("1"));
        // The first add stores the offer price as the server sent it ("99.00"). plus and minus
        // store a recomputed double such as "198.0".
        tap(tomato, R.id.btn_add_most, t, "1/99.00");
        tap(tomato, R.id.btn_plus, t, "2/198.0");
        tap(tomato, R.id.btn_plus, t, "3/297.0");
        // total_actual is quantity times the full price: 3 × 120 = 360. gst_price is one unit's
        // offer price times 1.05 (99 × 1.05 = 103.95) whatever the quantity.
        assertEquals("360.0", ((Cart) t[0]).total_actual);
        assertEquals("103.95", ((Cart) t[0]).gst_price);
        tap(tomato, R.id.btn_minus, t, "2/198.0");
        // minus at quantity 1 keeps the row at 1 and does not delete it.
        tap(tomato, R.id.btn_minus, t, "1/99.0");
        tap(tomato, R.id.btn_minus, t, "1/99.0");
        Object[] o = watch(a, vm(a).getitems("2"));
        View onion = row(rv, "Onion");
        tap(onion, R.id.btn_add_most, o, "1/60.00");
        tap(onion, R.id.btn_plus, o, "2/120.0");
        tap(onion, R.id.btn_minus, o, "1/60.0");
        assertEquals("60.00", ((Cart) o[0]).offer_price);
        assertEquals("63.0", ((Cart) o[0]).gst_price);
        // The bar sums the two rows: tomato 99 plus onion 60 gives ₹ 159.
        bar(a, "2 items", " ₹ 159");
        cleared(a, tomato, t);
        RecyclerView cats = a.findViewById(R.id.category);
        // The first adapter is kept so the wait can tell when the category click has swapped in a
        // new one.
        RecyclerView.Adapter<?> first = rv.getAdapter();
        cats.getChildAt(0).performClick();
        idleUntil(() -> rv.getAdapter() != first);
        Object[] p = watch(a, vm(a).getitems("3"));
        tap(row(rv, "Potato"), R.id.btn_add_most, p, "1/70.00");
        // Category index 3 yields an empty product list. Potato is then reached through the search
        // field instead.
        cats.getChildAt(3).performClick();
        idleUntil(() -> rv.getAdapter().getItemCount() == 0);
        search(a, "Potato");
        View potato = row(a.findViewById(R.id.search_data), "Potato");
        // add on a product already in the cart leaves its Room row unchanged at 1/70.00; plus then
        // counts on from there.
        tap(potato, R.id.btn_add_most, p, "1/70.00");
        tap(potato, R.id.btn_plus, p, "2/140.0");
    }

    @Test
    public void searchRowsWriteCart() throws Exception {
        // Opened as a search for "an", which matches Banana (id 6) and Mango (id 7).
        CategoryActivity a = start(CategoryActivity.class, "product", "an");
        RecyclerView rv = a.findViewById(R.id.search_data);
        Object[] b = watch(a, vm(a).getitems("6")), m = watch(a, vm(a).getitems("7"));
        View banana = row(rv, "Banana");
        assertEquals(View.GONE, banana.findViewById(R.id.sale).getVisibility());
        tap(banana, R.id.btn_add_most, b, "1/50.00");
        assertEquals("52.5", ((Cart) b[0]).gst_price);
        tap(banana, R.id.btn_plus, b, "2/100.0");
        tap(banana, R.id.btn_minus, b, "1/50.0");
        tap(banana, R.id.btn_minus, b, "1/50.0");
        assertEquals("52.5", ((Cart) b[0]).gst_price);
        View mango = row(rv, "Mango");
        tap(mango, R.id.btn_add_most, m, "1/170.00");
        tap(mango, R.id.btn_plus, m, "2/340.0");
        tap(mango, R.id.btn_plus, m, "3/510.0");
        tap(mango, R.id.btn_minus, m, "2/340.0");
        // Mango's full price is 200 per unit, so quantity 2 gives 400.0.
        assertEquals("400.0", ((Cart) m[0]).total_actual);
        // The bar price is banana 50 plus mango 340, which is ₹ 390.
        idleUntil(() -> text(a, R.id.txt_item_price).equals(" ₹ 390"));
        assertEquals(" ₹ 390", text(a, R.id.txt_item_price));
        search(a, "Mango");
        idleUntil(() -> rv.getChildCount() == 1);
        mango = rv.getChildAt(0);
        // A fresh search row shows add rather than the plus/minus controls, even though Room still
        // holds quantity 2.
        assertEquals(View.VISIBLE, mango.findViewById(R.id.btn_add_most).getVisibility());
        assertEquals(View.GONE, mango.findViewById(R.id.ln_cart_plusminus).getVisibility());
        // add there keeps the stored 2/340.0 rather than resetting it to 1.
        tap(mango, R.id.btn_add_most, m, "2/340.0");
        tap(mango, R.id.btn_plus, m, "3/510.0");
        cleared(a, mango, m);
    }

    @Test
    public void offerRowsAndHomeBadge() throws Exception {
        OfferActivity a = start(OfferActivity.class, "offer", "2");
        View apple = row(a.findViewById(R.id.offer_product), "Apple");
        Object[] p = watch(a, vm(a).getitems("5"));
        tap(apple, R.id.btn_add_most, p, "1/150.00");
        tap(apple, R.id.btn_plus, p, "2/300.0");
        assertEquals("157.5", ((Cart) p[0]).gst_price);
        // The count follows quantities: one apple row at quantity 2 reads "2 items", and ₹ 300 is
        // 2 × 150.
        bar(a, "2 items", " ₹ 300");
        tap(apple, R.id.btn_minus, p, "1/150.0");
        tap(apple, R.id.btn_minus, p, "1/150.0");

        MainActivity main = start(MainActivity.class, "x", "");
        Object[] milk = watch(main, vm(main).getitems("8"));
        tap(row(main.findViewById(R.id.featured_list), "Milk"), R.id.btn_add_most, milk, "1/56.00");
        // The home badge reads 2, with apple back at 1 and milk at 1.
        idleUntil(() -> text(main, R.id.counter).equals("2"));
        assertEquals("2", text(main, R.id.counter));
        cleared(a, apple, p);
    }

    @Test
    public void cartViewModelRules() throws Exception {
        MainActivity a = start(MainActivity.class, "x", "");
        CartViewModel vm = vm(a);
        // The four watched values are cost, quantity, row count and the total-saving value,
        // compared together by sums.
        Object[][] sums = {watch(a, vm.getCost()), watch(a, vm.getQuantity()), watch(a, vm.GetCount()), watch(a, vm.gettotalsaving())};
        Object[] one = watch(a, vm.getitems("p1"));
        vm.insert(cart("p1", "2", "198.0", "240.0"));
        vm.insert(cart("p2", "1", "60.00", "60.00"));
        // 258 = 198 + 60, 3 = 2 + 1, and 2 rows. The fourth value equals the sum of total_actual,
        // 240 + 60 = 300.
        sums(sums, 258, 3, 2, 300);
        expect(one, "2/198.0");
        vm.update(cart("p1", "3", "297.0", "360.0"));
        // After the update: 297 + 60 = 357, 3 + 1 = 4, still 2 rows, and 360 + 60 = 420.
        sums(sums, 357, 4, 2, 420);
        expect(one, "3/297.0");
        vm.deleteall();
        sums(sums, 0, 0, 0, 0);
        // Once the rows are deleted, getitems emits null, which row(Object[]) renders as "none".
        expect(one, "none");
    }

    private static <T extends AppCompatActivity> T start(Class<T> c, String key, String value) {
        // Every screen gets exactly one string extra, and MainActivity ignores its ("x", "").
        return Robolectric.buildActivity(c, new Intent(context(), c).putExtra(key, value)).setup().get();
    }

    private static CartViewModel vm(AppCompatActivity a) {
        return new ViewModelProvider(a).get(CartViewModel.class);
    }

    /**
     * The observer is bound to the activity, which setup has already resumed, so it receives
     * values right away. The array lets the lambda hand each value back to the test.
     */
    private static Object[] watch(AppCompatActivity a, LiveData<?> data) {
        Object[] v = new Object[1];
        data.observe(a, x -> v[0] = x);
        return v;
    }

    /**
     * Only the four fields these rules read are set; every other Cart field stays at its default.
     */
    private static Cart cart(String id, String qty, String total, String totalActual) {
        Cart c = new Cart();
        c.productid = id;
        c.quantity = qty;
        c.total = total;
        c.total_actual = totalActual;
        return c;
    }

    /**
     * Compares string forms, so the LiveData values must print as whole numbers, as Integer does.
     */
    private static void sums(Object[][] w, Integer... want) throws InterruptedException {
        Supplier<String> got = () -> Arrays.toString(Arrays.stream(w).map(v -> v[0]).toArray());
        idleUntil(() -> Arrays.toString(want).equals(got.get()));
        assertEquals(Arrays.toString(want), got.get());
    }

    private static String row(Object[] c) {
        return c[0] == null ? "none" : ((Cart) c[0]).quantity + "/" + ((Cart) c[0]).total;
    }

    private static void expect(Object[] c, String want) throws InterruptedException {
        idleUntil(() -> want.equals(row(c)));
        assertEquals(want, row(c));
    }

    /** Taps a row's button, then waits for the Room row and the row's shown quantity. */
    private static void tap(View row, int button, Object[] c, String want) throws InterruptedException {
        row.findViewById(button).performClick();
        // The shown quantity must equal the part of want before "/".
        idleUntil(() -> want.equals(row(c)) && want.startsWith(text(row, R.id.txt_quantity) + "/"));
        assertEquals(want, row(c));
        assertEquals(want.split("/")[0], text(row, R.id.txt_quantity));
    }

    /** Empties the cart as a placed order does; the row shows add again and the product stays out. */
    private static void cleared(AppCompatActivity a, View row, Object[] c) throws InterruptedException {
        vm(a).deleteall();
        idleUntil(() -> row.findViewById(R.id.btn_add_most).getVisibility() == View.VISIBLE);
        expect(c, "none");
        assertEquals(View.VISIBLE, row.findViewById(R.id.btn_add_most).getVisibility());
    }

    /**
     * Matches the item name exactly. If no row matches before idleUntil gives up, null is
     * returned.
     */
    private static View row(RecyclerView rv, String name) throws InterruptedException {
        View[] found = new View[1];
        idleUntil(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                if (text(rv.getChildAt(i), R.id.txt_name_item).equals(name)) found[0] = rv.getChildAt(i);
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static void bar(AppCompatActivity a, String count, String cost) throws InterruptedException {
        // The count is compared without regard to case, so "2 Items" also matches "2 items".
        idleUntil(() -> text(a, R.id.txt_item_count).equalsIgnoreCase(count) && text(a, R.id.txt_item_price).equals(cost));
        assertEquals(View.VISIBLE, a.findViewById(R.id.rl_cart_item).getVisibility());
        assertEquals(count, text(a, R.id.txt_item_count).toLowerCase());
        assertEquals(cost, text(a, R.id.txt_item_price));
    }

    private static String text(AppCompatActivity a, int id) {
        // Searches the whole window, not only the content view.
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
