/*
 * Adapts an array of Question groups, each with Option children, to an ExpandableListView, and
 * keeps the answer state in the Option objects themselves. Type 1 questions behave as single
 * choice and every other type as multi choice. setCheck applies that rule to taps,
 * getAnsweredPercent turns the state into a progress value, and getEvaluation serializes it into a
 * JSON string. clearState resets every option, and both mutators call notifyDataSetChanged so the
 * list redraws.
 */
package com.melvirel.recycle.activity.question.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.melvirel.recycle.R;
import com.melvirel.recycle.activity.question.bean.Option;
import com.melvirel.recycle.activity.question.bean.Question;

import org.json.JSONObject;

public class QuestionAdapter extends BaseExpandableListAdapter {
    Context mCtx;
    /**
     * The same array the caller parsed from the response; the checked flags set here live in those
     * Option objects.
     */
    Question[] mQuestions;

    public QuestionAdapter(Context ctx, Question[] q) {
        mCtx = ctx;
        mQuestions = q;
    }

    @Override
    public int getGroupCount() {
        // Only this method tolerates a null array.
        return mQuestions == null ? 0 : mQuestions.length;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mQuestions[groupPosition].getEvaluationItemList().length;
    }

    @Override
    public Question getGroup(int groupPosition) {
        return mQuestions[groupPosition];
    }

    @Override
    public Option getChild(int groupPosition, int childPosition) {
        return mQuestions[groupPosition].getEvaluationItemList()[childPosition];
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds returns false, so the list must not rely on ids to track
        // rows.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = View.inflate(mCtx, R.layout.question_group_item, null);
        TextView groupTV = (TextView) view.findViewById(R.id.groupTV);
        groupTV.setText(getGroup(groupPosition).getName());
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = View.inflate(mCtx, R.layout.question_child_item, null);
        TextView tipTV = (TextView) view.findViewById(R.id.tipTV);
        TextView detailTV = (TextView) view.findViewById(R.id.detailTV);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // Type 1 gets one checkbox drawable and every other type the other, so single and multi
        // choice look different.
        int type = getQuestionType(groupPosition);
        switch (type) {
            case 1:
                checkBox.setBackgroundResource(R.drawable.icon_focus_bg);
                break;
            default:
                checkBox.setBackgroundResource(R.drawable.icon_selected_bg);
                break;
        }
        Option option = getChild(groupPosition, childPosition);
        // The check mark is read from the model on every bind, so redraws after setCheck or
        // clearState show the current state.
        checkBox.setChecked(option.isChecked());
        tipTV.setText(option.getName());
        detailTV.setText(option.getDescription());
        return view;
    }

    /**
     * 获取当前问题的类型
     * 
     * @param groupPosition
     * @return
     */
    public int getQuestionType(int groupPosition) {
        return mQuestions[groupPosition].getType();
    }

    /**
     * 设置当前项的选定状态
     * 
     * @param groupPosition
     * @param childPosition
     */
    public void setCheck(int groupPosition, int childPosition) {

        if (getQuestionType(groupPosition) == 1) { // 单选题
            // 对于单选题，每次选择时，同组中的选项需要清空选择状态
            Question q = getGroup(groupPosition);
            for (int i = 0; i < q.getEvaluationItemList().length; i++) {
                q.getEvaluationItemList()[i].setChecked(false);
            }
            // Clearing first keeps at most one option checked per single-choice group; tapping the
            // checked option again leaves it checked.
            getChild(groupPosition, childPosition).setChecked(true);
        }
        else {
            // 对于多选题，点击切换当前项的选择状态
            getChild(groupPosition, childPosition).setChecked(getChild(groupPosition, childPosition).isChecked() ? false : true);
        }
        notifyDataSetChanged();
    }

    /**
     * 清空所有问题状态
     */
    public void clearState() {
        for (int i = 0; i < mQuestions.length; i++) {
            Question q = mQuestions[i];
            for (int j = 0; j < q.getEvaluationItemList().length; j++) {
                q.getEvaluationItemList()[j].setChecked(false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 当前已回答的问题百分比
     * 多选题目不纳入是否回答的问题（因为这类问题可以跳过）
     * 
     * @return
     */
    public int getAnsweredPercent() {
        // Example: 5 questions, 2 of them multi choice, and 2 of the 3 single-choice ones answered
        // give 2*100/3 = 66 by integer division. 100 needs every single-choice question answered,
        // and an empty array also yields 100.
        int answeredCount = 0;
        int multiChoiceCount = 0;
        for (Question q : mQuestions) {
            for (Option option : q.getEvaluationItemList()) {
                // A multi-choice question is counted on its first option. One with no options is
                // never counted here, so it stays in the denominator as unanswered.
                if (q.getType() != 1) {
                    // 多选类题目不纳入计算
                    multiChoiceCount++;
                    break;
                }
                // A single-choice question counts once, at its first checked option.
                if (option.isChecked()) {
                    answeredCount++;
                    break;
                }
            }
        }
        // 把不纳入百分比计算的题目去除
        // With no single-choice question, nothing is left to answer.
        return mQuestions.length == multiChoiceCount ? 100 : (answeredCount * 100) / (mQuestions.length - multiChoiceCount);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取回答结果
     * 
     * @return
     */
    public String getEvaluation() {
        // Example: multi-choice question 12 with items 3 and 7 checked and single-choice question
        // 15 with item 9 checked give {"12":"3,7","15":"9"}. Questions with nothing checked get no
        // key.
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < mQuestions.length; i++) {
                Question q = mQuestions[i];
                if (q.getType() != 1) { // 多选
                    String checkedIds = "";
                    for (int j = 0; j < q.getEvaluationItemList().length; j++) {
                        Option op = q.getEvaluationItemList()[j];
                        if (op.isChecked()) {
                            if (checkedIds.equals("")) {
                                checkedIds += op.getItemId();
                            }
                            else {
                                checkedIds += ",";
                                checkedIds += op.getItemId();
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(checkedIds)) {
                        object.put(q.getEvaluationId() + "", checkedIds);
                    }
                    continue;
                }
                for (int j = 0; j < q.getEvaluationItemList().length; j++) {
                    Option op = q.getEvaluationItemList()[j];
                    if (op.isChecked()) {
                        // Only the first checked option is written; setCheck keeps it the only
                        // checked one.
                        object.put(q.getEvaluationId() + "", op.getItemId() + "");
                        break;
                    }
                }
            }
        }
        catch (Exception e) {
        }
        // If a put throws, the loop stops and the keys added so far are still returned.
        return object.toString();
    }

}
