/*
 * Runs the app's home screen: it binds the layout, fetches the first-page data once, and fills the
 * phone grid, the announcement, a banner pager with one dot per banner, and up to seven hot-brand
 * tiles. A location listener reports the city through mHandler, which matches it against the app's
 * city list and shows it. While the fragment is resumed, a Timer moves the banner forward every
 * three seconds, except while a finger is on the pager. One click handler routes the search, city,
 * recycle, cart, store, sign-in and announcement views to their screens or to the sign-in request.
 */
package com.melvirel.recycle.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.map.lbs.BDLocationSDK;
import com.melvirel.map.lbs.LocationInfo;
import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.brand.BrandActivity;
import com.melvirel.recycle.activity.brand.PhoneActivity;
import com.melvirel.recycle.activity.city.CityActivity;
import com.melvirel.recycle.activity.city.utils.XMLParseUtil;
import com.melvirel.recycle.cache.LoginInfoCache;
import com.melvirel.recycle.discovery.AroundStoreActivity;
import com.melvirel.recycle.main.MainActivity;
import com.melvirel.recycle.main.home.adapter.BannerAdapter;
import com.melvirel.recycle.main.home.widget.PhoneGridView;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Brand;
import com.melvirel.recycle.net.bean.LoginInfoContent;
import com.melvirel.recycle.net.bean.Phone;
import com.melvirel.recycle.net.data.BaseData;
import com.melvirel.recycle.net.data.HomeData;
import com.melvirel.recycle.personal.LoginActivity;
import com.melvirel.recycle.search.SearchPhoneActivity;
import com.melvirel.recycle.view.ToastView;
import com.nhdata.common.component.BiFragment;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.ConvertUtils;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.RunOnUiThreadUtils;
import com.nhdata.common.utils.UniversalImageLoader;
import com.nhdata.common.web.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class HomeFragment extends BiFragment implements OnClickListener, OnTouchListener {
    /**
     * Page the auto-advance task moves on from; onPageSelected keeps it in step with manual
     * swipes.
     */
    private int curBannerIndex = 0;
    /**
     * Previously selected banner page, used as the start point of the cursor animation.
     */
    private int curIndex = 0;
    View searchView, localLayout;
    TextView cityTV;
    LinearLayout dotLayout;
    TextView announceTextView;
    BannerAdapter mBannerAdapter;
    ViewPager bannerViewPager;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL on the pager; BannerTask skips its
     * tick while it is set, so auto-scroll never pulls a page out from under the user's finger.
     */
    boolean bannerDown = false;

    ImageView cursorView;
    PhoneGridView phoneGridView;
    Timer mTimer;
    /**
     * The first seven ids are filled from the server's brand list in order; index 7, the "more"
     * tile, is set up in createAndInitView and is never reached by the fill loop, which stops at
     * seven.
     */
    int brandIds[] = {R.id.hotBrand1, R.id.hotBrand2, R.id.hotBrand3, R.id.hotBrand4, R.id.hotBrand5, R.id.hotBrand6,
            R.id.hotBrand7, R.id.hotBrandMore};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createAndInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_fragment, null);
        bannerViewPager = (ViewPager) view.findViewById(R.id.bannerViewPager);
        announceTextView = (TextView) view.findViewById(R.id.announceTextView);
        announceTextView.setOnClickListener(this);
        cursorView = (ImageView) view.findViewById(R.id.cursor);
        bannerViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        bannerViewPager.setOnTouchListener(this);
        phoneGridView = (PhoneGridView) view.findViewById(R.id.phoneGridView);
        searchView = view.findViewById(R.id.searchView);
        searchView.setOnClickListener(this);
        localLayout = view.findViewById(R.id.localLayout);
        localLayout.setOnClickListener(this);
        dotLayout = (LinearLayout) view.findViewById(R.id.dotLayout);
        view.findViewById(R.id.recycleBtn).setOnClickListener(this);
        view.findViewById(R.id.recycleCartBtn).setOnClickListener(this);
        view.findViewById(R.id.aroundStoreBtn).setOnClickListener(this);
        view.findViewById(R.id.signBtn).setOnClickListener(this);
        cityTV = (TextView) view.findViewById(R.id.cityTV);

        // The "more" tile uses the same child ids as the brand tiles, but gets a fixed image and
        // label and opens the full brand list.
        View hotBrandMore = view.findViewById(R.id.hotBrandMore);
        ImageView hotBrandMoreImageView = (ImageView) hotBrandMore.findViewById(R.id.hotBrandImageView);
        TextView hotBrandTextMoreView = (TextView) hotBrandMore.findViewById(R.id.hotBrandTextView);
        hotBrandMoreImageView.setImageResource(R.drawable.icon_brand_more_bg);
        hotBrandTextMoreView.setText("更多");
        hotBrandMore.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), BrandActivity.class);
                startActivity(intent);
            }
        });
        // Both calls start asynchronous work whose callbacks use the views found above, so they
        // must run after every view is bound.
        initData();
        getLocationCity();
        return view;
    }

    /**
     * Created when the fragment is constructed, so messages run on that thread's looper; the
     * location listener posts here, and cityTV is only touched from that looper, whatever thread
     * the listener runs on.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.message.default_city:
                    if (msg.obj != null) {
                        String locationCity = (String) msg.obj;
                        // Resolves the located name against the app's city list; if nothing
                        // matches, the raw name is shown and RecycleApp.mCity stays null.
                        RecycleApp.mCity = XMLParseUtil.findCity(locationCity);
                        if(RecycleApp.mCity ==null){
                            cityTV.setText(locationCity);
                            return;
                        }
                        cityTV.setText(RecycleApp.mCity.getName());
                    }
                    break;
            }
        }
    };

    private BDLocationSDK bDLocationSDK;

    /**
     * Only creates the SDK and registers the listener; the SDK is stopped again in onDestroyView.
     */
    private void getLocationCity() {
        bDLocationSDK = new BDLocationSDK(getActivity());
        bDLocationSDK.setOnGetLocationListener(new BDLocationSDK.OnGetLocationListener() {

            @Override
            public void onGetLocation(LocationInfo info) {
                // A null info or an empty city name is dropped, so cityTV keeps whatever it showed
                // before.
                if (info != null && !TextUtils.isEmpty(info.getCity())) {
                    Message msg = mHandler.obtainMessage(R.message.default_city, info.getCity());
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    private void initData() {
        final String url = "https://srv.appserver.example/mobilelistFirstPage";
        MelviRelHttpUtils.getWithDialog(mActivity, url, null, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException exception, String message) {
                Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                HomeData bean = GsonUtils.toObject(responseInfo.result, HomeData.class);
                if (bean == null || bean.getContent() == null) { // an error answer, or one without content
                    // If the parse fails, a generic network error is shown; if it parses without
                    // content, the server's own description is shown.
                    Toast.makeText(getActivity(), bean == null ? getString(R.string.net_error) : bean.getMsgDesc(), Toast.LENGTH_SHORT).show();
                    return;
                }
                List<Phone> phones = bean.getContent().getModelsList();
                phoneGridView.setPhones(phones);
                announceTextView.setText(bean.getContent().getAnnounce());
                // Each successful load replaces the adapter; BannerTask reads the current
                // adapter's count on every tick.
                mBannerAdapter = new BannerAdapter(mActivity, bean.getContent().getBannersList());
                bannerViewPager.setAdapter(mBannerAdapter);
                // Old dots are cleared first so a repeat load does not stack them. Each banner
                // gets one dot, with an 8 dp left margin on all but the first; three banners give
                // margins of 0, 8 and 8 dp.
                dotLayout.removeAllViews();
                for (int i = 0; i < bean.getContent().getBannersList().size(); i++) {
                    ImageView imageView = new ImageView(getActivity());
                    imageView.setImageResource(R.drawable.uncheck_dot);
                    imageView.setScaleType(ImageView.ScaleType.MATRIX);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    if (i != 0) {
                        lp.leftMargin = ConvertUtils.dp2px(getActivity(), 8.0F);
                    }
                    dotLayout.addView(imageView, lp);
                }
                List<Brand> brands = bean.getContent().getBrandsList();
                // The cap of seven keeps the index inside the brand slots. With ten brands, slots
                // 1 to 7 are filled and the rest are ignored; with three, slots 4 to 7 keep their
                // layout defaults.
                for (int i = 0; i < brands.size() && i < 7; i++) {
                    setBrand(getContentView().findViewById(brandIds[i]), brands.get(i));
                }
            }
        });
    }

    private void setBrand(View view, final Brand brand) {
        ImageView hotBrandImageView = (ImageView) view.findViewById(R.id.hotBrandImageView);
        TextView hotBrandTextView = (TextView) view.findViewById(R.id.hotBrandTextView);
        UniversalImageLoader.loadImage(hotBrandImageView, brand.getBrandImage(), R.drawable.brand);
        hotBrandTextView.setText(brand.getBrandsName());
        // brand is captured final so the click passes its id and name to PhoneActivity as the "ID"
        // and "NAME" extras.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PhoneActivity.class);
                intent.putExtra("ID", brand.getBrandsId());
                intent.putExtra("NAME", brand.getBrandsName());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled and dropped so no ticks run while the screen is hidden; a
        // cancelled java.util.Timer cannot be scheduled again, which is why onResume builds a new
        // one.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mTimer = new Timer();
        // First tick after 3000 ms, then every 3000 ms.
        mTimer.schedule(new BannerTask(), 3000, 3000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The location callback ends by writing to cityTV, which belongs to the view being torn
        // down, so the SDK is stopped together with it.
        bDLocationSDK.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Same cleanup as onPause; the null check means nothing happens if onPause already ran.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 16 dp is converted to pixels once, when the listener is built; the cursor moves this far
         * for each page.
         */
        int cursorOffset = ConvertUtils.dp2px(mActivity, 16.0F);

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Slides from the old page's offset to the new one. At density 2 the offset is 32 px,
            // so going from page 1 to page 3 animates from 32 to 96 px.
            Animation animation = new TranslateAnimation(cursorOffset * curIndex, cursorOffset * position, 0, 0);
            curIndex = position;
            // Keeps auto-advance going on from the page the user swiped to, not the last page the
            // timer chose.
            curBannerIndex = position;
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursorView.startAnimation(animation);
        }
    }

    class BannerTask extends TimerTask {

        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the pager is only moved on the UI
            // thread.
            RunOnUiThreadUtils.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (!bannerDown && mBannerAdapter != null && mBannerAdapter.getCount() > 0) {
                        curBannerIndex++;
                        // Wraps back to the first banner: with four banners, index 3 becomes 4,
                        // and 4 % 4 gives 0. Because the index only grows by one from below the
                        // count, the wrap always lands on 0.
                        if (curBannerIndex >= mBannerAdapter.getCount()) {
                            curBannerIndex = curBannerIndex % mBannerAdapter.getCount();
                        }
                        bannerViewPager.setCurrentItem(curBannerIndex);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchView:
                getActivity().startActivity(new Intent(getActivity(), SearchPhoneActivity.class));
                break;
            case R.id.localLayout:
                // Request code 1 is the one onActivityResult checks for.
                startActivityForResult(new Intent(mActivity, CityActivity.class), 1);
                break;
            case R.id.recycleBtn: {
                Intent intent = new Intent(getActivity(), BrandActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.recycleCartBtn: {
                // Switches MainActivity to tab index 2 through its static accessor, without
                // starting a new activity.
                MainActivity.getMainActivity().checkTab(2);
            }
                break;
            case R.id.aroundStoreBtn: {
                Intent intent = new Intent();
                intent.setClass(getActivity(), AroundStoreActivity.class);
                startActivity(intent);
            }
                break;
            case R.id.signBtn: {
                // A null cached login means no user is signed in. In that case the user gets a
                // prompt and the login screen; otherwise the sign-in request is sent with the
                // cached key as the "key" parameter.
                LoginInfoContent loginInfo = LoginInfoCache.get(getActivity());
                if (loginInfo != null) {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("key", loginInfo.getKey());
                    String url = "https://srv.appserver.example/mobileSignIntegralDetail";

                    MelviRelHttpUtils.getWithDialog(getActivity(), url, params, new RequestCallBack<String>() {

                        @Override
                        public void onFailure(HttpException exception, String message) {
                            Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            BaseData data = GsonUtils.toObject(responseInfo.result, BaseData.class);
                            // checkMsgCode decides between the fixed success text and the server's
                            // description.
                            if (data.checkMsgCode()) {
                                ToastView.show(getActivity(), "签到成功", Toast.LENGTH_SHORT);
                            }else{
                                ToastView.show(getActivity(), data.getMsgDesc(), Toast.LENGTH_SHORT);
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "请先登录", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), LoginActivity.class);
                    startActivity(intent);
                }
            }
                break;
            case R.id.announceTextView: {
                Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
                // WebViewActivity gets the page URL and title plus the layout and view ids it uses
                // to build its header bar and back button.
                webIntent.putExtra("URL", "http://m.appserver.example/announce.html?from=103");
                webIntent.putExtra("TITLE", "公告");
                webIntent.putExtra("TOP_BAR_ID", R.layout.commond_head);
                webIntent.putExtra("BACK_VIEW_ID", R.id.back);
                webIntent.putExtra("BACK_VIEW_BG_ID", R.drawable.icon_come_back_bg);
                webIntent.putExtra("TITLE_TEXTVIEW_ID", R.id.title);
                getActivity().startActivity(webIntent);
                break;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the banner pager has this listener. Returning false leaves the touch events to the
        // pager, so swiping still works while bannerDown is tracked.
        switch (v.getId()) {
            case R.id.bannerViewPager:
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bannerDown = true;
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        bannerDown = false;
                        break;
                }
                break;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The new city is read from the shared RecycleApp.mCity, not from the result intent. The
        // label changes only when request 1 returns RESULT_OK and a city is set.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && RecycleApp.mCity != null) {
            cityTV.setText(RecycleApp.mCity.getName());
        }
    }
}
