/*
 * Stand-in for IGAWorks' ValidationResultModel: the outcome of checking a coupon code.
 */
package com.igaworks.coupon.model;

public class ValidationResultModel {
    private final boolean result;
    private final String message;
    private final int itemKey;
    private final String itemName;
    private final long quantity;

    public ValidationResultModel(boolean result, String message, int itemKey, String itemName, long quantity) {
        this.result = result;
        this.message = message;
        this.itemKey = itemKey;
        this.itemName = itemName;
        this.quantity = quantity;
    }

    public boolean getResult() { return result; }

    public String getMessage() { return message; }

    public int getItemKey() { return itemKey; }

    public String getItemName() { return itemName; }

    public long getQuantity() { return quantity; }
}
