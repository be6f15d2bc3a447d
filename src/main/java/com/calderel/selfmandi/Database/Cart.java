package com.calderel.selfmandi.Database;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row per product. Prices, totals and quantity are stored as text, as the lists set them.
 */
@Entity(tableName = "cart")
public class Cart {
    @PrimaryKey
    @NonNull
    public String productid;
    public String name;
    public String offer_price;
    public String actual_price;
    public String total;
    public String total_actual;
    public String image;
    public String varient;
    public String gst;
    public String gst_price;
    public String quantity;
}
