// Stand-in for the app's server: recycle cart, checkout, orders and their statuses, grabs, handling, reviews, commissions.
package backend;

import static backend.Backend.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Orders {
    static final String[] STATUS = {"", "未处理", "已发货", "待检测", "完成检测", "已回寄", "已退回", "已取消", "已收单",
            "已回收", "已评价", "已结算"};
    static final String[] TABS = {"全部", "处理中", "失败", "成功"};

    static void register(Map<String, Backend.Endpoint> r) {
        r.put("mobileAddNewCustomersBasket", Orders::addToCart);
        r.put("mobileListUserOwnBasket", Orders::cart);
        r.put("mobileDeleteUserOwnBaskets", Orders::deleteFromCart);
        r.put("mobileBeforeOrder", Orders::beforeOrder);
        r.put("mobileAddOrdersDirect", Orders::addOrder);
        r.put("mobileListMyOrders", Orders::myOrders);
        r.put("mobileDetailOwnOneOrders", Orders::detail);
        r.put("mobileUpdateOwnOrdersStatus", Orders::updateStatus);
        r.put("mobileAddOneCustomersReviews", Orders::review);
        r.put("mobileListOrdersArround", Orders::around);
        r.put("mobileGrabOrders", Orders::grab);
        r.put("mobileListMyInsteadOrders", Orders::proxyOrders);
        r.put("mobileDetailUserOwnCustomersBasket", Orders::evaluationDetail);
        r.put("mobileDetailOwnRecommendDetailFee", Orders::wallet);
        r.put("mobileListOwnRecommendDetailFee", Orders::walletDetails);
        r.put("mobileListOwnRecommendInvoice", Orders::invoices);
    }

    // ---- cart ----

    /** Prices the answers in the city of the user's last offer for this model (else his own city). */
    static Object addToCart(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        Data.Model md = Backend.model(r.state, r.i("modelsId", -1));
        if (md == null) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这个机型");
        }
        int cityId = u.lastEvalModel == md.modelsId ? u.lastEvalCity : u.cityId;
        Catalog.Eval e = Catalog.evaluate(r.state, md, r.s("evaluations"), cityId);
        Data.Basket b = new Data.Basket();
        b.customersBasketId = ++r.state.nextId;
        b.customersId = u.customersId;
        b.modelsId = md.modelsId;
        b.cityId = cityId;
        b.price = e.price;
        b.agentCommission = Catalog.commission(r.state, u, e.price);
        b.evaluations = e.answers;
        b.addedDate = Backend.now();
        r.state.baskets.add(b);
        return m("customersBasketId", b.customersBasketId);
    }

    static Object cart(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (int i = r.state.baskets.size() - 1; i >= 0; i--) {
            Data.Basket b = r.state.baskets.get(i);
            if (b.customersId.equals(u.customersId)) {
                Data.Model md = Backend.model(r.state, b.modelsId);
                list.add(m("customersBasketId", b.customersBasketId, "modelsId", b.modelsId, "lastEvaluationPrice", b.price,
                        "currency", r.state.currency, "currencyValue", 1.0, "modelsName", md.modelsName,
                        "modelsImage", r.img(md.image), "agentCommission", b.agentCommission));
            }
        }
        return m("list", list);
    }

    static Object deleteFromCart(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        r.state.baskets.removeAll(baskets(r, u));
        return null;
    }

    /** The user's cart items named in customersBasketIds; any other id is an error. */
    static List<Data.Basket> baskets(Backend.Req r, Data.User u) throws Backend.Fail {
        List<Data.Basket> found = new ArrayList<>();
        for (String id : r.s("customersBasketIds").split(",")) {
            if (id.trim().isEmpty()) {
                continue;
            }
            Data.Basket hit = null;
            for (Data.Basket b : r.state.baskets) {
                if (String.valueOf(b.customersBasketId).equals(id.trim()) && b.customersId.equals(u.customersId)) {
                    hit = b;
                }
            }
            if (hit == null) {
                throw Backend.fail(Backend.NOT_FOUND, "回收车里没有这件商品: " + id);
            }
            found.add(hit);
        }
        if (found.isEmpty()) {
            throw Backend.fail(Backend.BAD, "请选择回收车里的商品");
        }
        return found;
    }

    // ---- checkout ----

    static Object beforeOrder(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Data.Basket> bs = baskets(r, u);
        Data.City city = Backend.city(r.state, r.i("cityId", -1));
        if (city == null) {
            city = Backend.city(r.state, u.cityId);
        }
        double total = 0, commission = 0;
        List<Object> items = new ArrayList<>();
        for (Data.Basket b : bs) {
            Data.Model md = Backend.model(r.state, b.modelsId);
            total += b.price;
            commission += b.agentCommission;
            items.add(m("modelsId", b.modelsId, "lastEvaluationPrice", b.price, "cityId", b.cityId, "currency", r.state.currency,
                    "customersBasketId", b.customersBasketId, "modelsName", md.modelsName, "modelsImage", r.img(md.image)));
        }
        // Paying by bank or cash; trading at a store or face to face only where the city has them; express always.
        List<Object> methods = new ArrayList<>();
        methods.add(m("recycleMethodId", 1, "recycleMethodName", "银行转账", "methodType", 1));
        methods.add(m("recycleMethodId", 2, "recycleMethodName", "现金", "methodType", 1));
        if (city != null && !city.stores.isEmpty()) {
            methods.add(m("recycleMethodId", 1, "recycleMethodName", "线下门店", "methodType", 2));
        }
        if (city != null && hasEngineer(r.state, city.cityId)) {
            methods.add(m("recycleMethodId", 2, "recycleMethodName", "当面交易", "methodType", 2));
        }
        methods.add(m("recycleMethodId", 3, "recycleMethodName", "快递邮寄", "methodType", 2));
        Data.Ship ship = r.state.shipTo;
        return m("name", u.name, "telephone", u.phone, "currency", r.state.currency, "agentCommission", Backend.round2(commission),
                "userType", u.userType, "shipAddress", ship.address, "shipReceiver", ship.receiver,
                "shipReceiverPhone", ship.phone, "shipZipcode", ship.zipcode, "totalModelsAmount", Backend.round2(total),
                "shippingFee", r.state.shippingFee, "recycleMethodList", methods, "customersBasketList", items);
    }

    static boolean hasEngineer(Data.State s, int cityId) {
        for (Data.User e : s.users) {
            if (e.userType == 3 && e.cityId == cityId) {
                return true;
            }
        }
        return false;
    }

    /** Turns cart items into an order; an agent's or engineer's order needs the customer's SMS code and stays his. */
    static Object addOrder(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Data.Basket> bs = baskets(r, u);
        String name = r.s("customersName"), phone = r.s("customersPhone");
        if (u.userType == 1) {
            name = name.isEmpty() ? u.name : name;
            phone = phone.isEmpty() ? u.phone : phone;
        } else {
            if (name.isEmpty() || phone.isEmpty()) {
                throw Backend.fail(Backend.BAD, "请输入联系人姓名和手机号码");
            }
            Account.checkSms(r.state, phone, r.s("checkCode"));
        }
        int payment = r.i("paymentType", 0), trade = r.i("transactionType", 0);
        if (payment == 1 && (r.s("accountBank").isEmpty() || r.s("accountName").isEmpty() || r.s("paymentAccount").isEmpty())) {
            throw Backend.fail(Backend.BAD, "请填写收款银行、收款人和卡号");
        }
        if (trade < 1 || trade > 3) {
            throw Backend.fail(Backend.BAD, "请选择交易方式");
        }
        String address = r.s("address");
        if (trade == 3 && address.isEmpty()) {
            if (u.userType == 1) {
                throw Backend.fail(Backend.BAD, "请输入详细地址");
            }
            address = u.address;
        }
        Data.City city = Backend.city(r.state, r.i("cityId", -1));
        if (city == null) {
            city = Backend.city(r.state, u.cityId);
        }
        Data.Order o = new Data.Order();
        o.ordersId = ++r.state.nextId;
        o.ordersNo = "HS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.ordersId;
        o.customersId = u.customersId;
        o.ordersSource = u.userType;
        if (u.userType != 1) {
            o.holder = u.customersId;
        }
        o.cityId = city == null ? r.i("cityId", -1) : city.cityId;
        o.provinceId = city == null ? 0 : city.provinceId;
        o.customersName = name;
        o.customersPhone = phone;
        o.paymentType = payment;
        o.accountBank = r.s("accountBank");
        o.accountName = r.s("accountName");
        o.paymentAccount = r.s("paymentAccount");
        o.transactionType = trade;
        o.address = trade == 1 ? r.state.shipTo.address : address;
        o.shippingFee = trade == 1 ? r.state.shippingFee : 0;
        o.ordersDate = Backend.now();
        for (Data.Basket b : bs) {
            Data.Item it = new Data.Item();
            it.ordersItemId = ++r.state.nextId;
            it.modelsId = b.modelsId;
            it.customersBasketId = b.customersBasketId;
            it.customersPrice = b.price;
            it.recyclePrice = b.price;
            it.agentFee = b.agentCommission;
            it.evaluations = b.evaluations;
            o.items.add(it);
        }
        addHistory(o, 1, "", u);
        r.state.orders.add(o);
        r.state.baskets.removeAll(bs);
        return m("ordersId", o.ordersId, "ordersNo", o.ordersNo, "dealHours", String.valueOf(r.state.dealHours),
                "address", o.address, "ordersTotal", total(o));
    }

    // ---- orders ----

    static boolean inTab(int tab, int status) {
        switch (tab) {
            case 1: return status <= 4 || status == 8;
            case 2: return status >= 5 && status <= 7;
            case 3: return status >= 9;
            default: return true;
        }
    }

    /** The orders the user placed or holds, in the tab's group: 1 in hand (1-4, 8), 2 failed (5-7), 3 done (9-11). */
    static Object myOrders(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        int tab = r.i("ordersStatusId", 0);
        List<Object> list = ordersInTab(r, tab, o -> u.customersId.equals(o.customersId) || u.customersId.equals(o.holder));
        return m("totalRecordCount", list.size(), "recordPerPage", list.size(), "ordersStatusName",
                TABS[Math.max(0, Math.min(TABS.length - 1, tab))], "list", list);
    }

    static Object detail(Backend.Req r) throws Backend.Fail {
        Data.Order o = ownOrder(r, r.user());
        Map<String, Object> j = orderJson(r, o);
        List<Object> history = new ArrayList<>();
        for (int i = o.history.size() - 1; i >= 0; i--) {
            Data.History h = o.history.get(i);
            history.add(m("ordersStatusId", h.ordersStatusId, "ordersStatusName", STATUS[h.ordersStatusId],
                    "comments", h.comments, "addedDate", h.addedDate));
        }
        j.put("ordersStatusHistoryList", history);
        j.put("dealHours", r.state.dealHours);
        return j;
    }

    static Data.Order order(Backend.Req r) throws Backend.Fail {
        for (Data.Order o : r.state.orders) {
            if (String.valueOf(o.ordersId).equals(r.s("ordersId"))) {
                return o;
            }
        }
        throw Backend.fail(Backend.NOT_FOUND, "没有这个回收单");
    }

    static Data.Order ownOrder(Backend.Req r, Data.User u) throws Backend.Fail {
        Data.Order o = order(r);
        if (!u.customersId.equals(o.customersId) && !u.customersId.equals(o.holder)) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这个回收单");
        }
        return o;
    }

    /**
     * The moves the app offers: the customer cancels (1 to 7), ships an express order (1 to 2) or finishes a return
     * (5 to 6); an agent or engineer receives (1 to 8, with ordersItemsIds {"itemId":"price or 0"}) or cancels.
     */
    static Object updateStatus(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        Data.Order o = ownOrder(r, u);
        int to = r.i("ordersStatusId", -1), from = o.ordersStatusId;
        boolean merchant = u.userType != 1;
        boolean ok = from == 1 && to == 7
                || !merchant && from == 1 && to == 2 && o.transactionType == 1
                || !merchant && from == 5 && to == 6
                || merchant && from == 1 && to == 8;
        if (!ok) {
            throw Backend.fail(Backend.DENIED, "回收单" + STATUS[from] + "，不能改为" + (to > 0 && to < STATUS.length ? STATUS[to] : to));
        }
        if (to == 8) {
            Map<Integer, Double> paid = new LinkedHashMap<>();
            if (!r.s("ordersItemsIds").isEmpty()) {
                try {
                    JsonObject j = JsonParser.parseString(r.s("ordersItemsIds")).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : j.entrySet()) {
                        paid.put(Integer.parseInt(e.getKey()), Double.parseDouble(e.getValue().getAsString()));
                    }
                } catch (RuntimeException e) {
                    throw Backend.fail(Backend.BAD, "回收价格不正确");
                }
            }
            for (Data.Item it : o.items) {
                Double p = paid.get(it.ordersItemId);
                if (p != null) {
                    it.quantity = p > 0 ? 1 : 0;
                    it.recyclePrice = Backend.round2(p);
                }
                it.agentFee = it.quantity == 0 ? 0 : Backend.round2(it.recyclePrice * r.state.commissionRate);
            }
            o.holder = u.customersId;
        }
        o.ordersStatusId = to;
        addHistory(o, to, r.s("comments"), u);
        return null;
    }

    static void addHistory(Data.Order o, int status, String comments, Data.User by) {
        Data.History h = new Data.History();
        h.ordersStatusId = status;
        h.comments = comments;
        h.addedDate = Backend.now();
        h.operator = by.customersId;
        o.history.add(h);
    }

    static Object review(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        Data.Order o = order(r);
        if (!u.customersId.equals(o.customersId)) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这个回收单");
        }
        if (o.isReviewed == 1) {
            throw Backend.fail(Backend.DENIED, "这个回收单已经评价过了");
        }
        if (o.ordersStatusId < 6 || o.ordersStatusId > 9) {
            throw Backend.fail(Backend.DENIED, "回收单" + STATUS[o.ordersStatusId] + "，还不能评价");
        }
        int level = r.i("reviewsLevel", 0);
        if (level < 1 || level > 5) {
            throw Backend.fail(Backend.BAD, "评分应为1到5");
        }
        if (r.s("customersReviews").isEmpty()) {
            throw Backend.fail(Backend.BAD, "内容不能为空");
        }
        o.isReviewed = 1;
        o.reviewsLevel = level;
        o.review = r.s("customersReviews");
        return null;
    }

    // ---- agents and engineers ----

    /** The city's customer orders not yet handled, grabbed or sent by express. */
    static Object around(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (int i = r.state.orders.size() - 1; i >= 0; i--) {
            Data.Order o = r.state.orders.get(i);
            if (o.ordersStatusId == 1 && o.holder == null && o.ordersSource == 1 && o.transactionType != 1
                    && String.valueOf(o.cityId).equals(r.s("cityId"))) {
                list.add(orderJson(r, o));
            }
        }
        return m("totalRecordCount", list.size(), "recordPerPage", 20, "list", list);
    }

    /** grapType 1 takes a nearby order, 0 gives a grabbed one back. */
    static Object grab(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        if (u.userType == 1) {
            throw Backend.fail(Backend.DENIED, "只有代理商和工程师可以抢单");
        }
        Data.Order o = order(r);
        if (r.s("grapType").equals("1")) {
            if (o.holder != null || o.ordersStatusId != 1 || o.ordersSource != 1) {
                throw Backend.fail(Backend.DENIED, "这个回收单已经被抢了");
            }
            o.holder = u.customersId;
            o.grapType = 1;
        } else if (r.s("grapType").equals("0")) {
            if (!u.customersId.equals(o.holder) || o.grapType != 1 || o.ordersStatusId != 1) {
                throw Backend.fail(Backend.DENIED, "不能取消这个抢单");
            }
            o.holder = null;
            o.grapType = 0;
        } else {
            throw Backend.fail(Backend.BAD, "grapType应为0或1");
        }
        return null;
    }

    static Object proxyOrders(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        return m("list", ordersInTab(r, r.i("ordersStatusId", 0), o -> u.customersId.equals(o.holder)));
    }

    /** The orders that {@code keep} takes and whose status is in the tab's group, newest first, as JSON. */
    static List<Object> ordersInTab(Backend.Req r, int tab, Predicate<Data.Order> keep) {
        List<Object> list = new ArrayList<>();
        for (int i = r.state.orders.size() - 1; i >= 0; i--) {
            Data.Order o = r.state.orders.get(i);
            if (keep.test(o) && inTab(tab, o.ordersStatusId)) {
                list.add(orderJson(r, o));
            }
        }
        return list;
    }

    /** One item of an order: its price, the model's monthly prices and the answers it was priced on. */
    static Object evaluationDetail(Backend.Req r) throws Backend.Fail {
        Data.Order o = ownOrder(r, r.user());
        Data.Item it = null;
        for (Data.Item i : o.items) {
            if (String.valueOf(i.customersBasketId).equals(r.s("customersBasketId"))) {
                it = i;
            }
        }
        if (it == null) {
            throw Backend.fail(Backend.NOT_FOUND, "回收单里没有这件商品");
        }
        Data.Model md = Backend.model(r.state, it.modelsId);
        List<Object> evaluations = new ArrayList<>();
        for (Data.Question q : r.state.questions) {
            String ids = it.evaluations.get(String.valueOf(q.evaluationId));
            if (ids == null) {
                continue;
            }
            List<Object> chosen = new ArrayList<>();
            for (String id : ids.split(",")) {
                Data.Option op = Catalog.option(q, id.trim());
                if (op != null) {
                    chosen.add(m("name", op.name));
                }
            }
            evaluations.add(m("name", q.name, "evaluationItemList", chosen));
        }
        List<Object> months = new ArrayList<>();
        for (Data.MonthPrice p : md.monthPrices) {
            months.add(m("modelsId", md.modelsId, "priceMonth", p.month, "customerRecycleCount", p.count,
                    "customerAvgPrice", (double) p.avgPrice));
        }
        return m("customersBasketId", it.customersBasketId, "modelsId", md.modelsId, "customersId", o.customersId,
                "quantity", it.quantity, "addedDate", o.ordersDate, "isExpired", 0, "evaluationList", evaluations,
                "modelsName", md.modelsName, "currency", r.state.currency, "lastEvaluationPrice", it.customersPrice,
                "modelsMonthPricesList", months, "ordersDate", o.ordersDate, "modelsImage", r.img(md.image));
    }

    // ---- commissions: one per recycled item of an order the agent handled (status 8 and on) ----

    static List<Object[]> fees(Data.State s, Data.User u) {
        List<Object[]> fees = new ArrayList<>();
        for (Data.Order o : s.orders) {
            if (u.customersId.equals(o.holder) && Arrays.asList(8, 9, 10, 11).contains(o.ordersStatusId)) {
                for (Data.Item it : o.items) {
                    if (it.quantity > 0) {
                        fees.add(new Object[] {o, it});
                    }
                }
            }
        }
        return fees;
    }

    static boolean charged(Data.State s, Data.Order o) {
        for (Data.Invoice inv : s.invoices) {
            if (inv.recommendInvoiceId == o.invoiceId && inv.isSettled == 1) {
                return true;
            }
        }
        return false;
    }

    static Object wallet(Backend.Req r) throws Backend.Fail {
        double total = 0, charged = 0;
        for (Object[] f : fees(r.state, r.user())) {
            Data.Item it = (Data.Item) f[1];
            total += it.agentFee;
            charged += charged(r.state, (Data.Order) f[0]) ? it.agentFee : 0;
        }
        return m("totalFee", Backend.round2(total), "notChargeFee", Backend.round2(total - charged),
                "chargeFee", Backend.round2(charged));
    }

    static Object walletDetails(Backend.Req r) throws Backend.Fail {
        List<Object> list = new ArrayList<>();
        for (Object[] f : fees(r.state, r.user())) {
            Data.Order o = (Data.Order) f[0];
            Data.Item it = (Data.Item) f[1];
            Data.Model md = Backend.model(r.state, it.modelsId);
            String date = o.ordersDate;
            for (Data.History h : o.history) {
                date = h.ordersStatusId == 8 ? h.addedDate : date;
            }
            list.add(m("recommendDetailFeeId", it.ordersItemId, "ordersId", o.ordersId, "recommendFee", it.agentFee,
                    "addedDate", date, "customersId", o.customersId, "recommendInvoiceId", o.invoiceId,
                    "isCharged", charged(r.state, o) ? 1 : 0, "ordersItem", m("ordersItemId", it.ordersItemId,
                            "ordersId", o.ordersId, "modelsId", it.modelsId, "modelsName", md.modelsName,
                            "recyclePrice", it.recyclePrice, "quantity", it.quantity, "customersPrice", it.customersPrice,
                            "customersBasketId", it.customersBasketId, "modelsImage", r.img(md.image))));
        }
        return m("list", list);
    }

    static Object invoices(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Object[]> fees = fees(r.state, u);
        List<Object> list = new ArrayList<>();
        for (Data.Invoice inv : r.state.invoices) {
            if (!u.customersId.equals(inv.customersId)) {
                continue;
            }
            double amount = 0;
            int items = 0;
            List<Integer> orders = new ArrayList<>();
            for (Object[] f : fees) {
                Data.Order o = (Data.Order) f[0];
                if (o.invoiceId == inv.recommendInvoiceId) {
                    amount += ((Data.Item) f[1]).agentFee;
                    items++;
                    if (!orders.contains(o.ordersId)) {
                        orders.add(o.ordersId);
                    }
                }
            }
            list.add(m("recommendInvoiceId", inv.recommendInvoiceId, "beginDate", inv.beginDate, "endDate", inv.endDate,
                    "totalAmount", Backend.round2(amount), "totalOrderCountl", orders.size(), "totalCount", items,
                    "isSettled", inv.isSettled));
        }
        return m("list", list);
    }

    // ---- JSON of an order: the keys of PersonalOrder, ReplaceOrder, AroundOrder and the detail ----

    static double total(Data.Order o) {
        double t = 0;
        for (Data.Item it : o.items) {
            t += it.recyclePrice * it.quantity;
        }
        return Backend.round2(t);
    }

    static Map<String, Object> orderJson(Backend.Req r, Data.Order o) {
        List<Object> items = new ArrayList<>();
        for (Data.Item it : o.items) {
            Data.Model md = Backend.model(r.state, it.modelsId);
            items.add(m("ordersItemId", it.ordersItemId, "ordersId", o.ordersId, "modelsId", it.modelsId,
                    "modelsName", md.modelsName, "recyclePrice", it.recyclePrice, "quantity", it.quantity,
                    "customersPrice", it.customersPrice, "agentFee", it.agentFee, "customersBasketId", it.customersBasketId,
                    "modelsImage", r.img(md.image)));
        }
        String type = o.ordersSource == 2 ? "代理商下单" : o.ordersSource == 3 ? "工程师下单" : "个人下单";
        return m("ordersId", o.ordersId, "ordersNo", o.ordersNo, "customersId", o.customersId, "ordersDate", o.ordersDate,
                "ordersSource", String.valueOf(o.ordersSource), "customersName", o.customersName,
                "customersPhone", o.customersPhone, "paymentType", String.valueOf(o.paymentType),
                "transactionType", o.transactionType, "provinceId", o.provinceId, "ordersStatusId", o.ordersStatusId,
                "ordersStatusName", STATUS[o.ordersStatusId], "currency", r.state.currency, "currencyValue", 1.0,
                "urrencyValue", 1.0, "shippingFee", o.shippingFee, "ordersTotal", total(o), "grapType", o.grapType,
                "ordersType", type, "isReviewed", o.isReviewed, "address", o.address, "ordersItemList", items);
    }
}
