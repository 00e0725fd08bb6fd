package com.privilor.gym_manager;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.privilor.gym_manager.activity.*;
import com.privilor.gym_manager.activity.web.WebActivity;
import com.privilor.gym_manager.utils.scanutil.ZXutil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class ScreensTest extends AppTest {

    private void open(Class<? extends Activity> cls, Object... extras) {
        Intent it = new Intent(RuntimeEnvironment.getApplication(), cls);
        for (int i = 0; i < extras.length; i += 2) {
            if (extras[i + 1] instanceof Integer) it.putExtra((String) extras[i], (Integer) extras[i + 1]);
            else it.putExtra((String) extras[i], (String) extras[i + 1]);
        }
        Activity a = Robolectric.buildActivity(cls, it).setup().get();
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            try { Thread.sleep(30); } catch (InterruptedException e) { }
        }
        assertNotNull(a.getWindow().getDecorView());
        System.out.println("opened " + cls.getSimpleName());
    }

    @Test
    public void everyScreenOpens() {
        login();
        open(PhoneExceationActivity.class);
        open(MeetConditionActivity.class);
        open(OrderActivity.class);
        open(VendingNewActivity.class, "storeId", "");
        open(VendingNewActivity.class, "storeId", 1);
        open(StoreMonitorNewActivity.class);
        open(StoreMonitorNewActivity.class, "storeId", 1);
        open(PendingActivity.class);
        open(PendingActivity.class, "storeId", 1);
        open(ZXutil.class);
        open(IncomeActivity.class, "storeId", "1");
        open(StoreNoticeActivity.class, "storeId", 1);
        open(WebActivity.class, "url", "http://h5.gym.example/app/dist/#/mystore/m=1", "title", "我的店铺");
        open(StoreMonitorActivity.class, "storeId", 1);
        open(PersonalInformationActivity.class);
        open(ModificationPasswordActivity.class);
        open(ApplicantActivity.class);
        open(RepairAbnormalActivity.class, "id", 1, "abnormalId", 1);
        open(PhoneDetailsActivity.class, "equipmentId", 1);
        open(DetailsRepairActivity.class, "equipmentId", 1);
        open(LockerHistoryActivity.class, "lockerId", 1, "lockerNo", 1);
        open(ApplyForActivity.class);
        open(PickerViewActivity.class);
        open(ComplainDetailActivity.class, "id", 1);
        open(ReportDetailActivity.class, "id", 1);
        open(StoreUserActivity.class, "storeId", "1");
        open(UserDetailsActivity.class, "userId", "1");
        open(ConsumeDetailActivity.class, "StoreId", 1, "Type", 1, "DayType", 1);
        open(ConsumeDetailActivity.class, "StoreId", 1, "Type", 2, "DayType", 2);
        open(RepairDesActivity.class, "id", 1, "dealStatus", 1, "tab", "1");
        open(RepairDesActivity.class, "id", 1, "dealStatus", 1, "tab", "0");
    }
}
