// Stand-in for the Paynimo SDK's checkout request (the SDK is not served here): keeps every value
// CartActivity.getpaynimo sets and gives them back as a nested JSON payload.
package com.paynimo.android.payment.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class Checkout implements Serializable {

    private final LinkedHashMap<String, String> values = new LinkedHashMap<>();
    private final ArrayList<String[]> cartItems = new ArrayList<>();

    private void set(String path, String value) {
        values.put(path, value);
    }

    public void setMerchantIdentifier(String v) { set("merchant.identifier", v); }
    public void setTransactionIdentifier(String v) { set("transaction.identifier", v); }
    public void setTransactionReference(String v) { set("transaction.reference", v); }
    public void setTransactionType(String v) { set("transaction.type", v); }
    public void setTransactionSubType(String v) { set("transaction.subType", v); }
    public void setTransactionCurrency(String v) { set("transaction.currency", v); }
    public void setTransactionAmount(String v) { set("transaction.amount", v); }
    public void setTransactionDateTime(String v) { set("transaction.dateTime", v); }
    public void setTransactionMerchantInitiated(String v) { set("transaction.merchantInitiated", v); }
    public void setTransactionIsRegistration(String v) { set("transaction.isRegistration", v); }
    public void setConsumerIdentifier(String v) { set("consumer.identifier", v); }
    public void setConsumerEmailID(String v) { set("consumer.emailID", v); }
    public void setConsumerMobileNumber(String v) { set("consumer.mobileNumber", v); }
    public void setConsumerAccountNo(String v) { set("consumer.accountNo", v); }
    public void setPaymentInstructionAction(String v) { set("payment.instruction.action", v); }
    public void setPaymentInstructionType(String v) { set("payment.instruction.type", v); }
    public void setPaymentInstructionLimit(String v) { set("payment.instruction.limit", v); }
    public void setPaymentInstructionFrequency(String v) { set("payment.instruction.frequency", v); }
    public void setPaymentInstructionStartDateTime(String v) { set("payment.instruction.startDateTime", v); }
    public void setPaymentInstructionEndDateTime(String v) { set("payment.instruction.endDateTime", v); }
    public void setPaymentInstrumentIdentifier(String v) { set("payment.instrument.identifier", v); }
    public void setPaymentInstrumentExpiryMonth(String v) { set("payment.instrument.expiryMonth", v); }
    public void setPaymentInstrumentExpiryYear(String v) { set("payment.instrument.expiryYear", v); }
    public void setPaymentInstrumentVerificationCode(String v) { set("payment.instrument.verificationCode", v); }
    public void setPaymentInstrumentHolderName(String v) { set("payment.instrument.holderName", v); }
    public void setPaymentInstrumentToken(String v) { set("payment.instrument.token", v); }
    public void setPaymentMethodToken(String v) { set("payment.method.token", v); }

    public void addCartItem(String identifier, String amount, String surchargeOrDiscountAmount, String commissionAmount,
                            String sku, String reference, String descriptor, String providerIdentifier) {
        cartItems.add(new String[] {identifier, amount, surchargeOrDiscountAmount, commissionAmount,
                sku, reference, descriptor, providerIdentifier});
    }

    public JSONObject getMerchantRequestPayload() {
        JSONObject payload = new JSONObject();
        try {
            for (Map.Entry<String, String> e : values.entrySet()) {
                String[] parts = e.getKey().split("\\.");
                JSONObject node = payload;
                for (int i = 0; i < parts.length - 1; i++) {
                    if (!node.has(parts[i])) {
                        node.put(parts[i], new JSONObject());
                    }
                    node = node.getJSONObject(parts[i]);
                }
                node.put(parts[parts.length - 1], e.getValue());
            }
            String[] names = {"identifier", "amount", "surchargeOrDiscountAmount", "commissionAmount",
                    "sku", "reference", "descriptor", "providerIdentifier"};
            JSONArray items = new JSONArray();
            for (String[] item : cartItems) {
                JSONObject o = new JSONObject();
                for (int i = 0; i < names.length; i++) {
                    o.put(names[i], item[i]);
                }
                items.put(o);
            }
            payload.put("cart", new JSONObject().put("item", items));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return payload;
    }
}
