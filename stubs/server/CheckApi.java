// Part of the stand-in server that replaces the app's real backend, which cannot be reached here.
// Area: inspections, and the base lists and uploads they share (towns, villages, brands, areas, upload_file).
package server;

public class CheckApi {

    public static void install(RepairServer s) {
    }
}
