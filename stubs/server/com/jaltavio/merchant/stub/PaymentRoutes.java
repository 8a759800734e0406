/* Stand-in server routes (see StandInServer): taking payments by QR (offers, QR data, the payer's side, transaction details). */
package com.jaltavio.merchant.stub;

class PaymentRoutes {

    static void register(StandInServer server) {
    }
}
