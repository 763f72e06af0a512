// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: wallet: balance, top-up, payment requests, statement, cash-out.
package server;

public class WalletApi {

    public static void install(RepairServer s) {
    }
}
