/*
 * Runs the category, search and offer screens under Robolectric against the shop server and checks
 * which product or category names each list shows. Most checks go through shows(), which waits
 * until a list's laid-out rows carry exactly the expected names, so lists are compared by what is
 * on screen. tap() and row() wait for a row to exist before using it, and tap() returns the intent
 * the click started so the next screen can be built from it. The last test repeats these flows
 * with the server down and checks that the lists stay empty.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calderel.selfmandi.ui.CategoryActivity;
import com.calderel.selfmandi.ui.MainActivity;
import com.calderel.selfmandi.ui.OfferActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Categories, search and offers against the shop server. */
@Config(qualifiers = "w360dp-h2000dp")
public class CatalogTest extends AppTest {

    @Test
    public void homeCategoryOpensListAndRowSwitchesCategory() throws Exception {
        // Tapping the first home category passes its id "1" as the Category extra, and the
        // category screen is then built from that same intent.
        Intent next = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.categoryrec, 0, R.id.category_item);
        assertEquals(CategoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("Category"));
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class, next).setup().get();
        shows(a, R.id.product, "Tomato", "Onion", "Potato", "Spinach");
        shows(a, R.id.category, "Vegetables", "Fruits", "Dairy", "Grains");
        // Tapping the second category row reloads the product list of the same screen with that
        // category's products.
        row(a, R.id.category, 1).performClick();
        shows(a, R.id.product, "Apple", "Banana", "Mango");
    }

    @Test
    public void emptyCategoryShowsNoProductAndNoExtrasLoadCategoryOne() throws Exception {
        // Category 4 has no products on the server, so the empty view shows; with no extra at all,
        // the screen loads category 1's products.
        CategoryActivity empty = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(context(), CategoryActivity.class).putExtra("Category", "4")).setup().get();
        idleUntil(() -> visible(empty, R.id.no_product));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.no_product).getVisibility());
        shows(Robolectric.buildActivity(CategoryActivity.class).setup().get(), R.id.product, "Tomato", "Onion", "Potato", "Spinach");
    }

    @Test
    public void searchByExtraAndFieldThenNoMatchThenCategoryHidesResults() throws Exception {
        // The product extra starts a search; matching is by substring and ignores case, as "an"
        // finds three names and "TOMATO" finds Tomato.
        CategoryActivity a = Robolectric.buildActivity(CategoryActivity.class,
                new Intent(context(), CategoryActivity.class).putExtra("product", "an")).setup().get();
        shows(a, R.id.search_data, "Banana", "Mango", "Paneer");
        shows(a, R.id.category, "Vegetables", "Fruits", "Dairy", "Grains");
        search(a, "TOMATO");
        shows(a, R.id.search_data, "Tomato");
        assertEquals(View.GONE, a.findViewById(R.id.product).getVisibility());
        // A search with no match shows the empty view and leaves the result list visible but
        // empty; shows() with no names checks exactly that.
        search(a, "zzz");
        idleUntil(() -> visible(a, R.id.no_product));
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_product).getVisibility());
        shows(a, R.id.search_data);
        // Choosing a category afterwards hides both the search results and the empty view.
        row(a, R.id.category, 1).performClick();
        shows(a, R.id.product, "Apple", "Banana", "Mango");
        assertEquals(View.GONE, a.findViewById(R.id.search_data).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_product).getVisibility());
    }

    @Test
    public void offersListTapShowsProductsAndHomeOfferOpensThatOffer() throws Exception {
        OfferActivity list = Robolectric.buildActivity(OfferActivity.class).setup().get();
        RecyclerView offers = list.findViewById(R.id.recyclerview);
        // Waits for both offer banners to be laid out; tapping the second shows its products and
        // hides the banner list.
        idleUntil(() -> offers.getChildCount() == 2);
        assertEquals(2, offers.getAdapter().getItemCount());
        row(list, R.id.recyclerview, 1).findViewById(R.id.card_view).performClick();
        shows(list, R.id.offer_product, "Apple", "Mango", "Paneer");
        assertEquals(View.GONE, offers.getVisibility());

        // The home screen's first offer passes its id as the offer extra, and an offer screen
        // built with it goes straight to that offer's products.
        Intent next = tap(Robolectric.buildActivity(MainActivity.class).setup().get(), R.id.offer_list, 0, R.id.card_view);
        assertEquals(OfferActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("offer"));
        OfferActivity one = Robolectric.buildActivity(OfferActivity.class, next).setup().get();
        shows(one, R.id.offer_product, "Tomato", "Potato");
        assertEquals(View.GONE, one.findViewById(R.id.recyclerview).getVisibility());
    }

    @Test
    public void failedRequestsLeaveScreensEmptyWithoutCrash() throws Exception {
        OfferActivity list = Robolectric.buildActivity(OfferActivity.class).setup().get();
        // The banner row is fetched while the server is still up, so its click can then be made
        // with the server down.
        View banner = row(list, R.id.recyclerview, 0).findViewById(R.id.card_view);
        serverDown(() -> {
            banner.performClick();
            // Each failed request ends with the latest dialog closed and the list empty, and no
            // step throws.
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, count(list, R.id.offer_product));
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            // On the home screen the sections stay visible, but their lists have no items.
            idleUntil(() -> visible(home, R.id.category_layout) && visible(home, R.id.featured));
            assertEquals(0, count(home, R.id.categoryrec) + count(home, R.id.featured_list));
            CategoryActivity all = Robolectric.buildActivity(CategoryActivity.class).setup().get();
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, count(all, R.id.product));
            CategoryActivity one = Robolectric.buildActivity(CategoryActivity.class,
                    new Intent(context(), CategoryActivity.class).putExtra("Category", "2")).setup().get();
            idleUntil(() -> visible(one, R.id.no_product));
            OfferActivity offer = Robolectric.buildActivity(OfferActivity.class,
                    new Intent(context(), OfferActivity.class).putExtra("offer", "1")).setup().get();
            idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(0, count(offer, R.id.offer_product) + count(one, R.id.category));
        });
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * Waits until row pos is laid out, clicks the given view in it and returns the intent that
     * click started.
     */
    private static Intent tap(Activity a, int list, int pos, int target) throws Exception {
        RecyclerView rv = a.findViewById(list);
        idleUntil(() -> rv.getChildCount() > pos);
        rv.getChildAt(pos).findViewById(target).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    private static View row(Activity a, int list, int pos) throws Exception {
        RecyclerView rv = a.findViewById(list);
        idleUntil(() -> rv.getChildCount() > pos);
        return rv.getChildAt(pos);
    }

    private static boolean visible(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Waits until the list shows these names (product rows or category names), then checks. */
    private static void shows(Activity a, int list, String... expected) throws Exception {
        RecyclerView rv = a.findViewById(list);
        idleUntil(() -> names(rv).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), names(rv));
        assertEquals(View.VISIBLE, rv.getVisibility());
    }

    /**
     * Reads only laid-out children, which is why the class runs on a very tall screen: rows
     * outside the window would be missing from the result.
     */
    private static List<String> names(RecyclerView rv) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.txt_name_item);
            // Product rows carry txt_name_item and category rows carry category_name, so one
            // reader serves both kinds of list.
            if (t == null) t = rv.getChildAt(i).findViewById(R.id.category_name);
            out.add(t.getText().toString());
        }
        return out;
    }
}
