/* Stand-in server routes (see StandInServer): the digital menu (store locations and orders). */
package com.jaltavio.merchant.stub;

class MenuRoutes {

    static void register(StandInServer server) {
    }
}
