/*
 * Stand-in for the recharge and money-transfer backend, which can't be had here: a small working
 * replacement on the JDK's HTTP server, keeping its state in memory, seeded from
 * stubs/recharge_seed.txt. Each request line, and each OTP in place of an SMS, goes to this console.
 * Run from the project root: java stubs/RechargeServer.java [port]   (default 8080, loopback only)
 */
package stubs;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class RechargeServer {

    static final BigDecimal MONTHLY_LIMIT = new BigDecimal("25000.00");

    static class Account {
        String username, password, pin, parent, businessname, mobile, email, addDate;
        BigDecimal balance;
        final List<Map<String, Object>> ledger = new ArrayList<>(), recharges = new ArrayList<>(),
                complaints = new ArrayList<>(), transfers = new ArrayList<>();
    }

    static class Sender {
        String id, mobile, name, pincode;
        BigDecimal consumed = BigDecimal.ZERO.setScale(2);
        final List<Bene> benes = new ArrayList<>();
    }

    static class Bene {
        String id, name, account, ifsc, bank, known, otp;
        boolean confirmed;
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    final Map<String, String[]> bankAccounts = new HashMap<>(); // "account|IFSC" -> holder, bank
    final Map<String, Sender> senders = new LinkedHashMap<>();  // by mobile
    final SecureRandom random = new SecureRandom();
    int seq = 1000;

    RechargeServer(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, UTF_8)) {
            String[] f = line.split("\\|", -1);
            if (f[0].equals("account")) {
                Account a = new Account();
                a.username = f[1]; a.password = f[2]; a.pin = f[3]; a.balance = new BigDecimal(f[4]).setScale(2); a.parent = f[5];
                a.businessname = f[6]; a.mobile = f[7]; a.email = f[8]; a.addDate = now();
                accounts.put(a.username, a);
            } else if (f[0].equals("bank")) {
                bankAccounts.put(f[1] + "|" + f[2], new String[] {f[3], f[4]});
            }
        }
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("RechargeServer listening on http://localhost:" + server.getAddress().getPort() + "/");
    }

    /** Starts a fresh stand-in on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port) throws IOException {
        RechargeServer state = new RechargeServer(Path.of("stubs", "recharge_seed.txt"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", state::handle);
        server.start();
        return server;
    }

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        // the app sends its parameters as a form body; a query is read as well
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI());
        String query = ex.getRequestURI().getRawQuery();
        String raw = (query == null ? "" : query) + "&" + new String(ex.getRequestBody().readAllBytes(), UTF_8);
        for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        Object reply;
        synchronized (this) {
            reply = reply(ex.getRequestURI().getPath().substring(1), q);
        }
        byte[] body = (reply == null ? "Not found" : reply instanceof String s ? s : json(reply)).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", reply instanceof Map ? "application/json" : "text/plain; charset=utf-8");
        ex.sendResponseHeaders(reply == null ? 404 : 200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    Object reply(String path, Map<String, String> q) {
        Account u = accounts.get(q.getOrDefault("username", ""));
        String pwd = q.getOrDefault("pwd", q.get("password"));
        if (u != null && !u.password.equals(pwd)) u = null;
        if (path.equals("mobileapp/login")) return String.valueOf(u != null);
        if (u == null) {
            if (path.startsWith("appapi1/dmr_")) return status("1", "ERR", "Invalid username or password.");
            if (path.startsWith("mobileapp/") && !List.of("mobileapp/getUserlist", "mobileapp/report", "mobileapp/complain_list").contains(path))
                return "Invalid username or password.";
            return map("data", List.of());
        }
        Sender sender = senders.values().stream().filter(s -> s.id.equals(q.get("remitter_id"))).findFirst().orElse(null);
        switch (path) {
            case "mobileapp/change_password":
                if (!u.password.equals(q.get("oldpwd"))) return "Old password does not match.";
                u.password = q.get("newpwd");
                return "Password changed successfully.";
            case "mobileapp/change_pin":
                if (!u.pin.equals(q.get("oldpin"))) return "Old pin does not match.";
                u.pin = q.get("newpin");
                return "Pin changed successfully.";
            case "mobileapp/balance":
                return u.balance.toPlainString();
            case "mobileapp/add_balance":
            case "mobileapp/revert_balance": {
                Account r = accounts.get(q.get("OthersId"));
                BigDecimal amount = amount(q.get("amount"));
                boolean add = path.endsWith("add_balance");
                if (r == null || !u.username.equals(r.parent)) return "Retailer not found under you.";
                if (!u.pin.equals(q.get("txnpwd"))) return "Invalid transaction password.";
                if (amount == null) return "Invalid amount.";
                if ((add ? u : r).balance.compareTo(amount) < 0) return "Insufficient balance.";
                String remark = q.getOrDefault("remark", "").isEmpty() ? "" : " (" + q.get("remark") + ")";
                move(add ? u : r, amount.negate(), (add ? "Add Balance to " : "Revert Balance to ") + (add ? r : u).username + remark);
                move(add ? r : u, amount, (add ? "Add Balance from " : "Revert Balance from ") + (add ? u : r).username + remark);
                return (add ? "Balance added to " : "Balance reverted from ") + r.username + ": " + amount + ". Your balance: " + u.balance;
            }
            case "mobileapp/add_retailer": {
                String mobile = q.getOrDefault("mobile", "");
                if (accounts.values().stream().anyMatch(a -> a.mobile.equals(mobile))) return "Mobile number already registered.";
                Account a = new Account();
                a.username = "10" + mobile; a.password = q.get("password"); a.pin = "0000"; a.balance = BigDecimal.ZERO.setScale(2);
                a.parent = u.username; a.businessname = q.get("businessname"); a.mobile = mobile;
                a.email = q.getOrDefault("email", ""); a.addDate = now();
                accounts.put(a.username, a);
                return "Agent added. User ID: " + a.username;
            }
            case "mobileapp/recharge": {
                BigDecimal amount = amount(q.get("amount"));
                if (amount == null) return "Invalid amount.";
                if (u.balance.compareTo(amount) < 0) return "Insufficient balance.";
                move(u, amount.negate(), "Recharge " + q.get("number"));
                String id = String.valueOf(++seq);
                u.recharges.add(0, record(id, q.get("number"), "", "", "SUCCESS", "", "OP" + (100000000 + random.nextInt(900000000)),
                        q.get("company"), "", amount.toPlainString(), q.get("type")));
                return "Recharge successful. Transaction ID: " + id;
            }
            case "mobileapp/complain": {
                Map<String, Object> r = u.recharges.stream().filter(x -> x.get("id").equals(q.get("txnid"))).findFirst().orElse(null);
                if (r == null) return "Transaction not found.";
                String id = String.valueOf(++seq);
                u.complaints.add(0, record(id, (String) r.get("AccountNumber"), "", "", "PENDING", "", (String) r.get("oprator_id"),
                        q.get("message"), "", "", ""));
                return "Complaint registered. Complaint ID: " + id;
            }
            case "mobileapp/getUserlist": {
                List<Object> list = new ArrayList<>();
                for (Account a : accounts.values())
                    if (u.username.equals(a.parent))
                        list.add(0, map("businessname", a.businessname, "username", a.username, "mobile", a.mobile,
                                "add_date", a.addDate, "email", a.email, "status", "Active", "balance", a.balance.toPlainString()));
                int start = Math.min(Integer.parseInt(q.getOrDefault("start", "0")), list.size());
                return map("data", list.subList(start, Math.min(start + Integer.parseInt(q.getOrDefault("limit", "25")), list.size())));
            }
            case "newapp/getlist":
                return map("data", u.recharges.stream()
                        .filter(r -> !q.containsKey("number") || r.get("AccountNumber").equals(q.get("number")))
                        .filter(r -> !q.containsKey("date") || ((String) r.get("datetime")).startsWith(q.get("date")))
                        .collect(Collectors.toList()));
            case "mobileapp/report":
                return map("data", u.ledger);
            case "mobileapp/complain_list":
                return map("data", u.complaints);
            case "appapi1/getDmrList":
                return map("data", u.transfers);
            case "appapi1/dmr_getsenderinfo": {
                Sender s = senders.get(q.get("sendermobile"));
                if (s == null) return status("1", "RNF", "Sender not found.");
                Map<String, Object> m = status("0", "TXN", "Sender found.");
                m.put("remitter", map("id", s.id, "name", s.name, "mobile", s.mobile, "address", "", "pincode", s.pincode,
                        "city", "", "state", "", "consumedlimit", s.consumed.toPlainString(),
                        "remaininglimit", MONTHLY_LIMIT.subtract(s.consumed).toPlainString()));
                m.put("beneficiary", s.benes.stream().filter(b -> b.confirmed).map(b -> map("id", b.id, "name", b.name,
                        "account", b.account, "ifsc", b.ifsc, "bank", b.bank, "status", b.known)).collect(Collectors.toList()));
                return m;
            }
            case "appapi1/dmr_sender_registration": {
                String mobile = q.getOrDefault("sendermobile", "");
                if (senders.containsKey(mobile)) return status("1", "ERR", "Sender already registered.");
                Sender s = new Sender();
                s.id = String.valueOf(++seq); s.mobile = mobile; s.name = q.get("Name"); s.pincode = q.get("Pincode");
                senders.put(mobile, s);
                return status("0", "TXN", "Sender registered. Monthly limit: " + MONTHLY_LIMIT);
            }
            case "appapi1/dmr_account_validation": {
                String[] known = bankAccounts.get(q.get("benificiary_account_no") + "|" + q.get("benificiary_ifsc"));
                if (known == null) return status("1", "ERR", "Account not found.");
                Map<String, Object> m = status("0", "TXN", "Account verified.");
                m.put("data", map("benename", known[0]));
                return m;
            }
            case "appapi1/dmr_addbene": {
                if (sender == null) return status("1", "RNF", "Sender not found.");
                String[] known = bankAccounts.get(q.get("benificiary_account_no") + "|" + q.get("benificiary_ifsc"));
                Bene b = new Bene();
                b.id = String.valueOf(++seq); b.name = q.get("benificiary_name"); b.account = q.get("benificiary_account_no");
                b.ifsc = q.get("benificiary_ifsc"); b.bank = known != null ? known[1] : b.ifsc.substring(0, 4); b.known = known != null ? "1" : "0";
                sender.benes.add(b);
                return otp(sender, b, "OTP sent to the sender's mobile.");
            }
            case "appapi1/dmr_bene_resendotp":
            case "appapi1/dmr_addbene_otpvalidation": {
                Bene b = sender == null ? null : sender.benes.stream().filter(x -> x.id.equals(q.get("bene_id"))).findFirst().orElse(null);
                if (b == null) return status("1", "ERR", "Beneficiary not found.");
                if (path.endsWith("resendotp")) return otp(sender, b, "OTP sent again.");
                if (b.confirmed || !b.otp.equals(q.get("otp"))) return status("1", "ERR", "Invalid OTP.");
                b.confirmed = true;
                return status("0", "TXN", "Beneficiary added.");
            }
            case "appapi1/dmr_transfer": {
                if (sender == null || !sender.mobile.equals(q.get("remittermobile"))) return status("1", "RNF", "Sender not found.");
                Bene b = sender.benes.stream().filter(x -> x.id.equals(q.get("bene_id")) && x.confirmed).findFirst().orElse(null);
                BigDecimal amount = amount(q.get("amount"));
                if (b == null) return status("1", "ERR", "Beneficiary not found.");
                if (amount == null) return status("1", "ERR", "Invalid amount.");
                if (u.balance.compareTo(amount) < 0) return status("1", "ERR", "Insufficient balance.");
                if (sender.consumed.add(amount).compareTo(MONTHLY_LIMIT) > 0) return status("1", "ERR", "Sender's monthly limit exceeded.");
                String mode = q.getOrDefault("mode", "IMPS"), ref = String.valueOf(100000000000L + (long) (random.nextDouble() * 899999999999L));
                move(u, amount.negate(), "DMR " + mode + " to " + b.name + " " + b.account);
                sender.consumed = sender.consumed.add(amount);
                u.transfers.add(0, record(String.valueOf(++seq), b.account, b.ifsc, amount.toPlainString(), "SUCCESS", sender.mobile, ref,
                        b.name, "", amount.toPlainString(), mode));
                return status("0", "TXN", "Transfer successful. Bank reference: " + ref);
            }
            default:
                return null;
        }
    }

    /** Changes the balance by delta and writes the ledger line. */
    void move(Account a, BigDecimal delta, String what) {
        a.balance = a.balance.add(delta);
        boolean credit = delta.signum() > 0;
        a.ledger.add(0, record(String.valueOf(++seq), "", "", a.balance.toPlainString(), "SUCCESS", "", "", "",
                credit ? delta.toPlainString() : "", credit ? "" : delta.negate().toPlainString(), what));
    }

    Map<String, Object> otp(Sender s, Bene b, String message) {
        b.otp = String.format("%06d", random.nextInt(1000000));
        System.out.println("SMS to " + s.mobile + ": OTP " + b.otp + " for beneficiary " + b.id);
        Map<String, Object> m = status("0", "TXN", message);
        m.put("beneid", b.id);
        return m;
    }

    /** A record with every key NamesParser reads. */
    static Map<String, Object> record(String id, String account, String ifsc, String amount, String status, String remitterMobile,
            String operatorId, String name, String credit, String debit, String mode) {
        return map("id", id, "AccountNumber", account, "IFSC", ifsc, "Amount", amount, "Status", status, "datetime", now(),
                "RemiterMobile", remitterMobile, "oprator_id", operatorId, "bene_name", name, "credit_amount", credit,
                "debit_amount", debit, "mode", mode);
    }

    static Map<String, Object> status(String status, String statuscode, String message) {
        return map("status", status, "statuscode", statuscode, "message", message);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    static String json(Object o) {
        if (o instanceof Map<?, ?> m)
            return m.entrySet().stream().map(e -> json(e.getKey()) + ":" + json(e.getValue())).collect(Collectors.joining(",", "{", "}"));
        if (o instanceof List<?> l) return l.stream().map(RechargeServer::json).collect(Collectors.joining(",", "[", "]"));
        return "\"" + o.toString().replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n") + "\"";
    }

    /** A positive amount with two decimals, or null. */
    static BigDecimal amount(String s) {
        try {
            BigDecimal a = new BigDecimal(s.trim()).setScale(2, RoundingMode.HALF_UP);
            return a.signum() > 0 ? a : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }
}
