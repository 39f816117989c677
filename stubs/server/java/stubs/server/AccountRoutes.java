// Part of a stand-in for the app's REST server, for local runs and tests: refer ids, inviter, identity, banks.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * user/myReferIds, user/referid (add, remove), user/referer (name an inviter afterwards),
 * user/verification (identity: form, SMS code, status), user/bank/iban, user/favoriteNumbers
 * and services/getAllBanksListWithStatus.
 */
final class AccountRoutes {

    /** Bank code (IBAN digits 3-5), English and Persian name, card number prefixes. */
    static final String[][] BANKS = {
            {"017", "Melli", "ملی", "603799"}, {"012", "Mellat", "ملت", "610433,991975"},
            {"018", "Tejarat", "تجارت", "627353,585983"}, {"019", "Saderat", "صادرات", "603769"},
            {"054", "Parsian", "پارسیان", "622106,639194,627884"}, {"057", "Pasargad", "پاسارگاد", "502229,639347"},
            {"056", "Saman", "سامان", "621986"}, {"015", "Sepah", "سپه", "589210"},
            {"016", "Keshavarzi", "کشاورزی", "603770,639217"}, {"055", "EN", "اقتصاد نوین", "627412"},
            {"062", "Ayandeh", "آینده", "636214"}, {"013", "Refah", "رفاه", "589463"},
    };

    private AccountRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "user/myReferIds", call -> {
            List<Object> ids = new ArrayList<>();
            for (String id : store.referIdsOf(call.user)) {
                ids.add(obj("referralLink", ContentRoutes.LINKS + "invite?referId=" + id, "id", id));
            }
            return ok(ids);
        });

        server.guarded("PUT", "user/referid", call -> {
            String id = call.require("referid");
            store.addReferId(call.user, id, UserRoutes.roleMaxReferIds(call.user));
            return obj("success", true, "info", "Refer id " + id + " is added");
        });

        server.guarded("DELETE", "user/referid", call -> {
            String id = call.require("referid");
            store.removeReferId(call.user, id);
            return obj("success", true, "info", "Refer id " + id + " is removed");
        });

        // Names the inviter later (JSON RefererBody {refererid}); answers the updated profile.
        server.guarded("PUT", "user/referer", call -> {
            String id = call.require("refererid");
            store.setReferrer(call.user, id);
            return obj("success", true, "info", "Your inviter is set", "data", UserRoutes.profile(store, call.user));
        });

        server.guarded("GET", "user/verification", call -> verification(store, call.user));

        // The identity form (multipart: firstName, lastName, nationalId, phone, iban,
        // userDescription?, file?): checked, stored, and a code is sent to the phone named.
        server.guarded("PUT", "user/verification", call -> {
            Store.User u = call.user;
            if (u.verificationStatus.equals("verified")) {
                throw new StubServer.ApiError(400, "alreadyVerified", "Your identity is already verified");
            }
            String nationalId = Store.toLatinDigits(call.require("nationalId"));
            if (!validNationalId(nationalId)) throw new StubServer.ApiError(400, "invalidNationalId", "The national id is not valid");
            String iban = iban(call.require("iban"));
            String phone = Store.normalizePhone(call.require("phone"));
            byte[] picture = call.files.get("file");
            synchronized (store) {
                u.verification = obj("firstName", call.require("firstName"), "lastName", call.require("lastName"),
                        "nationalId", nationalId, "phone", phone, "iban", iban,
                        "userDescription", call.get("userDescription") == null ? "" : call.get("userDescription"));
                if (picture != null) u.verificationPicture = picture;
                u.verificationStatus = u.verificationPicture == null ? "missingDocuments" : "verifying";
                store.issueCode("verify:" + phone);
            }
            return verification(store, u);
        });

        server.guarded("GET", "user/verification/resendSms", call -> {
            Map<String, Object> form = call.user.verification;
            if (form == null) throw new StubServer.ApiError(400, "noVerification", "Send the identity form first");
            store.issueCode("verify:" + form.get("phone"));
            return obj("success", true, "info", "A code was sent to " + form.get("phone"));
        });

        // The code sent to the form's phone: with the picture sent too, the identity is verified.
        server.guarded("PATCH", "user/verification", call -> {
            Store.User u = call.user;
            Map<String, Object> form = u.verification;
            if (form == null) throw new StubServer.ApiError(400, "noVerification", "Send the identity form first");
            store.useCode("verify:" + form.get("phone"), call.require("code"));
            synchronized (store) {
                if (u.verificationPicture == null) {
                    u.verificationStatus = "missingDocuments";
                    return obj("success", true, "info", "The phone is confirmed; the card picture is still needed");
                }
                u.verificationStatus = "verified";
                if (u.name == null) u.name = (String) form.get("firstName");
                if (u.lastName == null) u.lastName = (String) form.get("lastName");
                store.addMessage(u, "Identity", "Your identity is verified", false);
            }
            return obj("success", true, "info", "Your identity is verified");
        });

        // Bank accounts for withdrawals (iban, fname, lname, bank): verified when the owner's name
        // is the verified identity's.
        server.guarded("POST", "user/bank/iban", call -> saveIban(store, call, false));
        server.guarded("PUT", "user/bank/iban", call -> saveIban(store, call, true));
        server.guarded("DELETE", "user/bank/iban", call -> {
            String iban = iban(call.require("iban"));
            synchronized (store) {
                if (!call.user.ibans.removeIf(a -> a.get("iban").equals(iban))) {
                    throw new StubServer.ApiError(404, "ibanNotFound", "No account " + iban);
                }
            }
            return obj("success", true, "info", "The account is removed");
        });

        // Favorite numbers (JSON UserPhoneNumber): PUT adds, PATCH changes one by its number.
        server.guarded("PUT", "user/favoriteNumbers", call -> saveFavorite(store, call, false));
        server.guarded("PATCH", "user/favoriteNumbers", call -> saveFavorite(store, call, true));
        server.guarded("DELETE", "user/favoriteNumbers", call -> {
            String phone = Store.normalizePhone(call.require("phoneNumber"));
            synchronized (store) {
                if (!call.user.favoriteNumbers.removeIf(n -> n.get("phoneNumber").equals(phone))) {
                    throw new StubServer.ApiError(404, "numberNotFound", "No favorite number " + phone);
                }
                return ok(obj("favoriteNumbers", new ArrayList<>(call.user.favoriteNumbers)));
            }
        });

        // Invites numbers (JSON {sendSMS, friendNumbers, referId}) before they join: whoever joins
        // from such a number becomes an invitee, up to the role's quota.
        server.guarded("POST", "user/preregisterFriends", call -> {
            Store.User u = call.user;
            String referId = call.get("referId") == null || call.get("referId").isBlank() ? u.id : call.get("referId").trim();
            if (!store.referIdsOf(u).contains(referId)) throw new StubServer.ApiError(400, "invalidReferId", "Not your refer id: " + referId);
            if (call.json == null || !call.json.has("friendNumbers") || !call.json.get("friendNumbers").isJsonArray()) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: friendNumbers");
            }
            boolean sms = Boolean.parseBoolean(call.get("sendSMS"));
            int quota = 10 * UserRoutes.roleMaxReferIds(u);
            List<Object> done = new ArrayList<>();
            List<Object> failed = new ArrayList<>();
            for (var e : call.json.getAsJsonArray("friendNumbers")) {
                String raw = e.getAsString();
                String phone;
                try {
                    phone = Store.normalizePhone(raw);
                } catch (StubServer.ApiError bad) {
                    failed.add(obj("reason", "invalidPhone", "reasonFa", "شماره نادرست است", "phoneNumber", raw, "success", false));
                    continue;
                }
                String why = store.preregisteredBy(u).size() >= quota ? "quotaExceeded" : store.preregister(u, phone, referId);
                if (why != null) {
                    failed.add(obj("reason", why, "reasonFa", switch (why) {
                        case "alreadyRegistered" -> "این شماره عضو است";
                        case "invitedByOther" -> "این شماره را کس دیگری دعوت کرده است";
                        default -> "سهمیه دعوت شما پر است";
                    }, "phoneNumber", phone, "success", false));
                } else {
                    done.add(obj("phoneNumber", phone, "success", true, "referralId", referId));
                    if (sms) System.out.println("StubServer: SMS to " + phone + ": join with refer id " + referId);
                }
            }
            return ok(obj("successful", done, "unSuccessful", failed));
        });

        // Numbers invited beforehand that have joined, 10 a page (page from 1).
        server.guarded("GET", "user/registeredByPreRegistration", call -> {
            int page = Math.max(1, call.intParam("page", 1));
            List<Object> joined = new ArrayList<>();
            for (String[] f : store.preregisteredBy(call.user)) {
                Store.User friend = store.user(f[0]);
                if (friend != null) joined.add(obj("phoneNumber", f[0], "referralId", f[1],
                        "registeredAt", String.valueOf(friend.registeredAt), "registered", true));
            }
            int from = Math.min(joined.size(), (page - 1) * 10);
            return obj("success", true, "data", new ArrayList<>(joined.subList(from, Math.min(joined.size(), from + 10))));
        });

        // Invitees who joined with refer ids the user has since removed, 10 a page.
        server.guarded("GET", "user/invitees/deleted/all", call -> {
            Store.User u = call.user;
            int page = Math.max(1, call.intParam("page", 1));
            List<Object> people = new ArrayList<>();
            int all = 0;
            synchronized (store) {
                List<String> ids = store.referIdsOf(u);
                for (String phone : u.invitees) {
                    Store.User invitee = store.user(phone);
                    if (ids.contains(invitee.referrer)) continue;
                    int below = UserRoutes.allInvitees(store, invitee);
                    all += 1 + below;
                    String name = ((invitee.name == null ? "" : invitee.name) + " " + (invitee.lastName == null ? "" : invitee.lastName)).trim();
                    people.add(obj("name", name.isEmpty() ? phone : name, "levelOneInviteesCount", invitee.invitees.size(),
                            "allInviteesCount", below, "creditRialFromThisUser", 0));
                }
            }
            int count = people.size();
            int from = Math.min(count, (page - 1) * 10);
            return ok(obj("info", obj("levelOneInviteesCount", count, "inviteesCount", all,
                    "invitees", new ArrayList<>(people.subList(from, Math.min(count, from + 10))))));
        });

        // Banks whose cards the app's transfer accepts.
        server.guarded("GET", "services/availableBanks", call -> {
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Object> banks = new ArrayList<>();
            for (String[] b : BANKS) {
                banks.add(obj("bankNameEn", b[1], "bankNameFa", b[2], "bankPans", List.of(b[3].split(",")),
                        "bankLogo", "http://" + host + "/api/files/banner.png?color=CFD8DC", "bankUrl", "", "isMPL", false));
            }
            return ok(banks);
        });

        // Banks a card-to-card transfer can start from, with their card prefixes.
        server.guarded("GET", "services/getAllBanksListWithStatus", call -> {
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Object> banks = new ArrayList<>();
            for (String[] b : BANKS) {
                banks.add(obj("provider", "internal", "bankPan", List.of(b[3].split(",")), "bankNameFa", b[2],
                        "bankNameEn", b[1], "bankLogo", "http://" + host + "/api/files/banner.png?color=CFD8DC",
                        "bankURL", null, "isSoon", false, "isSelected", false, "isLoading", false,
                        "temporarilyDisabled", false));
            }
            // the Iran Kish mobile gateway (MPG) for the accounts that the server offers it, Parsian's
            // (MPL) for the others
            if (store.mpgPhones.contains(call.user.phone)) {
                banks.add(obj("provider", "iranKishMPG", "bankPan", List.of(), "bankNameFa", "ایران کیش",
                        "bankNameEn", "IranKish", "bankLogo", "http://" + host + "/api/files/banner.png?color=B3E5FC",
                        "bankURL", null, "isSoon", false, "isSelected", false, "isLoading", false,
                        "temporarilyDisabled", false));
            } else {
                banks.add(obj("provider", "parsianMPG", "bankPan", List.of(), "bankNameFa", "درگاه پارسیان",
                        "bankNameEn", "ParsianMPL", "bankLogo", "http://" + host + "/api/files/banner.png?color=FFE0B2",
                        "bankURL", null, "isSoon", false, "isSelected", false, "isLoading", false,
                        "temporarilyDisabled", false));
            }
            return ok(banks);
        });
    }

    private static Object saveIban(Store store, StubServer.Call call, boolean edit) {
        String iban = iban(call.require("iban"));
        String[] bank = bankOfIban(iban);
        String first = call.require("fname");
        String last = call.require("lname");
        Store.User u = call.user;
        synchronized (store) {
            Map<String, Object> account = null;
            for (Map<String, Object> a : u.ibans) if (a.get("iban").equals(iban)) account = a;
            if (edit && account == null) throw new StubServer.ApiError(404, "ibanNotFound", "No account " + iban);
            if (!edit && account != null) throw new StubServer.ApiError(400, "ibanExists", "This account is already added");
            if (!edit && u.ibans.size() >= 5) throw new StubServer.ApiError(400, "tooManyIbans", "Up to 5 accounts");
            Map<String, Object> v = u.verification;
            boolean verified = u.verificationStatus.equals("verified") && v != null
                    && first.equals(v.get("firstName")) && last.equals(v.get("lastName"));
            Map<String, Object> fresh = obj("iban", iban, "fname", first, "lname", last,
                    "bank", call.get("bank") == null || call.get("bank").isBlank() ? bank[2] : call.get("bank"), "verified", verified);
            if (account != null) u.ibans.set(u.ibans.indexOf(account), fresh);
            else u.ibans.add(fresh);
            return obj("success", true, "info", verified ? "The account is saved and verified" : "The account is saved");
        }
    }

    private static String iban(String raw) {
        String iban = Store.toLatinDigits(raw).toUpperCase().replace(" ", "");
        if (!iban.startsWith("IR")) iban = "IR" + iban;
        if (bankOfIban(iban) == null) throw new StubServer.ApiError(400, "invalidIban", "The IBAN is not valid");
        return iban;
    }

    private static Object saveFavorite(Store store, StubServer.Call call, boolean edit) {
        String phone = Store.normalizePhone(call.require("phoneNumber"));
        Store.User u = call.user;
        synchronized (store) {
            Map<String, Object> old = null;
            for (Map<String, Object> n : u.favoriteNumbers) if (n.get("phoneNumber").equals(phone)) old = n;
            if (edit && old == null) throw new StubServer.ApiError(404, "numberNotFound", "No favorite number " + phone);
            if (!edit && old != null) throw new StubServer.ApiError(400, "numberExists", "This number is already a favorite");
            Map<String, Object> n = obj("phoneNumber", phone, "class", call.get("class") == null ? "mobile" : call.get("class"),
                    "provider", call.get("provider") == null ? "" : call.get("provider"),
                    "nickname", call.get("nickname") == null ? "" : call.get("nickname"));
            if (old != null) u.favoriteNumbers.set(u.favoriteNumbers.indexOf(old), n);
            else u.favoriteNumbers.add(n);
            return ok(obj("favoriteNumbers", new ArrayList<>(u.favoriteNumbers)));
        }
    }

    /** IdentityVerificationResponse: the form sent, its bank, status, and what may still be done. */
    private static Map<String, Object> verification(Store store, Store.User u) {
        synchronized (store) {
            Map<String, Object> f = u.verification;
            String status = u.verificationStatus;
            Map<String, Object> identity = obj("status", status, "statusDescription", switch (status) {
                case "verified" -> "هویت شما تأیید شده است";
                case "verifying" -> "کد ارسال‌شده به تلفن همراه را وارد کنید";
                case "missingDocuments" -> "تصویر کارت ملی را بفرستید";
                default -> "هویت شما هنوز تأیید نشده است";
            });
            if (f != null) {
                identity.putAll(f);
                String[] bank = bankOfIban((String) f.get("iban"));
                identity.put("bank", obj("bankId", bank[0], "bankFa", bank[2], "iban", f.get("iban")));
                identity.put("file", u.verificationPicture == null ? "" : "image.png");
            }
            return ok(obj("identityVerification", identity,
                    "helper", obj("fileNeeded", u.verificationPicture == null, "canBeEdited", !status.equals("verified"))));
        }
    }

    /** Iranian national id: 10 digits, the last a check digit. */
    static boolean validNationalId(String id) {
        if (!id.matches("\\d{10}") || id.chars().distinct().count() == 1) return false;
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (id.charAt(i) - '0') * (10 - i);
        int r = sum % 11;
        int check = id.charAt(9) - '0';
        return r < 2 ? check == r : check == 11 - r;
    }

    /** The bank row of a valid IR IBAN (mod 97), or null. */
    static String[] bankOfIban(String iban) {
        if (iban == null || !iban.matches("IR\\d{24}")) return null;
        String rearranged = iban.substring(4) + "1827" + iban.substring(2, 4);   // I=18, R=27
        if (new BigInteger(rearranged).mod(BigInteger.valueOf(97)).intValue() != 1) return null;
        String code = iban.substring(4, 7);
        for (String[] b : BANKS) if (b[0].equals(code)) return b;
        return new String[] {code, "Bank " + code, "بانک " + code, ""};
    }
}
