// Part of a stand-in for the app's REST server, for local runs and tests: the shop's checkout.
package stubs.server;

import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The checkout of the shop's carts: shop/cities (the provinces and their cities that an address
 * names) and shop/cart/extraInfoForAllCarts (who receives the carts, by which method and at
 * which of the user's addresses), kept per user for the carts' later answers.
 */
final class CheckoutRoutes {

    /** Province (English, Persian), then its cities (English, Persian). */
    static final String[][][] PROVINCES = {
            {{"Tehran", "تهران"}, {"Tehran", "تهران"}, {"Shemiranat", "شمیرانات"}, {"Eslamshahr", "اسلامشهر"}},
            {{"Isfahan", "اصفهان"}, {"Isfahan", "اصفهان"}, {"Kashan", "کاشان"}},
            {{"Fars", "فارس"}, {"Shiraz", "شیراز"}, {"Marvdasht", "مرودشت"}},
    };

    /** The delivery details each user gave last (phone → extraInfoForAll). */
    static final Map<String, Map<String, Object>> EXTRA_INFO = new HashMap<>();

    private CheckoutRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.guarded("GET", "shop/cities", call -> {
            List<Object> provinces = new ArrayList<>();
            for (String[][] p : PROVINCES) {
                List<Object> cities = new ArrayList<>();
                for (int i = 1; i < p.length; i++) cities.add(obj("name", p[i][0], "nameFa", p[i][1]));
                provinces.add(obj("name", p[0][0], "nameFa", p[0][1], "cities", cities, "users", 0));
            }
            return ok(provinces);
        });

        server.guarded("PUT", "shop/cart/extraInfoForAllCarts", call -> {
            String name = call.require("name");
            String phone = Store.toLatinDigits(call.require("phone"));
            if (!phone.matches("09\\d{9}")) throw new StubServer.ApiError(400, "invalidPhone", "A mobile number is 11 digits from 09");
            String method = call.get("deliveryMethod");
            if (method != null && !method.equals("postal") && !method.equals("courier")) {
                throw new StubServer.ApiError(400, "invalidDeliveryMethod", "No delivery method " + method);
            }
            String addressId = call.get("addressId");
            Map<String, Object> address = null;
            synchronized (store) {
                if (addressId != null) {
                    for (Map<String, Object> a : call.user.addresses) if (a.get("addressId").equals(addressId)) address = a;
                    if (address == null) throw new StubServer.ApiError(404, "addressNotFound", "No address " + addressId);
                }
                if (method != null && address == null) {
                    throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: addressId");
                }
                EXTRA_INFO.put(call.user.phone, obj("name", name, "phone", phone, "deliveryMethod", method,
                        "deliveryPeriod", call.get("deliveryPeriod"), "address", address));
            }
            return obj("success", true, "message", "ثبت شد");
        });
    }
}
