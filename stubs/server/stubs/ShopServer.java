// Stand-in for the shop's server (/aspire/*.php) and the report portal (/app/out.php), which can't be
// had here: a small HTTP server on loopback that keeps its data in memory, seeded from
// stubs/shop-data.json, and answers only the paths the app calls, each computed from the request.
// On its own: mvn -B test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=stubs.ShopServer -Dshop.port=8080
package stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Handlers share data, tokens and reports. The JSON handlers run under this instance's lock, and
 * dailyReport is synchronized on the same object, so every change to that shared state happens one
 * request at a time.
 */
public class ShopServer {
    /**
     * Gson maps fields by name, so these field names are both the keys read from the seed file and
     * the keys written in replies.
     */
    public static class Store {
        String company_id, upline_id, company_name_on_bill, companycategory, company_address, phone, emails;
    }

    /**
     * stores lists the company ids this customer may use; company_id is the selected one, which
     * updateCompany changes in memory.
     */
    public static class Customer {
        public String id, mobile, name, company_id;
        public List<String> stores;
    }

    /**
     * kind is sent back as the Success value of an employee login, so the seed data decides
     * whether that login reports success.
     */
    public static class Staff {
        String id, contact, name, company_id, cust_id, kind;
    }

    public static class Vendor {
        String id, mobile, name, company_id;
    }

    static class Data {
        List<Store> stores;
        List<Customer> customers;
        List<Staff> staff;
        List<Vendor> vendors;
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    /**
     * Loaded once in the constructor; all later edits stay in memory, so a new server starts again
     * from the seed.
     */
    public final Data data;
    /** push tokens by "token_for:for_id" */
    public final Map<String, String> tokens = new HashMap<>();
    /** daily reports as the portal kept them */
    public final List<Map<String, String>> reports = new ArrayList<>();

    public ShopServer(String dataFile, int port) throws IOException {
        try (Reader reader = new FileReader(dataFile, StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, Data.class);
        }
        // Bound to loopback only, so other machines cannot reach it. Port 0 lets the system pick a
        // free port, which url() then reports. Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        json("/aspire/login.php", this::customerLogin);
        json("/aspire/emp_login.php", this::empLogin);
        json("/aspire/vendor_login.php", this::vendorLogin);
        json("/aspire/tokensubmit.php", this::tokenSubmit);
        json("/aspire/switch_company.php", this::companyList);
        json("/aspire/updatecompany_id.php", this::updateCompany);
        // The portal path does not go through json(), so its only lock is the synchronized on
        // dailyReport, and it answers plain text.
        server.createContext("/app/out.php", exchange -> reply(exchange, "text/plain", dailyReport(form(exchange))));
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public Customer customer(String id) {
        return data.customers.stream().filter(c -> c.id.equals(id)).findFirst().orElse(null);
    }

    private Store store(String companyId) {
        return data.stores.stream().filter(s -> s.company_id.equals(companyId)).findFirst().orElse(null);
    }

    /**
     * Example: a known id with the matching phone gives Success "true", "Welcome " plus the name,
     * the selected store's fields and customer_id. A wrong phone gives Success "false" with no
     * store fields.
     */
    private Map<String, Object> customerLogin(Map<String, String> form) {
        Customer customer = findCustomer(form);
        return customer == null ? refused("Invalid customer id or mobile number")
                : customerAnswer(customer, "Welcome " + customer.name);
    }

    private Map<String, Object> empLogin(Map<String, String> form) {
        for (Staff staff : data.staff) {
            // The first staff entry matching both values wins. A missing field reads as "", so it
            // only matches a blank seed value.
            if (staff.id.equals(form.get("employee_id")) && staff.contact.equals(form.get("contact_01"))) {
                Map<String, Object> answer = storeAnswer(staff.kind, "Welcome " + staff.name, staff.company_id);
                answer.put("empname", staff.name);
                answer.put("cust_id", staff.cust_id);
                return answer;
            }
        }
        return refused("Invalid employee id or contact number");
    }

    private Map<String, Object> vendorLogin(Map<String, String> form) {
        for (Vendor vendor : data.vendors) {
            if (vendor.id.equals(form.get("id")) && vendor.mobile.equals(form.get("phone"))) {
                Map<String, Object> answer = storeAnswer("true", "Welcome " + vendor.name, vendor.company_id);
                answer.put("vendor_id", vendor.id);
                answer.put("vendorname", vendor.name);
                return answer;
            }
        }
        return refused("Invalid vendor id or mobile number");
    }

    private Map<String, Object> tokenSubmit(Map<String, String> form) {
        // An absent for_id or token_for reads as empty and is refused. A repeated pair overwrites
        // the earlier token; for example, token_for C and for_id 5 are stored under "C:5".
        if (form.get("for_id").isEmpty() || form.get("token_for").isEmpty()) {
            return refused("Missing user");
        }
        tokens.put(form.get("token_for") + ":" + form.get("for_id"), form.get("token_key"));
        return storeAnswer("true", "Token saved", null);
    }

    /**
     * Answers a bare JSON array rather than an object; an unknown id or a wrong phone gives an
     * empty array.
     */
    private Object companyList(Map<String, String> form) {
        Customer customer = findCustomer(form);
        List<Store> stores = new ArrayList<>();
        if (customer != null) {
            customer.stores.forEach(id -> stores.add(store(id)));
        }
        return stores;
    }

    private Map<String, Object> updateCompany(Map<String, String> form) {
        Customer customer = findCustomer(form);
        if (customer == null) {
            return refused("Invalid customer id or mobile number");
        }
        // Only a store from the customer's own list may be selected. The reply is built after the
        // change, so it carries the new store's fields.
        if (!customer.stores.contains(form.get("company_id"))) {
            return refused("This store is not one of yours");
        }
        customer.company_id = form.get("company_id");
        return customerAnswer(customer, "Store switched to " + store(customer.company_id).company_name_on_bill);
    }

    private synchronized String dailyReport(Map<String, String> form) {
        boolean known = data.staff.stream().anyMatch(s -> s.id.equals(form.get("empid")));
        // Rejects an unknown empid, and a remark that is empty or only whitespace after trim. An
        // accepted report keeps the whole form map as sent.
        if (!known || form.get("remark").trim().isEmpty()) {
            return "Report not accepted";
        }
        reports.add(form);
        return "Submitted Successfully";
    }

    private Customer findCustomer(Map<String, String> form) {
        Customer customer = customer(form.get("id"));
        // A known id with the wrong phone is treated exactly like an unknown customer, so callers
        // only check for null.
        return customer != null && customer.mobile.equals(form.get("phone")) ? customer : null;
    }

    private Map<String, Object> customerAnswer(Customer customer, String message) {
        Map<String, Object> answer = storeAnswer("true", message, customer.company_id);
        answer.put("customer_id", customer.id);
        answer.put("customer_name_on_bill", customer.name);
        return answer;
    }

    private Map<String, Object> storeAnswer(String success, String message, String companyId) {
        // LinkedHashMap keeps Success and Message first in the JSON. Store fields are added only
        // when companyId names a seeded store; a null id matches none.
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("Success", success);
        answer.put("Message", message);
        Store store = store(companyId);
        if (store != null) {
            answer.put("company_id", store.company_id);
            answer.put("upline_id", store.upline_id);
            answer.put("company_name_on_bill", store.company_name_on_bill);
        }
        return answer;
    }

    private Map<String, Object> refused(String message) {
        return storeAnswer("false", message, null);
    }

    /**
     * Registers one path. The handler's result, a map or a list, is serialized by Gson and always
     * sent with status 200, refusals included.
     */
    private void json(String path, Function<Map<String, String>, Object> handler) {
        server.createContext(path, exchange -> {
            Object answer;
            synchronized (this) {
                answer = handler.apply(form(exchange));
            }
            reply(exchange, "application/json", gson.toJson(answer));
        });
    }

    /** URL-encoded form fields of the body; a missing field reads as an empty one. */
    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        // Overriding get makes absent keys read as "", so handlers can call equals and isEmpty on
        // any field without null checks.
        Map<String, String> form = new HashMap<String, String>() {
            @Override
            public String get(Object key) {
                return getOrDefault(key, "");
            }
        };
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // Pairs without '=' or with an empty name (eq 0) are skipped, and a repeated name keeps
        // its last value. Example: "id=5&phone=98%2B1" gives id "5" and phone "98+1".
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        // The length is counted in UTF-8 bytes, not characters, so non-ASCII text still matches
        // the header.
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        // main returns after printing, and the started server goes on answering on its own
        // threads.
        ShopServer shop = new ShopServer("stubs/shop-data.json", Integer.getInteger("shop.port", 8080));
        System.out.println("Shop server and report portal at " + shop.url());
    }
}
