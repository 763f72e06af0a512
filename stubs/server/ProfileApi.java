// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: profile, head image, real name and licences.
package server;

public class ProfileApi {

    public static void install(RepairServer s) {
    }
}
