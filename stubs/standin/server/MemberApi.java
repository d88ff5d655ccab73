// Stands in for the app's server (not in the repo): login, member, notices, messages, promotions, coupons, wallet, ads.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServer.Fail;
import standin.server.StandInServer.Reply;
import standin.server.StandInServer.Req;

class MemberApi {
    final StandInServer server;

    MemberApi(StandInServer server) {
        this.server = server;
        server.on("/api/login", false, this::login);
        server.on("/api/app/version", false, r -> server.db.get("version"));
        server.on("/api/ad", false, this::ads);
        server.on("/api/service/type", false, r -> JSONObject.parseObject("{\"orderTypes\":[{\"name\":\"快车\",\"type\":\"4\"},"
                + "{\"name\":\"专车\",\"type\":\"1\"},{\"name\":\"代驾\",\"type\":\"2\"},{\"name\":\"出租车\",\"type\":\"3\"}]}"));
        server.on("/api/notice", false, r -> server.newestFirst("notices", notice -> true));
        server.on("/api/getSelfCompany", false, r -> server.db.get("company"));
        server.on("/api/rechangeItem", false, r -> Arrays.asList("30", "50", "100", "200", "300", "500"));
        server.on("/api/banks", false, this::banks);
        server.on("/api/member", true, r -> view(r.member));
        server.on("/api/member/amount", true, r -> new JSONObject().fluentPut("ye", r.member.getDoubleValue("ye")));
        server.on("/api/member/updateAdcode", true, this::updateAdcode);
        server.on("/api/member/update/location", true, this::location);
        server.on("/api/message", true, r -> server.mine("messages", r.memberId()));
        server.on("/api/member/joinActivity", true, this::activities);
        server.on("/api/member/award", true, this::award);
        server.on("/api/member/conpous", true, this::coupons);
        server.on("/api/member/exchange", true, this::exchange);
        server.on("/api/callback", true, this::feedback);
        server.on("/api/myreferee", true, this::referees);
        server.on("/api/tixianjine", true, r -> r.member.getDoubleValue("ye"));
        server.on("/api/yanzhengtxmima", true, this::checkPayPwd);
        server.on("/api/tixianmimaxiugai", true, this::changePayPwd);
        server.on("/api/tixian", true, this::withdraw);
        server.on("/api/tixianjilu", true, r -> StandInServer.page(server.mine("withdrawals", r.memberId()), r));
        server.on("/api/accountlog", true, r -> StandInServer.page(server.mine("accountlog", r.memberId()), r));
        server.on("/api/order/recharge", true, r -> recharge(r, "支付宝"));
        server.on("/api/order/wxrecharge", true, r -> recharge(r, "微信"));
    }

    static JSONObject view(JSONObject member) {
        JSONObject v = (JSONObject) member.clone();
        v.remove("pwd");
        v.remove("payPwd");
        v.remove("idCardNo");
        return v;
    }

    Object login(Req r) {
        JSONObject m = server.find("members", "phone", r.text("phone"));
        String pwd = r.text("pwd");
        if (m == null || pwd == null || !pwd.equalsIgnoreCase(m.getString("pwd"))) throw new Fail("手机号或密码错误");
        return view(m);
    }

    Object ads(Req r) {
        String adcode = r.text("adcode");
        List<Object> rows = new ArrayList<>();
        for (int round = 0; round < 2 && rows.isEmpty() && adcode != null && adcode.length() == 6; round++) {
            for (Object o : server.list("ads")) if (adcode.equals(((JSONObject) o).getString("adcode"))) rows.add(o);
            adcode = adcode.substring(0, 4) + "00";
        }
        return rows;
    }

    Object banks(Req r) {
        String name = r.text("name");
        String card = r.text("cardBin");
        List<Object> rows = new ArrayList<>();
        for (Object o : server.list("banks")) {
            JSONObject b = (JSONObject) o;
            boolean binOk = card == null;
            for (Object bin : b.getJSONArray("bins")) binOk |= card != null && card.startsWith((String) bin);
            if (binOk && (name == null || b.getString("bankName").contains(name))) {
                rows.add(new JSONObject(true).fluentPut("id", b.getString("id")).fluentPut("bankName", b.getString("bankName")));
            }
        }
        return StandInServer.page(rows, r);
    }

    Object updateAdcode(Req r) {
        String adcode = r.text("adcode");
        if (adcode == null) throw new Fail("缺少区域编码");
        r.member.put("adcode", adcode);
        r.member.put("company", adcode);
        return new Reply("更新成功", null);
    }

    Object location(Req r) {
        JSONObject row = new JSONObject(true);
        row.put("memberId", r.memberId());
        row.putAll(r.params);
        server.add("locations", row);
        return new Reply("上传成功", null);
    }

    Object activities(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Object o : server.list("activities")) {
            if (awarded(r.memberId(), ((JSONObject) o).getIntValue("id")) == null) rows.add(o);
        }
        return rows;
    }

    JSONObject awarded(int memberId, int activityId) {
        for (JSONObject a : server.mine("awards", memberId)) if (a.getIntValue("activityId") == activityId) return a;
        return null;
    }

    Object award(Req r) {
        JSONObject act = server.find("activities", "id", r.text("id"));
        if (act == null) throw new Fail("活动不存在");
        if (awarded(r.memberId(), act.getIntValue("id")) != null) throw new Fail("您已领取过该活动奖励");
        server.add("awards", new JSONObject(true).fluentPut("memberId", r.memberId()).fluentPut("activityId", act.get("id")));
        addCoupon(r.memberId(), act.getString("name"), act.getDoubleValue("couponAmount"));
        return new Reply("领取成功", null);
    }

    JSONObject addCoupon(int memberId, String name, double amount) {
        JSONObject c = new JSONObject(true);
        c.put("memberId", memberId);
        c.put("name", name);
        c.put("amount", amount);
        c.put("status", 0);
        c.put("start_time", StandInServer.now());
        c.put("end_time", java.time.LocalDate.now().plusDays(30) + " 23:59:00");
        return server.add("coupons", c);
    }

    Object coupons(Req r) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : server.mine("coupons", r.memberId())) if (c.getIntValue("status") == 0) rows.add(c);
        return StandInServer.page(rows, r);
    }

    Object exchange(Req r) {
        JSONObject code = server.find("codes", "code", r.text("code"));
        if (code == null) throw new Fail("兑换码不存在");
        if (code.getBooleanValue("used")) throw new Fail("兑换码已使用");
        code.put("used", true);
        addCoupon(r.memberId(), code.getString("name"), code.getDoubleValue("amount"));
        return new Reply("兑换成功", null);
    }

    Object feedback(Req r) {
        String content = r.text("content");
        if (content == null) throw new Fail("请输入反馈内容");
        server.add("feedback", new JSONObject(true).fluentPut("memberId", r.memberId()).fluentPut("content", content));
        return new Reply("反馈成功，感谢您的宝贵意见", null);
    }

    Object referees(Req r) {
        List<Object> rows = new ArrayList<>();
        for (Object o : server.list("members")) {
            JSONObject m = (JSONObject) o;
            if (r.member.getString("phone").equals(m.getString("referrer"))) {
                rows.add(new JSONObject(true).fluentPut("phone", m.get("phone")).fluentPut("real_name", m.get("real_name"))
                        .fluentPut("head_portrait", m.get("head_portrait")).fluentPut("create_time", m.get("create_time")));
            }
        }
        return StandInServer.page(rows, r);
    }

    Object checkPayPwd(Req r) {
        String pwd = r.text("pwd");
        if (r.member.getString("payPwd").isEmpty()) throw new Fail("请先设置提现密码");
        if (pwd == null || !pwd.equalsIgnoreCase(r.member.getString("payPwd"))) throw new Fail("提现密码错误");
        return new Reply("验证成功", null);
    }

    Object changePayPwd(Req r) {
        String pwd = r.text("newPwd");
        String again = r.text("rePwd");
        if (!r.member.getString("idCardNo").equalsIgnoreCase(String.valueOf(r.text("idCardNo")))) {
            throw new Fail("身份证号码不正确");
        }
        if (pwd == null || !pwd.equalsIgnoreCase(again)) throw new Fail("两次输入的密码不一致");
        r.member.put("payPwd", pwd.toLowerCase());
        return new Reply("修改成功", null);
    }

    Object withdraw(Req r) {
        double amount = r.number(0, "amount");
        String[] fields = {r.text("bankNo"), r.text("holderName"), r.text("khBank"),
                r.text("bankId")};
        for (String f : fields) if (f == null) throw new Fail("请填写完整的银行卡信息");
        if (amount <= 0) throw new Fail("提现金额不正确");
        if (amount > r.member.getDoubleValue("ye")) throw new Fail("可提现余额不足");
        r.member.put("ye", StandInServer.money(r.member.getDoubleValue("ye") - amount));
        JSONObject w = new JSONObject(true);
        w.put("memberId", r.memberId());
        w.put("amount", amount);
        w.put("status", "审核中");
        w.put("bankNo", fields[0]);
        w.put("holderName", fields[1]);
        w.put("khBank", fields[2]);
        w.put("bankId", fields[3]);
        server.add("withdrawals", w);
        server.log(r.memberId(), -amount, "提现申请");
        return new Reply("申请提现已提交", null);
    }

    Object recharge(Req r, String channel) {
        double amount = r.number(0, "amount");
        if (amount <= 0) throw new Fail("充值金额不正确");
        JSONObject row = new JSONObject(true);
        row.put("memberId", r.memberId());
        row.put("amount", amount);
        row.put("channel", channel);
        row.put("status", "待支付");
        server.add("recharges", row).put("no", "C" + row.get("id"));
        if (channel.equals("微信")) {
            return new Reply("下单成功", new JSONObject(true).fluentPut("appid", "standin").fluentPut("partnerid", "1")
                    .fluentPut("prepayid", row.get("no")).fluentPut("noncestr", row.get("id")).fluentPut("package", "Sign=WXPay")
                    .fluentPut("timestamp", System.currentTimeMillis() / 1000).fluentPut("sign", "standin"));
        }
        return new Reply("下单成功", "app_id=standin&method=alipay.trade.app.pay&out_trade_no=" + row.get("no")
                + "&total_amount=" + amount + "&subject=账户充值&sign=standin");
    }
}
