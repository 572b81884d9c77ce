/*
 * Covers the screens around home: the first-run agreement dialog and its three documents, the 16
 * lesson buttons of book 1 and book 2, the sign-in gate of book 2, the member card and the about
 * screen. Tests store values with setA1 before opening a screen, because the screens read them
 * when they start. Most checks read the intent a click started, then open the target with it to
 * show the target accepts those extras. Delayed work such as the agreement check runs only when a
 * test moves the main looper forward by hand.
 */
package com.cn.bravera;

import static com.cn.bravera.Screens.a1;
import static com.cn.bravera.Screens.clickTo;
import static com.cn.bravera.Screens.home;
import static com.cn.bravera.Screens.setA1;
import static com.cn.bravera.Screens.startedFrom;
import static com.cn.bravera.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** First-run agreements, book-1 lessons, book-2 lessons, member card, about. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest {
    /** The 16 lesson buttons of a book and the lesson (zjbianhao) each one opens. */
    private static final int[][] LESSONS = {
        {R.id.button100, 1}, {R.id.button108, 2}, {R.id.button111, 3}, {R.id.button107, 4},
        {R.id.button1072, 5}, {R.id.button103, 6}, {R.id.button102, 7}, {R.id.button104, 8},
        {R.id.button105, 9}, {R.id.button106, 10}, {R.id.button101, 11}, {R.id.button110, 12},
        {R.id.button112, 13}, {R.id.button120, 14}, {R.id.button121, 15}, {R.id.button122, 16},
    };

    /** Lets the home screen's 500 ms agreement check run and returns the dialog it shows. */
    private static AlertDialog agreementDialog() {
        // 600 ms passes the 500 ms delay, so the dialog is showing by the time it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        AlertDialog dialog = (AlertDialog) Screens.dialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The started intent opens the lesson card of that book and lesson. */
    private static void assertOpensLesson(Activity from, int book, int lesson) {
        // The click must already have started the card; each call uses up that one started intent.
        Intent next = startedFrom(from, szss_keben.class);
        assertEquals(book, next.getIntExtra("cebianhao", 0));
        assertEquals(lesson, next.getIntExtra("zjbianhao", 0));
        // Opening the card proves the extras are enough to build it; its title starts with the
        // lesson number and a dash, as in "5-认识数字0".
        String title = text(Screens.open(szss_keben.class, next), R.id.text204_kb);
        assertTrue(title, title.startsWith(lesson + "-"));
    }

    @Test
    public void agreementRowsOpenTheDocumentsAndTheDialogComesBack() {
        MainActivity home = home();
        AlertDialog dialog = agreementDialog();
        // Row 0, 1 and 2 open the document with helpNO 20221, 20222 and 20223, matching the titles
        // below.
        int[] helpNos = {20221, 20222, 20223};
        String[] titles = {"用户协议", "隐私政策", "儿童隐私保护政策"};
        for (int row = 0; row < 3; row++) {
            ListView list = dialog.getListView();
            // The row view is built from the adapter, so the title is checked without the list
            // having been laid out; trim makes padding spaces irrelevant.
            TextView title = list.getAdapter().getView(row, null, list).findViewById(R.id.title);
            assertEquals(titles[row], title.getText().toString().trim());
            // Tapping a row closes the dialog before the document screen starts.
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            Screens.idle();
            assertFalse(dialog.isShowing());

            Intent doc = startedFrom(home, szss_ysxy.class);
            assertEquals(helpNos[row], doc.getIntExtra("helpNO", 0));
            // Built here rather than through a shared helper, so its life can be ended right after
            // its exit button.
            ActivityController<szss_ysxy> reading = Robolectric.buildActivity(szss_ysxy.class, doc).setup();
            assertEquals("[" + titles[row] + "]",
                    ((TextView) reading.get().findViewById(R.id.text_yszc)).getText().toString());
            reading.get().findViewById(R.id.web_exit).performClick();
            assertTrue(reading.get().isFinishing());
            // Ending its life by hand lets the home screen bring the agreement dialog back.
            reading.pause().stop().destroy();

            // The returning dialog is a new object, so the wait is for a showing dialog that is
            // not the old one; the final copy is needed for the lambda.
            AlertDialog before = dialog;
            Screens.waitFor(() -> Screens.dialog() != before && Screens.dialog().isShowing());
            dialog = (AlertDialog) Screens.dialog();
        }
    }

    @Test
    public void agreeIsRememberedAndDisagreeClosesTheApp() {
        MainActivity first = home();
        // Disagree stores "0" under Shuju19 and finishes home.
        agreementDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Screens.idle();
        assertTrue(first.isFinishing());
        assertEquals("0", a1("Shuju19"));

        home();
        // A second launch asks again; agree stores "1".
        agreementDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("1", a1("Shuju19"));

        // Counting shown dialogs first lets the third launch prove, after 2 s of idling, that no
        // agreement dialog is shown once agreed.
        int shown = ShadowDialog.getShownDialogs().size();
        home();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void bookOneButtonsOpenTheirLessons() {
        // Agreement marked as accepted so no dialog covers home while the buttons are clicked.
        setA1("Shuju19", "1");
        MainActivity home = home();
        for (int[] lesson : LESSONS) {
            // One click per lesson, since assertOpensLesson takes the single intent that click
            // started.
            home.findViewById(lesson[0]).performClick();
            assertOpensLesson(home, 1, lesson[1]);
        }
    }

    private static MainActivity2 bookTwo() {
        // Set before Screens.bookTwo opens its screens, so no agreement dialog gets in the way.
        setA1("Shuju19", "1");
        return Screens.bookTwo();
    }

    @Test
    public void bookTwoLessonsOpenForSignedInMembers() {
        Screens.signIn(1, 0);
        MainActivity2 book = bookTwo();
        for (int[] lesson : LESSONS) {
            book.findViewById(lesson[0]).performClick();
            assertOpensLesson(book, 2, lesson[1]);
        }
    }

    @Test
    public void bookTwoLessonsAskSignedOutUsersToSignIn() {
        MainActivity2 book = bookTwo();
        for (int[] lesson : LESSONS) {
            // Kept so the check below proves each click shows a new dialog.
            Dialog before = Screens.dialog();
            book.findViewById(lesson[0]).performClick();
            assertNotSame(before, Screens.dialog());
            assertEquals("请先登录会员!", Screens.dialogMessage());
            // A signed-out click starts nothing; the positive button then closes the dialog before
            // the next lesson.
            assertNull(shadowOf(book).getNextStartedActivity());
            ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // The neutral button of the sign-in dialog leads to the sign-in screen with TCnalilaide
        // set to 1.
        book.findViewById(R.id.button122).performClick();
        ((AlertDialog) Screens.dialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        Screens.idle();
        Intent log = startedFrom(book, szss_log.class);
        assertEquals(1, log.getIntExtra("TCnalilaide", 0));
        // Opening the sign-in screen shows it accepts that intent.
        Screens.open(szss_log.class, log);
    }

    private static szss_logok memberCard() {
        // The card reads these values: with Shuju11 at "1" it is expected to show 性别:女, and with
        // Shuju12 at "7" the gif7 picture.
        Screens.signIn(2, 0);
        setA1("Shuju3", "1");
        setA1("Shuju1", "xiaohong");
        setA1("Shuju10", "小红");
        setA1("Shuju11", "1");
        setA1("Shuju12", "7");
        return Screens.open(szss_logok.class, "nalilaide", 1);
    }

    @Test
    public void memberCardShowsTheMemberAndSignOutEndsTheSession() {
        szss_logok card = memberCard();
        // Each line keeps the leading space and label before the stored value.
        assertEquals(" 会员名:xiaohong", text(card, R.id.logok_text5));
        assertEquals(" 姓名:小红", text(card, R.id.logok_text7));
        assertEquals(" 性别:女", text(card, R.id.logok_text8));
        assertEquals(" 会员等级:2", text(card, R.id.logok_text9));
        ImageView avatar = card.findViewById(R.id.logok_imageView);
        assertEquals(R.drawable.gif7, shadowOf(avatar.getDrawable()).getCreatedFromResId());

        // Signing out stores "0" under Shuju3, sets the sound index to 0, shows a toast, finishes
        // the card and starts the sign-in screen.
        card.findViewById(R.id.but_logok1).performClick();
        assertEquals("0", a1("Shuju3"));
        assertEquals(0, Screens.app().getSoundIndex());
        assertTrue(ShadowToast.showedToast("会员已退出登录!"));
        assertTrue(card.isFinishing());
        szss_log log = Screens.open(szss_log.class, startedFrom(card, szss_log.class));
        // The sign-in screen opened after sign-out must not move on to another screen by itself.
        assertNull(shadowOf(log).getNextStartedActivity());
    }

    @Test
    public void memberCardShareWithoutWeChatFails() {
        szss_logok card = memberCard();
        // With activity checks on, starting an activity nothing can handle fails, so sharing can
        // only end in the failure toast.
        shadowOf(Screens.app()).checkActivities(true);
        card.findViewById(R.id.but_logok2).performClick();
        assertTrue(ShadowToast.showedToast("转发失败!"));
        assertNull(shadowOf(card).getNextStartedActivity());
    }

    private static szss_about about() {
        setA1("Shuju19", "1");
        return Screens.open(szss_about.class, clickTo(home(), R.id.button113, szss_about.class));
    }

    @Test
    public void aboutShowsTheFilingNumberAndOpensItsPages() {
        // The filing number stored under Shuju20 is shown after a fixed prefix.
        setA1("Shuju20", "ICP备00000000号-1");
        szss_about about = about();
        assertEquals("手指速算备案号: ICP备00000000号-1", text(about, R.id.record_number_text_view));

        // Each row: button, screen it must start, extra name, and expected extra value; a null
        // name skips the extra check.
        Object[][] opens = {
            {R.id.but_about1, szss_help.class, "helpNO", 0},
            {R.id.but_about2, szss_news.class, null, 0},
            {R.id.but_about4, szss_hudong.class, "chuanahiID", 1},
            {R.id.but_yijian, szss_hudong.class, "chuanahiID", 2},
            {R.id.but_tousu, szss_hudong.class, "chuanahiID", 3},
            {R.id.but_zhuanfa3, szss_ysxy.class, "helpNO", 20221},
            {R.id.but_zhuanfa10, szss_ysxy.class, "helpNO", 20221},
            {R.id.but_zhuanfa4, szss_ysxy.class, "helpNO", 20222},
            {R.id.but_zhuanfa9, szss_ysxy.class, "helpNO", 20222},
            {R.id.but_etyszc, szss_ysxy.class, "helpNO", 20223},
        };
        for (Object[] button : opens) {
            Intent next = clickTo(about, (Integer) button[0], (Class<?>) button[1]);
            if (button[2] != null) {
                // -1 as the default means a missing extra fails even when 0 is expected.
                assertEquals(button[2].toString(), button[3], next.getIntExtra((String) button[2], -1));
            }
        }
        // but_about8 closes the about screen.
        about.findViewById(R.id.but_about8).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void aboutUpdateCheckAndMissingFilingNumber() {
        // Shuju17 equal to the database version means no update; one more than it leads to the
        // update screen.
        int version = Screens.app().getDbVersion();
        setA1("Shuju17", "" + version);
        szss_about about = about();
        // With no Shuju20 stored, the screen shows a fallback text in place of a number.
        assertEquals("手指速算备案号: 需访问网络", text(about, R.id.record_number_text_view));

        about.findViewById(R.id.but_about3).performClick();
        assertEquals("未发现新版本!", Screens.dialogMessage());
        // When no newer version is found, a message dialog shows and nothing starts.
        assertNull(shadowOf(about).getNextStartedActivity());

        setA1("Shuju17", "" + (version + 1));
        clickTo(about, R.id.but_about3, szss_sj.class);
    }
}
