// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: settings: passwords, pay password, app version, feedback.
package server;

public class SettingApi {

    public static void install(RepairServer s) {
    }
}
