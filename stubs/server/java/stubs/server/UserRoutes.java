// Part of a stand-in for the app's REST server, for local runs and tests: the signed-in user's data.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** user/*, notification/id and services/generalProfits: profile, wallet, messages, role, profits. */
final class UserRoutes {

    /** Roles by invitee count: name, Persian name, invitees needed, refer ids allowed. */
    private static final Object[][] ROLES = {
            {"bronze", "برنزی", 0, 1},
            {"silver", "نقره‌ای", 5, 3},
            {"gold", "طلایی", 20, 10},
    };

    /** Profit categories: key, share of the sale that goes back to the user, percent. */
    private static final Object[][] PROFITS = {
            {"topUpDirect", 2.0f}, {"topUpPin", 2.0f}, {"internet", 3.0f}, {"flightCharter", 1.0f},
            {"flightSystem", 1.0f}, {"bill", 0.5f}, {"moneyTransfer", 0f}, {"charity", 0f},
            {"insuranceBody", 5.0f}, {"insuranceThirdparty", 2.5f},
    };
    static final int PROFIT_BASE_RIAL = 100_000;
    static final float REFERRAL_PERCENT = 10f;
    static final float CASHBACK_PERCENT = 50f;
    static final int MIN_PROFIT_TO_CREDIT_RIAL = 100_000;

    private UserRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "user/info", call -> {
            CharityRoutes.runSchedules(store, call.user);   // recurrent donations due by now
            return ok(profile(store, call.user));
        });

        server.guarded("PUT", "user/info", call -> {
            Store.User user = call.user;
            synchronized (store) {
                if (call.get("name") != null) user.name = call.get("name");
                if (call.get("lastName") != null) user.lastName = call.get("lastName");
                if (call.get("email") != null) user.email = call.get("email");
                if (call.get("gender") != null) user.gender = call.get("gender");
                if (call.get("birthDate") != null) user.birthDate = call.get("birthDate");
            }
            return obj("success", true, "info", "Profile is saved");
        });

        // Registers a device's push id; a missing id is a 400, which makes the app fetch a new one.
        server.guarded("POST", "notification/id", call -> {
            String id = call.get("notificationId");
            if (id == null || id.isBlank()) {
                throw new StubServer.ApiError(400, "missingNotificationId", "notificationId is required");
            }
            String device = call.get("uniqueId") == null ? "default" : call.get("uniqueId");
            synchronized (store) {
                call.user.notificationIds.put(device, id);
            }
            return obj("success", true, "info", "Notification id is registered for " + call.user.notificationIds.size() + " device(s)");
        });

        server.guarded("GET", "services/generalProfits", call -> ok(obj("profits", profits(roleIndex(call.user)))));

        server.guarded("GET", "user/roles/my", call -> ok(role(call.user)));

        server.guarded("GET", "user/message", call -> {
            List<Object> messages = new ArrayList<>();
            synchronized (store) {
                for (Store.Message m : call.user.messages) {
                    messages.add(obj("identifier", m.identifier(), "time", m.time(), "urgent", m.urgent(),
                            "title", m.title(), "body", m.body(), "isRead", m.read()[0]));
                    m.read()[0] = true;   // a listed message counts as read from then on
                }
            }
            return ok(obj("messages", messages));
        });

        // Wallet pages: page (from 0) and number (per page, 10 unless given).
        server.guarded("GET", "user/wallet/latest", call -> ok(obj("walletDetails",
                walletPage(store, call.user, call.intParam("page", 0) + 1, call.intParam("number", 10)))));
        server.guarded("GET", "user/wallet/details", call -> ok(obj("walletDetails",
                walletPage(store, call.user, call.intParam("page", 0) + 1, call.intParam("number", 10)))));

        // Profit per day: number days (1 unless given), the first being day days ago (0 = today).
        server.guarded("GET", "user/wallet/overalldaily", call -> {
            int first = call.intParam("day", 0);
            int days = call.intParam("number", 1);
            LocalDate today = LocalDate.ofInstant(Instant.ofEpochMilli(store.now()), ZoneOffset.UTC);
            List<Object> items = new ArrayList<>();
            synchronized (store) {
                // "day" is an offset from today counted backwards (0 today, -1 yesterday), as the app
                // asks for the next page from the last day's offset less one.
                for (int d = first; d > first - days; d--) {
                    LocalDate date = today.plusDays(d);
                    long sum = 0;
                    int count = 0;
                    for (Store.WalletEntry e : call.user.wallet) {
                        if (e.profit() && LocalDate.ofInstant(Instant.ofEpochMilli(e.time()), ZoneOffset.UTC).equals(date)) {
                            sum += e.amountRial();
                            count++;
                        }
                    }
                    items.add(obj("overallRial", sum, "count", count, "day", d, "time", date.toString()));
                }
            }
            return obj("success", true, "data", items);
        });

        // The least profit, in rial, that may be turned into credit.
        server.guarded("GET", "transaction/credit/profitToCreditConvert/limits", call ->
                obj("success", true, "data", obj("minRial", MIN_PROFIT_TO_CREDIT_RIAL)));
    }

    /** The UserProfile of the app (app/invite/UserProfile.kt). */
    static Map<String, Object> profile(Store store, Store.User u) {
        synchronized (store) {
            int unread = 0;
            for (Store.Message m : u.messages) if (!m.read()[0]) unread++;
            int direct = u.invitees.size();
            int all = allInvitees(store, u);
            // The main link names the phone, which the app swaps for a refer id when sharing one.
            String links = ContentRoutes.LINKS + "invite?referId=";
            Map<String, Object> profile = obj(
                    "name", u.name, "lastName", u.lastName, "phone", u.phone,
                    "userEmail", u.email, "passwordIsSet", u.passwordHash != null,
                    "credit", obj("current", u.credit, "allTime", u.allTimeCredit, "profitedCredit", u.profitedCredit,
                            "allTimeProfit", u.allTimeProfit, "blockedCredit", u.blockedCredit),
                    "email", u.email == null ? null : obj("email", u.email, "pendingEmail", ""),
                    "referrer", u.referrer,
                    "mainReferralLink", links + u.phone,
                    "sharableLinksBaseUrl", ContentRoutes.LINKS.substring(0, ContentRoutes.LINKS.length() - 1),
                    "roleName", ROLES[roleIndex(u)][0],
                    "favoriteNumbers", new ArrayList<>(u.favoriteNumbers), "favoriteBillIds", new ArrayList<>(u.bills),
                    "ibans", new ArrayList<>(u.ibans),
                    "ids", new ArrayList<>(store.referIdsOf(u)),
                    "invitees", obj("direct", direct, "all", all),
                    "messages", obj("unread", unread, "all", u.messages.size()),
                    "verificationStatus", u.verificationStatus,
                    "profitAndCreditSeparation", true,
                    "isShopAvailable", true,
                    "isBrandsAvailable", false);
            profile.put("gender", u.gender);
            profile.put("birthDate", u.birthDate);
            return profile;
        }
    }

    /** Invitees of the user and of the user's invitees. */
    static int allInvitees(Store store, Store.User u) {
        synchronized (store) {
            int all = u.invitees.size();
            for (String phone : u.invitees) all += store.user(phone).invitees.size();
            return all;
        }
    }

    static int roleIndex(Store.User u) {
        int index = 0;
        for (int i = 0; i < ROLES.length; i++) if (u.invitees.size() >= (int) ROLES[i][2]) index = i;
        return index;
    }

    /** MyRoleResponse.Data: the role reached by invitee count, the next one, and progress to it. */
    private static Map<String, Object> role(Store.User u) {
        int index = roleIndex(u);
        int score = u.invitees.size();
        boolean top = index == ROLES.length - 1;
        int from = (int) ROLES[index][2];
        int to = top ? from : (int) ROLES[index + 1][2];
        int progress = top ? 100 : (score - from) * 100 / (to - from);
        return obj("role", obj("dynamic", obj(
                "userRole", roleObject(index),
                "upperRole", top ? null : roleObject(index + 1),
                "discount", index > 0, "profit", true,
                "maxReferIds", ROLES[index][3], "withdrawal", true,
                "score", score, "progressPercentage", progress,
                "lastModification", u.registeredAt, "lastScores", list())),
                "trial", false);
    }

    private static Map<String, Object> roleObject(int i) {
        return obj("name", ROLES[i][0], "persian", ROLES[i][1],
                "motto", "Invite " + ROLES[i][2] + "+ friends", "logo", "", "description",
                "Up to " + ROLES[i][3] + " refer ids");
    }

    /** GeneralProfitResponse.Data.Profits; the shares grow with the user's role. */
    private static Map<String, Object> profits(int roleIndex) {
        Map<String, Object> profits = obj();
        for (Object[] p : PROFITS) profits.put((String) p[0], profitRule((String) p[0], roleIndex));
        profits.put("profitPercentages", obj("referral", REFERRAL_PERCENT, "cashback", CASHBACK_PERCENT));
        return profits;
    }

    /** One category's ProfitInfo, or null for an unknown category. */
    static Map<String, Object> profitRule(String category, int roleIndex) {
        for (Object[] p : PROFITS) {
            if (!p[0].equals(category)) continue;
            float percent = (float) p[1] * (1 + roleIndex * 0.5f);
            return obj(
                    "hasProfit", percent > 0,
                    "markupKey", "profit_" + category,
                    "profit", obj("isCountBased", false, "baseRial", PROFIT_BASE_RIAL,
                            "profitPercentage", percent, "profitRial", Math.round(PROFIT_BASE_RIAL * percent / 100)));
        }
        return null;
    }

    static List<String> profitCategories() {
        List<String> categories = new ArrayList<>();
        for (Object[] p : PROFITS) categories.add((String) p[0]);
        return categories;
    }

    static int roleMaxReferIds(Store.User u) {
        return (int) ROLES[roleIndex(u)][3];
    }

    private static List<Object> walletPage(Store store, Store.User u, int page, int number) {
        List<Object> items = new ArrayList<>();
        synchronized (store) {
            int from = Math.max(0, (page - 1) * number);
            for (int i = from; i < Math.min(u.wallet.size(), from + number); i++) {
                Store.WalletEntry e = u.wallet.get(i);
                items.add(obj(
                        "info", obj("amountRial", e.amountRial(), "type", e.profit() ? "profit" : "addCredit",
                                "persianDescription", e.title(), "issuedAt", String.valueOf(e.time()), "title", e.title()),
                        "transaction", obj("typeName", obj("english", e.profit() ? "topup" : "addCredit", "persian", e.title())),
                        "user", obj("phone", u.phone, "referId", u.id, "self", true)));
            }
        }
        return items;
    }
}
