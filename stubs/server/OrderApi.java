// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: the engineer's work orders: lists, detail, return, settle.
package server;

public class OrderApi {

    public static void install(RepairServer s) {
    }
}
