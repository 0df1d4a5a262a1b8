// Stand-in server's wallet routes: currencies, balances, records, collection addresses, fees and transfers.
package standin;

class WalletRoutes {

    static void register(StandInServer server) {
    }
}
