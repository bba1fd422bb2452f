/*
 * Drives a running Backend over HTTP the way the app does. post prints a protobuf request as JSON
 * and sends it to the backend's local port, with an optional token header. It then parses the JSON
 * reply into the class of a given default instance. login, firstLogin, addProfile and register
 * build the login steps on top of post. firstLogin reads the issued code straight from the
 * backend's store, so registering needs no other channel.
 */
package backend;

import com.google.protobuf.Message;
import com.googlecode.protobuf.format.JsonFormat;
import com.telvivio.rosebar.protobuf.RosebarCommon;
import com.telvivio.rosebar.protobuf.RosebarLogin;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Tests' client of the backend replacement: the app's message classes posted as the app prints them. */
public class BackendClient {

    /**
     * The cast is unchecked because newBuilderForType returns a plain Message.Builder. That
     * builder builds a message of answerType's own class, which is T.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Message> T post(Backend backend, String url, Message request, String token, T answerType) throws Exception {
        // url is the path below /api/v1/, such as login/login, and the port is the one the given
        // backend reports.
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + "/api/v1/" + url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        // Pass a null token to send no token header; the login calls do this.
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(JsonFormat.printToString(request).getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // HttpURLConnection throws on an error status here, so only a successful reply reaches the
        // parser.
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(body);
        }
        Message.Builder answer = answerType.newBuilderForType();
        // Fields in the reply that the message class lacks are skipped instead of failing the
        // parse.
        com.google.protobuf.util.JsonFormat.parser().ignoringUnknownFields().merge(body.toString("UTF-8"), answer);
        return (T) answer.build();
    }

    /**
     * loginId, secret and unionId go into the platform info exactly as given; type decides which
     * of them the backend uses.
     */
    public static RosebarLogin.LoginAns login(Backend backend, int type, String loginId, String secret, String unionId) throws Exception {
        RosebarLogin.UserPlatformInfo info = RosebarLogin.UserPlatformInfo.newBuilder().setLoginId(loginId)
                .setLoginType(type).setLoginPasswdToken(secret).setWxUnionId(unionId).build();
        return post(backend, "login/login", RosebarLogin.LoginReq.newBuilder().setLoginInfo(info).build(), null,
                RosebarLogin.LoginAns.getDefaultInstance());
    }

    /** Asks a code for the phone and logs in with it and the hashed password: a new user's first login. */
    public static RosebarLogin.LoginAns firstLogin(Backend backend, String phone, String passwordHash) throws Exception {
        // The answer to the code request is thrown away. The code is read from
        // backend.store.authCodes by phone. Login type 6 then sends it as the secret, and the
        // password hash goes into the union id field.
        post(backend, "login/getAuthCode", RosebarLogin.GetAuthCodeReq.newBuilder().setPhone(phone).setType(4).build(), null,
                RosebarLogin.GetAuthCodeAns.getDefaultInstance());
        return login(backend, 6, phone, backend.store.authCodes.get(phone), passwordHash);
    }

    /** Fills in the profile after the first login; answers the token. */
    public static String addProfile(Backend backend, RosebarLogin.LoginAns first, String phone, int sex) throws Exception {
        // The profile reuses the uid from the first login's answer. The nickname is "nick" plus
        // the phone, which BackendTest checks for.
        RosebarCommon.UserDetailInfo profile = RosebarCommon.UserDetailInfo.newBuilder()
                .setUserInfo(RosebarCommon.UserInfo.newBuilder().setUid(first.getUserDetailInfo().getUserInfo().getUid())
                        .setNickname("nick" + phone).setIcon("icon.png").setSex(sex))
                .setCity("上海").setUserExtentInfo(RosebarCommon.UserExtentInfo.newBuilder().setAge(25).setConstellation("白羊座")
                        .setProfession("教师").addPartyItems("吃饭").addExpectObject("性格")).build();
        // This is posted with no token. The token in the answer is the one later calls must send.
        RosebarLogin.UserAddUserInfoAns added = post(backend, "login/addUserExtentInfo", RosebarLogin.UserAddUserExtentInfoReq.newBuilder()
                .setUserDetailInfo(profile).setInviteCode("").build(), null, RosebarLogin.UserAddUserInfoAns.getDefaultInstance());
        return added.getUserLoginToken();
    }

    /** Registers by code with the hashed password and fills in the profile; answers the token. */
    public static String register(Backend backend, String phone, String passwordHash, int sex) throws Exception {
        return addProfile(backend, firstLogin(backend, phone, passwordHash), phone, sex);
    }
}
