// Stand-in server's locked balances and their releases, lock transfers, invitees and messages.
package standin;

class LockRoutes {

    static void register(StandInServer server) {
    }
}
