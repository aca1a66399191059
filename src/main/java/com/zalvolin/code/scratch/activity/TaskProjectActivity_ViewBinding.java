/*
 * Connects TaskProjectActivity's view fields and click handler to a view tree: each view is looked
 * up by id in source, cast to the field's type and stored on the target. Five views, ivPicture,
 * tvSeeMore, tvAudio, ivBack and tvCodeEdit, get listeners that pass the clicked view to
 * target.onClick, which switches on its id. The constructor is marked to run on the UI thread and
 * needs the layout to be inflated already, since every lookup is a required one.
 */
package com.zalvolin.code.scratch.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;

import com.makeramen.roundedimageview.RoundedImageView;
import com.zalvolin.code.ai21.R;

import unnamed.ClickListener;
import unnamed.ViewFinder;

public class TaskProjectActivity_ViewBinding implements Unbinder {

    @UiThread
    public TaskProjectActivity_ViewBinding(TaskProjectActivity target, View source) {
        // The text argument names the field and, where there is one, the method the view is bound
        // to; the id and the class say what to find and what to cast it to.
        target.ivAnswerStatus = ViewFinder.findRequiredViewAsType(source, R.id.ivAnswerStatus, "field 'ivAnswerStatus'", ImageView.class);
        target.tvTaskState = ViewFinder.findRequiredViewAsType(source, R.id.tvTaskState, "field 'tvTaskState'", TextView.class);
        // Click-bound views are fetched once as a plain View, so the same reference both fills the
        // field and receives the listener.
        View view = ViewFinder.findRequiredView(source, R.id.ivPicture, "field 'ivPicture' and method 'onClick'");
        target.ivPicture = ViewFinder.castView(view, R.id.ivPicture, "field 'ivPicture'", ImageView.class);
        // Each listener forwards the view itself, not its id, so onClick can switch on
        // view.getId().
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvSubmitTime = ViewFinder.findRequiredViewAsType(source, R.id.tvSubmitTime, "field 'tvSubmitTime'", TextView.class);
        target.rivTeacherIcon = ViewFinder.findRequiredViewAsType(source, R.id.rivTeacherIcon, "field 'rivTeacherIcon'", RoundedImageView.class);
        target.tvTeacherName = ViewFinder.findRequiredViewAsType(source, R.id.tvTeacherName, "field 'tvTeacherName'", TextView.class);
        target.tvCorrectingTime = ViewFinder.findRequiredViewAsType(source, R.id.tvCorrectingTime, "field 'tvCorrectingTime'", TextView.class);
        target.ivCorrected = ViewFinder.findRequiredViewAsType(source, R.id.ivCorrected, "field 'ivCorrected'", ImageView.class);
        // vCorrectedBg is stored as a plain View, so no cast step is needed.
        target.vCorrectedBg = ViewFinder.findRequiredView(source, R.id.vCorrectedBg, "field 'vCorrectedBg'");
        view = ViewFinder.findRequiredView(source, R.id.tvSeeMore, "field 'tvSeeMore' and method 'onClick'");
        target.tvSeeMore = ViewFinder.castView(view, R.id.tvSeeMore, "field 'tvSeeMore'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvComments = ViewFinder.findRequiredViewAsType(source, R.id.tvComments, "field 'tvComments'", TextView.class);
        target.ivPointerAudio = ViewFinder.findRequiredViewAsType(source, R.id.ivPointerAudio, "field 'ivPointerAudio'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.tvAudio, "field 'tvAudio' and method 'onClick'");
        target.tvAudio = ViewFinder.castView(view, R.id.tvAudio, "field 'tvAudio'", TextView.class);
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivAudio = ViewFinder.findRequiredViewAsType(source, R.id.ivAudio, "field 'ivAudio'", ImageView.class);
        target.tvLevelName = ViewFinder.findRequiredViewAsType(source, R.id.tvLevelName, "field 'tvLevelName'", TextView.class);
        target.llComments = ViewFinder.findRequiredViewAsType(source, R.id.llComments, "field 'llComments'", LinearLayout.class);
        target.tvTeacherTips = ViewFinder.findRequiredViewAsType(source, R.id.tvTeacherTips, "field 'tvTeacherTips'", TextView.class);
        // ivBack and tvCodeEdit have no field in the activity, so only their listeners are
        // attached.
        view = ViewFinder.findRequiredView(source, R.id.ivBack, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = ViewFinder.findRequiredView(source, R.id.tvCodeEdit, "method 'onClick'");
        view.setOnClickListener(new ClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
