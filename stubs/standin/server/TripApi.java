// Stands in for the app's server (not in the repo): ride orders, fares, cars, payment, history, invoices, hitch-hike, special lines.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

import static standin.server.StandInServer.metres;
import static standin.server.StandInServer.money;
import static standin.server.StandInServer.now;
import static standin.server.StandInServer.page;

class TripApi {
    static final double LAT = 39.908722, LNG = 116.397499;
    static final String[] DRIVER = {"realName", "phone", "headPortrait", "car_plate_no", "car_brand_name", "car_model", "car_color"};
    final StandInServer server;

    TripApi(StandInServer server) {
        this.server = server;
        for (Object o : server.list("orders")) {
            ((JSONObject) o).putIfAbsent("payChannel", -1);
            ((JSONObject) o).putIfAbsent("no", "XD" + ((JSONObject) o).get("id"));
        }
        server.on("/api/order/calamount", false, this::calAmount);
        server.on("/api/member/cars", false, this::cars);
        server.on("/api/order/create", true, this::create);
        server.on("/api/order/cancel", true, this::cancel);
        server.on("/api/member/getOrder", true, this::current);
        server.on("/api/member/getDriverLocation", true, this::driverLocation);
        server.on("/api/order/pay", true, this::pay);
        server.on("/api/member/grand", true, this::rate);
        server.on("/api/order/myOrder", true, this::history);
        server.on("/api/order/reservation", true, this::reservations);
        server.on("/api/order/noinvoice", true, this::noInvoice);
        server.on("/api/invoice", true, this::invoice);
        server.on("/api/order/getTraver", false, this::trips);
        server.on("/api/special/getSpecialCar", false, this::lines);
        server.on("/api/order/shunAmount", false, this::traverAmount);
        server.on("/api/order/traver", true, this::publish);
        server.on("/api/order/confirmPeer", true, this::bookTrip);
        server.on("/api/special/selectLineByPassages", true, this::bookLine);
        server.on("/api/order/historyRecord", true, r -> rows(server.mine("records", r.memberId()), r, false));
        server.on("/api/special/historyRecord", true, r -> rows(server.mine("bookings", r.memberId()), r, true));
        server.on("/api/order/shunFengCheCancel", true, this::cancelTrip);
    }

    // ---------------------------------------------------------------- fares and cars

    /** Fare of one sub-type (typeId of seed "fares"): base, then per km past baseKm, then per minute. */
    JSONObject fare(String typeId, double km, double min) {
        JSONObject rule = server.db.getJSONObject("fares").getJSONObject(typeId);
        if (rule == null) throw new Fail("暂无该类型的收费标准");
        double base = rule.getDoubleValue("base");
        double dist = money(Math.max(0, km - rule.getDoubleValue("baseKm")) * rule.getDoubleValue("perKm"));
        double time = money(min * rule.getDoubleValue("perMin"));
        JSONObject f = new JSONObject(true);
        f.put("typeId", typeId);
        f.put("typeName", rule.get("name"));
        f.put("baseAmount", base);
        f.put("distanceAmount", dist);
        f.put("timeAmount", time);
        f.put("totalAmount", money(base + dist + time));
        return f;
    }

    static double[] point(Req r, String which) {
        boolean start = which.equals("start");
        String lat = start ? r.text("startLatitude", "lat") : r.text("endLatitude");
        String lng = start ? r.text("startLongitude", "lng") : r.text("endLongitude");
        return lat == null || lng == null ? null : new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
    }

    static JSONObject latLon(double[] p) {
        return p == null ? null : new JSONObject(true).fluentPut("latitude", p[0]).fluentPut("longitude", p[1]);
    }

    /** The distance in km the client sends, else the straight line between the two points. */
    static double km(Req r) {
        double km = r.number(-1, "distance");
        double[] a = point(r, "start"), b = point(r, "end");
        return km >= 0 ? km : a == null || b == null ? 0 : money(metres(a[0], a[1], b[0], b[1]) / 1000);
    }

    Object calAmount(Req r) {
        double km = km(r), min = r.number(km * 2, "time");
        String type = r.text("type"), typeId = r.text("orderType");
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, Object> e : server.db.getJSONObject("fares").entrySet()) {
            String ruleType = ((JSONObject) e.getValue()).getString("type");
            if (type != null ? type.equals(ruleType) : e.getKey().equals(typeId)) rows.add(fare(e.getKey(), km, min));
        }
        if (rows.isEmpty()) throw new Fail("暂未获取到价格信息");
        return rows;
    }

    Object cars(Req r) {
        double lat = r.number(LAT, "latitude"), lng = r.number(LNG, "longitude");
        String type = r.text("type");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.list("drivers")) {
            JSONObject d = (JSONObject) o;
            double m = metres(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng"));
            if (d.getBooleanValue("busy") || m > 5000 || type != null && !d.getJSONArray("types").contains(type)) continue;
            rows.add(new JSONObject(true).fluentPut("driverId", d.get("id")).fluentPut("latitude", d.get("lat"))
                    .fluentPut("longitude", d.get("lng")).fluentPut("distance", Math.round(m)));
        }
        rows.sort(Comparator.comparingLong(c -> c.getLongValue("distance")));
        return rows;
    }

    // ---------------------------------------------------------------- ride orders

    /** The member's current order: waiting, accepted, started, arrived (unpaid); a booked order once accepted waits apart. */
    static boolean active(JSONObject o) {
        int st = o.getIntValue("status");
        return (st >= 1 && st <= 4 || st == 7) && !(st == 2 && o.getBooleanValue("setOutFlag"));
    }

    Object create(Req r) {
        for (JSONObject o : server.mine("orders", r.memberId())) if (active(o)) throw new Fail("您还有未完成的订单");
        String type = r.text("type"), typeId = r.text("orderType");
        if (type == null || typeId == null) throw new Fail("请选择服务类型");
        JSONObject o = new JSONObject(true);
        o.put("memberId", r.memberId());
        o.put("type", type);
        o.put("orderType", typeId);
        o.put("status", 1);
        o.put("payChannel", -1);
        String setOut = r.text("setOutTime");
        boolean later = setOut != null && !setOut.equals("现在");
        o.put("setOutFlag", later);
        o.put("setouttime", later ? setOut : now());
        o.put("reservation_address", r.text("startAddress"));
        o.put("destination", r.text("endAddress"));
        double[] start = point(r, "start");
        for (JSONObject at : server.mine("locations", r.memberId())) {
            if (start != null) break;
            Req last = new Req();
            for (Map.Entry<String, Object> e : at.entrySet()) last.params.put(e.getKey(), String.valueOf(e.getValue()));
            start = point(last, "start");
        }
        if (start == null) start = new double[]{LAT, LNG};
        o.put("start", latLon(start));
        o.put("end", latLon(point(r, "end")));
        double km = km(r);
        o.put("distance", km);
        o.put("time", r.number(km * 2, "time"));
        o.put("totalAmount", fare(typeId, km, o.getDoubleValue("time")).get("totalAmount"));
        o.put("pinChe", r.flag("pinChe"));
        o.put("cityCode", r.text("cityCode"));
        server.add("orders", o).put("no", "XD" + o.get("id"));
        return new Reply("ok", o.get("id"));
    }

    JSONObject mineOrder(Req r, String id) {
        JSONObject o = server.find("orders", "id", id);
        if (o == null || o.getIntValue("memberId") != r.memberId()) throw new Fail("订单不存在");
        return o;
    }

    Object cancel(Req r) {
        JSONObject o = mineOrder(r, r.text("orderId"));
        if (o.getIntValue("status") == 6) throw new Fail("订单已取消");
        if (o.getIntValue("status") > 2) throw new Fail("行程已开始，不能取消订单");
        o.put("status", 6);
        free(o);
        return new Reply("订单已取消", null);
    }

    /** The order with its driver, as MyOrderDriver reads it (getOrder and push "2"). */
    JSONObject driverView(JSONObject o) {
        JSONObject d = server.find("drivers", "id", o.get("driverId"));
        JSONObject v = new JSONObject(true);
        v.put("orderId", o.get("id"));
        v.put("no", o.get("no"));
        v.put("orderStatus", o.get("status"));
        v.put("type", o.get("type"));
        v.put("orderType", o.get("orderType"));
        v.put("payChannel", o.get("payChannel"));
        v.put("realPay", o.getDoubleValue("real_pay"));
        v.put("setOutFlag", o.getBooleanValue("setOutFlag"));
        v.put("setouttime", o.get("setouttime"));
        v.put("start", o.get("start"));
        v.put("end", o.get("end"));
        v.put("driverId", d == null ? 0 : d.get("id"));
        for (String k : DRIVER) v.put(k, d == null ? "" : d.getString(k));
        return v;
    }

    Object current(Req r) {
        for (JSONObject o : server.mine("orders", r.memberId())) if (active(o)) return driverView(o);
        return new Reply("暂无进行中的订单", null);
    }

    /** The driver's position; each call moves the driver of the member's order a third of the way on. */
    Object driverLocation(Req r) {
        JSONObject d = server.find("drivers", "id", r.text("driverId"));
        if (d == null) throw new Fail("司机不存在");
        for (JSONObject o : server.mine("orders", r.memberId())) {
            if (o.getIntValue("driverId") != d.getIntValue("id") || !active(o)) continue;
            JSONObject to = o.getJSONObject(o.getIntValue("status") == 2 ? "start" : "end");
            if (to != null && o.getIntValue("status") < 4) {
                d.put("lat", d.getDoubleValue("lat") + (to.getDoubleValue("latitude") - d.getDoubleValue("lat")) / 3);
                d.put("lng", d.getDoubleValue("lng") + (to.getDoubleValue("longitude") - d.getDoubleValue("lng")) / 3);
            }
            break;
        }
        return new JSONObject(true).fluentPut("driverId", d.get("id")).fluentPut("latitude", d.get("lat")).fluentPut("longitude", d.get("lng"));
    }

    Object pay(Req r) {
        JSONObject o = mineOrder(r, r.text("orderId"));
        if (o.getIntValue("status") == 5) throw new Fail("订单已支付");
        if (o.getIntValue("status") != 4) throw new Fail("订单尚未结束");
        double due = o.getDoubleValue("real_pay");
        int couponId = r.integer(0, "couponId");
        JSONObject coupon = couponId > 0 ? server.find("coupons", "id", couponId) : null;
        if (couponId > 0) {
            if (coupon == null || coupon.getIntValue("memberId") != r.memberId() || coupon.getIntValue("status") != 0) throw new Fail("优惠券");
            due = money(Math.max(0, due - coupon.getDoubleValue("amount")));
        }
        String channel = r.text("payChannel");
        if ("1".equals(channel)) {
            o.put("payChannel", 1);
            return new Reply("下单成功", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + o.get("no")
                    + "&total_amount=" + due + "&subject=订单支付&sign=standin");
        }
        if (!"3".equals(channel)) throw new Fail("不支持的支付方式");
        if (r.member.getDoubleValue("ye") < due) throw new Fail("余额不足");
        r.member.put("ye", money(r.member.getDoubleValue("ye") - due));
        if (coupon != null) coupon.put("status", 1);
        o.put("couponId", couponId);
        o.put("real_pay", due);
        o.put("status", 5);
        o.put("payChannel", 3);
        o.put("pay_time", now());
        server.log(r.memberId(), -due, "订单支付 " + o.get("no"));
        return new Reply("支付成功", null);
    }

    Object rate(Req r) {
        JSONObject o = mineOrder(r, r.text("orderId"));
        int score = r.integer(0, "score");
        if (score < 1 || score > 5) throw new Fail("请选择评分");
        if (o.containsKey("score")) throw new Fail("该订单已评价");
        o.put("score", score);
        o.put("evaluation", r.text("evaluation"));
        server.add("ratings", new JSONObject(true).fluentPut("memberId", r.memberId()).fluentPut("orderId", o.get("id"))
                .fluentPut("driverId", o.get("driverId")).fluentPut("score", score).fluentPut("evaluation", o.get("evaluation")));
        return new Reply("评价成功", null);
    }

    // ---------------------------------------------------------------- history, reservations, invoices

    static boolean inPeriod(String time, int period) {
        LocalDate d = LocalDate.parse(time.substring(0, 10)), today = LocalDate.now();
        switch (period) {
            case 1: return d.equals(today);
            case 2: return d.equals(today.minusDays(1));
            case 3: return d.withDayOfMonth(1).equals(today.minusMonths(1).withDayOfMonth(1));
            case 4: return d.withDayOfMonth(1).equals(today.withDayOfMonth(1));
            default: return true;
        }
    }

    /** A row as HistoryOrderBean reads it. */
    JSONObject historyRow(Object id, String no, JSONObject o, String setOut, String from, String to, double pay) {
        JSONObject m = server.find("members", "id", o.get("memberId"));
        JSONObject v = new JSONObject(true);
        v.put("orderId", id);
        v.put("no", no);
        v.put("create_time", o.get("create_time"));
        v.put("setouttime", setOut == null ? o.get("create_time") : setOut);
        v.put("status", o.getString("status"));
        v.put("phone", m.get("phone"));
        v.put("real_name", m.get("real_name"));
        v.put("pay_status", o.getIntValue("status") == 5 || o.getIntValue("status") == 9 ? "1" : "0");
        v.put("real_pay", String.valueOf(pay));
        v.put("reservation_address", from);
        v.put("destination", to);
        v.put("distance", o.getString("distance"));
        v.put("road_toll", "0");
        v.put("other_charges", "0");
        return v;
    }

    JSONObject orderRow(JSONObject o) {
        double pay = o.containsKey("real_pay") ? o.getDoubleValue("real_pay") : o.getDoubleValue("totalAmount");
        JSONObject v = historyRow(o.get("id"), o.getString("no"), o, o.getString("setouttime"),
                o.getString("reservation_address"), o.getString("destination"), pay);
        v.put("remote_fee", String.valueOf(fare(o.getString("orderType"), o.getDoubleValue("distance"), o.getDoubleValue("time")).get("distanceAmount")));
        return v;
    }

    /** serviceType 5 = hitch-hike trips, 6 = special lines, else ride orders of that type; type = period 1..4. */
    Object history(Req r) {
        String serviceType = r.text("serviceType");
        List<JSONObject> rows = new ArrayList<>();
        if ("5".equals(serviceType) || "6".equals(serviceType)) {
            boolean line = serviceType.equals("6");
            for (JSONObject t : server.mine(line ? "bookings" : "records", r.memberId())) {
                JSONObject src = line ? server.find("lines", "id", t.get("lineId")) : t;
                rows.add(historyRow(t.get("id"), (line ? "ZX" : "SF") + t.get("id"), t, t.getString("startTime"),
                        src.getString("startAddress"), src.getString("endAddress"), t.getDoubleValue("amount")));
            }
        } else {
            for (JSONObject o : server.mine("orders", r.memberId())) {
                if (serviceType == null || serviceType.equals(o.getString("type"))) rows.add(orderRow(o));
            }
        }
        int period = r.integer(0, "type");
        rows.removeIf(row -> !inPeriod(row.getString("create_time"), period));
        return page(rows, r);
    }

    Object reservations(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : server.mine("orders", r.memberId())) {
            if (o.getBooleanValue("setOutFlag") && o.getIntValue("status") <= 2) rows.add(orderRow(o));
        }
        return page(rows, r);
    }

    Object noInvoice(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : server.mine("orders", r.memberId())) {
            if (o.getIntValue("status") != 5 || o.getBooleanValue("invoiced")) continue;
            rows.add(new JSONObject(true).fluentPut("id", o.getString("id")).fluentPut("no", o.get("no"))
                    .fluentPut("reservation_address", o.get("reservation_address")).fluentPut("destination", o.get("destination"))
                    .fluentPut("real_pay", o.get("real_pay")).fluentPut("create_time", o.get("create_time")));
        }
        return page(rows, r);
    }

    Object invoice(Req r) {
        String ids = r.text("orderIds");
        if (ids == null) throw new Fail("请选择开票订单");
        if (r.text("title") == null) throw new Fail("请填写发票抬头");
        if (r.text("email", "address") == null) throw new Fail("请填写邮箱或邮寄地址");
        List<JSONObject> orders = new ArrayList<>();
        double sum = 0;
        for (String id : ids.replaceAll("[\\[\\]\" ]", "").split(",")) {
            JSONObject o = mineOrder(r, id);
            if (o.getIntValue("status") != 5 || o.getBooleanValue("invoiced")) throw new Fail("订单" + o.get("no") + "不能开票");
            orders.add(o);
            sum += o.getDoubleValue("real_pay");
        }
        for (JSONObject o : orders) o.put("invoiced", true);
        JSONObject inv = new JSONObject(true);
        inv.put("memberId", r.memberId());
        inv.put("title", r.text("title"));
        inv.put("email", r.text("email"));
        inv.put("address", r.text("address"));
        inv.put("amount", money(sum));
        inv.put("orderIds", ids);
        return new Reply("发票申请已提交", server.add("invoices", inv));
    }

    // ---------------------------------------------------------------- hitch-hike (traver) and special lines

    /** Hitch-hike fares: typeId 49 市内, 50 城际, 51 寄货 (= 48 + recordType); pdFlag 1 拼车 per seat, 2 包车 the car. */
    double traverFare(int typeId, int pdFlag, double km, int people) {
        JSONObject rule = server.db.getJSONObject("traverFares").getJSONObject(String.valueOf(typeId));
        double whole = rule.getDoubleValue("base") + rule.getDoubleValue("perKm") * km;
        return money(pdFlag == 1 && typeId != 51 ? whole * rule.getDoubleValue("share") * Math.max(1, people) : whole);
    }

    static String amount(double v) {
        return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString();
    }

    JSONObject withDriver(JSONObject row, Object driverId) {
        JSONObject d = server.find("drivers", "id", driverId);
        if (d != null) {
            row.put("name", d.get("realName"));
            row.put("phone", d.get("phone"));
            row.put("headPortrait", d.get("headPortrait"));
            row.put("color", d.get("car_color"));
            row.put("carBrand", d.get("car_brand_name"));
            row.put("carModel", d.get("car_model"));
            row.put("plateNo", d.get("car_plate_no"));
        }
        return row;
    }

    static boolean inCity(JSONObject row, Req r) {
        String city = r.text("adcode");
        String code = row.getString("startCityAdcode");
        return city == null || city.equals(row.getString("startCity")) || city.length() == 6 && code.startsWith(city.substring(0, 4));
    }

    Object trips(Req r) {
        String type = r.text("recordType");
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.list("traver")) {
            JSONObject t = (JSONObject) o;
            int rt = t.getIntValue("recordType");
            if (type != null && !type.equals(String.valueOf(rt)) || !inCity(t, r) || rt != 3 && t.getIntValue("seats") <= 0) continue;
            JSONObject v = withDriver((JSONObject) t.clone(), t.get("driverId"));
            double km = t.getDoubleValue("distance");
            v.put("pinCheAmount", rt == 3 ? "" : amount(traverFare(48 + rt, 1, km, 1)));
            v.put("baoCheAmount", rt == 3 ? "" : amount(traverFare(48 + rt, 2, km, 1)));
            v.put("jiHuoAmount", rt == 3 ? amount(traverFare(51, 1, km, 1)) : "");
            rows.add(v);
        }
        return page(rows, r);
    }

    Object lines(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : server.list("lines")) {
            if (inCity((JSONObject) o, r)) rows.add(withDriver((JSONObject) ((JSONObject) o).clone(), ((JSONObject) o).get("driverId")));
        }
        return page(rows, r);
    }

    Object traverAmount(Req r) {
        double km = r.number(0, "distance");
        int people = r.integer(1, "peopleNum");
        if (km <= 0) throw new Fail("请先选择出发地和目的地");
        List<JSONObject> rows = new ArrayList<>();
        for (int typeId = 49; typeId <= 51; typeId++) {
            for (int pd = 1; pd <= (typeId == 51 ? 1 : 2); pd++) {
                rows.add(new JSONObject(true).fluentPut("typeId", typeId).fluentPut("pdFlag", pd)
                        .fluentPut("totalAmount", traverFare(typeId, pd, km, people)));
            }
        }
        return rows;
    }

    static String fullTime(String t) {
        return t != null && t.length() == 16 ? t + ":00" : t;
    }

    /** The member publishes a trip request (my trips: status 1, no driver yet). */
    Object publish(Req r) {
        int type = r.integer(1, "recordType"), people = r.integer(0, "peopleNum");
        int pd = type == 3 || r.integer(1, "pdFlag") == 1 ? 1 : 2; // the app sends 0 for 包车
        String from = r.text("reservationAddress"), to = r.text("destination");
        if (r.text("timeStart") == null || r.text("timeEnd") == null) throw new Fail("请确认出发时间");
        if (from == null || to == null) throw new Fail("地址不能为空");
        if (type == 3 && (r.text("consigneeName") == null || r.text("consigneePhone") == null)) throw new Fail("请填写寄货人姓名和号码");
        if (type != 3 && people <= 0) throw new Fail("请选择人数");
        double km = r.number(0, "distance");
        JSONObject t = new JSONObject(true);
        t.put("memberId", r.memberId());
        t.put("recordType", type);
        t.put("status", 1);
        t.put("pdFlag", pd);
        t.put("peopleNum", people);
        t.put("startTime", fullTime(r.text("timeStart")));
        t.put("endTime", fullTime(r.text("timeEnd")));
        t.put("startCity", r.text("startCity"));
        t.put("startCityAdcode", r.text("startCityAdcode"));
        t.put("endCity", r.text("endCity"));
        t.put("endCityAdcode", r.text("endCityAdcode"));
        t.put("startAddress", from);
        t.put("endAddress", to);
        t.put("start", latLon(point(r, "start")));
        t.put("end", latLon(point(r, "end")));
        t.put("distance", km);
        t.put("consigneeName", r.text("consigneeName"));
        t.put("consigneePhone", r.text("consigneePhone"));
        t.put("mess", r.text("mess"));
        t.put("amount", traverFare(48 + type, pd, km, people));
        server.add("records", t);
        return new Reply("发布成功，请等待司机接单", null);
    }

    /** The member books seats on a driver's trip: type 1 拼车, 2 包车, 3 寄货. */
    Object bookTrip(Req r) {
        JSONObject trip = server.find("traver", "id", r.text("id"));
        if (trip == null) throw new Fail("行程不存在");
        int rt = trip.getIntValue("recordType"), seats = trip.getIntValue("seats");
        int pd = rt != 3 && r.integer(1, "type") == 2 ? 2 : 1;
        int people = rt == 3 ? 0 : pd == 2 ? seats : r.integer(1, "peopleNum");
        if (rt != 3 && (seats <= 0 || people > seats)) throw new Fail("座位不足");
        trip.put("seats", seats - people);
        JSONObject t = new JSONObject(true);
        t.put("memberId", r.memberId());
        t.put("recordType", rt);
        t.put("tripId", trip.get("id"));
        t.put("driverId", trip.get("driverId"));
        t.put("status", 2);
        t.put("pdFlag", pd);
        t.put("peopleNum", people);
        for (String k : new String[]{"startTime", "endTime", "startCity", "endCity", "startAddress", "endAddress", "distance"}) t.put(k, trip.get(k));
        t.put("amount", traverFare(48 + rt, pd, trip.getDoubleValue("distance"), Math.max(1, people)));
        server.add("records", t);
        return new Reply("预订成功，司机将与您联系", null);
    }

    /** The member books a special line: type 1 拼车 (per person), 2 包车. */
    Object bookLine(Req r) {
        JSONObject line = server.find("lines", "id", r.text("id"));
        if (line == null) throw new Fail("专线不存在");
        boolean pin = r.integer(1, "type") != 2;
        int people = pin ? r.integer(1, "peopleNum") : 1;
        JSONObject b = new JSONObject(true);
        b.put("memberId", r.memberId());
        b.put("lineId", line.get("id"));
        b.put("driverId", line.get("driverId"));
        b.put("status", 2);
        b.put("type", pin);
        b.put("people", people);
        b.put("startTime", now());
        b.put("amount", money(pin ? line.getDoubleValue("pinCheAmount") * people : line.getDoubleValue("baoCheAmount")));
        server.add("bookings", b);
        return new Reply("预订成功", null);
    }

    /** My trips (ExecutionTraverBean rows) or my special-line orders (ExecutionZhuanXianBean rows). */
    Object rows(List<JSONObject> mine, Req r, boolean lines) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject t : mine) {
            JSONObject v = new JSONObject(true);
            String a = amount(t.getDoubleValue("amount"));
            if (lines) {
                JSONObject line = server.find("lines", "id", t.get("lineId"));
                for (String k : new String[]{"lineName", "requiredTime", "startCity", "endCity", "startAddress", "endAddress"}) v.put(k, line.get(k));
                v.put("type", t.get("type"));
                v.put("people", t.get("people"));
                v.put("pinCheAmount", "");
                v.put("baoCheAmount", a);
                v.put("jiHuoAmount", "");
            } else {
                for (String k : new String[]{"recordType", "peopleNum", "startTime", "endTime", "startCity", "endCity", "startAddress", "endAddress"}) v.put(k, t.get(k));
                int rt = t.getIntValue("recordType"), pd = t.getIntValue("pdFlag");
                v.put("pinCheAmount", rt != 3 && pd == 1 ? a : "");
                v.put("baoCheAmount", rt != 3 && pd == 2 ? a : "");
                v.put("jiHuoAmount", rt == 3 ? a : "");
            }
            v.put("id", t.get("id"));
            v.put("status", t.get("status"));
            v.put("create_time", t.get("create_time"));
            rows.add(withDriver(v, t.get("driverId")));
        }
        return page(rows, r);
    }

    Object cancelTrip(Req r) {
        String id = r.text("id");
        JSONObject t = server.find("records", "id", id), row = t != null ? t : server.find("bookings", "id", id);
        if (row == null || row.getIntValue("memberId") != r.memberId()) throw new Fail("订单不存在");
        if (row.getIntValue("status") > (t != null ? 3 : 2)) throw new Fail("该订单不能取消");
        row.put("status", 6);
        JSONObject trip = t == null ? null : server.find("traver", "id", t.get("tripId"));
        if (trip != null) trip.put("seats", trip.getIntValue("seats") + t.getIntValue("peopleNum"));
        return new Reply("取消成功", null);
    }

    // ---------------------------------------------------------------- the driver side (called by tests)

    JSONObject order(int orderId, int... statuses) {
        JSONObject o = server.find("orders", "id", orderId);
        for (int st : statuses) if (o != null && o.getIntValue("status") == st) return o;
        throw new IllegalStateException("order " + orderId + (o == null ? " not found" : " has status " + o.get("status")));
    }

    void free(JSONObject o) {
        JSONObject d = server.find("drivers", "id", o.get("driverId"));
        if (d != null) d.put("busy", false);
    }

    void moveDriver(JSONObject o, String to) {
        JSONObject d = server.find("drivers", "id", o.get("driverId")), p = o.getJSONObject(to);
        if (d != null && p != null) {
            d.put("lat", p.get("latitude"));
            d.put("lng", p.get("longitude"));
        }
    }

    /** The nearest free driver of the order's type takes it (status 2, push "2"); -1 when none is free. */
    int accept(int orderId) {
        JSONObject o = order(orderId, 1), start = o.getJSONObject("start"), best = null;
        double lat = start == null ? LAT : start.getDoubleValue("latitude"), lng = start == null ? LNG : start.getDoubleValue("longitude");
        double bestM = Double.MAX_VALUE;
        for (Object x : server.list("drivers")) {
            JSONObject d = (JSONObject) x;
            double m = metres(lat, lng, d.getDoubleValue("lat"), d.getDoubleValue("lng"));
            if (!d.getBooleanValue("busy") && d.getJSONArray("types").contains(o.getString("type")) && m < bestM) {
                best = d;
                bestM = m;
            }
        }
        if (best == null) return -1;
        best.put("busy", true);
        o.put("driverId", best.get("id"));
        o.put("status", 2);
        String json = driverView(o).toJSONString();
        server.push.send("2", json, json);
        return best.getIntValue("id");
    }

    /** The trip ends as estimated: the fare from distance and time, status 4, push "3". */
    double finish(int orderId) {
        JSONObject o = order(orderId, 2, 3);
        double km = o.getDoubleValue("distance");
        double min = km > 0 ? o.getDoubleValue("time") : 0;
        JSONObject f = fare(o.getString("orderType"), km, min);
        o.put("distance", money(km));
        o.put("time", Math.round(min));
        o.put("real_pay", f.get("totalAmount"));
        o.put("status", 4);
        o.put("end_time", now());
        moveDriver(o, "end");
        free(o);
        JSONObject pay = new JSONObject(true).fluentPut("orderId", o.get("id")).fluentPut("payChannel", o.get("payChannel"))
                .fluentPut("realPay", o.get("real_pay")).fluentPut("no", o.get("no"));
        server.push.send("3", pay.toJSONString(), pay.toJSONString());
        return o.getDoubleValue("real_pay");
    }

    void cancelByServer(int orderId) {
        JSONObject o = order(orderId, 1, 2, 3);
        o.put("status", 6);
        free(o);
        server.push.send("4", "您的订单已取消", String.valueOf(orderId));
    }
}
