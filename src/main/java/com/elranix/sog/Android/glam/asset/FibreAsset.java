/*
 * A fibre asset together with its list of customers.
 */
package com.elranix.sog.Android.glam.asset;

import java.util.List;

public class FibreAsset extends Asset {

    List<Customer> customers;

    public List<Customer> getCustomers() {
        return customers;
    }

}
