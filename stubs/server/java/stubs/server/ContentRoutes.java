// Part of a stand-in for the app's REST server, for local runs and tests: banners, markups, invites.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * services/elements, services/markup, services/inAppMessaging, user/DetailedMyReferIds,
 * user/invitees, user/preregisterFriends, user/latestInvitees(Count), shop/showcase,
 * files/banner.png: banners, texts and lists computed from the user's
 * state and the server's profit rules.
 */
final class ContentRoutes {

    /** Links of this form open a screen of the app, named by the last path segment. */
    static final String LINKS = "https://links.example/";

    private ContentRoutes() {
    }

    static void register(StubServer server, Store store) {
        // The banners and slides of a home section, optionally only those of one type
        // (slider, banner, icon, logo). An unknown section has none.
        server.guarded("GET", "services/elements/{section}", call -> {
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Map<String, Object>> elements = elements(store, call.user, call.require("section"), host);
            String type = call.get("type");
            if (type != null) elements.removeIf(e -> !type.equals(e.get("type")));
            return ok(obj("elements", elements));
        });

        // The shop's home rows for a product type (shop, brand, charity): the charities for
        // charity; for shop the profit slides, then the shop's categories, products and stores.
        server.guarded("GET", "shop/showcase", call -> {
            String productType = call.get("productType") == null ? "shop" : call.get("productType");
            if (!List.of("shop", "brand", "charity").contains(productType)) {
                throw new StubServer.ApiError(400, "badProductType", "Unknown productType " + productType);
            }
            String host = call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT);
            List<Map<String, Object>> slides = elements(store, call.user, "showcase", host);
            List<Object> rows = new ArrayList<>();
            if (productType.equals("charity")) rows.addAll(CharityRoutes.showcase(store, call));
            if (productType.equals("shop") && !slides.isEmpty()) {
                rows.add(obj("type", "slider", "hasMore", false, "numberInView", String.valueOf(slides.size()),
                        "elementItems", slides));
            }
            if (productType.equals("shop")) rows.addAll(ShopRoutes.showcase(store, call));
            return ok(obj("showcaseItems", rows));
        });

        // The picture of a banner: its text on a colored card, drawn on request.
        server.open("GET", "files/banner.png", call -> new StubServer.Binary("image/png",
                picture(call.get("text") == null ? "" : call.get("text"),
                        call.get("color") == null ? "1565C0" : call.get("color"))));

        // A help page: "profit_<category>" pages are written from the profit rules.
        server.guarded("GET", "services/markup/{key}", call -> {
            String key = call.require("key");
            List<Object> items = markup(store, call.user, key);
            if (items == null) throw new StubServer.ApiError(404, "markupNotFound", "No markup named " + key);
            return ok(obj("markups", items));
        });

        // Notices for this user: a missing password, unread messages.
        server.guarded("GET", "services/inAppMessaging/general", call -> {
            List<Object> notices = new ArrayList<>();
            Store.User u = call.user;
            synchronized (store) {
                if (u.passwordHash == null) {
                    notices.add(notice("setPassword-" + u.id, "Set a password",
                            "Set a password to sign in without a code", null));
                }
                long unread = u.messages.stream().filter(m -> !m.read()[0]).count();
                if (unread > 0) {
                    notices.add(notice("unread-" + unread, "Messages",
                            "You have " + unread + " unread message(s)", null));
                }
                notices.addAll(InAppMessageRoutes.held(store, u));
            }
            return ok(obj("inAppMessages", notices));
        });

        server.guarded("GET", "user/DetailedMyReferIds", call -> {
            int max = UserRoutes.roleMaxReferIds(call.user);
            List<Object> ids = new ArrayList<>();
            for (String id : store.referIdsOf(call.user)) ids.add(obj("referralLink", LINKS + "invite?referId=" + id, "id", id));
            return ok(obj("referIds", ids, "referIdsCountInfo", obj("maxReferIds", max, "referIdsCount", ids.size())));
        });

        // The user's refer ids with the invitees each brought (this server never deletes refer ids).
        server.guarded("GET", "user/invitees", call -> {
            Store.User u = call.user;
            List<Object> rows = new ArrayList<>();
            synchronized (store) {
                List<String> ids = store.referIdsOf(u);
                int[] direct = new int[ids.size() + 1];   // the last one: refer ids since removed
                int[] all = new int[ids.size() + 1];
                for (String phone : u.invitees) {
                    Store.User invitee = store.user(phone);
                    int at = ids.indexOf(invitee.referrer);
                    if (at < 0) at = ids.size();
                    direct[at]++;
                    all[at] += 1 + invitee.invitees.size();
                }
                for (int i = 0; i < ids.size(); i++) {
                    rows.add(obj("referId", ids.get(i), "referalLink", LINKS + "invite?referId=" + ids.get(i),
                            "directInviteesCount", direct[i], "inviteesCount", all[i]));
                }
                List<Object> deleted = direct[ids.size()] == 0 ? list() : list(obj("referId", "", "referalLink", "",
                        "directInviteesCount", direct[ids.size()], "inviteesCount", all[ids.size()]));
                return ok(obj("invitees", rows, "inviteesForDeletedReferIds", deleted));
            }
        });

        // Friends invited by number (registered or not) and those who joined with a refer id,
        // against the quota of the user's role.
        server.guarded("GET", "user/preregisterFriends", call -> {
            Store.User u = call.user;
            List<Object> friends = new ArrayList<>();
            int registered = 0;
            synchronized (store) {
                List<String> listed = new ArrayList<>();
                for (String[] f : store.preregisteredBy(u)) {
                    boolean joined = store.user(f[0]) != null;
                    if (joined) registered++;
                    friends.add(obj("phoneNumber", f[0], "referralId", f[1], "registered", joined));
                    listed.add(f[0]);
                }
                for (String phone : u.invitees) {
                    if (listed.contains(phone)) continue;
                    friends.add(obj("phoneNumber", phone, "referralId", store.user(phone).referrer, "registered", true));
                    registered++;
                }
            }
            int quota = 10 * UserRoutes.roleMaxReferIds(u);
            int used = store.preregisteredBy(u).size();
            return ok(obj("quota", quota, "remainedQuota", Math.max(0, quota - used),
                    "items", friends.size(), "registered", registered, "friends", friends));
        });

        // Invitees who joined in the last period: type weekly (7 days) or monthly (30), period
        // counting back from the current one (0).
        server.guarded("GET", "user/latestInviteesCount", call -> {
            long days = "monthly".equals(call.get("type")) ? 30 : 7;
            int period = call.intParam("period", 0);
            long to = store.now() - period * days * 86_400_000L;
            long from = to - days * 86_400_000L;
            int number = 0;
            synchronized (store) {
                for (String phone : call.user.invitees) {
                    long at = store.user(phone).registeredAt;
                    if (at > from && at <= to) number++;
                }
            }
            return obj("success", true, "data", obj("number", number));
        });

        // The newest invitees, page by page (number per page, 3 unless given).
        server.guarded("GET", "user/latestInvitees", call -> {
            int number = call.intParam("number", 3);
            int page = call.intParam("page", 1);
            List<Object> people = new ArrayList<>();
            synchronized (store) {
                List<String> invitees = call.user.invitees;
                for (int i = invitees.size() - 1 - (page - 1) * number; i >= 0 && people.size() < number; i--) {
                    Store.User invitee = store.user(invitees.get(i));
                    people.add(obj("phone", invitee.phone, "joinedAt", String.valueOf(invitee.registeredAt),
                            "referrerId", invitee.referrer, "inviteesCount", invitee.invitees.size()));
                }
            }
            return obj("success", true, "data", people);
        });
    }

    /**
     * Element of the app (id, title, type, picture {url, placeholder}, link, markupKey, isVideo):
     * its picture is the title on a colored card, its placeholder the bare card.
     */
    private static Map<String, Object> element(String id, String type, String title, String color,
                                               String markupKey, String link, String host) {
        String card = "http://" + host + "/api/files/banner.png?color=" + color;
        return obj("id", id, "type", type, "title", title,
                "picture", obj("url", card + "&text=" + URLEncoder.encode(title, StandardCharsets.UTF_8),
                        "placeholder", card),
                "link", link, "markupKey", markupKey, "isVideo", false, "isVideoPreview", false);
    }

    private static List<Map<String, Object>> elements(Store store, Store.User u, String section, String host) {
        List<Map<String, Object>> list = new ArrayList<>();
        int role = UserRoutes.roleIndex(u);
        synchronized (store) {
            switch (section) {
                case "showcase" -> {
                    // One slide per category that earns, best share first.
                    List<Map<String, Object>> rules = new ArrayList<>();
                    for (String category : UserRoutes.profitCategories()) {
                        Map<String, Object> rule = UserRoutes.profitRule(category, role);
                        if ((boolean) rule.get("hasProfit")) rules.add(obj("category", category, "rule", rule));
                    }
                    rules.sort(Comparator.comparingDouble(r -> -percent(r.get("rule"))));
                    for (Map<String, Object> r : rules) {
                        String category = (String) r.get("category");
                        list.add(element("slide-" + category, "slider",
                                percent(r.get("rule")) + "% back on " + category, "00897B",
                                "profit_" + category, screenLink(category), host));
                    }
                }
                case "mainShowcase" -> list.add(element("balance", "banner",
                        "Wallet: " + u.credit + " rial, profit: " + u.allTimeProfit + " rial", "1565C0",
                        null, null, host));
                case "earnIncomeInviteIds" -> list.add(element("referId", "banner",
                        "Your refer id is " + u.id + ": share it to earn " + UserRoutes.REFERRAL_PERCENT + "%",
                        "6A1B9A", "idGuide", LINKS + "invite?referId=" + u.id, host));
                case "earnIncomeInviteFriends" -> list.add(element("invitees", "banner",
                        u.invitees.size() + " friend(s) joined with your refer id", "EF6C00",
                        "inviteesGuide", LINKS + "invite", host));
                case "earnIncomeMyIncome" -> list.add(element("income", "banner",
                        "All-time profit: " + u.allTimeProfit + " rial", "2E7D32", "makeCynoFen", null, host));
                default -> {
                }
            }
        }
        return list;
    }

    /** The app's own link to the screen of a profit category (app/deeplink/DeepLinkRouter.kt). */
    private static String screenLink(String category) {
        return switch (category) {
            case "topUpDirect", "topUpPin" -> LINKS + "mobileCharge";
            case "internet" -> LINKS + "internetPackage";
            case "bill" -> LINKS + "bill";
            case "flightCharter", "flightSystem" -> LINKS + "flight";
            case "charity" -> LINKS + "baseCharity";
            default -> null;
        };
    }

    @SuppressWarnings("unchecked")
    private static float percent(Object rule) {
        return (float) ((Map<String, Object>) ((Map<String, Object>) rule).get("profit")).get("profitPercentage");
    }

    private static byte[] picture(String text, String color) {
        BufferedImage image = new BufferedImage(720, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        Color background;
        try {
            background = new Color(Integer.parseInt(color.replace("#", ""), 16));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError(400, "badParameter", "color must be hex RGB");
        }
        g.setColor(background);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        int width = g.getFontMetrics().stringWidth(text);
        g.drawString(text, Math.max(16, (image.getWidth() - width) / 2), image.getHeight() / 2 + 10);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    private static Map<String, Object> heading(String text) {
        return obj("type", "heading1", "heading1", obj("text", text, "color", "#212121"));
    }

    private static Map<String, Object> text(String text, String color) {
        return obj("type", "normalText", "normalText", obj("text", text, "color", color));
    }

    private static Map<String, Object> bullets(String color, String... texts) {
        return obj("type", "bullet", "bullet", obj("texts", list((Object[]) texts), "color", color));
    }

    private static Map<String, Object> notice(String id, String title, String text, String url) {
        return obj("id", id, "section", "general", "type", "banner", "title", title, "text", text,
                "color", "#1565C0", "url", url, "enabled", true);
    }

    /** The markup items of a page, or null for an unknown key. */
    private static List<Object> markup(Store store, Store.User u, String key) {
        int roleIndex = UserRoutes.roleIndex(u);
        String gray = "#424242";
        synchronized (store) {
            switch (key) {
                case "identityVerificationPicGuide" -> {
                    return list(heading("Picture of your national card"),
                            bullets(gray, "The whole card, front side, on a plain background",
                                    "In daylight, without glare or blur",
                                    "The card must be yours: the name and national id of the form"));
                }
                case "authenticationGuide" -> {
                    return list(heading("Identity verification"),
                            text("Your status: " + u.verificationStatus, gray),
                            text("Fill in your name, national id and the IBAN of an account of yours, send a picture of"
                                    + " your national card, then enter the code sent to your phone.", gray));
                }
                case "idGuide" -> {
                    int max = UserRoutes.roleMaxReferIds(u);
                    List<String> ids = store.referIdsOf(u);
                    return list(heading("Refer ids"),
                            text("You have " + ids.size() + " of " + max + " refer id(s): " + String.join(", ", ids), gray),
                            bullets(gray, "A refer id has 4-20 letters, digits or _",
                                    "Whoever joins with one of your refer ids becomes your invitee",
                                    "You get " + UserRoutes.REFERRAL_PERCENT + "% of your invitees' profit"));
                }
                case "inviteesGuide" -> {
                    return list(heading("Your invitees"),
                            text(u.invitees.size() + " friend(s) joined with your refer ids, "
                                    + UserRoutes.allInvitees(store, u) + " with their own invitees.", gray),
                            bullets(gray, "Share your refer link: whoever joins with it becomes your invitee",
                                    "You get " + UserRoutes.REFERRAL_PERCENT + "% of your invitees' profit",
                                    "More invitees bring a higher role: more refer ids and a bigger share"));
                }
                // The earn page's business guide: how profit is made and taken, by the user's role.
                case "makeCynoFen" -> {
                    List<String> shares = new ArrayList<>();
                    for (String category : UserRoutes.profitCategories()) {
                        Map<String, Object> rule = UserRoutes.profitRule(category, roleIndex);
                        if ((boolean) rule.get("hasProfit")) shares.add(percent(rule) + "% back on " + category);
                    }
                    return list(heading("How to earn"),
                            text("Your profit so far: " + u.allTimeProfit + " rial, " + u.profitedCredit
                                    + " rial of it not yet taken. Each payment brings back a share of what you pay:", gray),
                            bullets(gray, shares.toArray(new String[0])),
                            text("You also get " + UserRoutes.REFERRAL_PERCENT + "% of the profit of every friend who joins"
                                    + " with one of your refer ids; more invitees bring a higher role and bigger shares.", gray),
                            bullets(gray, "Convert at least " + UserRoutes.MIN_PROFIT_TO_CREDIT_RIAL
                                            + " rial of profit to credit, and pay with it",
                                    "Or withdraw your profit to an IBAN of yours, once your identity is verified"));
                }
                case "enterInviteId" -> {
                    return list(heading("Who invited you?"),
                            text(u.referrer.isEmpty()
                                    ? "Enter the refer id (or phone number) of the friend who invited you: they get "
                                    + UserRoutes.REFERRAL_PERCENT + "% of your profit, at no cost to you."
                                    : "Your inviter's refer id is " + u.referrer + ".", gray));
                }
                case "favoriteTransactionsGuide" -> {
                    long paid = store.purchasesOf(u).stream().filter(p -> p.paid).count();
                    return list(heading("Favorite payments"),
                            text("Mark a payment as a favorite to repeat it with one tap. You have " + paid
                                    + " paid purchase(s) to choose from.", gray));
                }
                case "charityDonation" -> {
                    return list(heading("Donate your profit"),
                            text("Your profit so far: " + u.allTimeProfit + " rial. Choose a charity and the share of"
                                    + " your profit that goes to it.", gray));
                }
                // The utility bill inquiry guides: where the id is on the paper bill, and the
                // user's saved bills of that service.
                case "selnoRelWatterGuide", "selnoRelElecGuide", "selnoRelGasGuide" -> {
                    String service = key.equals("selnoRelWatterGuide") ? "water" : key.equals("selnoRelElecGuide") ? "electricity" : "gas";
                    String persian = service.equals("water") ? "آب" : service.equals("electricity") ? "برق" : "گاز";
                    List<String> saved = new ArrayList<>();
                    for (Map<String, Object> b : u.bills) {
                        if (((String) b.get("billType")).startsWith(service)) saved.add((String) b.get("identifier"));
                    }
                    return list(heading("استعلام قبض " + persian),
                            bullets(gray, service.equals("gas")
                                            ? "شناسه قبض (۶ تا ۱۳ رقم) یا شماره اشتراک را از بالای قبض گاز وارد کنید"
                                            : "شناسه قبض (۶ تا ۱۳ رقم) را از بالای قبض " + persian + " وارد کنید",
                                    "رقم آخر شناسه قبض رقم کنترل است و رقم پیش از آن نوع خدمت را نشان می‌دهد",
                                    "قبض‌هایی که استعلام می‌کنید برای دفعه بعد ذخیره می‌شوند"),
                            text(saved.isEmpty() ? "هنوز قبض " + persian + " ذخیره‌شده‌ای ندارید."
                                    : "قبض‌های " + persian + " ذخیره‌شده شما (" + saved.size() + "): " + String.join("، ", saved), gray));
                }
                default -> {
                }
            }
        }
        if (key.startsWith("profit_")) {
            Map<String, Object> rule = UserRoutes.profitRule(key.substring("profit_".length()), roleIndex);
            if (rule == null) return null;
            @SuppressWarnings("unchecked")
            Map<String, Object> profit = (Map<String, Object>) rule.get("profit");
            return list(
                    obj("type", "heading1", "heading1", obj("text", "Your profit", "color", "#212121")),
                    obj("type", "normalText", "normalText", obj("text",
                            "You get " + profit.get("profitPercentage") + "% back: " + profit.get("profitRial")
                                    + " rial on every " + profit.get("baseRial") + " rial you pay.", "color", "#424242")),
                    obj("type", "bullet", "bullet", obj("texts", list(
                            "Profit is added to your wallet after payment",
                            "Invite friends to reach a higher role and a bigger share"), "color", "#424242")));
        }
        return null;
    }
}
