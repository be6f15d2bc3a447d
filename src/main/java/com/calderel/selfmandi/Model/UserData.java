/*
 * Read-only holder for id, phone, first_name, email, wallet, totalreffered and cashback, built by
 * PrefManager from preferences, and any field can be null.
 */
package com.calderel.selfmandi.Model;

/**
 * The logged-in user as PrefManager stores it. Amounts are text, as the server sends them.
 */
public class UserData {
    private String id, phone, first_name, email, wallet, totalreffered, cashback;

    /**
     * PrefManager both writes and reads in this parameter order. All seven parameters are String,
     * so swapping two arguments still compiles but mixes the fields up.
     */
    public UserData(String id, String phone, String first_name, String email, String wallet, String totalreffered, String cashback) {
        this.id = id;
        this.phone = phone;
        this.first_name = first_name;
        this.email = email;
        this.wallet = wallet;
        this.totalreffered = totalreffered;
        this.cashback = cashback;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getFirst_name() {
        return first_name;
    }

    public String getEmail() {
        return email;
    }

    public String getWallet() {
        return wallet;
    }

    public String getTotalreffered() {
        return totalreffered;
    }

    public String getCashback() {
        return cashback;
    }
}
