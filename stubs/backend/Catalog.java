// Stand-in for the app's server: home page, brands, models, search, questions, offer price, stores, engineers, IMEI.
package backend;

import static backend.Backend.m;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Catalog {

    static void register(Map<String, Backend.Endpoint> r) {
        r.put("mobilelistFirstPage", Catalog::firstPage);
        r.put("mobileListAllBrands", Catalog::allBrands);
        r.put("mobileListOneBrandsAllTags", Catalog::brandTags);
        r.put("mobileListModelsByTag", Catalog::models);
        r.put("mobileListHotSearchKeywords", Catalog::hotKeywords);
        r.put("mobileListAllEvaluation", Catalog::questions);
        r.put("mobileDetailEvaluationResult", Catalog::offer);
        r.put("mobileListStoreOneCity", Catalog::stores);
        r.put("mobileListEngineerOneCity", Catalog::engineers);
        r.put("mobileDetailTacTerminalByImei", Catalog::tac);
    }

    static Object firstPage(Backend.Req r) {
        List<Object> models = new ArrayList<>();
        for (Data.Model md : r.state.models) {
            if (md.isHot == 1) {
                models.add(phone(r, md, -1));
            }
        }
        List<Object> banners = new ArrayList<>();
        for (String b : r.state.banners) {
            banners.add(m("bannerImage", r.img(b)));
        }
        List<Object> brands = new ArrayList<>();
        for (Data.Brand b : sortedBrands(r.state)) {
            if (b.isHot == 1) {
                brands.add(brand(r, b));
            }
        }
        return m("modelsList", models, "announce", r.state.announce, "bannersList", banners, "brandsList", brands);
    }

    static Object allBrands(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Brand b : sortedBrands(r.state)) {
            list.add(brand(r, b));
        }
        return m("list", list);
    }

    static Object brandTags(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        for (Data.Tag t : r.state.tags) {
            if (String.valueOf(t.brandsId).equals(r.s("brandsId"))) {
                list.add(m("brandsTagsId", t.brandsTagsId, "brandsId", t.brandsId, "tagsName", t.tagsName));
            }
        }
        return m("list", list);
    }

    /** Models filtered by brandsId, tagIds (comma list) and keywords, whichever is sent. */
    static Object models(Backend.Req r) {
        String brandsId = r.s("brandsId"), tagIds = r.s("tagIds"), words = r.s("keywords").toLowerCase();
        List<String> tags = tagIds.isEmpty() ? null : Arrays.asList(tagIds.split(","));
        if (!words.isEmpty()) {
            for (Data.Keyword k : r.state.keywords) {
                if (k.keywords.equalsIgnoreCase(words)) {
                    k.searchCount++;
                }
            }
        }
        List<Object> list = new ArrayList<>();
        for (Data.Model md : r.state.models) {
            if (!brandsId.isEmpty() && !brandsId.equals(String.valueOf(md.brandsId))) {
                continue;
            }
            if (tags != null) {
                boolean any = false;
                for (Long t : md.tagIds) {
                    any |= tags.contains(String.valueOf(t));
                }
                if (!any) {
                    continue;
                }
            }
            if (!words.isEmpty()) {
                Data.Brand b = brandOf(r.state, md.brandsId);
                String text = (md.modelsName + " " + md.modelsNickname + " " + (b == null ? "" : b.brandsName + " " + b.ename)
                        + " " + (b == null ? "" : b.brandsName + md.modelsName)).toLowerCase();
                if (!text.contains(words)) {
                    continue;
                }
            }
            list.add(phone(r, md, -1));
        }
        return m("list", list);
    }

    static Object hotKeywords(Backend.Req r) {
        List<Data.Keyword> ks = new ArrayList<>(r.state.keywords);
        ks.sort(Comparator.comparingInt((Data.Keyword k) -> -k.hotLevel));
        List<Object> list = new ArrayList<>();
        for (Data.Keyword k : ks) {
            list.add(m("keywordsId", k.keywordsId, "keywords", k.keywords, "hotLevel", k.hotLevel, "searchCount", k.searchCount));
        }
        return m("list", list);
    }

    static Object questions(Backend.Req r) throws Backend.Fail {
        Data.Model md = Backend.model(r.state, r.i("modelsId", -1));
        if (md == null) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这个机型");
        }
        List<Object> list = new ArrayList<>();
        for (Data.Question q : r.state.questions) {
            List<Object> options = new ArrayList<>();
            for (Data.Option o : q.options) {
                options.add(m("itemId", o.itemId, "name", o.name, "description", o.description));
            }
            list.add(m("evaluationId", q.evaluationId, "name", q.name, "type", q.type, "evaluationItemList", options));
        }
        return m("models", phone(r, md, r.i("cityId", -1)), "list", list);
    }

    static Object offer(Backend.Req r) throws Backend.Fail {
        Data.Model md = Backend.model(r.state, r.i("modelsId", -1));
        if (md == null) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这个机型");
        }
        int cityId = r.i("cityId", -1);
        Eval e = evaluate(r.state, md, r.s("evaluations"), cityId);
        double commission = 0;
        String id = r.state.keys.get(r.s("key"));
        Data.User u = id == null ? null : Backend.user(r.state, id);
        if (u != null) {
            u.lastEvalModel = md.modelsId;
            u.lastEvalCity = cityId;
            commission = commission(r.state, u, e.price);
        }
        List<Object> months = new ArrayList<>();
        for (Data.MonthPrice p : md.monthPrices) {
            months.add(m("priceMonth", p.month, "customerRecycleCount", p.count, "customerAvgPrice", (double) p.avgPrice));
        }
        return m("modelsId", md.modelsId, "lastEvaluationPrice", e.price, "cityId", cityId, "currency", r.state.currency,
                "modelsName", md.modelsName, "modelsImage", r.img(md.image), "modelsMonthPricesList", months,
                "recycleCount", recycleCount(r.state, md), "evaluationsDesc", e.desc, "agentCommission", commission);
    }

    static Object stores(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        Data.City c = Backend.city(r.state, r.i("cityId", -1));
        if (c != null) {
            for (Data.Place p : c.stores) {
                list.add(m("name", p.name, "address", p.address, "latitude", p.latitude, "longitude", p.longitude,
                        "image", r.img(p.image), "telephone", p.telephone, "mainBusiness", p.mainBusiness,
                        "marketingInfo", p.marketingInfo, "starLevel", p.starLevel));
            }
        }
        return m("list", list);
    }

    /** The city's engineers, each where his last heartbeat (or the seed) puts him. */
    static Object engineers(Backend.Req r) {
        List<Object> list = new ArrayList<>();
        int cityId = r.i("cityId", -1);
        for (Data.User u : r.state.users) {
            if (u.userType == 3 && u.cityId == cityId) {
                list.add(m("name", u.name, "address", u.address, "latitude", u.latitude, "longitude", u.longitude,
                        "image", r.img(u.image), "telephone", u.phone, "mainBusiness", u.mainBusiness,
                        "marketingInfo", u.marketingInfo, "starLevel", u.starLevel));
            }
        }
        return m("list", list);
    }

    /** Looks the TAC (the first 8 digits of the number sent) up; an unknown one gives an empty content. */
    static Object tac(Backend.Req r) {
        String t = r.s("tac");
        String tac = t.length() > 8 ? t.substring(0, 8) : t;
        for (Data.Tac d : r.state.tacs) {
            if (d.tac.equals(tac)) {
                return m("tac", d.tac, "terminalProperty", d.terminalProperty);
            }
        }
        return m();
    }

    // ---- pricing ----

    static class Eval {
        double price;
        String desc;
        Map<String, String> answers = new LinkedHashMap<>();
    }

    static int cityPrice(Data.Model md, int cityId) {
        Integer p = md.cityPrices.get(String.valueOf(cityId));
        return p != null ? p : md.price;
    }

    /** The model's price in the city less what each chosen option takes off; every single-choice question must be answered. */
    static Eval evaluate(Data.State s, Data.Model md, String evaluations, int cityId) throws Backend.Fail {
        JsonObject chosen;
        try {
            JsonElement el = JsonParser.parseString(evaluations.isEmpty() ? "{}" : evaluations);
            chosen = el.isJsonObject() ? el.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            throw Backend.fail(Backend.BAD, "评估结果格式不对");
        }
        Eval e = new Eval();
        double cut = 0;
        List<String> names = new ArrayList<>();
        for (Data.Question q : s.questions) {
            JsonElement v = chosen.get(String.valueOf(q.evaluationId));
            String ids = v == null || v.isJsonNull() ? "" : v.getAsString().trim();
            if (ids.isEmpty()) {
                if (q.type == 1) {
                    throw Backend.fail(Backend.BAD, "请回答：" + q.name);
                }
                continue;
            }
            String[] parts = ids.split(",");
            if (q.type == 1 && parts.length > 1) {
                throw Backend.fail(Backend.BAD, "单选题只能选一项：" + q.name);
            }
            for (String id : parts) {
                Data.Option o = option(q, id.trim());
                if (o == null) {
                    throw Backend.fail(Backend.BAD, "没有这个选项：" + id);
                }
                cut += o.cut;
                names.add(o.name);
            }
            e.answers.put(String.valueOf(q.evaluationId), ids);
        }
        e.price = Math.max(0, cityPrice(md, cityId) - cut);
        e.desc = String.join("，", names);
        return e;
    }

    static Data.Option option(Data.Question q, String id) {
        for (Data.Option o : q.options) {
            if (String.valueOf(o.itemId).equals(id)) {
                return o;
            }
        }
        return null;
    }

    static double commission(Data.State s, Data.User u, double price) {
        return u.userType == 1 ? 0 : Backend.round2(price * s.commissionRate);
    }

    // ---- JSON of the catalogue ----

    static Map<String, Object> phone(Backend.Req r, Data.Model md, int cityId) {
        List<Object> months = new ArrayList<>();
        for (Data.MonthPrice p : md.monthPrices) {
            months.add(m("priceMonth", p.month, "customerRecycleCount", p.count, "customerAvgPrice", p.avgPrice));
        }
        return m("modelsId", md.modelsId, "brandsId", md.brandsId, "modelsName", md.modelsName,
                "modelsNickname", md.modelsNickname, "modelsImage", r.img(md.image), "recyclePrice", cityPrice(md, cityId),
                "recycleCount", recycleCount(r.state, md), "isHot", md.isHot, "modelsMonthPricesList", months);
    }

    /** The seed's count plus the pieces of this model in orders that were not cancelled. */
    static int recycleCount(Data.State s, Data.Model md) {
        int n = md.recycleCount;
        for (Data.Order o : s.orders) {
            for (Data.Item it : o.items) {
                if (it.modelsId == md.modelsId && o.ordersStatusId != 7) {
                    n += it.quantity;
                }
            }
        }
        return n;
    }

    static Map<String, Object> brand(Backend.Req r, Data.Brand b) {
        int count = 0;
        for (Data.Model md : r.state.models) {
            count += md.brandsId == b.brandsId ? 1 : 0;
        }
        return m("brandsId", b.brandsId, "brandsName", b.brandsName, "sortOrder", b.sortOrder, "isHot", b.isHot,
                "brandImage", r.img(b.image), "brandImageHover", r.img(b.image), "modelsCount", count,
                "brandsArea", b.brandsArea, "ename", b.ename);
    }

    static List<Data.Brand> sortedBrands(Data.State s) {
        List<Data.Brand> bs = new ArrayList<>(s.brands);
        bs.sort(Comparator.comparingInt((Data.Brand b) -> b.sortOrder));
        return bs;
    }

    static Data.Brand brandOf(Data.State s, long id) {
        for (Data.Brand b : s.brands) {
            if (b.brandsId == id) {
                return b;
            }
        }
        return null;
    }
}
