// Part of a stand-in for the app's REST server, for local runs and tests: the income guide and channels.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * services/components/{section} (the income guide cards, written from the user's progress),
 * services/components/markComponentAsRead/{id}, services/channels (the user's messages and
 * payments as two channels, with read marks), and files/voice.wav (a tone, for voice messages).
 */
final class FeedRoutes {

    private FeedRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "services/components/{section}", call -> {
            String section = call.require("section");
            int page = Math.max(0, call.intParam("page", 0));
            int number = Math.max(1, call.intParam("numberInPage", 10));
            List<Map<String, Object>> all = section.equals("incomeGuide") ? incomeGuide(store, call.user) : new ArrayList<>();
            int from = Math.min(all.size(), page * number);
            return ok(obj("components", new ArrayList<>(all.subList(from, Math.min(all.size(), from + number)))));
        });

        server.guarded("GET", "services/components/markComponentAsRead/{id}", call -> {
            String id = call.require("id");
            if (incomeGuide(store, call.user).stream().noneMatch(c -> c.get("id").equals(id))) {
                throw new StubServer.ApiError(404, "componentNotFound", "No component " + id);
            }
            synchronized (store) {
                call.user.readComponents.add(id);
            }
            return obj("success", true, "info", "Marked as read");
        });

        // A voice message's file: a 440 Hz tone of the given seconds (1 to 60), 8 kHz 16-bit mono WAV.
        server.open("GET", "files/voice.wav", call -> {
            int samples = 8000 * Math.min(60, Math.max(1, call.intParam("seconds", 1)));
            java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + 2 * samples).order(java.nio.ByteOrder.LITTLE_ENDIAN);
            wav.put("RIFF".getBytes()).putInt(36 + 2 * samples).put("WAVEfmt ".getBytes()).putInt(16)
                    .putShort((short) 1).putShort((short) 1).putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16)
                    .put("data".getBytes()).putInt(2 * samples);
            for (int i = 0; i < samples; i++) wav.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000)));
            return new StubServer.Binary("audio/wav", wav.array());
        });

        // The channels, paged by a JSON {page (from 0), numberInPage}.
        server.guarded("POST", "services/channels", call -> {
            int page = Math.max(0, call.intParam("page", 0));
            int number = Math.max(1, call.intParam("numberInPage", 10));
            List<Object> channels = new ArrayList<>();
            synchronized (store) {
                for (String id : List.of("news", "payments")) {
                    List<Map<String, Object>> messages = messages(store, call, id);
                    long lastRead = call.user.channelReadAt.getOrDefault(id, 0L);
                    int unread = (int) messages.stream().filter(m -> (long) m.get("time") > lastRead).count();
                    channels.add(obj("identifier", id, "messageCount", messages.size(),
                            "unread", obj("number", unread, "exact", true), "lastReadTime", lastRead, "members", 1,
                            "latestMessageTime", messages.isEmpty() ? null : messages.get(0).get("time"),
                            "description", id.equals("news") ? "پیام‌های شما" : "پرداخت‌های شما",
                            "avatar", "", "title", id.equals("news") ? "پیام‌ها" : "پرداخت‌ها",
                            "latestMessages", new ArrayList<>(messages.subList(0, Math.min(3, messages.size())))));
                }
            }
            int from = Math.min(channels.size(), page * number);
            return ok(obj("channels", new ArrayList<>(channels.subList(from, Math.min(channels.size(), from + number))),
                    "helperData", obj("numberOfItems", channels.size(), "numberInPage", number, "page", page)));
        });

        // A channel's messages, count of them, oldest first: those newer than fromTime, or with
        // reverse those older than it (the newest of them); considerFromTime takes in a message
        // at fromTime itself. upCursor/downCursor are the times to page on from (older / newer),
        // -1 when there is none. Reading them marks the channel read up to the newest one shown.
        server.guarded("GET", "services/channels/{identifier}", call -> {
            String id = call.require("identifier");
            if (!id.equals("news") && !id.equals("payments")) throw new StubServer.ApiError(404, "channelNotFound", "No channel " + id);
            boolean inclusive = Boolean.parseBoolean(call.get("considerFromTime"));
            long fromTime = Long.parseLong(call.get("fromTime") == null ? "0" : call.get("fromTime"));
            int count = Math.max(1, call.intParam("count", 20));
            boolean reverse = Boolean.parseBoolean(call.get("reverse"));
            synchronized (store) {
                List<Map<String, Object>> all = messages(store, call, id);   // newest first
                List<Map<String, Object>> ascending = new ArrayList<>(all);
                java.util.Collections.reverse(ascending);
                List<Map<String, Object>> picked = new ArrayList<>();
                for (Map<String, Object> m : ascending) {
                    long t = (long) m.get("time");
                    if (reverse ? (t < fromTime || (inclusive && t == fromTime)) : (t > fromTime || (inclusive && t == fromTime))) picked.add(m);
                }
                List<Map<String, Object>> page = reverse
                        ? new ArrayList<>(picked.subList(Math.max(0, picked.size() - count), picked.size()))
                        : new ArrayList<>(picked.subList(0, Math.min(count, picked.size())));
                long up = -1;
                long down = -1;
                if (!page.isEmpty()) {
                    long first = (long) page.get(0).get("time");
                    long last = (long) page.get(page.size() - 1).get("time");
                    if (ascending.stream().anyMatch(m -> (long) m.get("time") < first)) up = first;
                    if (ascending.stream().anyMatch(m -> (long) m.get("time") > last)) down = last;
                    if (last > call.user.channelReadAt.getOrDefault(id, 0L)) call.user.channelReadAt.put(id, last);
                }
                return ok(obj("channelMessages", new ArrayList<Object>(page),
                        "helperData", obj("numberOfItems", all.size(), "downCursor", down, "upCursor", up)));
            }
        });
    }

    /** A channel's messages (channel/model/Message), newest first; the server's files at the address asked. */
    private static List<Map<String, Object>> messages(Store store, StubServer.Call call, String channel) {
        Store.User u = call.user;
        String api = "http://" + call.headers.getOrDefault("host", "127.0.0.1:" + StubServer.DEFAULT_PORT) + "/api/";
        List<Map<String, Object>> list = new ArrayList<>();
        if (channel.equals("news")) {
            for (Store.Message m : u.messages) {
                Store.Attachment a = m.attachment();
                list.add(obj("id", m.identifier(), "time", m.time(), "title", m.title(), "body", m.body(),
                        "channelId", channel, "signature", "", "isEdited", false,
                        "attachment", a == null ? null : obj("type", a.type(), "contentType", a.contentType(),
                                "link", a.link().startsWith("http") ? a.link() : api + a.link())));
            }
        } else {
            for (Store.Purchase p : store.purchasesOf(u)) {
                if (!p.paid) continue;
                list.add(obj("id", p.identifier, "time", p.paidAt, "title", p.title,
                        "body", p.amountRial + " ریال" + (p.profitRial > 0 ? "، سود شما " + p.profitRial + " ریال" : ""),
                        "channelId", channel, "signature", "", "isEdited", false,
                        "info", obj("type", "transaction", "value", p.identifier)));
            }
            list.sort((a, b) -> Long.compare((long) b.get("time"), (long) a.get("time")));
        }
        return list;
    }

    /** The income guide: a card per step the user can take, with the numbers so far. */
    private static List<Map<String, Object>> incomeGuide(Store store, Store.User u) {
        List<Map<String, Object>> cards = new ArrayList<>();
        synchronized (store) {
            String links = ContentRoutes.LINKS;
            cards.add(card(u, "invite", "دوستانتان را دعوت کنید",
                    "با شناسه " + u.id + " دعوت کنید و " + UserRoutes.REFERRAL_PERCENT + "٪ از سود آن‌ها را بگیرید",
                    list(stat("نفر", "دعوت مستقیم", u.invitees.size()), stat("نفر", "همه دعوت‌ها", UserRoutes.allInvitees(store, u))),
                    "دعوت", links + "invite", "idGuide"));
            cards.add(card(u, "profit", "با هر خرید سود بگیرید",
                    "سود خریدها به کیف پول شما برمی‌گردد",
                    list(stat("ریال", "سود تا امروز", u.allTimeProfit), stat("ریال", "اعتبار", u.credit)),
                    "خرید شارژ", links + "mobileCharge", "profit_topUpDirect"));
            int max = UserRoutes.roleMaxReferIds(u);
            cards.add(card(u, "referIds", "شناسه‌های دعوت",
                    "نقش شما تا " + max + " شناسه دعوت را مجاز می‌داند",
                    list(stat("شناسه", "شناسه‌های شما", store.referIdsOf(u).size()), stat("شناسه", "مجاز", max)),
                    "افزودن شناسه", links + "addUserId", "idGuide"));
            if (!u.verificationStatus.equals("verified")) {
                cards.add(card(u, "identity", "هویت خود را تأیید کنید", "برای برداشت سود، هویت شما باید تأیید شود",
                        list(), "تأیید هویت", links + "identityVerification", "authenticationGuide"));
            }
            if (u.referrer.isEmpty()) {
                cards.add(card(u, "referrer", "معرف خود را وارد کنید", "شناسه کسی که شما را دعوت کرده است",
                        list(), "ورود شناسه", links + "identifierCode", "enterInviteId"));
            }
            // The videos published on the user's guide (Store.holdLearnVideo) come first.
            for (String[] video : VIDEOS.getOrDefault(u, List.of())) cards.add(0, videoCard(u, video));
        }
        return cards;
    }

    private static Map<String, Object> card(Store.User u, String id, String title, String description, List<Object> stats,
                                            String button, String url, String markupKey) {
        return obj("id", id, "section", "incomeGuide", "title", title, "description", description, "hasMedia", false,
                "badge", obj("seen", u.readComponents.contains(id), "url", ""),
                "hasStatistics", !stats.isEmpty(), "statistics", stats, "hasActions", false, "actions", list(),
                "hasFilledButton", true, "filledButton", obj("color", "#00897B", "actionUrl", url, "text", button),
                "hasTextButton", false, "hasMore", markupKey != null,
                "moreAction", obj("actionUrl", "markupKey://" + markupKey, "markupKey", markupKey),
                "isNewComponent", !u.readComponents.contains(id));
    }

    /** Videos published on each account's income guide: {id, title, video address, length in seconds}. */
    private static final Map<Store.User, List<String[]>> VIDEOS = new java.util.IdentityHashMap<>();

    static void holdVideo(Store.User u, String title, String videoUrl, int seconds) {
        List<String[]> videos = VIDEOS.computeIfAbsent(u, k -> new ArrayList<>());
        videos.add(new String[]{"video" + (videos.size() + 1), title, videoUrl, String.valueOf(seconds)});
    }

    /** A guide card showing a video (its play button opens the video's address). */
    private static Map<String, Object> videoCard(Store.User u, String[] video) {
        Map<String, Object> card = card(u, video[0], video[1], "", list(), "", "", null);
        card.put("hasMedia", true);
        card.put("hasFilledButton", false);
        card.put("media", obj("isVideo", true, "videoUrl", video[2], "duration", Integer.parseInt(video[3]), "dimension", "16:9"));
        return card;
    }

    private static Map<String, Object> stat(String unit, String title, long value) {
        return obj("unit", unit, "title", title, "type", "number", "value", String.valueOf(value));
    }
}
