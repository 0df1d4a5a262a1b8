// Stand-in server's wallet routes: currencies, balances, records, collection addresses, fees and transfers.
package standin;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;


import standin.State.User;

public class WalletRoutes {

    private static final Map<StandInServer, Wallet> WALLETS = Collections.synchronizedMap(new WeakHashMap<>());

    /** A currency the wallet knows, with its price for the value and its fee for a transfer. */
    static class Currency {
        final String code, shortName, chineseName;
        final BigDecimal price, fee;
        final int color;

        Currency(String code, String shortName, String chineseName, String price, String fee, int color) {
            this.code = code;
            this.shortName = shortName;
            this.chineseName = chineseName;
            this.price = new BigDecimal(price);
            this.fee = new BigDecimal(fee);
            this.color = color;
        }
    }

    /** Balances and records by user mobile; collection addresses live in each user's addresses. */
    public static class Wallet {
        final State state;
        final Map<String, Currency> currencies = new LinkedHashMap<>();
        final Map<String, Map<String, BigDecimal>> balances = new LinkedHashMap<>();
        final Map<String, List<Map<String, Object>>> records = new LinkedHashMap<>();
        private final Random random = new Random();
        private int lastId;

        Wallet(State state) {
            this.state = state;
            for (Currency currency : new Currency[]{new Currency("1", "BTC", "比特币", "60000", "0.0005", 0xF7931A),
                    new Currency("2", "ETH", "以太坊", "3000", "0.001", 0x627EEA),
                    new Currency("3", "USDT", "泰达币", "1", "1", 0x26A17B)}) {
                currencies.put(currency.code, currency);
            }
        }

        Currency currency(String code) {
            Currency currency = code == null ? null : currencies.get(code);
            if (currency == null) {
                throw new StandInServer.Refusal("2001", "不支持的币种");
            }
            return currency;
        }

        public BigDecimal balance(User user, String currency) {
            synchronized (state) {
                return balances.getOrDefault(user.mobile, Collections.emptyMap()).getOrDefault(currency, BigDecimal.ZERO);
            }
        }

        String allMoney(User user) {
            BigDecimal total = BigDecimal.ZERO;
            for (Currency currency : currencies.values()) {
                total = total.add(balance(user, currency.code).multiply(currency.price));
            }
            return total.setScale(2, RoundingMode.HALF_UP).toPlainString();
        }

        /** The operator's part: lists one more currency, with no fee. */
        public void list(String code, String shortName, String price) {
            synchronized (state) {
                currencies.put(code, new Currency(code, shortName, shortName, price, "0", 0x888888));
            }
        }

        /** The user's collection address for the currency, made on first request. */
        public String address(User user, String code) {
            synchronized (state) {
                currency(code);
                String address = user.addresses.get(code);
                while (address == null) {
                    String hex = randomAddress();
                    if (owner(hex) == null) {
                        address = hex;
                        user.addresses.put(code, address);
                    }
                }
                return address;
            }
        }

        private String randomAddress() {
            return "0x" + String.format("%040x", new BigInteger(160, random));
        }

        private User owner(String address) {
            for (User user : state.users.values()) {
                if (user.addresses.containsValue(address)) {
                    return user;
                }
            }
            return null;
        }

        private static String codeOf(User user, String address) {
            for (Map.Entry<String, String> entry : user.addresses.entrySet()) {
                if (entry.getValue().equals(address)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        /** The chain's part: a deposit of amount arrives at a collection address. */
        public void credit(String address, String amount) {
            synchronized (state) {
                User user = owner(address);
                if (user == null) {
                    throw new StandInServer.Refusal("2002", "收款地址不存在");
                }
                move(user, codeOf(user, address), new BigDecimal(amount), BigDecimal.ZERO, 1, "充值", address, randomAddress(), "");
            }
        }

        /**
         * Debits amount and the currency's fee; to another user's collection address the amount
         * arrives there too. The caller has checked the rules.
         */
        public void transfer(User from, String payee, String code, BigDecimal amount, String remark) {
            synchronized (state) {
                Currency currency = currency(code);
                String mine = from.addresses.getOrDefault(code, "");
                move(from, code, amount, currency.fee, 2, "转出", mine, payee, remark);
                User to = owner(payee);
                if (to != null && code.equals(codeOf(to, payee))) {
                    move(to, code, amount, BigDecimal.ZERO, 1, "转入", payee, mine, remark);
                }
            }
        }

        /** Type 1 adds the amount; any other type takes the amount and the gas. */
        private void move(User user, String code, BigDecimal amount, BigDecimal gas, int type, String text,
                          String mine, String other, String notes) {
            Map<String, BigDecimal> own = balances.computeIfAbsent(user.mobile, k -> new LinkedHashMap<>());
            BigDecimal balance = own.getOrDefault(code, BigDecimal.ZERO).add(type == 1 ? amount : amount.add(gas).negate());
            own.put(code, balance);
            Map<String, Object> record = new LinkedHashMap<>();
            record.put("id", String.valueOf(++lastId));
            record.put("user_id", user.mobile);
            record.put("type", type);
            record.put("amount", plain(amount));
            record.put("currency", code);
            record.put("gas", plain(gas));
            record.put("notes", notes == null ? "" : notes);
            record.put("str", text);
            record.put("balance", plain(balance));
            record.put("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            record.put("status", 1);
            record.put("my_address", mine);
            record.put("other_address", other);
            records.computeIfAbsent(user.mobile, k -> new ArrayList<>()).add(0, record);
        }
    }

    /** The wallet state of this server, where a test or a run plays the chain. */
    public static Wallet wallet(StandInServer server) {
        return WALLETS.get(server);
    }

    static String plain(BigDecimal value) {
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    static void register(StandInServer server) {
        State state = server.state;
        Wallet wallet = new Wallet(state);
        WALLETS.put(server, wallet);
        state.infoParts.add((user, info) -> info.put("all_money", wallet.allMoney(user)));

        server.route("GET", "wallet/balances", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                List<Map<String, Object>> rows = new ArrayList<>();
                for (Currency currency : wallet.currencies.values()) {
                    BigDecimal balance = wallet.balance(user, currency.code);
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("currency", currency.code);
                    row.put("short_name", currency.shortName);
                    row.put("chinese_name", currency.chineseName);
                    row.put("cover", "https://api.wallet.example/static/cover/" + currency.code + ".png");
                    row.put("user_id", user.mobile);
                    row.put("balance", plain(balance));
                    row.put("value", balance.multiply(currency.price).setScale(2, RoundingMode.HALF_UP).toPlainString());
                    rows.add(row);
                }
                int page = Integer.parseInt(request.params.getOrDefault("page", "1"));
                int size = Integer.parseInt(request.params.getOrDefault("size", "10"));
                int from = Math.min(Math.max(page - 1, 0) * size, rows.size());
                return new StandInServer.Encrypted(rows.subList(from, Math.min(from + size, rows.size())));
            }
        });

        server.route("GET", "wallet/transactions", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                String code = wallet.currency(request.param("currency")).code;
                int type = Integer.parseInt(request.params.getOrDefault("type", "0"));
                int page = Integer.parseInt(request.params.getOrDefault("page", "1"));
                int size = Integer.parseInt(request.params.getOrDefault("size", "20"));
                List<Map<String, Object>> matching = new ArrayList<>();
                for (Map<String, Object> record : wallet.records.getOrDefault(user.mobile, Collections.emptyList())) {
                    if (code.equals(record.get("currency")) && (type == 0 || record.get("type").equals(type))) {
                        matching.add(record);
                    }
                }
                int from = Math.min(Math.max(page - 1, 0) * size, matching.size());
                return new StandInServer.Encrypted(matching.subList(from, Math.min(from + size, matching.size())));
            }
        });

        StandInServer.Route address = request -> {
            synchronized (state) {
                return new StandInServer.Encrypted(wallet.address(state.byToken(request.param("token")), request.param("currency")));
            }
        };
        server.route("GET", "wallet/address", address);
        server.route("POST", "wallet/address", address);

        server.route("GET", "wallet/fee", request -> {
            Currency currency = wallet.currency(request.param("currency"));
            Map<String, String> fee = new LinkedHashMap<>();
            fee.put("currency", currency.shortName);
            fee.put("fee", plain(currency.fee));
            return new StandInServer.Encrypted(fee);
        });

        server.route("POST", "wallet/transfer", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                String payee = request.required("payee", "请输入收款地址");
                if (!payee.matches("0x[0-9a-fA-F]{40}")) {
                    throw new StandInServer.Refusal("2003", "收款地址格式不正确");
                }
                Currency currency = wallet.currency(request.param("currency"));
                BigDecimal amount;
                try {
                    amount = new BigDecimal(request.required("amount", "请输入转账金额"));
                } catch (NumberFormatException e) {
                    amount = BigDecimal.ZERO;
                }
                if (amount.signum() <= 0) {
                    throw new StandInServer.Refusal("2004", "转账金额不正确");
                }
                if (user.payPassword == null) {
                    throw new StandInServer.Refusal("2005", "请先设置支付密码");
                }
                if (!user.payPassword.equals(request.param("pay_password"))) {
                    throw new StandInServer.Refusal("2006", "支付密码错误");
                }
                if (wallet.balance(user, currency.code).compareTo(amount.add(currency.fee)) < 0) {
                    throw new StandInServer.Refusal("2007", "余额不足");
                }
                state.useSmsCode(user.mobile, "4", request.param("code"));
                wallet.transfer(user, payee, currency.code, amount, request.param("remark"));
            }
            return null;
        });

        // A person trying the app plays the chain here: a deposit to one of the app's collection addresses.
        server.route("POST", "chain/credit", request -> {
            wallet.credit(request.required("address", "缺少地址"), request.required("amount", "缺少数量"));
            return null;
        });

        server.route("GET", "static/cover/*", request -> {
            Currency currency = wallet.currency(request.path.replaceAll(".*/|\\.png$", ""));
            return StandInServer.square(48, currency.color);
        });
    }
}
