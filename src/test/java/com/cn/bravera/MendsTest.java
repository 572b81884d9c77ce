/*
 * Regression checks that seed the app's stored values through Screens.setA1 and setA2, open
 * screens under Robolectric and assert what a click leaves behind: a started Intent, a button's
 * text, a toast, an unchanged stored value or a background picture. The app object's szss_sjk rows
 * A1 and A2 are the only state the tests share, and each test sets the columns it relies on before
 * opening any screen.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a2;
import static com.cn.bravera.Screens.clickTo;
import static com.cn.bravera.Screens.setA1;
import static com.cn.bravera.Screens.setA2;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Values set under one name and read under another, and slips that gave a wrong result. */
@RunWith(RobolectricTestRunner.class)
public class MendsTest {

    @Test
    public void bookTwoSignInButtonOpensSignIn() {
        MainActivity2 book2 = Screens.open(MainActivity2.class, new Intent());
        // clickTo asserts that button109 started szss_log, and opening that Intent checks the
        // screen can be set up from it.
        Screens.open(szss_log.class, clickTo(book2, R.id.button109, szss_log.class));
    }

    @Test
    public void signingOutShowsSignInOnHome() {
        // signIn(1, 0) sets sound index 1, Shuju9 to "1" and Shuju4 to "0"; together with Shuju3
        // "1" the home button reads as signed in.
        Screens.signIn(1, 0);
        setA1("Shuju3", "1");
        MainActivity home = Screens.home();
        Button signIn = home.findViewById(R.id.button109);
        assertEquals("已登录", signIn.getText().toString());

        szss_logok card = Screens.open(szss_logok.class, "nalilaide", 1);
        szss_log log = Screens.open(szss_log.class, clickTo(card, R.id.but_logok1, szss_log.class));
        // The signIn button still belongs to the home screen opened above, so the later check
        // shows that home updates its text without being reopened.
        log.findViewById(R.id.but_log_tc4).performClick();
        // Runs the main-thread work the sign-out posted, which the button text depends on.
        Screens.idle();
        assertEquals("登录", signIn.getText().toString());
    }

    @Test
    public void frequentSignInWaitsFromLastSignInTime() {
        // Shuju16 holds the current time as the last sign-in time, so the attempt falls inside the
        // wait and must show the wait toast rather than the in-progress one.
        setA1("Shuju14", "9");
        setA1("Shuju16", "" + System.currentTimeMillis());
        szss_log log = Screens.open(szss_log.class, "TCnalilaide", 1);
        ((EditText) log.findViewById(R.id.log_in_edit1)).setText("xiaoming");
        ((EditText) log.findViewById(R.id.log_in_edit2)).setText("1234abcd");
        ((CheckBox) log.findViewById(R.id.checkBox_yinsi)).setChecked(true);
        log.findViewById(R.id.but_log_in3).performClick();
        assertTrue(ShadowToast.showedToast("您今天的登录过于频繁,请稍候2分钟再试!"));
        assertFalse(ShadowToast.showedToast("努力登录中,请稍候!"));
    }

    @Test
    public void rangeLessonBlockKeepsBookTwoProgress() {
        // The 16-digit A2 value must come through both clicks below unchanged.
        setA2("Shuju5", "3000000000000000");
        Intent lesson = new Intent().putExtra("cebianhao", 2).putExtra("zjbianhao", 12);
        szss_keben card = Screens.open(szss_keben.class, lesson);
        card.findViewById(R.id.butb_rszy2_kb).performClick();
        card.findViewById(R.id.lay_kbn2_kb).performClick();
        assertEquals("3000000000000000", a2("Shuju5"));
    }

    @Test
    public void puzzleShowsItsOwnAnswerPictureOnFirstOpen() {
        // With Shuju2 in A2 set to "1010", opening puzzle 1161 must pick sys228 as the answer
        // picture's background.
        setA2("Shuju2", "1010");
        szss_116csyx puzzle = Screens.open(szss_116csyx.class, "zjbianhao", 1161);
        assertEquals(R.mipmap.sys228,
                shadowOf(puzzle.findViewById(R.id.lay_pintudaan_116).getBackground()).getCreatedFromResId());
    }
}
