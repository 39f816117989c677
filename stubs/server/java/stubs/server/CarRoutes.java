// Part of a stand-in for the app's REST server, for local runs and tests: car services and saved items.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Locale;

/**
 * services/toggle/carServices, user/myInformation (the user's saved cars, numbers, bills,
 * addresses, passengers) and services/rahvar/* (inspection, negative score and accident
 * inquiries, worked out from the number asked about).
 */
final class CarRoutes {

    /** The kinds of saved items, as InformationListResponse.ItemType names them. */
    static final List<String> ITEM_TYPES = List.of("number", "bill", "address", "passenger", "car", "card");

    private static final String[] PROVINCES = {"تهران", "اصفهان", "خراسان رضوی", "فارس", "آذربایجان شرقی", "گیلان"};
    private static final String[] COLORS = {"سفید", "مشکی", "نقره‌ای", "خاکستری", "آبی"};
    private static final String[] REASONS = {"عدم رعایت فاصله طولی", "عدم توجه به جلو", "تغییر مسیر ناگهانی", "سرعت غیرمجاز"};

    private CarRoutes() {
    }

    static void register(StubServer server, Store store) {
        // Every car service is served in the app itself.
        server.guarded("GET", "services/toggle/carServices", call -> {
            Map<String, Object> data = obj();
            for (String s : List.of("technicalInspection", "myCars", "negativeScore", "carFines", "calsaTix")) {
                data.put(s, obj("isExternal", false));
            }
            return ok(data);
        });

        server.guarded("GET", "user/myInformation", call -> information(store, call.user));

        // Saves an item (JSON PaymentRequest {type, id?, <type>: {...}}): a new id when absent,
        // replaces the item of that id otherwise.
        server.guarded("PUT", "user/myInformation", call -> {
            String type = call.require("type");
            if (!ITEM_TYPES.contains(type)) throw new StubServer.ApiError(400, "badType", "Unknown item type " + type);
            if (call.json == null || !call.json.has(type) || !call.json.get(type).isJsonObject()) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: " + type);
            }
            Map<String, Object> payload = plain(call.json.getAsJsonObject(type));
            if (type.equals("car")) checkCar(payload);
            if (type.equals("bill")) {
                BillRoutes.keep(store, call.user, call.get("id"), payload);
                return information(store, call.user);
            }
            String id = call.get("id");
            synchronized (store) {
                List<Map<String, Object>> items = call.user.information;
                Map<String, Object> item = obj("id", id == null || id.isBlank() ? store.newIdentifier() : id, "type", type,
                        "title", payload.get("title"), type, payload);
                int at = -1;
                for (int i = 0; i < items.size(); i++) if (items.get(i).get("id").equals(item.get("id"))) at = i;
                if (at >= 0) items.set(at, item);
                else if (id != null && !id.isBlank()) throw new StubServer.ApiError(404, "itemNotFound", "No saved item " + id);
                else items.add(item);
            }
            return information(store, call.user);
        });

        server.guarded("DELETE", "user/myInformation", call -> {
            String id = call.require("id");
            synchronized (store) {
                if (!call.user.information.removeIf(i -> i.get("id").equals(id)) && !BillRoutes.forget(store, call.user, id)) {
                    throw new StubServer.ApiError(404, "itemNotFound", "No saved item " + id);
                }
            }
            return information(store, call.user);
        });

        // Technical inspection of a car by its VIN: valid until a date worked out from the VIN.
        server.guarded("POST", "services/rahvar/technicalInspection", call -> {
            String vin = vin(call);
            LocalDate today = today(store);
            LocalDate expires = today.plusDays(seed(vin) % 730 - 365);
            boolean expired = expires.isBefore(today);
            return ok(obj("vin", vin, "expireDate", Jalali.format(expires, "/"), "isExpired", expired,
                    "status", expired ? "منقضی شده" : "معتبر", "statusEn", expired ? "expired" : "valid",
                    "statusDescription", expired
                            ? "معاینه فنی این خودرو از " + Jalali.format(expires, "/") + " منقضی شده است"
                            : "معاینه فنی این خودرو تا " + Jalali.format(expires, "/") + " معتبر است"));
        });

        // Negative points of a driving license (10 digits).
        server.guarded("POST", "services/rahvar/negativeScore", call -> {
            String license = Store.toLatinDigits(call.require("licenseNumber"));
            if (!license.matches("\\d{10}")) {
                throw new StubServer.ApiError(400, "invalidLicenseNumber", "A license number has 10 digits");
            }
            long s = seed(license);
            int offenses = (int) (s % 8);
            int score = 0;
            for (int i = 0; i < offenses; i++) score += 1 + (int) ((s >> (i * 3)) % 5);
            return ok(obj("licenseNumber", license, "offenseCount", String.valueOf(offenses),
                    "negativeScore", String.valueOf(Math.min(30, score))));
        });

        // Accidents on record for a car by its VIN.
        server.guarded("POST", "services/rahvar/drivingAccident", call -> {
            String vin = vin(call);
            long s = seed(vin);
            LocalDate today = today(store);
            List<Object> accidents = new ArrayList<>();
            for (int i = 0; i < s % 3; i++) {
                long t = s >> (i * 5);
                String province = PROVINCES[(int) (t % PROVINCES.length)];
                accidents.add(obj("date", Jalali.format(today.minusDays(30 + t % 900), "/"),
                        "culprit", t % 2 == 0 ? "راننده این خودرو" : "طرف مقابل",
                        "reason", REASONS[(int) (t % REASONS.length)],
                        "carColor", COLORS[(int) (t % COLORS.length)],
                        "province", province, "location", province, "stationName", "پلیس راه " + province,
                        "vin", vin, "plateNumber", String.format(Locale.ROOT, "%02d ج %03d - %02d", 10 + t % 89, 100 + t % 899, 10 + t % 89),
                        "type", t % 3 == 0 ? "جرحی" : "خسارتی"));
            }
            return ok(obj("accidents", accidents));
        });
    }

    /** InformationListResponse: the user's saved items, one list per kind. */
    static Map<String, Object> information(Store store, Store.User u) {
        Map<String, Object> data = new LinkedHashMap<>();
        synchronized (store) {
            for (String type : ITEM_TYPES) {
                List<Object> items = new ArrayList<>();
                for (Map<String, Object> item : u.information) if (type.equals(item.get("type"))) items.add(item);
                if (type.equals("bill")) items.addAll(BillRoutes.informationItems(u));
                data.put(type, items);
            }
        }
        return ok(data);
    }

    /** A vehicle needs a VIN or a car card number; a driving license its number. */
    private static void checkCar(Map<String, Object> car) {
        Object kind = car.get("type");
        if ("drivingLicense".equals(kind)) {
            if (blank(car.get("licenseNumber"))) throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: licenseNumber");
        } else if ("vehicle".equals(kind)) {
            if (blank(car.get("vinNumber")) && blank(car.get("carCardNumber"))) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: vinNumber");
            }
        } else {
            throw new StubServer.ApiError(400, "badType", "A car is a vehicle or a drivingLicense");
        }
    }

    private static boolean blank(Object o) {
        return o == null || o.toString().isBlank();
    }

    private static String vin(StubServer.Call call) {
        String vin = Store.toLatinDigits(call.require("vin")).toUpperCase();
        if (!vin.matches("[A-Z0-9]{6,17}")) throw new StubServer.ApiError(400, "invalidVin", "Not a VIN: " + vin);
        return vin;
    }

    /** A stable non-negative number worked out from a text, the same on every call. */
    static long seed(String text) {
        long h = 1125899906842597L;
        for (char c : text.toCharArray()) h = 31 * h + c;
        h = (h ^ (h >>> 30)) * 0xbf58476d1ce4e5b9L;   // mixes every bit in (splitmix64's finalizer)
        h = (h ^ (h >>> 27)) * 0x94d049bb133111ebL;
        return (h ^ (h >>> 31)) & Long.MAX_VALUE;
    }

    static LocalDate today(Store store) {
        return LocalDate.ofInstant(Instant.ofEpochMilli(store.now()), ZoneOffset.UTC);
    }

    /** A JSON object as plain maps, lists and values, so Gson writes it back unchanged. */
    static Map<String, Object> plain(JsonObject o) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) map.put(e.getKey(), plain(e.getValue()));
        return map;
    }

    private static Object plain(JsonElement e) {
        if (e == null || e.isJsonNull()) return null;
        if (e.isJsonObject()) return plain(e.getAsJsonObject());
        if (e.isJsonArray()) {
            List<Object> l = list();
            for (JsonElement x : e.getAsJsonArray()) l.add(plain(x));
            return l;
        }
        var p = e.getAsJsonPrimitive();
        return p.isBoolean() ? p.getAsBoolean() : p.isNumber() ? p.getAsNumber() : p.getAsString();
    }
}
