// Part of a stand-in for the app's REST server, for local runs and tests: its in-memory state.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.time.Clock;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's state: accounts by phone number, the codes sent to them, live sessions, and each
 * account's wallet, messages and notification ids. Methods are synchronized: the HTTP server runs
 * handlers on its own threads.
 */
public final class Store {

    /** Lifetimes, in seconds. */
    public static final int CODE_SECONDS = 120;
    public static final int ACCESS_SECONDS = 24 * 3600;
    public static final int REFRESH_SECONDS = 30 * 24 * 3600;
    static final int CODE_ATTEMPTS = 5;

    public static final class User {
        final String phone;
        final String id;          // the user's own refer id
        final long registeredAt;
        String referrer = "";     // refer id of whoever invited this user
        String name;
        String lastName;
        String email;
        String passwordHash;
        boolean banned;
        long credit;              // wallet balance, rial
        long allTimeCredit;
        long profitedCredit;
        long allTimeProfit;
        long blockedCredit;
        final List<String> invitees = new ArrayList<>();
        final List<Message> messages = new ArrayList<>();
        final List<WalletEntry> wallet = new ArrayList<>();
        final Map<String, String> notificationIds = new LinkedHashMap<>();   // device uniqueId -> id

        User(String phone, String id, long registeredAt) {
            this.phone = phone;
            this.id = id;
            this.registeredAt = registeredAt;
        }

        public String phone() {
            return phone;
        }

        public String id() {
            return id;
        }

        public long credit() {
            return credit;
        }
    }

    record Message(String identifier, long time, String title, String body, boolean urgent, boolean[] read) {
    }

    /** One movement of the wallet: amount in rial, positive in, negative out. */
    record WalletEntry(String identifier, long time, long amountRial, String title, boolean profit) {
    }

    private record Code(String value, long expiresAt, int[] attemptsLeft) {
    }

    private record Session(String phone, long expiresAt) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, String> phoneOfReferId = new HashMap<>();
    private final Map<String, Code> codes = new HashMap<>();
    private final Map<String, String> pendingReferrer = new HashMap<>();
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    private final String rsaPublicKey;
    private Clock clock = Clock.systemUTC();
    private int nextReferId = 1000;
    private int nextIdentifier = 1;

    public Store() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024, random);
            rsaPublicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Tests may move time on, e.g. to let codes and tokens expire. */
    public synchronized void setClock(Clock clock) {
        this.clock = clock;
    }

    synchronized long now() {
        return clock.millis();
    }

    String rsaPublicKey() {
        return rsaPublicKey;
    }

    /** "09121234567", "9121234567", "+989121234567" or "00989121234567" give "09121234567". */
    static String normalizePhone(String raw) {
        String digits = toLatinDigits(raw == null ? "" : raw.trim()).replaceAll("[\\s-]", "");
        if (digits.startsWith("+98")) digits = "0" + digits.substring(3);
        else if (digits.startsWith("0098")) digits = "0" + digits.substring(4);
        else if (digits.startsWith("98") && digits.length() == 12) digits = "0" + digits.substring(2);
        else if (digits.startsWith("9") && digits.length() == 10) digits = "0" + digits;
        if (!digits.matches("09\\d{9}")) {
            throw new StubServer.ApiError(400, "invalidPhone", "Invalid mobile number: " + raw);
        }
        return digits;
    }

    /** Persian and Arabic digits to 0-9, as the app's toEnglishDigits does. */
    static String toLatinDigits(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '\u06F0' && c <= '\u06F9') b.append((char) ('0' + c - '\u06F0'));
            else if (c >= '\u0660' && c <= '\u0669') b.append((char) ('0' + c - '\u0660'));
            else b.append(c);
        }
        return b.toString();
    }

    public synchronized User user(String phone) {
        return users.get(phone);
    }

    /** The user of a refer id; a user's phone number serves as a refer id too. */
    synchronized User userOfReferId(String referId) {
        String phone = phoneOfReferId.getOrDefault(referId, referId);
        return users.get(phone);
    }

    /** Finds the account of this phone, or opens one (with a refer id of its own). */
    synchronized User findOrCreate(String phone, String referrerId) {
        User user = users.get(phone);
        if (user != null) return user;
        user = new User(phone, String.valueOf(nextReferId++), now());
        users.put(phone, user);
        phoneOfReferId.put(user.id, phone);
        User inviter = referrerId == null ? null : userOfReferId(referrerId);
        if (inviter != null && inviter != user) {
            user.referrer = inviter.id;
            inviter.invitees.add(phone);
        }
        addMessage(user, "Welcome", "Your account " + phone + " is open; your refer id is " + user.id + ".", false);
        return user;
    }

    synchronized void addMessage(User user, String title, String body, boolean urgent) {
        user.messages.add(0, new Message(newIdentifier(), now(), title, body, urgent, new boolean[] {false}));
    }

    /** Moves the wallet: a positive amount adds credit, a negative one spends it. */
    synchronized WalletEntry addToWallet(User user, long amountRial, String title, boolean profit) {
        if (user.credit + amountRial < 0) {
            throw new StubServer.ApiError(400, "insufficientCredit", "Not enough credit");
        }
        user.credit += amountRial;
        if (amountRial > 0) user.allTimeCredit += amountRial;
        if (profit) {
            user.profitedCredit += amountRial;
            user.allTimeProfit += amountRial;
        }
        WalletEntry entry = new WalletEntry(newIdentifier(), now(), amountRial, title, profit);
        user.wallet.add(0, entry);
        return entry;
    }

    synchronized String newIdentifier() {
        return Long.toString(now(), 36) + "-" + (nextIdentifier++);
    }

    /** Issues a fresh 5-digit code for this phone, replacing any earlier one. */
    public synchronized String issueCode(String phone) {
        String value = String.format("%05d", random.nextInt(100000));
        codes.put(phone, new Code(value, now() + CODE_SECONDS * 1000L, new int[] {CODE_ATTEMPTS}));
        System.out.println("StubServer: code for " + phone + " is " + value);
        return value;
    }

    /** The live code last sent to this phone, or null: what the SMS would have shown. */
    public synchronized String lastCode(String phone) {
        Code code = codes.get(phone);
        return code == null || code.expiresAt < now() ? null : code.value;
    }

    /** The refer id named when a code was asked for, used when that phone's account opens. */
    synchronized void rememberReferrer(String phone, String referId) {
        pendingReferrer.put(phone, referId);
    }

    synchronized String takeReferrer(String phone) {
        return pendingReferrer.remove(phone);
    }

    /** Checks a code; the right one is used up, a wrong one costs an attempt. */
    synchronized void useCode(String phone, String value) {
        Code code = codes.get(phone);
        if (code == null || code.expiresAt < now() || code.attemptsLeft[0] <= 0) {
            codes.remove(phone);
            throw new StubServer.ApiError(400, "otpExpired", "The code has expired; ask for a new one");
        }
        if (!code.value.equals(toLatinDigits(value.trim()))) {
            code.attemptsLeft[0]--;
            throw new StubServer.ApiError(400, "invalidOtp", "The code is wrong");
        }
        codes.remove(phone);
    }

    /** Opens a session: {access_token, refresh_token, expires_in, token_type}. */
    synchronized Map<String, Object> openSession(User user) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, new Session(user.phone, now() + ACCESS_SECONDS * 1000L));
        refreshTokens.put(refresh, new Session(user.phone, now() + REFRESH_SECONDS * 1000L));
        return Json.obj("access_token", access, "refresh_token", refresh,
                "expires_in", String.valueOf(ACCESS_SECONDS), "token_type", "Bearer");
    }

    /** For tests: the account of this phone, opened if new, signed in as a code would; returns the tokens. */
    public synchronized Map<String, Object> signIn(String phone) {
        return openSession(findOrCreate(normalizePhone(phone), null));
    }

    /** Trades a live refresh token (used up) for a new session. */
    synchronized Map<String, Object> refreshSession(String refreshToken) {
        Session session = refreshTokens.remove(refreshToken);
        if (session == null || session.expiresAt < now()) {
            throw new StubServer.ApiError(401, "invalid_grant", "Refresh token is unknown or expired");
        }
        return openSession(users.get(session.phone));
    }

    /** The user of a live access token, or null. */
    public synchronized User userOfToken(String accessToken) {
        Session session = accessToken == null ? null : accessTokens.get(accessToken);
        if (session == null) return null;
        if (session.expiresAt < now()) {
            accessTokens.remove(accessToken);
            return null;
        }
        return users.get(session.phone);
    }

    /** Ends the session of this access token. */
    synchronized void closeSession(String accessToken) {
        accessTokens.remove(accessToken);
    }

    synchronized void setPassword(User user, String password) {
        if (password == null || password.length() < 6) {
            throw new StubServer.ApiError(400, "weakPassword", "The password must have at least 6 characters");
        }
        user.passwordHash = hash(user.phone, password);
    }

    synchronized boolean passwordMatches(User user, String password) {
        return user.passwordHash != null && password != null && user.passwordHash.equals(hash(user.phone, password));
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(digest.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
