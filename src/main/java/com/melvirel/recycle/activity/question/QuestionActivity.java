/*
 * Shows the condition questionnaire for one phone model and passes the answers to the offer
 * screen. onCreate reads the Phone passed under "PHONE", requests the questions and model summary
 * for that model and city, and builds a QuestionAdapter from the reply. Each child tap then
 * updates the adapter's checked state and the progress bar. The right title button starts
 * OfferActivity with the answer JSON, and the result code that activity returns decides whether
 * the answers are cleared or this screen closes as well.
 */
package com.melvirel.recycle.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvirel.recycle.R;
import com.melvirel.recycle.RecycleApp;
import com.melvirel.recycle.activity.ActivityUtils;
import com.melvirel.recycle.activity.offer.OfferActivity;
import com.melvirel.recycle.activity.question.adapter.QuestionAdapter;
import com.melvirel.recycle.net.MelviRelHttpUtils;
import com.melvirel.recycle.net.bean.Phone;
import com.melvirel.recycle.net.data.QuestionData;
import com.melvirel.recycle.utils.CommondHeadUtils;
import com.nhdata.common.component.BiActivity;
import com.nhdata.common.other.xutils.exception.HttpException;
import com.nhdata.common.other.xutils.http.ResponseInfo;
import com.nhdata.common.other.xutils.http.callback.RequestCallBack;
import com.nhdata.common.utils.GsonUtils;
import com.nhdata.common.utils.UniversalImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 问卷页面
 * 
 */
public class QuestionActivity extends BiActivity implements ExpandableListView.OnChildClickListener, View.OnClickListener {
    /**
     * Null until the questions request succeeds; every handler below reads it.
     */
    QuestionAdapter mQuestionAdapter;
    ExpandableListView questionExListView;
    ProgressBar mProgressBar;
    Phone mPhone;
    ImageView phoneIV;
    TextView name, num, value;
    Button rightBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_layout);
        // Required extra: its name sets the title and its id becomes a request parameter, with no
        // null check in between.
        mPhone = (Phone) getIntent().getSerializableExtra("PHONE");
        CommondHeadUtils.initTitle(this, mPhone.getModelsName(), R.drawable.icon_come_back_bg);
        rightBtn = (Button) findViewById(R.id.rightBtn);
        rightBtn.setOnClickListener(this);
        rightBtn.setText("完成");
        rightBtn.setTextSize(18);
        rightBtn.setTextColor(getResources().getColor(R.color.default_blue_text));
        mProgressBar = (ProgressBar) findViewById(R.id.progressbar);
        questionExListView = (ExpandableListView) findViewById(R.id.questionExListView);
        phoneIV = (ImageView) findViewById(R.id.phoneIV);
        name = (TextView) findViewById(R.id.name);
        num = (TextView) findViewById(R.id.num);
        value = (TextView) findViewById(R.id.value);
        Map<String, String> params = new HashMap<String, String>();
        params.put("modelsId", mPhone.getModelsId() + "");
        // Without a selected city the request is still sent, with -1 as the city id.
        if (RecycleApp.mCity != null) {
            params.put("cityId", RecycleApp.mCity.getCityId() + "");
        }
        else {
            params.put("cityId", "-1");
        }
        MelviRelHttpUtils.getWithDialog(this, "https://srv.example/mobileListAllEvaluation", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                // On failure only a toast is shown and the list stays empty.
                Toast.makeText(QuestionActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                QuestionData bean = GsonUtils.toObject(response.result, QuestionData.class);
                mQuestionAdapter = new QuestionAdapter(QuestionActivity.this, bean.getContent().getList());
                questionExListView.setAdapter(mQuestionAdapter);
                // Every group is expanded up front; together with the group click handler below,
                // which consumes the click, tapping a group can't collapse it.
                for (int i = 0; i < bean.getContent().getList().length; i++) {
                    questionExListView.expandGroup(i);
                }
                // The header shows the model as returned by the server, not the Phone passed in.
                Phone phone = bean.getContent().getModels();
                UniversalImageLoader.loadImage(phoneIV, phone.getModelsImage(), R.drawable.phone);
                name.setText(phone.getModelsName());
                num.setText("" + phone.getRecycleCount() + "人回收");
                value.setText(getString(R.string.price, phone.getRecyclePrice()));
            }
        });
        questionExListView.setGroupIndicator(null);
        questionExListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true marks the click as handled, so the list skips its default
                // expand/collapse toggle.
                return true;
            }

        });
        questionExListView.setOnChildClickListener(this);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // The adapter applies single- or multi-choice rules. The percentage counts only
        // single-choice questions, so the button appears once each of those has an answer, even if
        // multi-choice ones are untouched.
        mQuestionAdapter.setCheck(groupPosition, childPosition);
        mProgressBar.setProgress(mQuestionAdapter.getAnsweredPercent());
        if (mQuestionAdapter.getAnsweredPercent() == 100) {
            rightBtn.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, OfferActivity.class);
        intent.putExtra("PHONE", mPhone);
        // The answers travel as a JSON string keyed by evaluation id, built from the current
        // checked state.
        intent.putExtra("EVALUATIONS", mQuestionAdapter.getEvaluation());
        startActivityForResult(intent, ActivityUtils.REQUEST_CODE_START_OFFER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_CLEAR asks for a fresh start, so the answers, progress and button are reset.
        // RESULT_FINISH_ALL is passed on to this screen's caller before closing, so a chain of
        // screens can close together.
        if (requestCode == ActivityUtils.REQUEST_CODE_START_OFFER && resultCode == ActivityUtils.RESULT_CLEAR) {
            mQuestionAdapter.clearState();
            mProgressBar.setProgress(0);
            rightBtn.setVisibility(View.GONE);
        }
        else if (requestCode == ActivityUtils.REQUEST_CODE_START_OFFER
                && resultCode == ActivityUtils.RESULT_FINISH_ALL) {
            setResult(ActivityUtils.RESULT_FINISH_ALL);
            finish();
        }

    }
}
