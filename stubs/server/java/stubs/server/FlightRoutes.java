// Part of a stand-in for the app's REST server, for local runs and tests: domestic flights.
package stubs.server;

import static stubs.server.Json.list;
import static stubs.server.Json.obj;
import static stubs.server.Json.ok;

import com.google.gson.JsonElement;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * airline/airport/search/name and ticket/flight/{search, reserve, book}. The timetable is worked
 * out from the route and the date (the same flights on every call), prices from the distance;
 * a flight id names route, date and departure so that reserve finds the flight again.
 */
final class FlightRoutes {

    /** iataCode, name, terminal, region, English name and region (for search only), latitude, longitude. */
    private static final Object[][] AIRPORTS = {
            {"THR", "مهرآباد", "2", "تهران", "Mehrabad Tehran", 35.689, 51.313},
            {"IKA", "امام خمینی", "1", "تهران", "Imam Khomeini Tehran", 35.416, 51.152},
            {"MHD", "شهید هاشمی‌نژاد", "1", "مشهد", "Shahid Hasheminejad Mashhad", 36.235, 59.641},
            {"IFN", "شهید بهشتی", "1", "اصفهان", "Shahid Beheshti Isfahan", 32.751, 51.861},
            {"SYZ", "شهید دستغیب", "1", "شیراز", "Shahid Dastghaib Shiraz", 29.540, 52.590},
            {"TBZ", "شهید مدنی", "1", "تبریز", "Shahid Madani Tabriz", 38.134, 46.235},
            {"KIH", "کیش", "1", "کیش", "Kish", 26.526, 53.980},
            {"AWZ", "سپهبد قاسم سلیمانی", "1", "اهواز", "Ahvaz", 31.337, 48.762},
            {"BND", "بندرعباس", "1", "بندرعباس", "Bandar Abbas", 27.218, 56.378},
            {"RAS", "سردار جنگل", "1", "رشت", "Sardar Jangal Rasht", 37.325, 49.606},
            {"KER", "آیت‌الله هاشمی رفسنجانی", "1", "کرمان", "Kerman", 30.274, 56.951},
    };

    /** name, codeName (IATA), flight number prefix. */
    private static final String[][] AIRLINES = {
            {"ایران ایر", "IR", "IR"}, {"ماهان", "W5", "W5"}, {"آسمان", "EP", "EP"},
            {"کیش ایر", "Y9", "Y9"}, {"قشم ایر", "QB", "QB"}, {"زاگرس", "ZV", "ZV"},
    };

    /** name, codeName, manufacturer. */
    private static final String[][] AIRPLANES = {
            {"ایرباس A320", "A320", "Airbus"}, {"فوکر 100", "F100", "Fokker"},
            {"ام‌دی 83", "MD83", "McDonnell Douglas"}, {"ای‌تی‌آر 72", "AT72", "ATR"},
    };

    private FlightRoutes() {
    }

    static void register(StubServer server, Store store) {
        server.open("GET", "airline/airport/search/name", call -> {
            String match = call.get("match") == null ? "" : call.get("match").trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Object[] a : AIRPORTS) {
                String hay = (a[0] + " " + a[1] + " " + a[3] + " " + a[4]).toLowerCase(Locale.ROOT);
                if (hay.contains(match)) found.add(airport(a));
            }
            return ok(obj("airports", found));
        });

        server.guarded("GET", "ticket/flight/search/{trip_type}/{adult}/{child}/{infant}/{departure}/{destination}/{departure_date}/{return_date}", call -> {
            String trip = call.require("trip_type");
            if (!trip.equals("oneWay") && !trip.equals("roundTrip")) {
                throw new StubServer.ApiError(400, "badTripType", "trip_type is oneWay or roundTrip");
            }
            int adult = call.intParam("adult", 1);
            int child = call.intParam("child", 0);
            int infant = call.intParam("infant", 0);
            if (adult < 1 || child < 0 || infant < 0 || infant > adult || adult + child > 9) {
                throw new StubServer.ApiError(400, "badPassengers", "1-9 seats, at least one adult, an infant per adult at most");
            }
            String from = call.require("departure").toUpperCase(Locale.ROOT);
            String to = call.require("destination").toUpperCase(Locale.ROOT);
            int seats = adult + child;
            List<Object> departures = timetable(store, from, to, Jalali.parse(call.require("departure_date")), seats);
            List<Object> returns = list();
            if (trip.equals("roundTrip")) {
                LocalDate back = Jalali.parse(call.require("return_date"));
                if (back.isBefore(Jalali.parse(call.require("departure_date")))) {
                    throw new StubServer.ApiError(400, "badDate", "The return is before the departure");
                }
                returns = timetable(store, to, from, back, seats);
            }
            return ok(obj("departureFlights", departures, "returnFlights", returns));
        });

        // Holds the chosen flights; answers their request numbers and the passenger fields to fill.
        server.guarded("POST", "ticket/flight/reserve", call -> {
            Map<String, Object> departure = flightOfId(store, call.require("departureFlightId"));
            String returnId = call.get("returnFlightId");
            Map<String, Object> back = returnId == null || returnId.isBlank() ? null : flightOfId(store, returnId);
            Store.Reservation d = store.reserve(call.user, departure);
            Store.Reservation r = back == null ? null : store.reserve(call.user, back);
            List<Object> inputs = list();
            for (String type : List.of("adult", "child", "infant")) {
                inputs.add(obj("passengerType", type, "persianName", true, "englishName", true, "dateOfBirth", true,
                        "nationalId", true, "passportNumber", false, "passportExpirationDate", false));
            }
            return ok(obj("departureRequestNumber", d.requestNumber(),
                    "returnRequestNumber", r == null ? "" : r.requestNumber(), "passengerDataInputs", inputs));
        });

        server.guarded("POST", "ticket/flight/refundPenaltyAmount", call -> {
            Map<String, Object> quote = refundQuote(store, call, null);
            quote.remove("leg");
            return ok(quote);
        });

        // Refunds the passengers named (refundPassengers: P1, P2...; all when none): the fares less
        // the penalty go to the wallet, or with refundPaymentType BankPayment to the user's IBAN.
        server.guarded("POST", "ticket/flight/refund", call -> {
            List<String> only = null;
            if (call.json != null && call.json.has("refundPassengers") && call.json.get("refundPassengers").isJsonArray()
                    && !call.json.getAsJsonArray("refundPassengers").isEmpty()) {
                only = new ArrayList<>();
                for (JsonElement e : call.json.getAsJsonArray("refundPassengers")) only.add(e.getAsString());
            }
            boolean toIban = "BankPayment".equals(call.get("refundPaymentType"));
            synchronized (store) {
                Map<String, Object> quote = refundQuote(store, call, only);
                long back = ((Number) quote.get("totalAmount")).longValue();
                if (((Number) quote.get("totalPayAmount")).longValue() == 0) throw new StubServer.ApiError(400, "alreadyRefunded", "Nothing left to refund");
                String leg = (String) quote.get("leg");
                Store.Purchase p = store.purchase(call.require("identifier"));
                String number = "RF" + store.newIdentifier().toUpperCase();
                List<?> passengers = (List<?>) p.info.get("passengers");
                for (int i = 0; i < passengers.size(); i++) {
                    if (only != null && !only.contains("P" + (i + 1))) continue;
                    @SuppressWarnings("unchecked")
                    Map<String, Object> pass = (Map<String, Object>) passengers.get(i);
                    @SuppressWarnings("unchecked")
                    Map<String, Object> refund = pass.get("refund") instanceof Map<?, ?> r ? (Map<String, Object>) r : obj();
                    refund.put(leg, obj("isRefunded", true, "refundNumber", number, "refundPaymentType",
                            call.get("refundPaymentType") == null ? "credit" : call.get("refundPaymentType"),
                            "refundState", "refunded", "persianState", "استرداد شده", "modifyDate", String.valueOf(store.now()),
                            "refundUniqueKey", number + "-" + (i + 1)));
                    pass.put("refund", refund);
                }
                if (back > 0 && !toIban) store.addToWallet(call.user, back, "استرداد بلیط " + number, false);
                if (back > 0 && toIban) store.addMessage(call.user, "Refund", back + " rial of refund " + number + " is paid to your IBAN", false);
            }
            return obj("success", true, "info", toIban ? "The refund is done; the amount is paid to your IBAN" : "The refund is done; the amount is in your wallet");
        });

        // Books the reserved flights for the passengers: a purchase of the fares of their types.
        server.guarded("POST", "ticket/flight/book", call -> {
            Store.Reservation d = store.reservation(call.user, call.require("departureRequestNumber"));
            if (d == null) throw new StubServer.ApiError(404, "reservationNotFound", "No reservation " + call.get("departureRequestNumber"));
            String returnNumber = call.get("returnRequestNumber");
            Store.Reservation r = null;
            if (returnNumber != null && !returnNumber.isBlank()) {
                r = store.reservation(call.user, returnNumber);
                if (r == null) throw new StubServer.ApiError(404, "reservationNotFound", "No reservation " + returnNumber);
            }
            if (call.json == null || !call.json.has("passengerData") || !call.json.get("passengerData").isJsonArray()
                    || call.json.getAsJsonArray("passengerData").isEmpty()) {
                throw new StubServer.ApiError(400, "missingParameter", "Missing parameter: passengerData");
            }
            List<Object> passengers = list();
            int[] counts = new int[3];
            long amount = 0;
            for (JsonElement e : call.json.getAsJsonArray("passengerData")) {
                Map<String, Object> p = CarRoutes.plain(e.getAsJsonObject());
                String type = p.get("passengerType") == null ? "" : p.get("passengerType").toString();
                int index = List.of("adult", "child", "infant").indexOf(type);
                if (index < 0) throw new StubServer.ApiError(400, "badPassengerType", "Unknown passengerType " + type);
                counts[index]++;
                amount += fare(d.flight(), type) + (r == null ? 0 : fare(r.flight(), type));
                passengers.add(p);
            }
            if (counts[0] == 0 || counts[2] > counts[0]) {
                throw new StubServer.ApiError(400, "badPassengers", "At least one adult, an infant per adult at most");
            }
            Map<String, Object> types = obj("adult", counts[0], "child", counts[1], "infant", counts[2],
                    "total", counts[0] + counts[1] + counts[2]);
            Map<String, Object> travels = obj("departure", travel(d, types), "return", r == null ? null : travel(r, types));
            Map<String, Object> info = obj("passengers", passengers, "travels", travels);
            @SuppressWarnings("unchecked")
            String category = "charter".equals(((Map<String, Object>) d.flight().get("properties")).get("flightType"))
                    ? "flightCharter" : "flightSystem";
            Store.Purchase p = store.newPurchase(call.user, amount, "airlineTicket", category,
                    "بلیط هواپیما " + ((Map<?, ?>) d.flight().get("departure")).get("region") + " به "
                            + ((Map<?, ?>) d.flight().get("arrival")).get("region") + (r == null ? "" : " (رفت و برگشت)"),
                    info);
            return PaymentRoutes.options(store, call, p, true);
        });
    }

    /**
     * A refund of a booked leg (tripType departure or return): per passenger, the fare less a
     * penalty that grows as departure nears (10% beyond 3 days, 30% beyond a day, 50% beyond
     * 3 hours, 80% after that; nothing once it has left).
     */
    private static Map<String, Object> refundQuote(Store store, StubServer.Call call, List<String> only) {
        Store.Purchase p = store.purchase(call.require("identifier"));
        if (p == null || !p.phone.equals(call.user.phone) || !p.kind.equals("airlineTicket") || !p.paid) {
            throw new StubServer.ApiError(404, "ticketNotFound", "No ticket " + call.get("identifier"));
        }
        String leg = "return".equals(call.get("tripType")) ? "return" : "departure";
        Map<?, ?> travel = (Map<?, ?>) ((Map<?, ?>) p.info.get("travels")).get(leg);
        if (travel == null) throw new StubServer.ApiError(400, "noSuchLeg", "This ticket has no " + leg + " flight");
        Map<?, ?> flight = (Map<?, ?>) ((List<?>) travel.get("flights")).get(0);
        long leaves = LocalDateTime.parse(flight.get("departureDate").toString()).toInstant(ZoneOffset.UTC).toEpochMilli();
        double hours = (leaves - store.now()) / 3_600_000.0;
        if (hours <= 0) throw new StubServer.ApiError(400, "departed", "The flight has left");
        int percent = hours > 72 ? 10 : hours > 24 ? 30 : hours > 3 ? 50 : 80;
        Map<?, ?> fares = (Map<?, ?>) store.reservationOf((String) travel.get("pnr")).flight().get("pricing");
        List<Object> penalties = new ArrayList<>();
        long total = 0;
        long penalty = 0;
        List<?> passengers = (List<?>) p.info.get("passengers");
        for (int i = 0; i < passengers.size(); i++) {
            Map<?, ?> pass = (Map<?, ?>) passengers.get(i);
            String ref = "P" + (i + 1);
            if (only != null && !only.contains(ref)) continue;
            Map<?, ?> refund = pass.get("refund") instanceof Map<?, ?> r ? (Map<?, ?>) r.get(leg) : null;
            boolean refunded = refund != null && Boolean.TRUE.equals(refund.get("isRefunded"));
            long fare = ((Number) fares.get(String.valueOf(pass.get("passengerType")))).longValue();
            long pen = fare * percent / 100;
            if (!refunded) {
                total += fare;
                penalty += pen;
            }
            penalties.add(obj("travelerRefNumber", ref, "penaltyAmount", refunded ? 0 : pen, "totalPayAmount", fare,
                    "discountAmount", 0, "totalAmount", refunded ? 0 : fare, "crcnValue", percent, "crcnType", "percent",
                    "passengerInfo", obj("id", ref, "firstName", pass.get("firstNameFa") != null ? pass.get("firstNameFa") : pass.get("firstName"),
                            "lastName", pass.get("lastNameFa") != null ? pass.get("lastNameFa") : pass.get("lastName"),
                            "firstNameEn", pass.get("firstName"), "lastNameEn", pass.get("lastName"),
                            "isRefunded", refunded, "persianState", refunded ? "استرداد شده" : "", "title", pass.get("title"))));
        }
        return obj("totalPenaltyAmount", penalty, "totalPayAmount", total, "refundWage", 0, "totalAmount", total - penalty,
                "discountAmount", 0, "transactionId", 0, "isAutomaticRefunded", true, "flights", list(flight),
                "penaltyPassengers", penalties, "identifier", p.identifier, "leg", leg);
    }

    /** Transaction.AirlineTicket.Travel of a reservation: its flight, PNR, passengers, status. */
    private static Map<String, Object> travel(Store.Reservation r, Map<String, Object> types) {
        Map<String, Object> f = r.flight();
        LocalDate day = LocalDate.parse(f.get("departureDate").toString().substring(0, 10));
        Map<String, Object> flight = obj("airline", f.get("airline"), "departure", f.get("departure"),
                "arrival", f.get("arrival"), "_id", f.get("flightId"), "flightNumber", f.get("flightNumber"),
                "departureDate", f.get("departureDate"),
                "persianDepartureDate", Jalali.format(day, "/") + " " + f.get("departureTime"));
        return obj("flights", list(flight), "pnr", r.requestNumber(), "passengerTypes", types,
                "status", "reserved");
    }

    private static Map<String, Object> airport(Object[] a) {
        return obj("name", a[1], "terminal", a[2], "iataCode", a[0], "region", a[3]);
    }

    private static Object[] airportOf(String code) {
        for (Object[] a : AIRPORTS) if (a[0].equals(code)) return a;
        return null;
    }

    /** The flights of a route on a date (none for an unknown airport, the same city or a past date). */
    private static List<Object> timetable(Store store, String from, String to, LocalDate date, int seats) {
        List<Object> flights = new ArrayList<>();
        Object[] a = airportOf(from);
        Object[] b = airportOf(to);
        if (a == null || b == null || a[3].equals(b[3]) || date.isBefore(CarRoutes.today(store))) return flights;
        long s = CarRoutes.seed(from + to + date);
        int count = 3 + (int) (s % 4);
        for (int i = 0; i < count; i++) {
            Map<String, Object> f = flight(store, a, b, date, i);
            f.put("reservable", (int) f.get("capacity") >= seats);
            flights.add(f);
        }
        return flights;
    }

    /** The i-th flight of a route on a date. Its id is FROM-TO-yyyyMMdd(Jalali)-i. */
    private static Map<String, Object> flight(Store store, Object[] a, Object[] b, LocalDate date, int i) {
        long s = CarRoutes.seed(a[0] + "" + b[0] + date + i);
        double km = distanceKm(a, b);
        int minutes = 35 + (int) (km / 12);
        LocalTime leaves = LocalTime.of(5, 30).plusMinutes(i * 170L + (s % 6) * 10);
        LocalDateTime departure = LocalDateTime.of(date, leaves);
        LocalDateTime arrival = departure.plusMinutes(minutes);
        String[] airline = AIRLINES[(int) (s % AIRLINES.length)];
        String[] airplane = AIRPLANES[(int) ((s >> 4) % AIRPLANES.length)];
        boolean charter = (s >> 8) % 3 == 0;
        boolean business = (s >> 10) % 5 == 0;
        long adult = Math.round((1_800_000 + km * 4_500) * (business ? 1.8 : 1) * (charter ? 0.9 : 1) / 10_000) * 10_000;
        int capacity = (int) ((s >> 12) % 12);
        return obj(
                "flightId", a[0] + "-" + b[0] + "-" + Jalali.format(date, "") + "-" + i,
                "flightNumber", airline[2] + (1000 + (s >> 16) % 9000),
                "departureDate", departure + ":00",
                "departureTime", String.format(Locale.ROOT, "%02d:%02d", leaves.getHour(), leaves.getMinute()),
                "arraivalTime", String.format(Locale.ROOT, "%02d:%02d", arrival.getHour(), arrival.getMinute()),
                "arraivalDate", arrival + ":00",
                "capacity", capacity,
                "properties", obj("flightType", charter ? "charter" : "system", "foreign", false,
                        "seatClass", business ? "business" : "economy", "cabinType", business ? "business" : "economy"),
                "pricing", obj("adult", adult, "child", Math.round(adult * 0.75), "infant", Math.round(adult * 0.1)),
                "isForeign", false,
                "description", (charter ? "پرواز چارتر" : "پرواز سیستمی") + "، " + minutes + " دقیقه",
                "reservable", capacity > 0,
                "updateTime", Instant.ofEpochMilli(store.now()).atOffset(ZoneOffset.UTC).toString(),
                "airline", obj("name", airline[0], "codeName", airline[1], "logoUrl", ""),
                "airplane", obj("name", airplane[0], "codeName", airplane[1], "manufacturer", airplane[2]),
                "departure", airport(a),
                "arrival", airport(b));
    }

    private static Map<String, Object> flightOfId(Store store, String id) {
        String[] p = id.split("-");
        Object[] a = p.length == 4 ? airportOf(p[0]) : null;
        Object[] b = p.length == 4 ? airportOf(p[1]) : null;
        if (a == null || b == null || !p[2].matches("\\d{8}") || !p[3].matches("\\d")) {
            throw new StubServer.ApiError(404, "flightNotFound", "No flight " + id);
        }
        LocalDate date = Jalali.toGregorian(Integer.parseInt(p[2].substring(0, 4)), Integer.parseInt(p[2].substring(4, 6)),
                Integer.parseInt(p[2].substring(6)));
        int index = Integer.parseInt(p[3]);
        if (index >= 3 + CarRoutes.seed(p[0] + p[1] + date) % 4 || date.isBefore(CarRoutes.today(store))) {
            throw new StubServer.ApiError(404, "flightNotFound", "No flight " + id);
        }
        Map<String, Object> f = flight(store, a, b, date, index);
        if ((int) f.get("capacity") == 0) throw new StubServer.ApiError(400, "flightFull", "Flight " + id + " is full");
        return f;
    }

    @SuppressWarnings("unchecked")
    private static long fare(Map<String, Object> flight, String type) {
        return ((Number) ((Map<String, Object>) flight.get("pricing")).get(type)).longValue();
    }

    private static double distanceKm(Object[] a, Object[] b) {
        double la1 = Math.toRadians((double) a[5]);
        double la2 = Math.toRadians((double) b[5]);
        double dLa = la2 - la1;
        double dLo = Math.toRadians((double) b[6] - (double) a[6]);
        double h = Math.sin(dLa / 2) * Math.sin(dLa / 2) + Math.cos(la1) * Math.cos(la2) * Math.sin(dLo / 2) * Math.sin(dLo / 2);
        return 6371 * 2 * Math.asin(Math.sqrt(h));
    }
}
