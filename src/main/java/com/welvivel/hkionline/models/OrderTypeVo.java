package com.welvivel.hkionline.models;

/**
 * An order type of the order search: its label and the value the server takes.
 */
public class OrderTypeVo {

    public String name;
    public String value;

    public OrderTypeVo(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
