// Part of a stand-in for the app's REST server, for local runs and tests: its in-memory state.
package stubs.server;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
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
import javax.crypto.Cipher;
import java.util.Locale;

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
        /** Refer ids the user added beside the first one (id). */
        final List<String> referIds = new ArrayList<>();
        /** Identity verification: status (IdentityVerificationResponse.VerificationStatus), the form sent, its picture. */
        String verificationStatus = "unverified";
        /** Profile fields of the edit screen: gender ("male"/"female") and birth date (epoch millis). */
        String gender;
        String birthDate;
        Map<String, Object> verification;
        byte[] verificationPicture;
        /** Bills the user inquired (SavedBill), newest first, and the batch payment cart (BillBatchItem). */
        final List<Map<String, Object>> bills = new ArrayList<>();
        final List<Map<String, Object>> billCart = new ArrayList<>();
        /** Where the user's profit goes instead of the wallet: "cashback" / "referralProfit" -> charity id. */
        final Map<String, String> giveaways = new LinkedHashMap<>();
        /** Recurrent donations: id, charityId, period (days), priceRial, notify flags, nextAt, finishAt. */
        final List<Map<String, Object>> recurrentDonations = new ArrayList<>();
        /** Bank accounts (IbanAccount) and favorite numbers (UserPhoneNumber). */
        final List<Map<String, Object>> ibans = new ArrayList<>();
        final List<Map<String, Object>> favoriteNumbers = new ArrayList<>();
        /** Wished product ids, and delivery addresses (Address, each with addressId). */
        final List<String> wishlist = new ArrayList<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
        /** The user's latest shop searches, newest first. */
        final List<String> searches = new ArrayList<>();
        /** The shop cart: product id -> quantity. */
        final Map<String, Integer> shopCart = new LinkedHashMap<>();
        /** The special fields sent with a product of the cart (product id -> its fields as sent), kept until it leaves the cart. */
        final Map<String, Object> shopCartFields = new LinkedHashMap<>();
        /** Income guide cards the user has read, and when each channel was last read. */
        final java.util.Set<String> readComponents = new java.util.HashSet<>();
        final Map<String, Long> channelReadAt = new HashMap<>();
        /** Identifiers of the purchases kept as shortcuts, newest first. */
        final List<String> shortcuts = new ArrayList<>();
        /** Saved items of user/myInformation: {id, type, title?, <type>: {...}}. */
        final List<Map<String, Object>> information = new ArrayList<>();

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

        /** The push ids of this user's devices, by device id. */
        public Map<String, String> notificationIds() {
            return notificationIds;
        }

        /** The profile fields that the edit screen saves: name, last name, e-mail, gender, birth date. */
        public List<String> profileFields() {
            return java.util.Arrays.asList(name, lastName, email, gender, birthDate);
        }

        /** The refer id of whoever invited this user, or "". */
        public String referrer() {
            return referrer;
        }

        /** The phone numbers of this user's favorite numbers, in order. */
        public List<Object> favoritePhones() {
            List<Object> phones = new ArrayList<>();
            for (Map<String, Object> n : favoriteNumbers) phones.add(n.get("phoneNumber"));
            return phones;
        }

        /** The operator saved with this favorite number, or null. */
        public Object favoriteProvider(String phoneNumber) {
            for (Map<String, Object> n : favoriteNumbers) if (n.get("phoneNumber").equals(phoneNumber)) return n.get("provider");
            return null;
        }
    }

    record Message(String identifier, long time, String title, String body, boolean urgent, boolean[] read,
                   Attachment attachment) {
    }

    /**
     * A message's file (channel/model/Message's attachment): its kind (voice, image, video), MIME
     * type and address, relative to the server's api/ when the server serves it (files/voice.wav).
     */
    record Attachment(String type, String contentType, String link) {
    }

    /** One movement of the wallet: amount in rial, positive in, negative out. */
    record WalletEntry(String identifier, long time, long amountRial, String title, boolean profit) {
    }

    /**
     * A purchase: made unpaid by a route, paid from the wallet (pay/credit), at the gateway page
     * or on a mobile gateway's page. kind names its Transaction.info entry and its profit category.
     */
    static final class Purchase {
        final String identifier;
        final String phone;
        long amountRial;   // 0 for a blind card-to-card transfer until the bank page makes it
        final String kind;
        final String profitCategory;
        final String title;
        final long issuedAt;
        final Map<String, Object> info;
        boolean paid;
        boolean viaCredit;
        String gateway;           // the mobile gateway that paid it (parsian, pelvolor), else null
        String mplToken;          // a mobile-gateway token given for it, and until when
        long mplTokenExpiresAt;
        long paidAt;
        long profitRial;

        Purchase(String identifier, String phone, long amountRial, String kind, String profitCategory,
                 String title, long issuedAt, Map<String, Object> info) {
            this.identifier = identifier;
            this.phone = phone;
            this.amountRial = amountRial;
            this.kind = kind;
            this.profitCategory = profitCategory;
            this.title = title;
            this.issuedAt = issuedAt;
            this.info = info;
        }
    }

    /** Money given to a charity: kind direct (a donation), cashback or referralProfit (profit given away). */
    record Donation(String phone, String charityId, long amountRial, String kind, long time) {
    }

    /** A flight held for a user by ticket/flight/reserve, to be booked by its request number. */
    record Reservation(String requestNumber, String phone, Map<String, Object> flight) {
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
    /** The refresh token given with each access token: log-out ends both. */
    private final Map<String, String> refreshOfAccess = new HashMap<>();
    private final Map<String, Purchase> purchases = new LinkedHashMap<>();
    private final Map<String, Reservation> reservations = new HashMap<>();
    private final List<Donation> donations = new ArrayList<>();
    /** Files uploaded for insurance orders, by id: {owner's phone, bytes}. */
    private final Map<String, Object[]> uploads = new HashMap<>();
    /** Numbers invited before they joined: phone -> {inviter's phone, refer id}. */
    private final Map<String, String[]> preregistered = new LinkedHashMap<>();
    private final String rsaPublicKey;
    private Clock clock = Clock.systemUTC();
    private int nextReferId = 10000;
    private int nextIdentifier = 1;

    public Store() {
        rsaPublicKey = Base64.getEncoder().encodeToString(KeyHolder.PAIR.getPublic().getEncoded());
    }

    /**
     * The server's RSA key pair, made once per JVM: 4096 bits, so that the app's OAEP-encrypted
     * request bodies (a few hundred bytes of JSON) fit in one block.
     */
    private static final class KeyHolder {
        static final KeyPair PAIR;

        static {
            try {
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
                generator.initialize(4096, new SecureRandom());
                PAIR = generator.generateKeyPair();
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Decrypts what the app encrypted with the handshake's public key (RSA/ECB/OAEPPadding, base64). */
    static String decrypt(String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/OAEPPadding");
            cipher.init(Cipher.DECRYPT_MODE, KeyHolder.PAIR.getPrivate());
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new StubServer.ApiError(400, "badEncryption", "The body can't be decrypted");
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
        if ((referrerId == null || referrerId.isBlank()) && preregistered.containsKey(phone)) {
            referrerId = preregistered.get(phone)[1];   // invited before joining
        }
        user = new User(phone, String.valueOf(nextReferId++), now());
        users.put(phone, user);
        phoneOfReferId.put(user.id, phone);
        User inviter = referrerId == null ? null : userOfReferId(referrerId);
        if (inviter != null && inviter != user) {
            user.referrer = inviter.referIds.contains(referrerId) ? referrerId : inviter.id;
            inviter.invitees.add(phone);
        }
        // the welcome note, with a voice greeting (a 3 s tone that files/voice.wav serves)
        user.messages.add(0, new Message(newIdentifier(), now(), "Welcome", "Your account " + phone + " is open; your refer id is "
                + user.id + ".", false, new boolean[] {false}, new Attachment("voice", "audio/wav", "files/voice.wav?seconds=3")));
        return user;
    }

    /** Records an invitation of a number not yet registered; null when done, else why not. */
    synchronized String preregister(User inviter, String phone, String referId) {
        if (users.containsKey(phone)) return "alreadyRegistered";
        String[] earlier = preregistered.get(phone);
        if (earlier != null && !earlier[0].equals(inviter.phone)) return "invitedByOther";
        preregistered.put(phone, new String[] {inviter.phone, referId});
        return null;
    }

    /** The numbers this user invited before they joined: {phone, refer id}. */
    synchronized List<String[]> preregisteredBy(User inviter) {
        List<String[]> list = new ArrayList<>();
        preregistered.forEach((phone, v) -> {
            if (v[0].equals(inviter.phone)) list.add(new String[] {phone, v[1]});
        });
        return list;
    }

    /** The refer id a number was invited with before joining, or null. */
    synchronized String preregisteredReferId(String phone) {
        String[] v = preregistered.get(phone);
        return v == null ? null : v[1];
    }

    /** The user's refer ids, the first one first. */
    synchronized List<String> referIdsOf(User user) {
        List<String> ids = new ArrayList<>();
        ids.add(user.id);
        ids.addAll(user.referIds);
        return ids;
    }

    /** Adds a refer id of the user's choosing: 4-20 letters, digits or _, not anyone else's. */
    synchronized void addReferId(User user, String referId, int max) {
        if (!referId.matches("[A-Za-z0-9_]{4,20}")) {
            throw new StubServer.ApiError(400, "invalidReferId", "A refer id has 4-20 letters, digits or _");
        }
        if (phoneOfReferId.containsKey(referId) || users.containsKey(referId)) {
            throw new StubServer.ApiError(400, "referIdTaken", "The refer id " + referId + " is taken");
        }
        if (1 + user.referIds.size() >= max) {
            throw new StubServer.ApiError(403, "maxReferIds", "Your role allows " + max + " refer id(s)");
        }
        user.referIds.add(referId);
        phoneOfReferId.put(referId, user.phone);
    }

    /** Removes an added refer id (the first one stays); its invitees stay the user's. */
    synchronized void removeReferId(User user, String referId) {
        if (referId.equals(user.id)) throw new StubServer.ApiError(400, "mainReferId", "The first refer id can't be removed");
        if (!user.referIds.remove(referId)) throw new StubServer.ApiError(404, "referIdNotFound", "No refer id " + referId);
        phoneOfReferId.remove(referId);
    }

    /** Names the user's inviter afterwards, once. */
    synchronized void setReferrer(User user, String referId) {
        if (!user.referrer.isEmpty()) throw new StubServer.ApiError(400, "referrerAlreadySet", "Your inviter is already set");
        User inviter = userOfReferId(referId);
        if (inviter == null) throw new StubServer.ApiError(404, "invalidReferId", "No user has the refer id " + referId);
        if (inviter == user || user.invitees.contains(inviter.phone)) {
            throw new StubServer.ApiError(400, "invalidReferId", "You can't name yourself or your invitee");
        }
        user.referrer = inviter.referIds.contains(referId) ? referId : inviter.id;
        inviter.invitees.add(user.phone);
    }

    synchronized void addMessage(User user, String title, String body, boolean urgent) {
        user.messages.add(0, new Message(newIdentifier(), now(), title, body, urgent, new boolean[] {false}, null));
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

    /** Opens an unpaid purchase of this user. */
    synchronized Purchase newPurchase(User user, long amountRial, String kind, String profitCategory,
                                      String title, Map<String, Object> info) {
        if (amountRial <= 0) throw new StubServer.ApiError(400, "badAmount", "The amount must be positive");
        Purchase p = new Purchase(newIdentifier(), user.phone, amountRial, kind, profitCategory, title, now(), info);
        purchases.put(p.identifier, p);
        return p;
    }

    /** Forgets an unpaid purchase. */
    synchronized void removePurchase(Purchase p) {
        if (p.paid) throw new StubServer.ApiError(400, "alreadyPaid", "A paid purchase can't be removed");
        purchases.remove(p.identifier);
    }

    /** A card-to-card transfer made on the bank's page: its amount is known only once made. */
    synchronized Purchase newBlindTransfer(User user, Map<String, Object> info) {
        Purchase p = new Purchase(newIdentifier(), user.phone, 0, "moneyTransfer", "moneyTransfer", "کارت به کارت", now(), info);
        purchases.put(p.identifier, p);
        return p;
    }

    synchronized Purchase purchase(String identifier) {
        return purchases.get(identifier);
    }

    synchronized List<Purchase> allPurchases() {
        return new ArrayList<>(purchases.values());
    }

    /** This user's purchases, newest first. */
    synchronized List<Purchase> purchasesOf(User user) {
        List<Purchase> list = new ArrayList<>();
        for (Purchase p : purchases.values()) if (p.phone.equals(user.phone)) list.add(0, p);
        return list;
    }

    synchronized void addDonation(User user, String charityId, long amountRial, String kind) {
        donations.add(new Donation(user.phone, charityId, amountRial, kind, now()));
    }

    synchronized List<Donation> donations() {
        return new ArrayList<>(donations);
    }

    /** Keeps an uploaded file; returns its id (hard to guess, so its page can be open). */
    synchronized String saveUpload(User user, byte[] bytes) {
        String id = newIdentifier() + "-" + token().substring(0, 8);
        uploads.put(id, new Object[] {user.phone, bytes});
        return id;
    }

    /** An uploaded file's bytes, or null. */
    synchronized byte[] upload(String id) {
        Object[] u = uploads.get(id);
        return u == null ? null : (byte[]) u[1];
    }

    /** Whether this id names a file this user uploaded. */
    synchronized boolean uploadedBy(User user, String id) {
        Object[] u = uploads.get(id);
        return u != null && u[0].equals(user.phone);
    }

    synchronized Reservation reserve(User user, Map<String, Object> flight) {
        Reservation r = new Reservation("RQ" + newIdentifier().toUpperCase(), user.phone, flight);
        reservations.put(r.requestNumber(), r);
        return r;
    }

    synchronized Reservation reservationOf(String requestNumber) {
        return reservations.get(requestNumber);
    }

    /** This user's reservation of that number, or null. */
    synchronized Reservation reservation(User user, String requestNumber) {
        Reservation r = requestNumber == null ? null : reservations.get(requestNumber);
        return r == null || !r.phone().equals(user.phone) ? null : r;
    }

    synchronized String newIdentifier() {
        return Long.toString(now(), 36) + "-" + (nextIdentifier++);
    }

    /** Issues a fresh 5-digit code for this phone, replacing any earlier one. */
    public synchronized String issueCode(String phone) {
        String value = String.format(Locale.ROOT, "%05d", random.nextInt(100000));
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
        useCode(phone, value, () -> { });
    }

    /** As useCode, with what the right code allows: the code is used up only once that is done (a refusal leaves it). */
    synchronized void useCode(String phone, String value, Runnable then) {
        Code code = codes.get(phone);
        if (code == null || code.expiresAt < now() || code.attemptsLeft[0] <= 0) {
            codes.remove(phone);
            throw new StubServer.ApiError(400, "otpExpired", "The code has expired; ask for a new one");
        }
        if (!code.value.equals(toLatinDigits(value.trim()))) {
            code.attemptsLeft[0]--;
            throw new StubServer.ApiError(400, "invalidOtp", "The code is wrong");
        }
        then.run();
        codes.remove(phone);
    }

    /** Opens a session: {access_token, refresh_token, expires_in, token_type}. */
    synchronized Map<String, Object> openSession(User user) {
        String access = token();
        String refresh = token();
        accessTokens.put(access, new Session(user.phone, now() + ACCESS_SECONDS * 1000L));
        refreshTokens.put(refresh, new Session(user.phone, now() + REFRESH_SECONDS * 1000L));
        refreshOfAccess.put(access, refresh);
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
        refreshTokens.remove(refreshOfAccess.remove(accessToken));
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

    /** For tests: the account of this phone, opened if new, with this sign-in password. */
    public synchronized User register(String phone, String password) {
        User user = findOrCreate(normalizePhone(phone), null);
        setPassword(user, password);
        return user;
    }

    /** The phones whose purchases are offered the Iran Kish mobile gateway (MPG), by MpgRoutes. */
    final java.util.Set<String> mpgPhones = new java.util.HashSet<>();
    /** The invoice that the mobile gateway (MPG) was given for each purchase, by identifier. */
    final Map<String, String> mpgInvoices = new java.util.HashMap<>();

    /** Offers the Iran Kish mobile gateway (MPG) for the purchases of this phone's account. */
    public synchronized void offerMpg(String phone) {
        mpgPhones.add(phone);
    }

    /** For tests: a paid purchase of this phone's account kept as its newest shortcut; its identifier. */
    public synchronized String addPaidShortcut(String phone, long amountRial, String kind, String title) {
        User user = findOrCreate(normalizePhone(phone), null);
        Purchase p = newPurchase(user, amountRial, kind, kind, title, new LinkedHashMap<>());
        p.paid = true;
        p.paidAt = now();
        user.shortcuts.add(0, p.identifier);
        return p.identifier;
    }

    /**
     * For tests: a paid shop order of this phone's account (product id -> count), as paying its
     * carts at transaction/shop/carts makes it; its identifier.
     */
    public synchronized String addPaidShopOrder(String phone, Map<String, Integer> items) {
        User user = findOrCreate(normalizePhone(phone), null);
        long sum = 0;
        for (Object[] row : ShopRoutes.PRODUCTS) {
            if (items.get(row[0]) != null) sum += ShopRoutes.finalPrice(row) * items.get(row[0]);
        }
        Purchase p = newPurchase(user, sum + ShopRoutes.SHIPPING_RIAL, "shopping", null, "خرید از فروشگاه (" + items.size() + " کالا)",
                new LinkedHashMap<>(Map.of("items", new LinkedHashMap<>(items))));
        p.paid = true;
        p.paidAt = now();
        return p.identifier;
    }

    /** In-app messages that the operators hold, by the phone of the account (InAppMessageRoutes). */
    final Map<String, List<Map<String, Object>>> inAppMessages = new HashMap<>();

    /** For tests: holds an in-app message for this phone's account on the screen of this section; its id. */
    public synchronized String holdInAppMessage(String phone, String section, String title, String text, String url) {
        return InAppMessageRoutes.hold(this, findOrCreate(normalizePhone(phone), null), section, title, text, url);
    }

    /** For tests: a message for this phone's account (its news channel), at the store's time. */
    public synchronized void addMessage(String phone, String title, String body) {
        addMessage(findOrCreate(normalizePhone(phone), null), title, body, false);
    }


    /** For tests: puts the product at the top of this phone's account's wish list, as shop/wishlist does. */
    public synchronized void addToWishlist(String phone, String productId) {
        findOrCreate(normalizePhone(phone), null).wishlist.add(0, productId);
    }

    /** For tests: a profit of this phone's account (a wallet entry of its income), at the store's time. */
    public synchronized void addProfit(String phone, long amountRial, String title) {
        addToWallet(findOrCreate(normalizePhone(phone), null), amountRial, title, true);
    }

    /** For tests: a video published on this phone's account's income guide (services/components/incomeGuide). */
    public synchronized void holdLearnVideo(String phone, String title, String videoUrl, int seconds) {
        FeedRoutes.holdVideo(findOrCreate(normalizePhone(phone), null), title, videoUrl, seconds);
    }

    /** For tests: one of a product in this phone's account's shop cart. */
    public synchronized void addToCart(String phone, String productId) {
        findOrCreate(normalizePhone(phone), null).shopCart.merge(productId, 1, Integer::sum);
    }

    /** For tests: the product ids on this phone's account's wish list, newest first. */
    public synchronized List<String> wishlistOf(String phone) {
        return new ArrayList<>(findOrCreate(normalizePhone(phone), null).wishlist);
    }
}
