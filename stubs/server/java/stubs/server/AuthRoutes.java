// Part of a stand-in for the app's REST server, for local runs and tests: handshake and sign-in.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.time.Instant;
import java.time.ZoneId;
import java.util.Map;

/** handshake, auth/* and v2/auth/otp/*: config, phone check, codes, tokens and passwords. */
final class AuthRoutes {

    /** The newest build the server knows, and the oldest it still serves. */
    static final int LATEST_BUILD = 561;
    static final int MINIMUM_BUILD = 500;
    static final ZoneId TIME_ZONE = ZoneId.of("Asia/Tehran");

    private AuthRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.open("POST", "handshake", call -> handshake(call, store));

        server.open("GET", "auth/preRegistration/checkNumber/{mobileNumber}", call -> {
            Store.User user = store.user(Store.normalizePhone(call.require("mobileNumber")));
            boolean registered = user != null;
            return obj("success", true, "data", obj(
                    "userAlreadyRegistered", registered,
                    "userAlreadyRegisteredButBanned", registered && user.banned,
                    "canUserEnterReferId", !registered,
                    "mandatoryReferId", registered || store.preregisteredReferId(Store.normalizePhone(call.require("mobileNumber"))) == null
                            ? "" : store.preregisteredReferId(Store.normalizePhone(call.require("mobileNumber"))),
                    "canUserLoginInWithPassword", registered && user.passwordHash != null,
                    "isReferIdRequired", false));
        });

        // Sends a code. A new number may name the refer id of whoever invited it.
        server.open("POST", "v2/auth/otp", call -> {
            String phone = Store.normalizePhone(call.require("phone"));
            Store.User user = store.user(phone);
            if (user != null && user.banned) throw new StubServer.ApiError(403, "userBanned", "This account is blocked");
            String referId = call.get("referId");
            if (user == null && referId != null && !referId.isBlank() && store.userOfReferId(referId.trim()) == null) {
                throw new StubServer.ApiError(400, "invalidReferId", "No user has the refer id " + referId);
            }
            store.rememberReferrer(phone, referId == null ? null : referId.trim());
            store.issueCode(phone);
            return obj("success", true, "info", "A code was sent to " + phone);
        });

        // Checks the code; signs the user in, opening the account on first sign-in.
        server.open("POST", "v2/auth/otp/login", call -> {
            String phone = Store.normalizePhone(call.require("phone"));
            store.useCode(phone, call.require("otp"));
            boolean isNew = store.user(phone) == null;
            Store.User user = store.findOrCreate(phone, store.takeReferrer(phone));
            if (user.banned) throw new StubServer.ApiError(403, "userBanned", "This account is blocked");
            return ok(store.openSession(user), isNew ? "Welcome! Your account is ready" : "Welcome back");
        });

        // OAuth-style token endpoint: grant_type password (username/phone + password) or
        // refresh_token; answers the bare token object.
        server.open("POST", "auth/login", call -> {
            String grant = call.get("grant_type") == null ? "password" : call.get("grant_type");
            if (grant.equals("refresh_token")) {
                return store.refreshSession(call.require("refresh_token"));
            }
            if (!grant.equals("password")) {
                throw new StubServer.ApiError(400, "unsupported_grant_type", "Unknown grant_type " + grant);
            }
            String login = call.get("username") != null ? call.get("username")
                    : call.get("phone") != null ? call.get("phone") : call.require("mobile");
            Store.User user = store.user(Store.normalizePhone(login));
            if (user == null || !store.passwordMatches(user, call.require("password"))) {
                throw new StubServer.ApiError(400, "invalid_grant", "Phone number or password is wrong");
            }
            if (user.banned) throw new StubServer.ApiError(403, "userBanned", "This account is blocked");
            return store.openSession(user);
        });

        server.open("POST", "v2/auth/otp/setPassword", call -> {
            String phone = Store.normalizePhone(call.require("phone"));
            Store.User user = store.user(phone);
            if (user == null) throw new StubServer.ApiError(404, "userNotFound", "No account for " + phone);
            store.useCode(phone, call.require("otp"), () -> store.setPassword(user, call.require("password")));
            return obj("success", true, "info", "Password is set");
        });

        // Forgotten password: sends a code that auth/password/change/token then accepts.
        server.open("POST", "auth/password/forgot", call -> {
            String phone = Store.normalizePhone(call.require("phone"));
            if (store.user(phone) == null) throw new StubServer.ApiError(404, "userNotFound", "No account for " + phone);
            store.issueCode(phone);
            return obj("success", true, "info", "A code was sent to " + phone);
        });

        server.open("PUT", "auth/password/change/token", call -> {
            String phone = Store.normalizePhone(call.require("phone"));
            Store.User user = store.user(phone);
            if (user == null) throw new StubServer.ApiError(404, "userNotFound", "No account for " + phone);
            store.useCode(phone, call.require("token"), () -> store.setPassword(user, call.require("password")));
            return obj("success", true, "info", "Password is changed");
        });

        server.guarded("PUT", "auth/password/change", call -> {
            if (call.user.passwordHash != null && !store.passwordMatches(call.user, call.get("oldpass"))) {
                throw new StubServer.ApiError(400, "wrongPassword", "The current password is wrong");
            }
            store.setPassword(call.user, call.require("password"));
            return obj("success", true, "info", "Password is changed");
        });

        server.guarded("POST", "auth/logout", call -> {
            String device = call.get("deviceUID");
            if (device != null) call.user.notificationIds.remove(device);
            store.closeSession(call.token);
            return obj("success", true, "info", "Signed out");
        });
    }

    /**
     * The app's config: whether its build must or may update (from buildNumber), the server's
     * time, its RSA public key, and the landing page.
     */
    private static Object handshake(StubServer.Call call, Store store) {
        String bundleId = call.get("bundleId") == null ? "ir.mimelin.android" : call.get("bundleId");
        Map<String, Object> versionCheck = obj("update", false, "deprecation", false);
        String build = call.get("buildNumber");
        if (build != null && build.matches("\\d+")) {
            int number = Integer.parseInt(build);
            boolean update = number < LATEST_BUILD;
            boolean deprecation = number < MINIMUM_BUILD;
            versionCheck = obj("update", update, "deprecation", deprecation,
                    "message", deprecation ? "This version is no longer supported; please update"
                            : update ? "A new version is available" : null,
                    "url", update ? "https://api.example/download/" + bundleId : null,
                    "uri", update ? "market://details?id=" + bundleId : null);
        }
        String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
        return ok(obj(
                "versionCheck", versionCheck,
                "serverInfo", obj("time", Instant.ofEpochMilli(store.now()).atZone(TIME_ZONE).toOffsetDateTime().toString(),
                        "timeZone", TIME_ZONE.getId()),
                "keys", obj("rsa", obj("public", store.rsaPublicKey())),
                "landingUrl", "http://" + host + "/"));
    }
}
