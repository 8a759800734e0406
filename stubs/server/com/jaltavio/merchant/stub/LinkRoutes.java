/* Stand-in server routes (see StandInServer): payment links and the currency list. */
package com.jaltavio.merchant.stub;

class LinkRoutes {

    static void register(StandInServer server) {
    }
}
