/* Stand-in server routes (see StandInServer): products and marketplace orders. */
package com.jaltavio.merchant.stub;

class ProductRoutes {

    static void register(StandInServer server) {
    }
}
