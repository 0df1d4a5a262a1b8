// Stand-in server's memory: users, tokens, SMS codes, captchas and the app's upgrade settings.
package standin;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.BiConsumer;

public class State {

    public static class User {
        public String mobile;
        public String password;
        public String payPassword;
        public String nickname;
        public String avatar;
        public String inviteCode;
        public User inviter;
        public String lowAuth = "0";
        public String highAuth = "0";
        public String token;
        /** When the user registered. */
        public final String ctime = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        public final Map<String, String> addresses = new LinkedHashMap<>();
    }

    /** The answer of app/upgrade; a test or a person trying the app may change it. */
    public static class Upgrade {
        public String version = "1.0.0";
        public String changelog = "";
        public String package_url = "";
        public int is_must;
        public int take_out = 1;
        public String telegram = "@wallet_support";
        public String twitter = "@wallet";
        public String weixin = "https://api.wallet.example/static/weixin.png";
    }

    public final Map<String, User> users = new LinkedHashMap<>();
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    public final Map<String, String> captchas = new LinkedHashMap<>();
    public final Upgrade upgrade = new Upgrade();
    /** Each area of the API adds its own fields to the user info that the app reads. */
    public final List<BiConsumer<User, Map<String, Object>>> infoParts = new ArrayList<>();
    private final Random random = new Random();

    public synchronized User user(String mobile) {
        User user = users.get(mobile);
        if (user == null) {
            throw new StandInServer.Refusal("1003", "该手机号未注册");
        }
        return user;
    }

    public synchronized User byToken(String token) {
        for (User user : users.values()) {
            if (user.token != null && user.token.equals(token)) {
                return user;
            }
        }
        throw new StandInServer.Refusal("1002", "登录已失效，请重新登录");
    }

    public synchronized String newToken(User user) {
        user.token = UUID.randomUUID().toString().replace("-", "");
        return user.token;
    }

    public synchronized String digits(int count) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < count; i++) {
            text.append(random.nextInt(10));
        }
        return text.toString();
    }

    /** "Sends" a code by SMS: it is printed, where the person trying the app reads it. */
    public synchronized String sendSmsCode(String mobile, String type) {
        String code = digits(6);
        smsCodes.put(mobile + ":" + type, code);
        System.out.println("SMS to " + mobile + " (type " + type + "): " + code);
        return code;
    }

    /** A code is good once, for the mobile and type it was sent for. */
    public synchronized void useSmsCode(String mobile, String type, String code) {
        if (code == null || !code.equals(smsCodes.get(mobile + ":" + type))) {
            throw new StandInServer.Refusal("1004", "短信验证码错误或已失效");
        }
        smsCodes.remove(mobile + ":" + type);
    }

    public synchronized Map<String, Object> info(User user) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("mobile", user.mobile);
        info.put("token", user.token);
        info.put("nickname", user.nickname);
        info.put("avatar", user.avatar);
        info.put("my_invite_code", user.inviteCode);
        info.put("low_auth", user.lowAuth);
        info.put("high_auth", user.highAuth);
        info.put("set_pay_password", user.payPassword == null ? 1 : 0);
        info.put("address_list", user.addresses);
        for (BiConsumer<User, Map<String, Object>> part : infoParts) {
            part.accept(user, info);
        }
        return info;
    }
}
