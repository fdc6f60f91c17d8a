/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 */
package stubserver;

class MyTeamActions {
    static void register(StubServer s) {
    }
}
