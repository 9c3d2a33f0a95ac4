// Stand-in for the app's server: login, SMS codes, register, profile, avatar, points, asks, downline, heartbeat, version.
package backend;

import static backend.Backend.m;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

class Account {
    private static final Random RANDOM = new Random();

    static void register(Map<String, Backend.Endpoint> r) {
        r.put("mobileUserlogin", Account::login);
        r.put("mobileGenerateCheckCode", Account::generateCode);
        r.put("mobileLoginCheckCodeCheck", Account::checkCode);
        r.put("mobileRegisterUser", Account::setPassword);
        r.put("mobileDetailOwnCustomers", Account::profile);
        r.put("mobileUpdateOwnCustomers", Account::updateProfile);
        r.put("mobileUpdateOwnCustomersHeadImg", Account::avatar);
        r.put("mobileSignIntegralDetail", Account::sign);
        r.put("mobileDetailOwnCustomersIntegral", Account::points);
        r.put("mobileListUserIntegralDetail", Account::pointDetails);
        r.put("mobileListOwnAsk", Account::asks);
        r.put("mobileAddMyAsk", Account::addAsk);
        r.put("mobileAddMyReply", Account::addReply);
        r.put("mobileListRecommendCustomers", Account::downline);
        r.put("mobileEngineerOnline", Account::heartbeat);
        r.put("mobileCheckNewVersion", Account::checkVersion);
    }

    static Object login(Backend.Req r) throws Backend.Fail {
        Data.User u = Backend.userByPhone(r.state, r.s("userId"));
        if (u == null) {
            throw Backend.fail(Backend.DENIED, "该手机号尚未注册");
        }
        if (!u.password.equals(r.s("passwd"))) {
            throw Backend.fail(Backend.DENIED, "密码错误");
        }
        String key = UUID.randomUUID().toString().replace("-", "");
        r.state.keys.put(key, u.customersId);
        return m("key", key, "userType", u.userType, "name", u.name, "customerIntegral", remain(u),
                "starLevel", u.starLevel, "image", r.img(u.image), "imageSmall", r.img(u.image), "customersId", u.customersId);
    }

    /** SMS is an outside service: the code is kept per phone and printed on the backend's output. */
    static Object generateCode(Backend.Req r) throws Backend.Fail {
        String phone = r.s("phone");
        if (!phone.matches("1\\d{10}")) {
            throw Backend.fail(Backend.BAD, "手机号码格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.state.smsCodes.put(phone, code);
        System.out.println("[backend] SMS code for " + phone + " (codeType " + r.s("codeType") + "): " + code);
        return null;
    }

    /** Checks the phone's code; its answer key lets mobileRegisterUser set that phone's password. */
    static Object checkCode(Backend.Req r) throws Backend.Fail {
        String phone = r.s("phone");
        checkSms(r.state, phone, r.s("randomCode"));
        String key = UUID.randomUUID().toString().replace("-", "");
        r.state.regTokens.put(key, phone);
        return m("key", key);
    }

    static void checkSms(Data.State s, String phone, String code) throws Backend.Fail {
        String kept = s.smsCodes.get(phone);
        if (kept == null) {
            throw Backend.fail(Backend.WRONG_CODE, "请先获取验证码");
        }
        if (!kept.equals(code)) {
            throw Backend.fail(Backend.WRONG_CODE, "验证码错误");
        }
        s.smsCodes.remove(phone);
    }

    /** Registers a new customer (type 1) or sets a known phone's new password. */
    static Object setPassword(Backend.Req r) throws Backend.Fail {
        String phone = r.state.regTokens.get(r.s("key"));
        if (phone == null) {
            throw Backend.fail(Backend.NO_LOGIN, "验证已失效，请重新获取验证码");
        }
        String pwd = r.s("passwd");
        if (pwd.length() < 6) {
            throw Backend.fail(Backend.BAD, "密码至少6位");
        }
        r.state.regTokens.remove(r.s("key"));
        Data.User u = Backend.userByPhone(r.state, phone);
        if (u == null) {
            u = new Data.User();
            u.customersId = phone;
            u.phone = phone;
            u.name = "用户" + phone.substring(phone.length() - 4);
            u.cityId = r.state.cities.isEmpty() ? 0 : r.state.cities.get(0).cityId;
            r.state.users.add(u);
        }
        u.password = pwd;
        return null;
    }

    static Object profile(Backend.Req r) throws Backend.Fail {
        return profileJson(r, r.user());
    }

    static Map<String, Object> profileJson(Backend.Req r, Data.User u) {
        return m("customersId", u.customersId, "name", u.name, "userTypeChinese", Backend.userTypeName(u.userType),
                "starLevel", u.starLevel, "image", r.img(u.image), "sex", u.sex, "telephone", u.phone, "email", u.email,
                "cityId", u.cityId, "address", u.address, "zipCode", u.zipCode, "mainBusiness", u.mainBusiness,
                "marketingInfo", u.marketingInfo);
    }

    /** Updates whichever of the profile fields is sent. */
    static Object updateProfile(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        String[][] fields = {{"name", "姓名"}, {"email", "邮箱"}, {"address", "地址"}, {"mainBusiness", "主营业务"},
                {"marketingInfo", "营销信息"}, {"sex", "性别"}, {"cityId", "城市"}};
        boolean any = false;
        for (String[] f : fields) {
            if (!r.p.containsKey(f[0])) {
                continue;
            }
            String v = r.s(f[0]);
            if (v.isEmpty()) {
                throw Backend.fail(Backend.BAD, f[1] + "不能为空");
            }
            switch (f[0]) {
                case "name": u.name = v; break;
                case "email":
                    if (!v.matches("[^@\\s]+@[^@\\s]+")) {
                        throw Backend.fail(Backend.BAD, "邮箱格式不正确");
                    }
                    u.email = v;
                    break;
                case "address": u.address = v; break;
                case "mainBusiness": u.mainBusiness = v; break;
                case "marketingInfo": u.marketingInfo = v; break;
                case "sex":
                    if (!v.equals("男") && !v.equals("女")) {
                        throw Backend.fail(Backend.BAD, "性别只能是男或女");
                    }
                    u.sex = v;
                    break;
                default:
                    if (r.i("cityId", -1) <= 0) {
                        throw Backend.fail(Backend.BAD, "城市不正确");
                    }
                    u.cityId = r.i("cityId", -1);
            }
            any = true;
        }
        if (!any) {
            throw Backend.fail(Backend.BAD, "没有要修改的资料");
        }
        return profileJson(r, u);
    }

    /** Keeps the uploaded bytes (multipart "file") and serves them at a new address. */
    static Object avatar(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        if (r.file == null || r.file.length == 0) {
            throw Backend.fail(Backend.BAD, "请选择图片");
        }
        String path = "/avatar/" + u.customersId + "/" + (++r.state.nextId) + ".jpg";
        r.state.files.put(path, r.file);
        u.image = path;
        return profileJson(r, u);
    }

    static Object sign(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (today.equals(u.lastSignDate)) {
            throw Backend.fail(Backend.DENIED, "今天已经签到过了，明天再来吧");
        }
        u.lastSignDate = today;
        Data.Point p = new Data.Point();
        p.integralDetailId = ++r.state.nextId;
        p.operate = 1;
        p.integral = r.state.signPoints;
        p.detailDesc = "每日签到";
        p.updateTime = Backend.now();
        u.points.add(p);
        return null;
    }

    /** operate 1 adds points, any other value spends them. */
    static int earned(Data.User u) {
        int n = 0;
        for (Data.Point p : u.points) {
            n += p.operate == 1 ? p.integral : 0;
        }
        return n;
    }

    static int remain(Data.User u) {
        int used = 0;
        for (Data.Point p : u.points) {
            used += p.operate == 1 ? 0 : p.integral;
        }
        return earned(u) - used;
    }

    static Object points(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        return m("amount", earned(u), "usedAmount", earned(u) - remain(u), "remainAmount", remain(u));
    }

    static Object pointDetails(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (int i = u.points.size() - 1; i >= 0; i--) {
            Data.Point p = u.points.get(i);
            list.add(m("integralDetailId", p.integralDetailId, "updateTime", p.updateTime, "operate", p.operate,
                    "detailDesc", p.detailDesc, "integral", p.integral, "customerId", u.customersId));
        }
        return m("list", list);
    }

    static Object asks(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        List<Object> list = new ArrayList<>();
        for (int i = r.state.asks.size() - 1; i >= 0; i--) {
            Data.Ask a = r.state.asks.get(i);
            if (!a.customersId.equals(u.customersId)) {
                continue;
            }
            List<Object> replies = new ArrayList<>();
            for (Data.Reply p : a.replies) {
                replies.add(m("isCustomer", p.isCustomer, "replyContent", p.replyContent, "replyDate", p.replyDate));
            }
            list.add(m("askId", a.askId, "title", a.title, "askText", a.askText, "isClosed", a.isClosed,
                    "askTime", a.askTime, "askType", String.valueOf(a.askType), "replyList", replies));
        }
        return m("list", list);
    }

    static Object addAsk(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        if (r.s("title").isEmpty()) {
            throw Backend.fail(Backend.BAD, "标题不能为空");
        }
        if (r.s("askText").isEmpty()) {
            throw Backend.fail(Backend.BAD, "内容不能为空");
        }
        int type = r.i("askType", 0);
        if (type < 1 || type > 3) {
            throw Backend.fail(Backend.BAD, "请选择类型");
        }
        Data.Ask a = new Data.Ask();
        a.askId = ++r.state.nextId;
        a.customersId = u.customersId;
        a.title = r.s("title");
        a.askText = r.s("askText");
        a.askType = type;
        a.askTime = Backend.now();
        r.state.asks.add(a);
        return m("askId", a.askId);
    }

    static Object addReply(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        Data.Ask ask = null;
        for (Data.Ask a : r.state.asks) {
            if (String.valueOf(a.askId).equals(r.s("askId")) && a.customersId.equals(u.customersId)) {
                ask = a;
            }
        }
        if (ask == null) {
            throw Backend.fail(Backend.NOT_FOUND, "没有这条咨询");
        }
        if (ask.isClosed == 1) {
            throw Backend.fail(Backend.DENIED, "该咨询已关闭");
        }
        if (r.s("replyContent").isEmpty()) {
            throw Backend.fail(Backend.BAD, "回复内容不能为空");
        }
        Data.Reply p = new Data.Reply();
        p.isCustomer = 1;
        p.replyContent = r.s("replyContent");
        p.replyDate = Backend.now();
        ask.replies.add(p);
        return null;
    }

    static Object downline(Backend.Req r) throws Backend.Fail {
        Data.User me = r.user();
        List<Object> list = new ArrayList<>();
        for (Data.User u : r.state.users) {
            if (me.customersId.equals(u.recommender)) {
                list.add(m("customersId", u.customersId, "name", u.name, "userTypeChinese", Backend.userTypeName(u.userType),
                        "image", r.img(u.image)));
            }
        }
        return m("list", list);
    }

    /** An engineer's heartbeat: he is online where he says he is. */
    static Object heartbeat(Backend.Req r) throws Backend.Fail {
        Data.User u = r.user();
        if (u.userType != 3) {
            throw Backend.fail(Backend.DENIED, "只有工程师可以上线");
        }
        try {
            u.latitude = Double.parseDouble(r.s("latitude"));
            u.longitude = Double.parseDouble(r.s("longitude"));
        } catch (NumberFormatException e) {
            throw Backend.fail(Backend.BAD, "位置不正确");
        }
        u.online = true;
        u.lastOnline = Backend.now();
        return null;
    }

    /** An address to download from only when the seed's version is newer than the one sent. */
    static Object checkVersion(Backend.Req r) {
        Data.Version v = r.state.version;
        String url = r.i("versionCode", 0) < v.versionCode ? r.base + "/download/recycle_" + v.versionCode + ".apk" : "";
        return m("versionCode", v.versionCode, "versionName", v.versionName, "url", url);
    }
}
