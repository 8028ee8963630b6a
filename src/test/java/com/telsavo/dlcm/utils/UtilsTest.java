/*
 * Tests several small utilities in isolation: the dialog activity, date parsing and comparison,
 * the verification-code countdown button, the foreground check, the weather icon lookup, the badge
 * drawn by MyRadioButton, and the phone and password rules. Each test drives its class through
 * Android calls under Robolectric. Where a class depends on time or on process state, the test
 * advances the main looper or fakes the system service.
 */
package com.telsavo.dlcm.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Button;

import com.telsavo.dlcm.AppTestBase;
import com.telsavo.dlcm.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UtilsTest extends AppTestBase {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void dialogScreenShowsItsMessageKeepsBackAndClosesOnEitherButton() {
        // The relogin type shows the message together with a cancel button and an ok button.
        Intent intent = new Intent(ctx, MyDialogActivity.class)
                .putExtra(MyDialogActivity.MESSAGE_CONTENT, "账号在别处登录")
                .putExtra(MyDialogActivity.MESSAGE_TYPE, MyDialogActivity.MESSAGE_RELOGIN);
        MyDialogActivity dialog = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        assertEquals(List.of("账号在别处登录", "取消", "确定"), visibleTexts(dialog.getWindow().getDecorView()));
        // Back is consumed (it returns true) and leaves the dialog open, so only a button closes
        // it.
        assertTrue(dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(dialog.isFinishing());
        dialog.findViewById(R.id.btn_ok).performClick();
        assertTrue(dialog.isFinishing());
        // A fresh instance is built because the first one is already finishing.
        MyDialogActivity other = Robolectric.buildActivity(MyDialogActivity.class, intent).setup().get();
        other.findViewById(R.id.btn_cancel).performClick();
        assertTrue(other.isFinishing());
    }

    @Test
    public void datesParseFormatAndCompare() {
        // Dates use dashes with hour and minute. A slash date does not parse, and the call gives
        // null instead of throwing.
        Date d = DateUtil.stringformatDate("2024-05-06 07:08");
        assertEquals("2024-05-06 07:08", DateUtil.dateToString(d));
        assertEquals("2024.05", DateUtil.getYYYYMM(d, DateUtil.SPLIT_BY_DOT));
        assertNull(DateUtil.stringformatDate("2024/05/06"));
        // Equal months compare true while equal days compare false, and an earlier minute against
        // a later one compares true. The three comparisons do not share one rule for equal input.
        assertTrue(DateUtil.comparetimess("2024-05", "2024-05"));
        assertFalse(DateUtil.comparetimeymd("2024-05-06", "2024-05-06"));
        assertTrue(DateUtil.comparetimeymdhm("2024-05-06 07:08", "2024-05-06 07:09"));
        // A time that becomes a whole number of days after adding 8 hours is midnight at UTC+8.
        // That midnight is 16:00 UTC of the previous day, and 16 + 8 = 24 hours.
        assertEquals(0, (DateUtil.getTodayZero() + 8 * 3600000L) % 86400000L);
        // The generated string is exactly 18 decimal digits.
        assertTrue(DateUtil.getsuijima().matches("\\d{18}"));
    }

    @Test
    public void resendButtonCountsDownThenIsEnabledAgain() {
        Button button = new Button(ctx);
        // The countdown is 60000 ms in 1000 ms steps. Right after start, the button shows 60
        // seconds and is not clickable.
        new CountDownTime(button, 60000, 1000).start();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60 秒后可重新发送", button.getText().toString());
        assertFalse(button.isClickable());
        // Idling 61 seconds passes the 60-second total, so the finish text and clickability come
        // back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取验证码", button.getText().toString());
        assertTrue(button.isClickable());
    }

    @Test
    public void foregroundCheckReachesTheCallback() {
        Boolean[] front = new Boolean[1];
        // The answer comes asynchronously, so a null slot marks that it has not arrived yet.
        // Robolectric's default process list shows the app in front.
        new GetIsForeground(ctx, f -> front[0] = f).execute();
        waitUntil("foreground", () -> front[0] != null);
        assertTrue(front[0]);
        ActivityManager.RunningAppProcessInfo behind = new ActivityManager.RunningAppProcessInfo(ctx.getPackageName(), 1, null);
        // A single entry for this package with cached importance makes the check report
        // background.
        behind.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(behind));
        front[0] = null;
        new GetIsForeground(ctx, f -> front[0] = f).execute();
        waitUntil("background", () -> front[0] != null);
        assertFalse(front[0]);
    }

    @Test
    public void weatherHasNoIconYet() {
        // Any weather text currently yields resource id 0.
        assertEquals(0, GetWeatherImg.getWeather("晴"));
    }

    @Test
    public void radioButtonBadgeShowsUntilTouched() {
        List<float[]> badges = new ArrayList<>();
        Canvas canvas = new Canvas(Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // Only circles drawn in this paint colour are recorded, so other circles the
                // button draws are ignored.
                if (paint.getColor() == 0xFFFF4136) {
                    badges.add(new float[]{cx, cy, radius});
                }
            }
        };
        MyRadioButton tab = new MyRadioButton(ctx);
        tab.layout(0, 0, 120, 90);
        tab.showBadge();
        tab.draw(canvas);
        // On a 120 by 90 button, the badge is a circle centred at (90, 22) with radius 9.
        assertArrayEquals(new float[]{90, 22, 9}, badges.get(0), 0);
        // Touch handling is switched on first. A single down event then clears the badge, so the
        // next draw records no circle.
        tab.setAccpectTouchEvent(true);
        tab.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        badges.clear();
        tab.draw(canvas);
        assertTrue(badges.isEmpty());
    }

    @Test
    public void phoneAndPasswordRulesPromptOnRejectedInput() {
        // A rejected input returns false and also shows a toast. The latest toast text tells which
        // rule refused it, and blank input gets its own prompt.
        assertTrue(InputRegularUtil.isMathce(ctx, "13800000001", InputRegularUtil.INPUT_REGULAR_TEL));
        assertFalse(InputRegularUtil.isMathce(ctx, "16812345678", InputRegularUtil.INPUT_REGULAR_TEL));
        assertEquals(ctx.getString(R.string.check_mobile_regular), ShadowToast.getTextOfLatestToast());
        assertFalse(InputRegularUtil.isMathce(ctx, " ", InputRegularUtil.INPUT_REGULAR_TEL));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The password rule accepts abc12# but rejects abc123 and shows the password prompt.
        assertTrue(InputRegularUtil.isMathce(ctx, "abc12#", InputRegularUtil.INPUT_REGULAR_PASSWORD));
        assertFalse(InputRegularUtil.isMathce(ctx, "abc123", InputRegularUtil.INPUT_REGULAR_PASSWORD));
        assertEquals(ctx.getString(R.string.check_password_regular), ShadowToast.getTextOfLatestToast());
    }
}
