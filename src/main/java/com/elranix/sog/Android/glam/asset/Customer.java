/*
 * A customer with an id, a name and a description, as listed under a fibre asset.
 */
package com.elranix.sog.Android.glam.asset;

public class Customer {

    long customerId;
    String name;
    String description;

    public long getCustomerId() {
        return customerId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

}
