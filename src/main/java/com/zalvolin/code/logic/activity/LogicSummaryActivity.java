/*
 * Shows a summary screen for one course section: a lesson summary or, for the "thinkmonthreport"
 * type, a stage summary. initViews inflates the layout and binds the annotated view fields.
 * initData shows the course name, sets up the two point lists and reads the section id from the
 * intent. onDataReady parses the section JSON to choose the heading. Each onResume calls
 * loadReport, which fetches a ReportBean and fills the counters, portrait, point lists, rank
 * percentage, level and picture on the main thread.
 */
package com.zalvolin.code.logic.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.BaseRxActivity;
import com.zalvolin.code.common.tools.RecyclerViewNoExcetionLayoutManager;
import com.zalvolin.code.logic.bean.LogicLevelBean;
import com.zalvolin.code.logic.bean.ReportBean;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.ReportPointAdapter;
import unnamed.ImageLoader;
import unnamed.GsonHelper;
import unnamed.ApiClient;

public class LogicSummaryActivity extends BaseRxActivity {
    @BindView(R.id.tvSummary)
    public TextView tvSummary;
    @BindView(R.id.tvCourseName)
    public TextView tvCourseName;
    @BindView(R.id.ivHead)
    public RoundedImageView ivHead;
    @BindView(R.id.tvStudentName)
    public TextView tvStudentName;
    @BindView(R.id.tvCumulative)
    public TextView tvCumulative;
    @BindView(R.id.tvAnswerNum)
    public TextView tvAnswerNum;
    @BindView(R.id.tvGoldCoinNum)
    public TextView tvGoldCoinNum;
    @BindView(R.id.tvGoldNum)
    public TextView tvGoldNum;
    @BindView(R.id.tvFullGoldNum)
    public TextView tvFullGoldNum;
    @BindView(R.id.tvPercentage)
    public TextView tvPercentage;
    @BindView(R.id.rvKnowledge)
    public RecyclerView rvKnowledge;
    @BindView(R.id.rvThink)
    public RecyclerView rvThink;
    @BindView(R.id.tvStudyLevel)
    public TextView tvStudyLevel;
    @BindView(R.id.ivPic)
    public ImageView ivPic;


    /**
     * 章节数据
     */
    public LogicLevelBean.SectionListBean section;
    public String sectionType;//thinkmonthreport为阶段总结
    /**
     * Read from the "sectionUuid" extra in initData and passed to loadReport on every resume; it
     * is null if the extra is absent.
     */
    public String sectionUuid;
    @Override
    public void initViews() {
        // The layout must be set before binding, or the @BindView ids cannot be found and the
        // fields stay unset.
        setContentView(R.layout.activity_logic_summary);
        ButterKnife.bind(this);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * These framework hooks are left empty, so toasts and navigation requests routed through them
     * have no effect on this screen.
     */
    @Override
    public void showToastMsg(String msg) {

    }

    @Override
    public void startAct(Intent intent) {

    }

    @Override
    public void startActForResult(Intent intent, int requestCode) {

    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void initData() {
        // Wraps the shared course name in corner brackets, so a name N is shown as "「 N 」".
        tvCourseName.setText("「 " + AppConfig.courseName + " 」");

        // Each RecyclerView needs its own manager instance, because a LayoutManager can be
        // attached to only one RecyclerView.
        LinearLayoutManager knowledgeManager = new RecyclerViewNoExcetionLayoutManager(getThisActivity());
        knowledgeManager.setOrientation(RecyclerView.VERTICAL);
        rvKnowledge.setLayoutManager(knowledgeManager);

        LinearLayoutManager thinkManager = new RecyclerViewNoExcetionLayoutManager(getThisActivity());
        thinkManager.setOrientation(RecyclerView.VERTICAL);
        rvThink.setLayoutManager(thinkManager);

        sectionUuid = getIntent().getStringExtra("sectionUuid");
    }

    @Override
    public void onDataReady() {
        // Any exception from reading or parsing the extra, or from a null type, is swallowed; the
        // heading then keeps its layout text and sectionType may stay null.
        try {
            String sectionJson = getIntent().getStringExtra("SectionListBean");
            section = new GsonHelper().fromJson(sectionJson, LogicLevelBean.SectionListBean.class);
            sectionType = section.getType();
            // The comparison is made on sectionType, so a null type throws and lands in the catch
            // rather than choosing a heading.
            if(sectionType.equals("thinkmonthreport")){
                tvSummary.setText("阶段总结");
            }else{
                tvSummary.setText("本课总结");
            }
        } catch (Exception e) {
        }
    }

    @OnClick({R.id.ivBack})
    public void onClick(View view) {
        // Only ivBack is wired to this method by the binding; the id check makes any other view a
        // no-op.
        if(view.getId()==R.id.ivBack){
            finish();
        }
    }

    /**
     * Keeps empty pieces between separators but String.split drops trailing ones: "a;;b;" gives
     * [a, "", b], "" gives [""], and a null input throws.
     */
    public final List<String> splitBySemicolon(String input) {
        String[] parts = input.split(";");
        List<String> list = new ArrayList<>();
        for (int i = 0; i < parts.length; i++) {
            list.add(parts[i]);
        }
        return list;
    }

    public final void loadReport(String sectionUuid) {
        // Results are observed on the main thread so onSuccess may update views directly.
        ApiClient.getInstance().getReport(sectionUuid).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiCallback<ReportBean>() {
                    @Override
                    public void onSuccess(ReportBean bean) {
                        // Views are touched only while activityContext is non-null.
                        if (activityContext != null) {
                            // Numeric counts become text by concatenation, e.g. 12 becomes "12".
                            tvCumulative.setText(bean.getStudy_count() + "");
                            tvAnswerNum.setText(bean.getTest_count() + "");
                            tvFullGoldNum.setText(bean.getAll_gold_count() + "");
                            tvGoldCoinNum.setText(bean.getUser_all_gold_count() + "");
                            tvGoldNum.setText(bean.getCur_gold_count() + "");
                            ImageLoader.with(LogicSummaryActivity.this.getThisActivity())
                                    .load(bean.getStudent_portrait())
                                    .placeholder(R.drawable.zhangyu)
                                    .into(ivHead);

                            // Both adapters are rebuilt on every successful load; the boolean
                            // marks the think list (true) apart from the knowledge list (false).
                            rvKnowledge.setAdapter(new ReportPointAdapter(getThisActivity(), splitBySemicolon(bean.getKnowledge_point()), false));
                            rvThink.setAdapter(new ReportPointAdapter(getThisActivity(), splitBySemicolon(bean.getThink_point()), true));

                            // A null name would print as "null", which is why the view is hidden
                            // just below; INVISIBLE keeps its layout space.
                            tvStudentName.setText(bean.getStudent_name() + "");
                            // A rank of 15 is shown as "15%".
                            tvPercentage.setText(bean.getTop_range() + "%");
                            tvStudyLevel.setText(bean.getStudy_level());

                            if (bean.getStudent_name() == null) {
                                tvStudentName.setVisibility(View.INVISIBLE);
                            }

                            ImageLoader.with(LogicSummaryActivity.this.getThisActivity())
                                    .load(bean.getCheckpoint_pic())
                                    .into(ivPic);
                        }
                    }

                    @Override
                    public void onError(String code, String msg) {
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every return to the screen, using the id read in initData.
        loadReport(sectionUuid);
    }
}
