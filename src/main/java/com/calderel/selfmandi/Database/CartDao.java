/*
 * Room DAO over the cart table. Room re-runs each LiveData query whenever the table changes, and
 * the write methods must run off the main thread, which CartViewModel arranges.
 */
package com.calderel.selfmandi.Database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CartDao {
    @Query("SELECT * FROM cart WHERE productid = :productid")
    LiveData<Cart> getitems(String productid);

    /**
     * quantity is text, so it is cast before summing, and COALESCE turns the NULL that SUM gives
     * for an empty cart into 0; rows "2" and "3" give 5.
     */
    @Query("SELECT COALESCE(SUM(CAST(quantity AS INTEGER)), 0) FROM cart")
    LiveData<Integer> getQuantity();

    /**
     * SQLite converts the stored total text to numbers while summing, and an empty cart gives 0.
     */
    @Query("SELECT COALESCE(SUM(total), 0) FROM cart")
    LiveData<Integer> getCost();

    @Query("SELECT COUNT(*) FROM cart")
    LiveData<Integer> GetCount();

    @Query("SELECT COALESCE(SUM(total_actual), 0) FROM cart")
    LiveData<Integer> gettotalsaving();

    @Query("SELECT * FROM cart")
    LiveData<List<Cart>> getcartitems();

    /**
     * REPLACE makes a second insert with the same productid overwrite the existing row instead of
     * failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(Cart cart);

    /**
     * Matches on productid, and if no row has it nothing changes.
     */
    @Update
    void update(Cart cart);

    @Query("DELETE FROM cart")
    void deleteall();
}
