// Stand-in server's account routes: captcha, SMS codes, register, login, password reset, pay
// password, user info and the app's upgrade check.
package standin;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

import standin.State.User;

/**
 * Handlers here hold the lock on state around their reads and writes, so a check and the change it
 * guards cannot interleave with another handler that locks state the same way.
 */
class AccountRoutes {

    /** Lit segments of each digit, in the order top, upper right, lower right, bottom, lower left, upper left, middle. */
    private static final String[] SEGMENTS = {"1111110", "0110000", "1101101", "1111001", "0110011",
            "1011011", "1011111", "1110000", "1111111", "1111011"};

    /**
     * Adds nine routes, all closing over the server's one State, which other routes on the same
     * server share.
     */
    static void register(StandInServer server) {
        State state = server.state;

        server.route("GET", "user/captcha/mobile/*", request -> {
            // The mobile is the last path segment: user/captcha/mobile/123 stores the captcha
            // under "123".
            String mobile = request.path.substring(request.path.lastIndexOf('/') + 1);
            String captcha = state.digits(4);
            synchronized (state) {
                // A new captcha replaces any earlier one for that mobile, so sms/send accepts only
                // the image fetched last.
                state.captchas.put(mobile, captcha);
            }
            // Sent as raw PNG bytes, not wrapped in Encrypted like the JSON replies.
            return new StandInServer.Raw("image/png", captchaImage(captcha));
        });

        server.route("POST", "sms/send", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            String type = request.required("type", "缺少验证码类型");
            synchronized (state) {
                boolean registered = state.users.containsKey(mobile);
                // Type "0" is the registration code, so it needs an unknown mobile; any other type
                // needs a registered one.
                if ("0".equals(type) && registered) {
                    throw new StandInServer.Refusal("1006", "该手机号已注册");
                }
                if (!"0".equals(type) && !registered) {
                    throw new StandInServer.Refusal("1003", "该手机号未注册");
                }
                // The captcha is removed before it is compared, so each image allows one try: a
                // wrong answer uses it up too.
                String captcha = state.captchas.remove(mobile);
                if (captcha == null || !captcha.equals(request.param("captcha"))) {
                    throw new StandInServer.Refusal("1007", "图形验证码错误");
                }
                // The code is kept per type and checked later by useSmsCode with the same type:
                // "0" in user/register, "1" in user/reset_password, "2" in
                // user/reset_pay_password, "5" in lock/transfer.
                state.sendSmsCode(mobile, type);
            }
            return null;
        });

        server.route("POST", "user/register", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            String password = request.required("password", "请输入密码");
            // Optional: null or empty means the new user has no inviter.
            String invitation = request.param("invitation");
            synchronized (state) {
                if (state.users.containsKey(mobile)) {
                    throw new StandInServer.Refusal("1006", "该手机号已注册");
                }
                User inviter = null;
                if (invitation != null && !invitation.isEmpty()) {
                    // Invite codes are unique (see inviteCodeTaken below), so at most one user
                    // matches.
                    for (User user : state.users.values()) {
                        if (invitation.equals(user.inviteCode)) {
                            inviter = user;
                        }
                    }
                    if (inviter == null) {
                        throw new StandInServer.Refusal("1008", "邀请码不存在");
                    }
                }
                // Called only after the mobile and invitation checks pass, and the user is stored
                // only if it returns.
                state.useSmsCode(mobile, "0", request.param("code"));
                User user = new User();
                user.mobile = mobile;
                user.password = password;
                // The nickname starts as the mobile number.
                user.nickname = mobile;
                user.inviter = inviter;
                // Draws six-digit codes until none is held; the new user is not yet in users, so
                // it is never compared with itself.
                do {
                    user.inviteCode = state.digits(6);
                } while (inviteCodeTaken(state, user.inviteCode));
                state.users.put(mobile, user);
            }
            return null;
        });

        server.route("POST", "user/login", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            synchronized (state) {
                User user = state.user(mobile);
                // Plain-text compare; a missing password param is null and never equals.
                if (!user.password.equals(request.param("password"))) {
                    throw new StandInServer.Refusal("1005", "密码错误");
                }
                // Called before state.info, so the reply is built from the user after the new
                // token is set.
                state.newToken(user);
                return new StandInServer.Encrypted(state.info(user));
            }
        });

        server.route("POST", "user/reset_password", request -> {
            String mobile = request.required("mobile", "请输入手机号");
            String password = request.required("password", "请输入密码");
            synchronized (state) {
                User user = state.user(mobile);
                // The user must exist before the SMS code is checked.
                state.useSmsCode(mobile, "1", request.param("code"));
                user.password = password;
                // Clearing the stored token drops the session token the user held before the
                // reset.
                user.token = null;
            }
            return null;
        });

        server.route("POST", "user/pay_password", request -> {
            String password = request.required("password", "请输入支付密码");
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                // The first time no old password is needed; once one is set, old_password must
                // match it.
                if (user.payPassword != null && !user.payPassword.equals(request.param("old_password"))) {
                    throw new StandInServer.Refusal("1010", "原支付密码错误");
                }
                // password2 is the confirmation and must equal password.
                if (!password.equals(request.param("password2"))) {
                    throw new StandInServer.Refusal("1009", "两次输入的密码不一致");
                }
                user.payPassword = password;
            }
            return null;
        });

        server.route("POST", "user/reset_pay_password", request -> {
            String password = request.required("password", "请输入新支付密码");
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                // The mobile sent must be this account's own, so the type "2" code checked below
                // is the one sent to this account.
                if (!user.mobile.equals(request.param("mobile"))) {
                    throw new StandInServer.Refusal("1011", "手机号与当前账号不符");
                }
                if (!password.equals(request.param("password2"))) {
                    throw new StandInServer.Refusal("1009", "两次输入的密码不一致");
                }
                state.useSmsCode(user.mobile, "2", request.param("code"));
                user.payPassword = password;
            }
            return null;
        });

        server.route("GET", "user/info", request -> {
            synchronized (state) {
                return new StandInServer.Encrypted(state.info(state.byToken(request.param("token"))));
            }
        });

        // The package is offered only to an app whose version is older; the rest goes to all.
        server.route("GET", "app/upgrade", request -> {
            synchronized (state) {
                JsonObject answer = StandInServer.GSON.toJsonTree(state.upgrade).getAsJsonObject();
                // The app sends 1.9 and upgrade.version is 1.10: older is true, so package_url and
                // is_must stay; sending 1.10 removes both.
                if (!older(request.param("version"), state.upgrade.version)) {
                    answer.remove("package_url");
                    answer.remove("is_must");
                }
                return answer;
            }
        });
    }

    /** Whether version a comes before version b, compared number by number ("1.9" before "1.10"); none is oldest. */
    static boolean older(String a, String b) {
        // A missing or empty version counts as oldest, so that app is offered the package.
        if (a == null || a.isEmpty()) {
            return true;
        }
        // The dot is escaped because split takes a regular expression.
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // The shorter version is padded with zeros: "1.2" against "1.2.0" compares 1, 2 and 0
        // equal and gives false.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int difference = Integer.compare(number(x, i), number(y, i));
            if (difference != 0) {
                // The first differing part decides: "1.9" against "1.10" compares 9 with 10 and
                // gives true.
                return difference < 0;
            }
        }
        return false;
    }

    private static int number(String[] parts, int index) {
        // A part that is not a whole number, such as "0-beta", makes parseInt throw
        // NumberFormatException.
        return index < parts.length ? Integer.parseInt(parts[index]) : 0;
    }

    private static boolean inviteCodeTaken(State state, String code) {
        for (User user : state.users.values()) {
            if (code.equals(user.inviteCode)) {
                return true;
            }
        }
        return false;
    }

    /** The captcha's digits drawn as seven-segment figures, dark on light. */
    static byte[] captchaImage(String text) throws IOException {
        // 24 pixels per digit plus an 8-pixel margin, 40 high: four digits give a 104 by 40 image.
        BufferedImage image = new BufferedImage(24 * text.length() + 8, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(new Color(0xF2F2F2));
        graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
        graphics.setColor(new Color(0x1A237E));
        for (int i = 0; i < text.length(); i++) {
            // Each character must be '0' to '9', its offset from '0' indexing SEGMENTS: '7' gives
            // "1110000", lighting top, upper right and lower right.
            String lit = SEGMENTS[text.charAt(i) - '0'];
            int x = 8 + 24 * i;
            // Each bar is {x, y, width, height}, in the SEGMENTS order: horizontal bars 14 by 3 at
            // y 6, 19 and 31, vertical bars 3 by 14 at x or x + 12, the upper ones from y 6 and
            // the lower from y 20.
            int[][] bars = {{x, 6, 14, 3}, {x + 12, 6, 3, 14}, {x + 12, 20, 3, 14}, {x, 31, 14, 3},
                    {x, 20, 3, 14}, {x, 6, 3, 14}, {x, 19, 14, 3}};
            for (int s = 0; s < 7; s++) {
                if (lit.charAt(s) == '1') {
                    graphics.fillRect(bars[s][0], bars[s][1], bars[s][2], bars[s][3]);
                }
            }
        }
        // Graphics resources are released before the image is encoded.
        graphics.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // Encoded to PNG in memory; the bytes become the route's reply.
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }
}
