// Stand-in server's address book, feedback, uploads, nickname and avatar, real-name and face authentication.
package standin;

import java.io.ByteArrayInputStream;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import javax.imageio.ImageIO;

import standin.State.User;

/**
 * Also the face-verification host (its path faceid/v3/sdk/verify): it takes only a biz_token that
 * face/biz_token issued, with its sign, and reads meglive_data as the Base64 text of the face
 * picture, which it answers as image_best. The operator's part, approving what is in review
 * (auth "2" becomes "1"), is {@link #approve}, or POST operator/approve with the mobile.
 */
public class ProfileRoutes {

    public static final String FILES = "https://api.wallet.example/files/";
    private static final Map<StandInServer, ProfileRoutes> ALL = Collections.synchronizedMap(new WeakHashMap<>());

    public static class Address {
        public String id, name, address;
    }

    public static class Feedback {
        public final String mobile, contact, content;

        Feedback(String mobile, String contact, String content) {
            this.mobile = mobile;
            this.contact = contact;
            this.content = content;
        }
    }

    /** A face check under way: issued with a biz token, then verified under a request id and submitted with that biz token. */
    private static class FaceCheck {
        final User user;
        final String sign = UUID.randomUUID().toString().replace("-", "");
        final String bizToken = UUID.randomUUID().toString().replace("-", "");

        FaceCheck(User user) {
            this.user = user;
        }
    }

    public final List<Feedback> feedback = new ArrayList<>();
    /** Name, ID card number and push user id by mobile, as submitted for review. */
    public final Map<String, String[]> realNames = new HashMap<>();
    /** The face picture of each user's passed face check (its URL), for review. */
    public final Map<String, String> faces = new HashMap<>();
    private final State state;
    private final Map<String, List<Address>> books = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    /** The push user id that each auth token was given to. */
    private final Map<String, String> authTokens = new HashMap<>();
    private final Map<String, FaceCheck> bizTokens = new HashMap<>();
    private final Map<String, FaceCheck> verifications = new HashMap<>();
    private int lastId;

    private ProfileRoutes(State state) {
        this.state = state;
    }

    public static ProfileRoutes of(StandInServer server) {
        return ALL.get(server);
    }

    public List<Address> book(User user) {
        synchronized (state) {
            return books.computeIfAbsent(user.mobile, mobile -> new ArrayList<>());
        }
    }

    /** Adds an address when id is empty, else changes the user's address with that id. */
    public Address save(User user, String id, String name, String address) {
        synchronized (state) {
            Address entry;
            if (id == null || id.isEmpty()) {
                entry = new Address();
                entry.id = String.valueOf(++lastId);
                book(user).add(entry);
            } else {
                entry = find(user, id);
            }
            entry.name = name == null ? "" : name;
            entry.address = address;
            return entry;
        }
    }

    private Address find(User user, String id) {
        for (Address entry : book(user)) {
            if (entry.id.equals(id)) {
                return entry;
            }
        }
        throw new StandInServer.Refusal("1501", "地址不存在");
    }

    /** Keeps a file and returns its hash; it is then served at FILES + hash. */
    public String keep(byte[] file) {
        try {
            StringBuilder hash = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(file)) {
                hash.append(String.format("%02x", b));
            }
            synchronized (state) {
                files.put(hash.toString(), file);
            }
            return hash.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private void requireFile(String hash) {
        if (hash == null || !files.containsKey(hash)) {
            throw new StandInServer.Refusal("1502", "文件不存在");
        }
    }

    /** The operator's review: real-name and face checks in review ("2") pass ("1"). */
    public void approve(String mobile) {
        synchronized (state) {
            User user = state.user(mobile);
            user.lowAuth = "2".equals(user.lowAuth) ? "1" : user.lowAuth;
            user.highAuth = "2".equals(user.highAuth) ? "1" : user.highAuth;
        }
    }

    static void register(StandInServer server) {
        State state = server.state;
        ProfileRoutes self = new ProfileRoutes(state);
        ALL.put(server, self);

        server.route("GET", "address/list", request -> {
            synchronized (state) {
                return new StandInServer.Encrypted(self.book(state.byToken(request.param("token"))));
            }
        });

        server.route("POST", "address/save", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                self.save(user, request.param("id"), request.param("name"), request.required("address", "请输入地址"));
            }
            return null;
        });

        server.route("POST", "address/delete", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                self.book(user).remove(self.find(user, request.param("id")));
            }
            return null;
        });

        server.route("POST", "feedback", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                self.feedback.add(new Feedback(user.mobile, request.param("mobile"), request.required("content", "请输入内容")));
            }
            return null;
        });

        server.route("POST", "file/upload", request -> {
            byte[] file = request.files.get("file");
            if (file == null || file.length == 0) {
                throw new StandInServer.Refusal("1001", "请选择文件");
            }
            String hash = self.keep(file);
            Map<String, Object> result = new LinkedHashMap<>();
            result.put("hash", hash);
            result.put("size", file.length);
            result.put("url", FILES + hash);
            return result;
        });

        server.route("GET", "files/*", request -> {
            String hash = request.path.substring(request.path.lastIndexOf('/') + 1);
            byte[] file;
            synchronized (state) {
                self.requireFile(hash);
                file = self.files.get(hash);
            }
            String type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(file));
            return new StandInServer.Raw(type == null ? "application/octet-stream" : type, file);
        });

        // The contact picture that the upgrade answer's weixin setting points at: a plain placeholder.
        server.route("GET", "static/weixin.png", request -> StandInServer.square(64, 0x2E7D32));

        server.route("POST", "user/nickname", request -> {
            synchronized (state) {
                state.byToken(request.param("token")).nickname = request.required("nickname", "请输入昵称");
            }
            return null;
        });

        server.route("POST", "user/avatar", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                self.requireFile(request.param("avatar"));
                user.avatar = FILES + request.param("avatar");
            }
            return null;
        });

        server.route("POST", "auth/token", request -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            String userId = request.required("user_id", "缺少用户标识");
            synchronized (state) {
                self.authTokens.put(token, userId);
            }
            return new StandInServer.Encrypted(StandInServer.GSON.toJson(token));
        });

        server.route("POST", "auth/submit", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                String userId = self.authTokens.remove(request.param("auth_token"));
                if (userId == null) {
                    throw new StandInServer.Refusal("1503", "认证令牌无效，请重新提交");
                }
                String name = request.required("name", "请输入真实姓名");
                String idcard = request.required("idcard", "请输入身份证号码");
                if (!"0".equals(user.lowAuth)) {
                    throw new StandInServer.Refusal("1504", "已提交实名认证");
                }
                self.realNames.put(user.mobile, new String[]{name, idcard, userId});
                user.lowAuth = "2";
            }
            return null;
        });

        server.route("POST", "operator/approve", request -> {
            self.approve(request.param("mobile"));
            return null;
        });

        server.route("POST", "face/biz_token", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                if (!"1".equals(user.lowAuth)) {
                    throw new StandInServer.Refusal("1505", "请先实名认证");
                }
                FaceCheck check = new FaceCheck(user);
                self.bizTokens.put(check.bizToken, check);
                Map<String, String> result = new LinkedHashMap<>();
                result.put("biz_token", check.bizToken);
                result.put("sign", check.sign);
                return new StandInServer.Encrypted(result);
            }
        });

        // The verification host answers in its own shape, and a refused check with a failing status.
        server.route("POST", "faceid/v3/sdk/verify", request -> {
            long start = System.currentTimeMillis();
            FaceCheck check;
            synchronized (state) {
                check = self.bizTokens.remove(request.param("biz_token"));
            }
            if (check == null || !check.sign.equals(request.param("sign"))) {
                throw new IllegalArgumentException("BIZ_TOKEN_DENIED");
            }
            byte[] data = request.files.get("meglive_data");
            byte[] picture = Base64.getMimeDecoder().decode(data == null ? new byte[0] : data);
            if (ImageIO.read(new ByteArrayInputStream(picture)) == null) {
                throw new IllegalArgumentException("NO_FACE_FOUND");
            }
            String requestId = UUID.randomUUID().toString();
            synchronized (state) {
                self.verifications.put(requestId, check);
            }
            // The confidence, the thresholds and the attack score below are fixed values for every
            // picture that decodes, whereas a real face-verification host works them out from the
            // face it checks.
            Map<String, Object> thresholds = new LinkedHashMap<>();
            thresholds.put("1e-3", "60");
            thresholds.put("1e-4", "65");
            thresholds.put("1e-5", "70");
            thresholds.put("1e-6", "75");
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("request_id", requestId);
            reply.put("biz_no", check.user.mobile);
            reply.put("result_code", "1000");
            reply.put("result_message", "SUCCESS");
            reply.put("images", Collections.singletonMap("image_best", Base64.getEncoder().encodeToString(picture)));
            reply.put("verification", Collections.singletonMap("idcard", map("confidence", "80", "thresholds", thresholds)));
            reply.put("attack_result", map("score", "0.01", "threshold", "0.5", "result", "0"));
            reply.put("time_used", String.valueOf(System.currentTimeMillis() - start));
            return new StandInServer.Raw("application/json", StandInServer.GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        });

        server.route("POST", "face/verify", request -> {
            synchronized (state) {
                User user = state.byToken(request.param("token"));
                if ("1000".equals(request.param("result_code"))) {
                    FaceCheck check = self.verifications.remove(request.param("request_id"));
                    if (check == null || check.user != user || !check.bizToken.equals(request.param("biz_token"))) {
                        throw new StandInServer.Refusal("1506", "人脸验证记录不存在");
                    }
                    self.requireFile(request.param("img"));
                    self.faces.put(user.mobile, FILES + request.param("img"));
                    user.highAuth = "2";
                }
            }
            return null;
        });
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
