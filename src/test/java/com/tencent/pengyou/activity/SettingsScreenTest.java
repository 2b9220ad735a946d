package com.tencent.pengyou.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.tencent.pengyou.R;
import com.tencent.pengyou.setting.MainSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest extends ScreenTestBase {

    @Test
    public void switchingTheNoticeSoundOffStaysOffWhenTheScreenIsOpenedAgain() throws Exception {
        Activity settings = start(MainSettingActivity.class, new Intent());
        assertTrue("sound is on by default", settings.findViewById(R.id.checkbox_sound).isSelected());
        settings.findViewById(R.id.checkbox_sound_layout).performClick();
        assertFalse(settings.findViewById(R.id.checkbox_sound).isSelected());
        settings.finish();

        Activity again = start(MainSettingActivity.class, new Intent());
        assertFalse("the choice was kept", again.findViewById(R.id.checkbox_sound).isSelected());
        again.findViewById(R.id.checkbox_sound).performClick();
        assertTrue(again.findViewById(R.id.checkbox_sound).isSelected());
    }
}
