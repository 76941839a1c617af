package com.welvivel.hkionline.models;

/**
 * One line of an order's e-commerce analytics data. Price and quantity come as strings.
 */
public class ItemsVO {

    public String sku, name, category, price, quantity;

    public String getSku() {
        return sku;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public String getPrice() {
        return price;
    }

    public String getQuantity() {
        return quantity;
    }
}
