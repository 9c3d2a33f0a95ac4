// Stand-in for the app's server: its state, read from seed.json and changed by the calls.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Data {

    public static class State {
        public String currency = "¥";
        public double commissionRate;
        public double shippingFee;
        public int signPoints;
        public int dealHours;
        public String announce;
        public String defaultImage;
        public List<String> banners = new ArrayList<>();
        public Version version = new Version();
        public Ship shipTo = new Ship();
        public Map<String, String> pages = new LinkedHashMap<>();
        public List<Brand> brands = new ArrayList<>();
        public List<Tag> tags = new ArrayList<>();
        public List<Model> models = new ArrayList<>();
        public List<Question> questions = new ArrayList<>();
        public List<City> cities = new ArrayList<>();
        public List<Keyword> keywords = new ArrayList<>();
        public List<Tac> tacs = new ArrayList<>();
        public List<User> users = new ArrayList<>();
        public List<Order> orders = new ArrayList<>();
        public List<Basket> baskets = new ArrayList<>();
        public List<Ask> asks = new ArrayList<>();
        public List<Invoice> invoices = new ArrayList<>();
        public int nextId = 1000;
        // filled by the calls
        public Map<String, String> keys = new HashMap<>();      // login key -> customersId
        public Map<String, String> smsCodes = new HashMap<>();  // phone -> last SMS code
        public Map<String, String> regTokens = new HashMap<>(); // checked-code key -> phone
        public Map<String, byte[]> files = new HashMap<>();     // served path -> bytes (avatars)
        public List<String> calls = new ArrayList<>();          // "METHOD scheme /path?query" of each API call
    }

    public static class Version {
        public int versionCode;
        public String versionName;
        public String file;
    }

    public static class Ship {
        public String address, receiver, phone, zipcode;
    }

    public static class Brand {
        public long brandsId;
        public String brandsName, ename, image, brandsArea;
        public int isHot, sortOrder;
    }

    public static class Tag {
        public long brandsTagsId, brandsId;
        public String tagsName;
    }

    public static class Model {
        public int modelsId, brandsId, isHot, recycleCount, price;
        public List<Long> tagIds = new ArrayList<>();
        public String modelsName, modelsNickname, image;
        public Map<String, Integer> cityPrices = new HashMap<>();
        public List<MonthPrice> monthPrices = new ArrayList<>();
    }

    public static class MonthPrice {
        public String month;
        public int avgPrice, count;
    }

    public static class Question {
        public int evaluationId, type;
        public String name;
        public List<Option> options = new ArrayList<>();
    }

    public static class Option {
        public int itemId, cut;
        public String name, description;
    }

    public static class City {
        public int cityId, provinceId;
        public String name;
        public List<Place> stores = new ArrayList<>();
    }

    public static class Place {
        public String name, address, image, telephone, mainBusiness, marketingInfo, starLevel;
        public double latitude, longitude;
    }

    public static class Keyword {
        public long keywordsId, searchCount;
        public String keywords;
        public int hotLevel;
    }

    public static class Tac {
        public String tac;
        public Map<String, String> terminalProperty = new LinkedHashMap<>();
    }

    public static class User {
        public String customersId, phone, password, name, sex, email, address, zipCode, image;
        public String starLevel = "0", mainBusiness, marketingInfo, recommender, lastSignDate, lastOnline;
        public int userType = 1, cityId;
        public double latitude, longitude;
        public boolean online;
        public List<Point> points = new ArrayList<>();
        public int lastEvalModel, lastEvalCity;
    }

    public static class Point {
        public int integralDetailId, operate, integral;
        public String updateTime, detailDesc;
    }

    public static class Basket {
        public long customersBasketId;
        public String customersId, addedDate;
        public int modelsId, cityId;
        public double price, agentCommission;
        public Map<String, String> evaluations = new LinkedHashMap<>();
    }

    public static class Order {
        public int ordersId, ordersSource = 1, cityId, provinceId, transactionType, paymentType;
        public int ordersStatusId = 1, grapType, isReviewed, reviewsLevel, invoiceId;
        public String ordersNo, customersId, holder, ordersDate, customersName, customersPhone, address;
        public String accountBank, accountName, paymentAccount, review;
        public double shippingFee;
        public List<Item> items = new ArrayList<>();
        public List<History> history = new ArrayList<>();
    }

    public static class Item {
        public int ordersItemId, modelsId, quantity = 1;
        public long customersBasketId;
        public double customersPrice, recyclePrice, agentFee;
        public Map<String, String> evaluations = new LinkedHashMap<>();
    }

    public static class History {
        public int ordersStatusId;
        public String comments, addedDate, operator;
    }

    public static class Ask {
        public int askId, askType, isClosed;
        public String customersId, title, askText, askTime;
        public List<Reply> replies = new ArrayList<>();
    }

    public static class Reply {
        public int isCustomer;
        public String replyContent, replyDate;
    }

    public static class Invoice {
        public int recommendInvoiceId, isSettled;
        public String customersId, beginDate, endDate;
    }
}
