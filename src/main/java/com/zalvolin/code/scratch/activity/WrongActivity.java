/*
 * Runs a quiz over the user's unanswered questions, with two tabs that switch between a question
 * fragment and a result fragment. After initData binds the views, onDataReady asks the presenter
 * for the list, and unAnswerRsp builds the question fragment and shows it. Answers the fragment
 * submits go to the presenter through submit. A correct answer comes back in userAnswerRsp and
 * moves currentIndex, the progress bar, the star marker and the remaining-count text forward
 * together; a wrong one is passed back to the fragment. tabState, currentFragment and the list
 * fields are shared by all these callbacks.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.bean.UnAnswerBean;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import unnamed.AnswerView;
import unnamed.QuestionFragment;
import unnamed.QuestionListUtils;
import unnamed.QuestionNavigator;
import unnamed.ResultFragment;
import unnamed.Logger;
import unnamed.ToastUtils;
import unnamed.WrongActivityPresenter;

public class WrongActivity extends BaseRxActivity<WrongActivityPresenter> implements AnswerView, QuestionNavigator {

    public TextView wrongTab;
    public TextView allWrongTab;
    public QuestionFragment questionFragment;
    public ResultFragment resultFragment;
    public ProgressBar progressBar;
    public ImageView starView;
    public TextView lastNumText;
    public FragmentManager fragmentManager;
    public Fragment currentFragment;
    public Integer tabState = 0;// 0: wrongTab 1: allWrongTab
    /**
     * totalCount is the list size at load and currentIndex the question on screen; the progress
     * shown is currentIndex / totalCount as a percent.
     */
    public Integer totalCount = 0;
    public Integer currentIndex = 0;
    public List<UnAnswerBean> unAnswerList;

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Selects the wrong-answer tab. Only when the other tab is selected does it restyle both tabs,
     * show the quiz fragment and show the progress row, so a repeat tap just keeps tabState at 0.
     */
    private void onWrongTabClick(View v) {
        if (tabState == 1) {
            // Dividing the pixel dimension by density turns it back into a unit value, because
            // setTextSize(float) treats its argument as sp rather than pixels.
            wrongTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_20px) / getResources().getDisplayMetrics().density);//设置按钮文字大小
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) wrongTab.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.dp_160px);
            params.width = getResources().getDimensionPixelOffset(R.dimen.dp_60px);
            wrongTab.setLayoutParams(params);
            wrongTab.setBackground(ContextCompat.getDrawable(getThisActivity(), R.drawable.wrong_tab_bg));
            allWrongTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16px) / getResources().getDisplayMetrics().density);//设置按钮文字大小
            ConstraintLayout.LayoutParams uncheckedParams = (ConstraintLayout.LayoutParams) allWrongTab.getLayoutParams();
            uncheckedParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_120px);
            uncheckedParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_50px);
            allWrongTab.setLayoutParams(uncheckedParams);
            allWrongTab.setBackground(ContextCompat.getDrawable(getThisActivity(), R.drawable.wrong_tab_bg_unchecked));
            switchFragment(questionFragment);
            progressBar.setVisibility(View.VISIBLE);
            starView.setVisibility(View.VISIBLE);
            lastNumText.setVisibility(View.VISIBLE);
        }
        tabState = 0;
    }

    /**
     * Mirror of onWrongTabClick: it enlarges this tab, shrinks the other and shows the result
     * fragment. It also hides the progress bar, star and remaining count, which only belong to the
     * quiz.
     */
    private void onAllWrongTabClick(View v) {
        if (tabState == 0) {
            allWrongTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_20px) / getResources().getDisplayMetrics().density);//设置按钮文字大小
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) allWrongTab.getLayoutParams();
            params.height = getResources().getDimensionPixelOffset(R.dimen.dp_160px);
            params.width = getResources().getDimensionPixelOffset(R.dimen.dp_60px);
            allWrongTab.setLayoutParams(params);
            allWrongTab.setBackground(ContextCompat.getDrawable(getThisActivity(), R.drawable.wrong_tab_bg));
            wrongTab.setTextSize(getResources().getDimensionPixelSize(R.dimen.sp_16px) / getResources().getDisplayMetrics().density);//设置按钮文字大小
            ConstraintLayout.LayoutParams uncheckedParams = (ConstraintLayout.LayoutParams) wrongTab.getLayoutParams();
            uncheckedParams.height = getResources().getDimensionPixelOffset(R.dimen.dp_120px);
            uncheckedParams.width = getResources().getDimensionPixelOffset(R.dimen.dp_50px);
            wrongTab.setLayoutParams(uncheckedParams);
            wrongTab.setBackground(ContextCompat.getDrawable(getThisActivity(), R.drawable.wrong_tab_bg_unchecked));
            switchFragment(resultFragment);
            progressBar.setVisibility(View.GONE);
            starView.setVisibility(View.GONE);
            lastNumText.setVisibility(View.GONE);
        }
        tabState = 1;
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    public void initListener() {

    }

    @Override
    public void loadDataInBackground() {
    }

    @Override
    public void initViews() {
        setContentView(R.layout.activity_answer);
    }

    @Override
    public void initData() {
        // The presenter must be set here, because onDataReady later calls mPresenter.
        setPresenter(new WrongActivityPresenter(this));
        findViewById(R.id.ivBack).setOnClickListener(this::onBackClick);
        wrongTab = findViewById(R.id.wrong_tab);
        allWrongTab = findViewById(R.id.all_wrong_tab);
        progressBar = findViewById(R.id.progress);
        starView = findViewById(R.id.wrong_star);
        lastNumText = findViewById(R.id.wrong_last_num);
        wrongTab.setOnClickListener(this::onWrongTabClick);
        allWrongTab.setOnClickListener(this::onAllWrongTabClick);
        fragmentManager = getSupportFragmentManager();
        // Only the result fragment is made here; the question fragment needs the loaded list and
        // is built in unAnswerRsp.
        resultFragment = ResultFragment.newInstance();
        ImageView orgLogo = findViewById(R.id.orgLogo);

    }

    @Override
    public void onDataReady() {
        // The loading indicator is hidden again in unAnswerRsp or unAnswerError.
        showLoadingCheckReturn();
        mPresenter.loadUnAnswered();
    }

    /**
     * Called after a correct answer. With totalCount 4, index 0 moves to 1 with progress 25 and "3
     * left", and index 2 moves to 3 with progress 75 and "1 left". At index 3 the first test
     * fails, and the second branch sets progress 100 and clears the question and the count. With a
     * single question only the second branch can run.
     */
    public final void showNextQuestion() {
        if (unAnswerList.size() >= 1 && currentIndex < totalCount - 1) {
            currentIndex += 1;
            // 回答正确，切换下一道题
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            // 设置精确到小数点后2位
            numberFormat.setMaximumFractionDigits(2);
            // passed stays below 1 because currentIndex < totalCount, so the formatted percent is
            // under 100 and has no grouping separator to break the parse back.
            float passed = (float) currentIndex / totalCount;
            String result = numberFormat.format(passed * 100);
            Logger.debug("TAG", "" + result);
            // This parses the formatted text back into a number, so it is formatted with a point
            // for decimals whatever the device's language.
            Double percent = Double.valueOf(result);
            progressBar.setProgress(percent.intValue());
            postStarPosition();
            // 切换到下一道题
            questionFragment.setQuestion(unAnswerList.get(currentIndex));
            lastNumText.setText("还剩" + (totalCount - currentIndex) + "题");
        } else if (currentIndex == totalCount - 1) {
            progressBar.setProgress(100);
            postStarPosition();
            questionFragment.setQuestion(null);
            lastNumText.setText("");
        }
    }

    public final void postStarPosition() {
        // post runs setPos later on the UI thread, after the current callback has already set the
        // new progress value that setPos reads.
        starView.post(this::refreshStarPosition);
    }

    private void refreshStarPosition() {
        setPos();
    }

    public final void switchFragment(Fragment to) { //通过判断有没有被添加来选择切换还是添加
        // The quiz fragment is null until the unanswered list has loaded; until then the fragment
        // on screen stays.
        if (to == null) {
            return;
        }
        // A fragment that is already added is only shown, and the previous one is hidden.
        // Otherwise it is added to wrong_frame_layout and the previous one, if any, is hidden, so
        // fragments are kept rather than replaced.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (to.isAdded()) {
            ft.hide(currentFragment).show(to);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.wrong_frame_layout, to);
        }
        // currentFragment must track the fragment on screen, because the next switch hides it.
        currentFragment = to;
        ft.commit();
    }

    @Override
    public void nextQuestion() {
        // Skip request from the fragment: QuestionListUtils.moveItem is given the current index
        // and the last index, then whatever now sits at currentIndex is shown. currentIndex and
        // the progress stay unchanged.
        QuestionListUtils.moveItem(unAnswerList, currentIndex, totalCount - 1);
        questionFragment.setQuestion(unAnswerList.get(currentIndex));
    }

    // Moves the star marker along with the progress bar
    public void setPos() {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) starView.getLayoutParams();
        int progress = progressBar.getProgress();
        int step = getResources().getDimensionPixelOffset(R.dimen.dp_2_2px);
        int shift = progress * step;
        // leftMargin = dp_90px base + progress × dp_2_2px step, so progress 0 puts the star at the
        // base offset and progress 100 puts it 100 steps further right.
        params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_90px) + shift;
        starView.setLayoutParams(params);
    }

    @Override
    public void submit(Integer questionId, String answer) {
        // The outcome comes back through userAnswerRsp or userAnswerError.
        mPresenter.submitAnswer(questionId, answer);
    }

    @Override
    public void unAnswerError(String code, String msg) {
        ToastUtils.show(getThisActivity(), msg);
        hideLoading();
    }

    @Override
    public void userAnswerError(String code, String msg) {
        Logger.debug("TAG", code);
        // Code "500" is handled as a wrong answer and passed to the fragment; any other code only
        // shows the server message.
        if (code.equals("500")) {
            ToastUtils.show(getThisActivity(), "回答错误！");
            questionFragment.onWrongAnswerResult();
        } else {
            ToastUtils.show(getThisActivity(), msg);
        }
    }

    @Override
    public void unAnswerRsp(List<UnAnswerBean> list) {
        hideLoading();
        // On a null or empty list only an empty fragment is made; unAnswerList and totalCount keep
        // their earlier values.
        if (list == null || list.size() <= 0) {
            questionFragment = QuestionFragment.newEmptyInstance();
        } else {
            unAnswerList = list;
            totalCount = list.size();
            Logger.debug("TAG", "总长度：" + totalCount);
            // The index, count text, progress and star are all reset before the first question is
            // shown.
            currentIndex = 0;
            lastNumText.setText("还剩" + totalCount + "题");
            progressBar.setProgress(0);
            postStarPosition();
            // 切换到下一道题
            questionFragment = QuestionFragment.newInstance(list.get(currentIndex));
        }

        // The navigator is set on both paths, so skip requests from either fragment reach
        // nextQuestion.
        questionFragment.setNavigator(this);
        switchFragment(questionFragment);
    }

    @Override
    public void userAnswerRsp(String msg) {
        ToastUtils.show(getThisActivity(), "回答正确！");
        showNextQuestion();
    }
}
