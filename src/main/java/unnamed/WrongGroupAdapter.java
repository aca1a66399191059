package unnamed;

import android.content.Context;
import android.content.Intent;

import com.zalvolin.code.common.bean.AnswerWrongBean;
import com.zalvolin.code.scratch.activity.WrongActivity;

import java.util.List;

/**
 * A course's groups in the wrong-question book: one card per quiz (its checkpoint's picture and name, how many of
 * its questions were corrected); a tap opens the group's questions to answer again.
 */
public class WrongGroupAdapter extends CardAdapter<AnswerWrongBean> {

    public WrongGroupAdapter(Context context, List<AnswerWrongBean> groups) {
        super(context, groups);
    }

    @Override
    protected void bind(Holder holder, AnswerWrongBean group) {
        picture(holder, group.getCheckpoint_picture());
        holder.name.setText(group.getCheckpoint_name());
        // The card shows only the corrected count, not how many questions the group has.
        holder.info.setText("已订正 " + group.getCorrected_count() + " 题");
    }

    @Override
    protected void onClick(AnswerWrongBean group, int position) {
        // This extra is the one WrongActivityPresenter reads as "section_uuid", so the two keys
        // must match.
        context.startActivity(new Intent(context, WrongActivity.class).putExtra("section_uuid", group.getSection_uuid()));
    }
}
