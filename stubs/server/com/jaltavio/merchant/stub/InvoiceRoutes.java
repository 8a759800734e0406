/* Stand-in server routes (see StandInServer): invoices. */
package com.jaltavio.merchant.stub;

class InvoiceRoutes {

    static void register(StandInServer server) {
    }
}
