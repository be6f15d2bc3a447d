/*
 * Calls the app's HomeViewModel and CategoryRepository directly against the shop server and checks
 * their answers, then checks the stored login state across login and logout. Every call is read
 * through answer(), which expects each LiveData to deliver exactly one value.
 */
package com.calderel.selfmandi;

import static org.junit.Assert.*;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.calderel.selfmandi.Config.PrefManager;
import com.calderel.selfmandi.Config.SessionManager;
import com.calderel.selfmandi.Model.AddressData;
import com.calderel.selfmandi.Model.LoginData;
import com.calderel.selfmandi.Model.Product;
import com.calderel.selfmandi.Model.Response;
import com.calderel.selfmandi.Repository.CategoryRepository;
import com.calderel.selfmandi.ui.AddressActivity;
import com.calderel.selfmandi.ui.home.HomeViewModel;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** HomeViewModel's calls no screen makes, a failed call, the login state. */
public class DataTest extends AppTest {

    /**
     * Collects every value emitted; a null value also ends the wait, which is how a failed call
     * shows up, and a second value delivered by then fails the test.
     */
    static <T> T answer(LiveData<T> data) throws InterruptedException {
        List<T> got = new ArrayList<>();
        data.observeForever(got::add);
        idleUntil(() -> !got.isEmpty());
        assertEquals(1, got.size());
        return got.get(0);
    }

    @Test
    public void homeViewModelCallsWithoutScreen() throws Exception {
        // AddressActivity only serves as the owner for the ViewModel; no screen triggers these
        // calls.
        HomeViewModel vm = new ViewModelProvider(Robolectric.buildActivity(AddressActivity.class).setup().get())
                .get(HomeViewModel.class);
        assertEquals("OTP sent", answer(vm.getotp("9876543210")).getMessage());
        assertEquals("Delivery available", answer(vm.checkpincode("560001")).getMessage());
        Response no = answer(vm.checkpincode("110001"));
        assertEquals("failure", no.getStatus());
        assertEquals("Delivery not available", no.getMessage());
        assertTrue(answer(vm.getState()).getData().contains("Karnataka"));
        assertEquals("About Us", answer(vm.pagesresponse("1")).getData().getPagetitle());
        List<Product> fruit = answer(vm.getpages("2")).getProductData().getProducts();
        assertEquals(3, fruit.size());
        assertEquals("Apple", fruit.get(0).getProductname());
        // The address is updated twice with different landmarks, so reading each one back shows
        // the server keeps the update rather than returning a fixed record.
        for (String mark : new String[] {"Near the lake", "Near the park"}) {
            assertEquals("success", answer(vm.update_address("1", "1", "Asha Rao", "9876543210", "12 Lake Road",
                    "Indiranagar", mark, "Bengaluru", "Karnataka", "560001", "Home")).getStatus());
            AddressData a = answer(vm.get_address("1")).getData().get(0);
            assertEquals("1", a.getAddressid());
            assertEquals(mark, a.getLandmark());
        }
        Response unknown = answer(vm.frgetpass("9000000001"));
        assertEquals("failure", unknown.getStatus());
        assertEquals("Mobile number not registered", unknown.getMessage());
        LoginData asha = answer(vm.userdata("9876543210")).getData();
        assertEquals("1", asha.getCustomerid());
        assertEquals("Asha Rao", asha.getCustomername());
        assertEquals("200", asha.getCustomerwallet());
    }

    @Test
    public void failedCallGivesNullAndLoginStateKept() throws Exception {
        // While the server is down the call yields null; a new repository afterwards gets data
        // again, so the failure does not carry over.
        serverDown(() -> assertNull(answer(new CategoryRepository().getState())));
        assertTrue(answer(new CategoryRepository().getState()).getData().contains("Karnataka"));

        PrefManager prefs = PrefManager.getInstance(context());
        SessionManager session = new SessionManager(context());
        assertNull(prefs.getUserData().getId());
        login("1", "9876543210", "Asha");
        assertEquals("9876543210", prefs.getUserData().getPhone());
        assertTrue(session.isLoggedIn());
        // Logout and the session flag are cleared separately; after logout the stored user data
        // object still exists, but its id is null.
        prefs.logout();
        session.setLogin(false);
        assertNotNull(prefs.getUserData());
        assertNull(prefs.getUserData().getId());
        assertFalse(session.isLoggedIn());
    }
}
