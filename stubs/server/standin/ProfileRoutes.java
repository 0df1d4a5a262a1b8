// Stand-in server's address book, feedback, uploads, nickname and avatar, real-name and face authentication.
package standin;

class ProfileRoutes {

    static void register(StandInServer server) {
    }
}
