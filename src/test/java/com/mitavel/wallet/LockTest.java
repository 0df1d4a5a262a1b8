/*
 * Drives the lock screens against LockRoutes on the server: the LockingV2Activity overview with
 * totals, a paged list and two tabs, LockingRecordListActivity for one lock, and
 * LockingTransferActivity with field checks, codes and payment. Each test seeds locks and signs in
 * a user before building an activity, because the screens load during setup. Refusals come from
 * giving the user a new token on the server, so the token the app saved no longer matches. The
 * helpers click and then idle, switch tabs by child index, and scroll a RecyclerView so rows get
 * laid out and the next page is requested.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.mitavel.wallet.activity.AddrListActivity;
import com.mitavel.wallet.activity.LockingRecordListActivity;
import com.mitavel.wallet.activity.LockingTransferActivity;
import com.mitavel.wallet.activity.LockingV2Activity;
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.bean.LockBean;
import com.mitavel.wallet.utils.QrCodeUtils;
import com.mitavel.wallet.zxing.QRCodeScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.LockRoutes;
import standin.State;

public class LockTest extends AppTest {

    /**
     * The same number owns the seeded locks and is the signed-in user, so the screens list exactly
     * these locks.
     */
    static final String MOBILE = "13800000011";

    @Test
    public void overviewShowsTotalsPagesLocksAndListsReleases() {
        // Twelve locks of 100 each give a total of 1200. Releasing 30 from lock "1" leaves a
        // balance of 1170 and a return of 30, as asserted below.
        LockRoutes locks = LockRoutes.of(server);
        for (int i = 1; i <= 12; i++) {
            locks.lock(MOBILE, "L" + i, "100", "0");
        }
        locks.release("1", "30");
        signIn(MOBILE, "pw");
        LockingV2Activity screen = Robolectric.buildActivity(LockingV2Activity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals("1200", text(root, R.id.total_lock));
        assertEquals("1170", text(root, R.id.lock_balance));
        assertEquals("30", text(root, R.id.lock_return));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // The first page holds ten rows, newest first, so row 0 is L12.
        waitFor(() -> count(list) == 10);
        assertEquals("L12", text(row(list, 0), R.id.tv_title));
        loadMore(list);
        waitFor(() -> count(list) == 12);
        // The second page adds the last two rows. Row 11 is L1, whose 100 less the 30 released
        // shows as 70.
        assertEquals("70", text(row(list, 11), R.id.tv_money));

        // Tab 1 lists releases, and only the single release of 30 from L1 exists.
        tab(screen, 1);
        waitFor(() -> count(list) == 1);
        assertEquals("L1", text(row(list, 0), R.id.tv_title));
        assertEquals("30", text(row(list, 0), R.id.tv_money));
        row(list, 0).performClick();
        // A release row starts no activity, unlike a lock row.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tab(screen, 0);
        waitFor(() -> count(list) == 10);
        row(list, 0).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LockingRecordListActivity.class.getName(), next.getComponent().getClassName());
        // Row 0 of the locks tab is L12, which reaches the record screen as a serializable
        // LockBean with id 12.
        assertEquals("12", ((LockBean) next.getSerializableExtra("LockBean")).getId());
    }

    /** An empty page after a full one keeps the rows; a tab switch starts again at page 1, with the empty image for no rows. */
    @Test
    public void emptyPagesAndTabSwitchesStartOverAtPageOne() {
        // Exactly ten locks fill page 1, so the second page comes back empty.
        for (int i = 1; i <= 10; i++) {
            LockRoutes.of(server).lock(MOBILE, "L" + i, "1", "0");
        }
        State.User user = signIn(MOBILE, "pw");
        LockingV2Activity screen = Robolectric.buildActivity(LockingV2Activity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View empty = screen.findViewById(R.id.iv_nodata);
        waitFor(() -> count(list) == 10);
        // A refused load-more ends the loading, so the next scroll to the end asks again.
        server.state.newToken(user);
        loadMore(list);
        waitFor(() -> !screen.loadingDialog.isShowing());
        // Signing in again saves a token the server accepts, so the second load-more goes through.
        signIn(MOBILE, "pw");
        loadMore(list);
        // The dialog shows at once, which proves the refused call did not leave loading stuck.
        assertTrue(screen.loadingDialog.isShowing());
        waitFor(() -> !screen.loadingDialog.isShowing());
        // An empty second page keeps the ten rows and leaves the empty image hidden.
        assertEquals(10, count(list));
        assertEquals(View.GONE, empty.getVisibility());

        tab(screen, 1);
        // The release tab has no rows, so the empty image shows.
        waitFor(() -> count(list) == 0);
        assertEquals(View.VISIBLE, empty.getVisibility());
        tab(screen, 0);
        waitFor(() -> count(list) == 10);
        assertEquals(View.GONE, empty.getVisibility());
        // Returning to tab 0 reloads from page 1, so the newest lock, L10, is first again.
        assertEquals("L10", text(row(list, 0), R.id.tv_title));
    }

    @Test
    public void refusedListCallsShowTheMessageAndCloseTheLoadingDialog() {
        State.User user = signIn(MOBILE, "pw");
        // The token is replaced right after sign-in, so every list call from the overview is
        // refused.
        server.state.newToken(user);
        LockingV2Activity screen = Robolectric.buildActivity(LockingV2Activity.class).setup().get();
        // Position 0 loads during setup and position 1 after a tab switch. Each refusal adds one
        // toast, so the count is position + 1.
        for (int position : new int[]{0, 1}) {
            if (position > 0) {
                tab(screen, position);
            }
            assertTrue(screen.loadingDialog.isShowing());
            waitFor(() -> !screen.loadingDialog.isShowing());
            assertEquals(position + 1, ShadowToast.shownToastCount());
            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void lockScreenShowsQuantityAndRecordsAndOpensTransfer() {
        // One lock of 100 with 30 released shows 70. Its records list the release first and the
        // original lock second.
        LockRoutes.of(server).lock(MOBILE, "L", "100", "0");
        LockRoutes.of(server).release("1", "30");
        signIn(MOBILE, "pw");
        LockingRecordListActivity screen = openFirstLock();
        assertEquals("70", text(screen.getWindow().getDecorView(), R.id.tv_amount));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 2);
        assertEquals("释放", text(row(list, 0), R.id.tv_title));
        assertEquals("30", text(row(list, 0), R.id.tv_money));
        assertEquals("锁仓", text(row(list, 1), R.id.tv_title));
        click(screen.findViewById(R.id.tv_enter));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(LockingTransferActivity.class.getName(), next.getComponent().getClassName());
        // The transfer screen gets the same LockBean, id 1.
        assertEquals("1", ((LockBean) next.getSerializableExtra("LockBean")).getId());
    }

    @Test
    public void lockOfTypeOneCannotBeMoved() {
        // The last argument "1" sets the lock's type. This lock shows its enter button greyed and
        // answers a tap with a toast instead of starting an activity.
        LockRoutes.of(server).lock(MOBILE, "L", "100", "1");
        signIn(MOBILE, "pw");
        LockingRecordListActivity screen = openFirstLock();
        TextView enter = screen.findViewById(R.id.tv_enter);
        assertEquals(Color.parseColor("#dedce5"), enter.getCurrentTextColor());
        click(enter);
        assertEquals("不可转移", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void transferChecksFieldsSendsCodeAndMovesTheQuantity() {
        // The payee is signed in first, so the server knows them and their address. The second
        // signIn then replaces the app's saved user with MOBILE, whose server-side pay password is
        // set to 123456.
        State.User payee = signIn("13800000012", "pw2");
        payee.addresses.put("USDT", "ADDR-B");
        LockRoutes.of(server).lock(MOBILE, "L", "100", "0");
        signIn(MOBILE, "pw").payPassword = "123456";
        LockingV2Activity overview = Robolectric.buildActivity(LockingV2Activity.class).setup().get();
        LockingRecordListActivity lock = openLock(overview);
        click(lock.findViewById(R.id.tv_enter));
        LockingTransferActivity screen = Robolectric.buildActivity(LockingTransferActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();
        assertEquals("100", text(screen.getWindow().getDecorView(), R.id.tv_amount));

        String[] messages = {"请输入对方收款地址", "请输入转移数量", "请输入支付密码", "请输入验证码"};
        int[] fields = {R.id.et_payee, R.id.et_money, R.id.et_pwd};
        String[] values = {"ADDR-B", "40", "654321"};
        // Each tap on payment shows the message for the first empty field, and then the test fills
        // that field. The fourth message appears once only the code is missing. The pay password
        // entered, 654321, is deliberately wrong.
        for (int i = 0; i < messages.length; i++) {
            click(screen.findViewById(R.id.btn_payment));
            assertEquals(messages[i], ShadowToast.getTextOfLatestToast());
            if (i < fields.length) {
                ((EditText) screen.findViewById(fields[i])).setText(values[i]);
            }
        }

        // Asking for a code opens a captcha dialog. The test waits until the server has stored a
        // captcha for MOBILE, then types it in.
        click(screen.findViewById(R.id.tv_getcode));
        Dialog captcha = ShadowDialog.getLatestDialog();
        waitFor(() -> {
            synchronized (server.state) {
                return server.state.captchas.containsKey(MOBILE);
            }
        });
        ((EditText) captcha.findViewById(R.id.et_code)).setText(server.state.captchas.get(MOBILE));
        captcha.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) screen.findViewById(R.id.et_code)).setText(server.state.smsCodes.get(MOBILE + ":5"));

        // The wrong pay password is refused with an error toast, and the payment button is enabled
        // again for a retry.
        confirm(screen);
        waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.findViewById(R.id.btn_payment).isEnabled());
        ((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
        confirm(screen);
        waitFor(screen::isFinishing);
        assertEquals("转移成功", ShadowToast.getTextOfLatestToast());
        // Success finishes the transfer screen, the overview and the lock screen, and starts a
        // fresh overview. The sender keeps 100 - 40 = 60, and the payee's lock balance becomes 40.
        assertTrue(overview.isFinishing() && lock.isFinishing());
        assertEquals(LockingV2Activity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("60", application.getUserInfo().getLock_balance());
        assertEquals("40", server.state.info(payee).get("lock_balance"));
    }

    @Test
    public void scanAndAddressBookFillThePayee() {
        LockRoutes.of(server).lock(MOBILE, "L", "100", "0");
        signIn(MOBILE, "pw");
        LockingRecordListActivity lock = openFirstLock();
        click(lock.findViewById(R.id.tv_enter));
        LockingTransferActivity screen = Robolectric.buildActivity(LockingTransferActivity.class,
                shadowOf(lock).getNextStartedActivity()).setup().get();

        // This scan text sets both the amount, 12.5, and the payee, ADDR-C.
        assertEquals("12.5", scan(screen, "type=get&12.5?ADDR-C"));
        assertEquals("ADDR-C", text(screen.getWindow().getDecorView(), R.id.et_payee));
        // A bare address and a text with no address part are both refused with a toast and leave
        // the payee unchanged.
        for (String refused : new String[]{"ADDR-D", "type=get&3"}) {
            // Resetting makes the latest toast the one from this scan alone.
            ShadowToast.reset();
            scan(screen, refused);
            assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
            assertEquals("ADDR-C", text(screen.getWindow().getDecorView(), R.id.et_payee));
        }

        click(screen.findViewById(R.id.iv_address));
        Intent pick = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddrListActivity.class.getName(), pick.getComponent().getClassName());
        // The needResult flag asks the address list to return the chosen entry.
        assertTrue(pick.getBooleanExtra("needResult", false));
        AddrBean saved = application.gson.fromJson("{\"id\":\"1\",\"name\":\"B\",\"address\":\"ADDR-E\"}", AddrBean.class);
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("addr", saved));
        assertEquals("ADDR-E", text(screen.getWindow().getDecorView(), R.id.et_payee));
        // Picking an address fills only the payee, so the amount from the earlier scan stays.
        assertEquals("12.5", text(screen.getWindow().getDecorView(), R.id.et_money));
    }

    /** Opens the scan screen, shows it a QR code of the text and hands its result back; returns the amount field. */
    private String scan(LockingTransferActivity screen, String text) {
        click(screen.findViewById(R.id.titleBar_iv_right));
        Intent start = shadowOf(screen).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), start.getComponent().getClassName());
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, start).setup().get();
        scanner.scan(QrCodeUtils.createQrCode(text, 200, 200));
        // The scanner's result code and intent go back to the transfer screen as if it had
        // returned from the scan.
        shadowOf(screen).receiveResult(start, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return text(screen.getWindow().getDecorView(), R.id.et_money);
    }

    private static void confirm(LockingTransferActivity screen) {
        click(screen.findViewById(R.id.btn_payment));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The confirm dialog's message view belongs to the baselib module, so its id comes from
        // that module's R.
        assertEquals("确定要转移么？", ((TextView) dialog.findViewById(com.mrxmgd.baselib.R.id.baselib_tv_message)).getText().toString());
        click(dialog.findViewById(R.id.tv_enter));
    }

    private LockingRecordListActivity openFirstLock() {
        return openLock(Robolectric.buildActivity(LockingV2Activity.class).setup().get());
    }

    /** Taps the overview's first lock and opens the screen it starts. */
    private static LockingRecordListActivity openLock(LockingV2Activity overview) {
        RecyclerView list = overview.findViewById(R.id.recyclerView);
        // The list loads asynchronously, so the test waits for a row before tapping it.
        waitFor(() -> count(list) > 0);
        row(list, 0).performClick();
        return Robolectric.buildActivity(LockingRecordListActivity.class, shadowOf(overview).getNextStartedActivity()).setup().get();
    }

    static void click(View view) {
        view.performClick();
        // Idling runs posted work, including ButterKnife reopening clicks, so the next click in a
        // test is not swallowed.
        idle();
    }

    static void tab(Activity screen, int position) {
        // The tabs are the layout's children in order: index 0 lists locks and index 1 lists
        // releases.
        click(((ViewGroup) screen.findViewById(R.id.commonTabLayout)).getChildAt(position));
    }

    static int count(RecyclerView list) {
        return list.getAdapter().getItemCount();
    }

    /** Scrolls from the top to the end, as a person does to load the next page. */
    static void loadMore(RecyclerView list) {
        // Scrolling to row 0 first makes the drag to the end a full scroll, as a person's would
        // be.
        row(list, 0);
        // 100000 pixels is far more than any list here, so the scroll always reaches the last row.
        list.scrollBy(0, 100000);
    }

    /** The row at the position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Advancing the main looper by 50 ms runs the scroll and layout. Without it the holder
        // lookup below can return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
