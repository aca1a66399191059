/*
 * Shows a horizontally paged gallery of art projects passed in through the launching intent, and
 * keeps a page counter and previous/next arrows in step with the item on screen. initData reads
 * the list and the start index, then wires up the scroll view, the adapter and the item-changed
 * listener. onDataReady then scrolls to the start index. Swipes and arrow taps both end in
 * onItemSelected, which records the static currentPosition, redraws the counter and arrows, and
 * sends a request that marks an unread project as read. The adapter is refreshed on clicks,
 * selections and destroy, and paused when the screen pauses.
 */
package com.zalvolin.code.art.activity;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalvolin.code.ai21.R;
import com.zalvolin.code.art.bean.ArtProjectBean;
import com.zalvolin.code.art.bean.ArtProjectListCourseDTO;
import com.zalvolin.code.common.BaseRxActivity;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

import java.util.List;

import unnamed.ApiCallback;
import unnamed.ApiClient;
import unnamed.GalleryAdapter;
import unnamed.Orientation;

public class GalleryDetailsActivity extends BaseRxActivity {
    @BindView(R.id.recycleView)
    public DiscreteScrollView discreteScrollView;
    @BindView(R.id.ivNext)
    public ImageView ivNext;
    @BindView(R.id.ivPrevious)
    public ImageView ivPrevious;
    @BindView(R.id.tvPage)
    public TextView tvPage;

    public static int RESULT_OPEN_GALLERY = 17;
    public List<ArtProjectBean> artProjects;
    public int startPosition;
    public GalleryAdapter adapter;
    /**
     * Static, so the value outlives one instance and is shared by every instance of this screen;
     * only onItemSelected writes it, which is why the arrow handlers read it but never assign it.
     */
    public static int currentPosition;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_gallery_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        startPosition = getIntent().getIntExtra("position", 0);
        // Null if the extra is absent; the screen then pages through nothing.
        artProjects = (List<ArtProjectBean>) getIntent().getSerializableExtra("artProjectList");

        // Shows the first page before any selection event arrives; for a list of 4 this reads
        // "1/4" without spaces, while changeImage later writes "1 / 4".
        tvPage.setText(1 + "/" + (artProjects != null ? artProjects.size() : 0));
        discreteScrollView.setOrientation(Orientation.HORIZONTAL);
        DefaultItemAnimator animator = (DefaultItemAnimator) discreteScrollView.getItemAnimator();
        // Turning off change animations keeps notifyItemChanged from cross-fading the previous
        // item when the selection moves.
        animator.setSupportsChangeAnimations(false);
        discreteScrollView.addOnItemChangedListener((RecyclerView.ViewHolder holder, int position) -> onItemSelected(holder, position));

        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(this, R.anim.item_anim);
        discreteScrollView.setLayoutAnimation(controller);

        adapter = new GalleryAdapter(getThisActivity(), artProjects);
        discreteScrollView.setAdapter(adapter);

        //处理当课程只有一个的时候要把按钮隐藏
        if (artProjects != null && artProjects.size() == 1) {
            ivNext.setVisibility(View.GONE);
            ivPrevious.setVisibility(View.GONE);
        } else {
            // With more than one item, only the arrow that points past an end is hidden:
            // startPosition 0 hides previous, and with 5 items startPosition 4 hides next.
            if (startPosition == 0) {
                ivPrevious.setVisibility(View.GONE);
            } else if (startPosition + 1 == artProjects.size()) {
                ivNext.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void loadDataInBackground() {

    }

    @Override
    public void onDataReady() {
        discreteScrollView.scrollToPosition(startPosition);
    }

    private void onItemSelected(RecyclerView.ViewHolder holder, int position) {
        // The bound check keeps a static index left from a longer list from notifying an item this
        // adapter does not have; the previous item is redrawn before currentPosition moves to the
        // new one.
        if (currentPosition < artProjects.size()) {
            adapter.notifyItemChanged(currentPosition);
        }
        currentPosition = position;
        // changeImage sets both arrows to their exact visibility, so the checks below only repeat
        // its hiding at the two ends.
        changeImage(currentPosition);


        if (currentPosition == 0) {
            ivPrevious.setVisibility(View.GONE);
        } else if (currentPosition + 1 == artProjects.size()) {
            ivNext.setVisibility(View.GONE);
        }
        // Only projects whose read flag is 0 send a request; the flag in the local list is not
        // changed here, so landing on the same item again sends another request.
        if (artProjects.get(position).getIs_read() == 0) {
            //将作品更新为已读状态
            markAsRead(artProjects.get(position).getId());
        }
        adapter.refresh();
    }

    /**
     * 标记已读
     */
    public final void markAsRead(int projectId) {
        //调用更新作品状态已读接口
        ArtProjectListCourseDTO dto = new ArtProjectListCourseDTO();
        // The request carries only the project id, and both callbacks ignore the response.
        dto.setId(projectId);
        send(ApiClient.getInstance().getCourseInfo(dto), new ApiCallback<String>() {
            @Override
            public void onSuccess(String bean) {
            }

            @Override
            public void onError(String code, String message) {

            }
        });
        // The result code is set even though the request may still be pending or may fail.
        setResult(GalleryActivity.CODE_RESULT);
    }

    @Override
    public boolean isStatusBarEnabled() {
        return false;
    }

    /**
     * For pos 2 of 5 items this writes "3 / 5" and shows both arrows; pos 0 hides previous and pos
     * 4 hides next.
     */
    public void changeImage(int pos) {
        tvPage.setText((pos + 1) + " / " + artProjects.size());
        if (pos == 0) {
            ivPrevious.setVisibility(View.GONE);
        } else {
            ivPrevious.setVisibility(View.VISIBLE);
        }
        if (pos + 1 == artProjects.size()) {
            ivNext.setVisibility(View.GONE);
        } else {
            ivNext.setVisibility(View.VISIBLE);
        }
    }

    @OnClick
    public void onClick(View view) {
        adapter.refresh();
        switch (view.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivPrevious:
                // The counter and arrows move at once, while currentPosition changes only later,
                // when the scroll lands and the listener calls onItemSelected.
                if (currentPosition > 0) {
                    changeImage(currentPosition - 1);
                    discreteScrollView.smoothScrollToPosition(currentPosition - 1);
                    ivNext.setVisibility(View.VISIBLE);
                } else {
                    ivPrevious.setVisibility(View.GONE);
                }
                break;
            case R.id.ivNext:
                // The bound is size minus one, so next never scrolls past the last item; at the
                // last item it only hides the arrow.
                if (currentPosition < artProjects.size() - 1) {
                    ivPrevious.setVisibility(View.VISIBLE);
                    changeImage(currentPosition + 1);
                    discreteScrollView.smoothScrollToPosition(currentPosition + 1);
                } else {
                    ivNext.setVisibility(View.GONE);
                }
                break;
        }

    }

    @Override
    public void onDestroy() {
        adapter.refresh();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.pause();
    }
}
