/*
 * Part of the stand-in for the app's API server (stubs/server): the actions of one part of the app.
 */
package stubserver;

class CircleActions {
    static void register(StubServer s) {
    }
}
