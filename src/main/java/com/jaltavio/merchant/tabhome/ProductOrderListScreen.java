package com.jaltavio.merchant.tabhome;

/**
 * The product order list: the marketplace order screen under the name its view binding uses.
 */
public class ProductOrderListScreen extends MarketPlaceActivity {
}
