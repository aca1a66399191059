/*
 * Shows the signed-in student's profile on its tab and opens the data, works and about screens,
 * each carrying that profile. The profile arrives through setPersonInfo, which can come before or
 * after the view exists. show() draws only when both the view and the profile are present. A
 * profile set before the view appears is therefore drawn in onViewCreated; one set afterwards
 * needs refresh true to appear.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.zalvolin.code.ai.activity.AboutActivity;
import com.zalvolin.code.ai.activity.MyDataActivity;
import com.zalvolin.code.ai.activity.MyWorkActivity;
import com.zalvolin.code.ai21.R;
import com.zalvolin.code.common.bean.PersonInfo;

/**
 * The "mine" tab: the student's avatar, name, gender, birthday, account, organisation, coins, days and works,
 * with the ways to my data, my works and about.
 */
public class MineFragment extends Fragment {
    /**
     * Null until setPersonInfo is first called; show() draws nothing while it is null.
     */
    private PersonInfo personInfo;

    /** Keeps the profile; refresh shows it at once (the server answered a reload). */
    public void setPersonInfo(PersonInfo personInfo, boolean refresh) {
        this.personInfo = personInfo;
        // Without refresh the new profile is only stored, and the screen keeps the old one until
        // the view is next created.
        if (refresh) {
            show();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mine, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Each screen reads the profile held at the moment of the tap, not the one held when the
        // listener was set.
        view.findViewById(R.id.tvMyData).setOnClickListener(v -> open(MyDataActivity.class));
        view.findViewById(R.id.tvMyWork).setOnClickListener(v -> open(MyWorkActivity.class));
        view.findViewById(R.id.tvAbout).setOnClickListener(v -> open(AboutActivity.class));
        // Draws a profile that was set before the view existed.
        show();
    }

    private void open(Class<?> screen) {
        // The extra is keyed "personInfo"; it is the field as it stands, so it is null if no
        // profile has been set yet.
        startActivity(new Intent(getContext(), screen).putExtra("personInfo", personInfo));
    }

    private void show() {
        View view = getView();
        // Guards both orders of arrival: a profile before the view, or a view before the profile.
        if (view == null || personInfo == null) {
            return;
        }
        // The info text is the gender word (1 and 2 map to the two words, any other value to
        // nothing), two spaces, the birthday as yyyy-MM-dd, a line break, then the phone, two
        // spaces and the organisation name; the counts line joins coins, study days and works.
        Glide.with(this).load(personInfo.getStudent_portrait()).placeholder(R.drawable.default_head)
                .into((ImageView) view.findViewById(R.id.ivMineHead));
        ((TextView) view.findViewById(R.id.tvMineName)).setText(personInfo.getStudent_name());
        ((TextView) view.findViewById(R.id.tvMineInfo)).setText((personInfo.getGender() == 1 ? "男孩" : personInfo.getGender() == 2 ? "女孩" : "") + "  "
                + AppInitializer.formatDate(personInfo.getStudent_birthday(), "yyyy-MM-dd") + "\n" + personInfo.getPhone()
                + "  " + personInfo.getOrg_name());
        ((TextView) view.findViewById(R.id.tvMineCounts)).setText("金币 " + personInfo.getGold_count() + "   学习 "
                + personInfo.getUse_days() + " 天   作品 " + personInfo.getProject_count());
    }
}
