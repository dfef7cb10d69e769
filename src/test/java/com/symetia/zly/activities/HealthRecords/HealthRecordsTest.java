/*
 * Opens every listed health-record activity twice and checks that tvName shows the expected title.
 * For each screen except DiabetesSFHomeActivity, it also checks that the static oneFragment field
 * holds the fragment attached at android.R.id.content, and that it is null again once back press
 * finishes the activity. The second launch shows that the field, cleared on back, is set afresh on
 * the next start.
 */
package com.symetia.zly.activities.HealthRecords;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.symetia.zly.R;
import com.symetia.zly.activities.HealthRecords.Auxiliary.*;
import com.symetia.zly.activities.HealthRecords.BasicInfo.*;
import com.symetia.zly.activities.HealthRecords.DiabetesSF.*;
import com.symetia.zly.activities.HealthRecords.Highbloods.*;

import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest {
    @Test
    public void showsNameBackCloses() throws Exception {
        Object[][] all = {
            {HeaBasicMsgOneActivity.class, "基本信息录入界面"},
            {HeaBasicMsgTwoActivity.class, "基本信息录入界面2"},
            {HeaBasicMsgThreeActivity.class, "基本信息录入界面3"},
            {HeaBasicMsgFourActivity.class, "基本信息录入界面4"},
            {HeaBasicMsgFiveActivity.class, "基本信息录入界面5"},
            {HeaBasicMsgSixActivity.class, "基本信息录入界面6"},
            {AuxiliaryCheckActivity.class, "辅助检查"},
            {DiabetesSFHomeActivity.class, "糖尿病随访首页"},
            {DiabetesSFOneActivity.class, "糖尿病随访界面One"},
            {DiabetesSFTwoActivity.class, "糖尿病随访界面Two"},
            {DrugQingKuangActivity.class, "糖尿病随访下药物使用情况"},
            {HighbloodOneActivity.class, "高血压随访第一个界面"},
            {HighbloodTwoActivity.class, "高血压随访第二个界面"}};
        for (Object[] s : all) {
            // The raw cast lets the table's entry be passed to buildActivity as a FragmentActivity
            // class.
            Class<FragmentActivity> c = (Class) s[0];
            // getDeclaredField throws NoSuchFieldException for a listed class without oneFragment,
            // and f.get(null) needs the field to be static, so a new screen without such a field
            // has to be skipped here like the home screen.
            Field f = s[0] == DiabetesSFHomeActivity.class ? null : c.getDeclaredField("oneFragment");
            if (f != null) f.setAccessible(true);
            for (int i = 0; i < 2; i++) {
                FragmentActivity a = Robolectric.buildActivity(c).setup().get();
                // Concatenating with "" turns the CharSequence into a String, so equals compares
                // text rather than object types.
                assertEquals(s[1], "" + ((TextView) a.findViewById(R.id.tvName)).getText());
                if (f != null) assertSame(a.getSupportFragmentManager()
                        .findFragmentById(android.R.id.content), f.get(null));
                a.onBackPressed();
                assertTrue(a.isFinishing());
                if (f != null) assertNull(f.get(null));
            }
        }
    }
}
