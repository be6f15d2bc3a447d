/*
 * Opens a single Room database file, cart_database, holding the one Cart table, created lazily on
 * first use.
 */
package com.calderel.selfmandi.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

@Database(entities = {Cart.class}, version = 1, exportSchema = false)
public abstract class CartDatabase extends RoomDatabase {
    private static CartDatabase instance;

    public abstract CartDao cartDao();

    // synchronized so that two threads cannot each build a database, and the application context
    // is used so the instance does not keep an Activity alive.
    public static synchronized CartDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), CartDatabase.class, "cart_database").build();
        }
        return instance;
    }
}
