/*
 * Shows two seek bars tied to system settings: the screen brightness on a 0–255 scale, and the
 * music stream's volume up to that stream's own maximum. The constructor fills both bars through
 * refresh() and only then attaches the listeners. From then on, each change of position is written
 * straight back to the system. Change supplies empty touch callbacks, so each listener overrides
 * only onProgressChanged.
 */
package unnamed;

import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.widget.SeekBar;

import com.zalvolin.code.ai21.R;

/**
 * The pad's quick settings: the screen's brightness and the media volume. refresh() shows them as the system
 * has them now (after the screen was away).
 */
public class SettingDialog extends BaseDialog {
    private final SeekBar brightness;
    private final SeekBar volume;
    private final AudioManager audio;

    public SettingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_setting);
        audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        brightness = findViewById(R.id.sbBrightness);
        volume = findViewById(R.id.sbVolume);
        brightness.setMax(255);
        volume.setMax(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        // This runs before the listeners below are attached, so this first fill does not write the
        // values it has just read back to the system.
        refresh();
        brightness.setOnSeekBarChangeListener(new Change() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, progress);
            }
        });
        volume.setOnSeekBarChangeListener(new Change() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // With flags 0, the volume changes without the system's volume panel appearing.
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
            }
        });
        findViewById(R.id.btnSettingClose).setOnClickListener(v -> dismiss());
    }

    public void refresh() {
        // 128 is the fallback when the setting cannot be read, which is the middle of the 0–255
        // range set on the bar.
        brightness.setProgress(Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128));
        volume.setProgress(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    private abstract static class Change implements SeekBar.OnSeekBarChangeListener {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    }
}
