/* Stand-in server routes (see StandInServer): the sales report, refund details and customers. */
package com.jaltavio.merchant.stub;

class SalesRoutes {

    static void register(StandInServer server) {
    }
}
