/* Stand-in server routes (see StandInServer): events, bookings and ticket checks. */
package com.jaltavio.merchant.stub;

class EventRoutes {

    static void register(StandInServer server) {
    }
}
