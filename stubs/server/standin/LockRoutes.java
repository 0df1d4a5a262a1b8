// Stand-in server's locked balances and their releases, lock transfers, invitees and messages.
package standin;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import standin.State.User;

/**
 * The operator's part (locks, releases, messages, articles, the promotion settings) is played
 * through the public members of the object that {@link #of} gives, or over HTTP by the operator/*
 * routes.
 */
public class LockRoutes {

    /**
     * Formats every time and ctime field as year-month-day and 24-hour hours:minutes:seconds.
     */
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /**
     * One instance per server, put here by register; weak keys let a server no longer referenced
     * be collected with its instance.
     */
    private static final Map<StandInServer, LockRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    /** Shown on the promotion screen; "\n" (backslash, n) marks a line break. */
    public String notes = "邀请好友注册即可获得奖励\\n好友完成实名认证后奖励到账";
    /** Reward for each invitee who passed the real-name check. */
    public String inviteReward = "10";
    /** Whether user/invites sends auth_num. */
    public boolean authCounted = true;

    /**
     * Shared with the account routes; its lock also guards the lists below, which every public
     * method and route here reaches only while holding it.
     */
    private final State state;
    /**
     * Lock rows; a lock's id is its 1-based position when made, and rows are never removed here,
     * so ids stay unique.
     */
    private final List<Map<String, String>> locks = new ArrayList<>();
    /**
     * History of each lock by id, newest first, since record inserts at index 0.
     */
    private final Map<String, List<Map<String, String>>> records = new LinkedHashMap<>();
    /**
     * Appended in time order; visible turns them newest first.
     */
    private final List<Map<String, String>> releases = new ArrayList<>();
    /**
     * A null mobile marks a message for every user.
     */
    private final List<Map<String, String>> messages = new ArrayList<>();
    /**
     * Title and content pairs; article/N shows entry N - 1.
     */
    private final List<String[]> articles = new ArrayList<>();

    private LockRoutes(State state) {
        this.state = state;
    }

    /**
     * Gives null for a server whose register has not run.
     */
    public static LockRoutes of(StandInServer server) {
        return ALL.get(server);
    }

    /** Locks a quantity for the user; type "1" is a lock that can't be moved. Returns its id. */
    public String lock(String mobile, String name, String quantity, String type) {
        synchronized (state) {
            Map<String, String> lock = new LinkedHashMap<>();
            // The id is the next position, so the third lock made gets "3".
            lock.put("id", String.valueOf(locks.size() + 1));
            lock.put("type", type);
            lock.put("name", name);
            // Stored in plain form: "5.50" becomes "5.5"; a quantity that is not a number throws
            // NumberFormatException here.
            lock.put("quantity", plain(new BigDecimal(quantity)));
            lock.put("time", now());
            lock.put("mobile", mobile);
            locks.add(lock);
            // The history list must exist before record, which looks it up by the lock's id.
            records.put(lock.get("id"), new ArrayList<>());
            record(lock, "锁仓", quantity);
            return lock.get("id");
        }
    }

    /** Releases part of a lock to its owner. */
    public void release(String id, String quantity) {
        synchronized (state) {
            Map<String, String> lock = find(id);
            // The lock shrinks and the release is listed, so in user info a 100 lock released by
            // 30 shows lock_balance 70 and lock_return 30, total_lock still 100.
            lock.put("quantity", left(lock, quantity));
            record(lock, "释放", quantity);
            Map<String, String> release = new LinkedHashMap<>();
            release.put("id", id);
            release.put("name", lock.get("name"));
            release.put("quantity", plain(new BigDecimal(quantity)));
            release.put("time", now());
            release.put("mobile", lock.get("mobile"));
            releases.add(release);
        }
    }

    /** A message of type 1 (system) or 2 (notice) for one user, or for everyone when mobile is null. */
    public void message(String mobile, int type, String title, String content) {
        synchronized (state) {
            Map<String, String> message = new LinkedHashMap<>();
            message.put("title", title);
            message.put("content", content);
            message.put("ctime", now());
            // Type is kept as text so message/list can match it against the type param.
            message.put("type", String.valueOf(type));
            message.put("mobile", mobile);
            messages.add(message);
        }
    }

    /** An article of the list page that the app's message tab shows. */
    public void article(String title, String content) {
        synchronized (state) {
            articles.add(new String[]{title, content});
        }
    }

    static void register(StandInServer server) {
        State state = server.state;
        LockRoutes self = new LockRoutes(state);
        // Must run before of can find this server's instance.
        ALL.put(server, self);

        // Adds the lock totals, invite link and notes to every user info that state builds,
        // reading the lists below.
        state.infoParts.add((user, info) -> {
            BigDecimal balance = BigDecimal.ZERO;
            BigDecimal returned = BigDecimal.ZERO;
            for (Map<String, String> lock : self.locks) {
                if (lock.get("mobile").equals(user.mobile)) {
                    balance = balance.add(new BigDecimal(lock.get("quantity")));
                }
            }
            for (Map<String, String> release : self.releases) {
                if (release.get("mobile").equals(user.mobile)) {
                    returned = returned.add(new BigDecimal(release.get("quantity")));
                }
            }
            // total_lock is what is still locked plus what was released; a transfer out lowers the
            // lock without a release, so it lowers total_lock too.
            info.put("total_lock", plain(balance.add(returned)));
            info.put("lock_balance", plain(balance));
            info.put("lock_return", plain(returned));
            // The link carries the user's invite code as the invitation param that user/register
            // reads.
            info.put("my_invite_url", "https://api.wallet.example/register?invitation=" + user.inviteCode);
            // Sent as stored, with the two-character "\n" left for the app to turn into line
            // breaks.
            info.put("notes", self.notes);
        });

        server.route("GET", "lock/records", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                String id = request.param("id");
                if (id != null) {
                    // With an id, that lock's history; own gives the same 1300 refusal for another
                    // user's lock as for a missing one.
                    return new StandInServer.Encrypted(page(self.records.get(self.own(user, id).get("id")), request));
                }
                // Without an id, the user's locks newest first, with mobile left out.
                return new StandInServer.Encrypted(page(visible(self.locks, user, "id", "type", "name", "quantity", "time"), request));
            }
        });

        server.route("GET", "lock/releases", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> release : visible(self.releases, user, "id", "name", "quantity", "time")) {
                    // The optional id filter narrows rows that visible already limited to this
                    // user.
                    if (request.param("id") == null || release.get("id").equals(request.param("id"))) {
                        mine.add(release);
                    }
                }
                return new StandInServer.Encrypted(page(mine, request));
            }
        });

        server.route("POST", "lock/transfer", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                Map<String, String> lock = self.own(user, request.param("id"));
                // A type "1" lock is refused before any other field is checked.
                if ("1".equals(lock.get("type"))) {
                    throw new StandInServer.Refusal("1301", "该锁仓不可转移");
                }
                String payee = request.required("payee", "请输入对方收款地址");
                String amount = request.required("amount", "请输入转移数量");
                // A pay password must be set and match; a missing pay_password param is null and
                // never matches.
                if (user.payPassword == null) {
                    throw new StandInServer.Refusal("1302", "请先设置支付密码");
                }
                if (!user.payPassword.equals(request.param("pay_password"))) {
                    throw new StandInServer.Refusal("1303", "支付密码错误");
                }
                User receiver = null;
                // The receiver is another user whose addresses hold payee as a value; the sender's
                // own address never matches, so paying oneself gives 1304.
                for (User other : state.users.values()) {
                    if (other != user && other.addresses.containsValue(payee)) {
                        receiver = other;
                    }
                }
                if (receiver == null) {
                    throw new StandInServer.Refusal("1304", "收款地址不存在");
                }
                // left validates the amount before useSmsCode, and the lock changes only after
                // both pass.
                String left = left(lock, amount);
                state.useSmsCode(user.mobile, "5", request.param("code"));
                lock.put("quantity", left);
                self.record(lock, "转出", amount);
                // Sending 40 from a lock of 100 leaves 60 and gives the receiver a new lock of 40
                // with the same name and type.
                String id = self.lock(receiver.mobile, lock.get("name"), amount, lock.get("type"));
                // A new lock has exactly one record, its lock entry, which is renamed here to mark
                // it as received by transfer.
                self.records.get(id).get(0).put("name", "转入");
            }
            return null;
        });

        server.route("GET", "user/invites", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                List<Map<String, String>> invitees = new ArrayList<>();
                int authenticated = 0;
                for (User other : state.users.values()) {
                    // Compared by identity: the inviter field holds the very User object.
                    if (other.inviter == user) {
                        Map<String, String> row = new LinkedHashMap<>();
                        row.put("mobile", other.mobile);
                        row.put("ctime", other.ctime);
                        // lowAuth "1" is authenticated, "2" is pending, any other value is not
                        // authenticated.
                        row.put("str", "1".equals(other.lowAuth) ? "已认证" : "2".equals(other.lowAuth) ? "认证中" : "未认证");
                        // Inserting at the front reverses the users' iteration order.
                        invitees.add(0, row);
                        authenticated += "1".equals(other.lowAuth) ? 1 : 0;
                    }
                }
                // Counts go into request.extra, not the page rows, and cover all invitees, not
                // just the page sent.
                request.extra.put("invite_num", String.valueOf(invitees.size()));
                if (self.authCounted) {
                    request.extra.put("auth_num", String.valueOf(authenticated));
                }
                // With inviteReward "10" and three authenticated invitees this gives "30".
                request.extra.put("total_amount", plain(new BigDecimal(self.inviteReward).multiply(BigDecimal.valueOf(authenticated))));
                return new StandInServer.Encrypted(page(invitees, request));
            }
        });

        server.route("GET", "message/list", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                List<Map<String, String>> mine = new ArrayList<>();
                for (Map<String, String> message : self.messages) {
                    // A message matches when it is for everyone or this user and its type equals
                    // the param; a request without type matches nothing.
                    if ((message.get("mobile") == null || message.get("mobile").equals(user.mobile))
                            && message.get("type").equals(request.param("type"))) {
                        // Newest first, with only title, content and ctime.
                        mine.add(0, pick(message, "title", "content", "ctime"));
                    }
                }
                return new StandInServer.Encrypted(page(mine, request));
            }
        });

        server.route("GET", "article/list", request -> {
            // Returned as HTML, not Encrypted, and reads no token.
            StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>资讯</title></head><body>");
            synchronized (state) {
                for (int i = 0; i < self.articles.size(); i++) {
                    page.append("<p><a href=\"/article/").append(i + 1).append("\">").append(self.articles.get(i)[0]).append("</a></p>");
                }
            }
            return html(page.append("</body></html>"));
        });

        server.route("GET", "article/*", request -> {
            synchronized (state) {
                // The number after the last slash is 1-based: article/1 reads entry 0; a number
                // outside 1 to size makes get throw, and a non-number makes parseInt throw.
                String[] article = self.articles.get(Integer.parseInt(request.path.substring(request.path.lastIndexOf('/') + 1)) - 1);
                return html(new StringBuilder("<html><head><meta charset=\"utf-8\"><title>").append(article[0])
                        .append("</title></head><body><p>").append(article[1]).append("</p></body></html>"));
            }
        });

        // Type defaults to "0", a movable lock; the reply is the new lock's id.
        server.route("POST", "operator/lock", request -> self.lock(request.param("mobile"), request.param("name"),
                request.param("quantity"), request.params.getOrDefault("type", "0")));
        server.route("POST", "operator/release", request -> {
            self.release(request.param("id"), request.param("quantity"));
            return null;
        });
        server.route("POST", "operator/message", request -> {
            // A type that is not a whole number makes parseInt throw.
            self.message(request.param("mobile"), Integer.parseInt(request.param("type")), request.param("title"), request.param("content"));
            return null;
        });
        server.route("POST", "operator/article", request -> {
            self.article(request.param("title"), request.param("content"));
            return null;
        });
    }

    /**
     * Linear search by id; refuses with 1300 when none matches.
     */
    private Map<String, String> find(String id) {
        for (Map<String, String> lock : locks) {
            if (lock.get("id").equals(id)) {
                return lock;
            }
        }
        throw new StandInServer.Refusal("1300", "锁仓记录不存在");
    }

    /**
     * Gives the same 1300 for a lock of another user as for a missing one.
     */
    private Map<String, String> own(User user, String id) {
        Map<String, String> lock = find(id);
        if (!lock.get("mobile").equals(user.mobile)) {
            throw new StandInServer.Refusal("1300", "锁仓记录不存在");
        }
        return lock;
    }

    /**
     * Needs the lock's history list, which lock creates; new entries go first.
     */
    private void record(Map<String, String> lock, String name, String quantity) {
        Map<String, String> record = new LinkedHashMap<>();
        record.put("name", name);
        record.put("quantity", plain(new BigDecimal(quantity)));
        record.put("time", now());
        records.get(lock.get("id")).add(0, record);
    }

    /** What a lock keeps when the quantity is taken out of it; it must hold that much. */
    private static String left(Map<String, String> lock, String quantity) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(quantity);
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal("1305", "数量格式不正确");
        }
        BigDecimal left = new BigDecimal(lock.get("quantity")).subtract(amount);
        // The amount must be positive and at most the quantity: 100 less 30 leaves "70", 100 less
        // 100 leaves "0", and 101 or 0 is refused.
        if (amount.signum() <= 0 || left.signum() < 0) {
            throw new StandInServer.Refusal("1306", "数量超出锁仓数量");
        }
        return plain(left);
    }

    /** The user's rows, newest first, with only the given fields. */
    private static List<Map<String, String>> visible(List<Map<String, String>> rows, User user, String... fields) {
        List<Map<String, String>> mine = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (row.get("mobile").equals(user.mobile)) {
                // The source rows are appended oldest first, so inserting at index 0 yields newest
                // first.
                mine.add(0, pick(row, fields));
            }
        }
        return mine;
    }

    private static Map<String, String> pick(Map<String, String> row, String... fields) {
        // A new map, so a reply does not share the stored rows; a field the row lacks is kept with
        // a null value.
        Map<String, String> copy = new LinkedHashMap<>();
        for (String field : fields) {
            copy.put(field, row.get(field));
        }
        return copy;
    }

    private static List<Map<String, String>> page(List<Map<String, String>> rows, StandInServer.Request request) {
        // Pages are 1-based, page 1 and size 10 by default: 25 rows at page 3 give rows 20 to 24,
        // and a page past the end gives an empty list because from is clamped to the row count.
        int size = Integer.parseInt(request.params.getOrDefault("size", "10"));
        int from = Math.min(rows.size(), (Integer.parseInt(request.params.getOrDefault("page", "1")) - 1) * size);
        // Copied, so later changes to the stored list do not reach the reply.
        return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    private static StandInServer.Raw html(StringBuilder page) {
        // UTF-8 matches the charset the page's meta tag declares.
        return new StandInServer.Raw("text/html; charset=utf-8", page.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String plain(BigDecimal value) {
        // Zero of any scale gives "0"; otherwise trailing zeros go and no exponent is used: 1.50
        // gives "1.5", 1E+2 gives "100".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String now() {
        // The server's local date and time in its default zone.
        return LocalDateTime.now().format(TIME);
    }
}
