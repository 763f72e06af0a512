// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: home screen: orders near the engineer, grabbing, user info, counts, notices.
package server;

public class HomeApi {

    public static void install(RepairServer s) {
    }
}
