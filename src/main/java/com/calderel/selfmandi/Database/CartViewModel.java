/*
 * Lets screens watch the local cart and change it. Each read goes straight through to CartDao's
 * LiveData, and each write is queued on a shared background thread because Room refuses writes on
 * the main thread.
 */
package com.calderel.selfmandi.Database;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The cart kept on the phone. Reads are LiveData; writes run on one background thread in order.
 */
public class CartViewModel extends AndroidViewModel {
    /**
     * Static, so every CartViewModel queues onto the same single thread, and writes run one at a
     * time in the order submitted; an insert followed by an update of the same product is applied
     * in that order.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();
    private final CartDao cartDao;

    public CartViewModel(@NonNull Application application) {
        super(application);
        cartDao = CartDatabase.getInstance(application).cartDao();
    }

    public LiveData<Cart> getitems(String productid) {
        return cartDao.getitems(productid);
    }

    public LiveData<Integer> getQuantity() {
        return cartDao.getQuantity();
    }

    public LiveData<Integer> getCost() {
        return cartDao.getCost();
    }

    public LiveData<Integer> GetCount() {
        return cartDao.GetCount();
    }

    public LiveData<Integer> gettotalsaving() {
        return cartDao.gettotalsaving();
    }

    public LiveData<List<Cart>> getcartitems() {
        return cartDao.getcartitems();
    }

    /**
     * Returns before the row is written, and observers of the read LiveData see the change once
     * the queued task has run.
     */
    public void insert(Cart cart) {
        WRITER.execute(() -> cartDao.insert(cart));
    }

    public void update(Cart cart) {
        WRITER.execute(() -> cartDao.update(cart));
    }

    /**
     * Queued behind any earlier writes, so items inserted before this call are removed too.
     */
    public void deleteall() {
        WRITER.execute(cartDao::deleteall);
    }
}
