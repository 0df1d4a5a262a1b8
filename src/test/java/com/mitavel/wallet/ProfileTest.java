/*
 * Covers the address book, profile, user centre, security and settings screens end to end under
 * Robolectric. Each test drives real activities against the test server's routes, then checks both
 * the views and the server-side records. Before each test a user is signed in and given a pay
 * password, and the profile routes are bound. openMain and userCentre build MainActivity and keep
 * its controller in main so closeMain can tear it down afterwards. Writes to server.state made
 * while screens may be fetching happen inside synchronized blocks on it. Helpers read view text,
 * wait for rows, check shown pictures by width, build PNGs and answer scanner requests.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.mitavel.wallet.activity.AboutActivity;
import com.mitavel.wallet.activity.AddAddrActivity;
import com.mitavel.wallet.activity.AddrActivity;
import com.mitavel.wallet.activity.AddrListActivity;
import com.mitavel.wallet.activity.AuthenticationActivity;
import com.mitavel.wallet.activity.FeedBackActivity;
import com.mitavel.wallet.activity.LockingV2Activity;
import com.mitavel.wallet.activity.MainActivity;
import com.mitavel.wallet.activity.MessageActivity;
import com.mitavel.wallet.activity.PromoteActivity;
import com.mitavel.wallet.activity.SecurityActivity;
import com.mitavel.wallet.activity.SetActivity;
import com.mitavel.wallet.activity.SetPayPwdActivity;
import com.mitavel.wallet.activity.UserInfoActivity;
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.fragment.UserCenterFragment;
import com.mitavel.wallet.utils.QrCodeUtils;
import com.mitavel.wallet.zxing.QRCodeScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import standin.LockRoutes;
import standin.ProfileRoutes;
import standin.State;
import standin.WalletRoutes;

import vn.tungdx.mediapicker.activities.MediaPickerActivity;

public class ProfileTest extends AppTest {

    private static final String MOBILE = "13900000005";
    /**
     * Server-side record of the signed-in user: tests set its fields to shape the next answer and
     * read them to see what a screen sent.
     */
    private State.User user;
    private ProfileRoutes profile;
    /**
     * Set only by openMain; it stays null in tests that never open the main screen, which
     * closeMain relies on.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void signInUser() {
        user = signIn(MOBILE, "secret5");
        // The pay password goes straight onto the server record after sign-in.
        user.payPassword = "135790";
        profile = ProfileRoutes.of(server);
    }

    @After
    public void closeMain() {
        // A controller is left only by tests that opened the main screen and did not close it
        // themselves; the late-answers test nulls it after its own destroy so it is not torn down
        // twice.
        if (main != null) {
            main.pause().stop().destroy();
        }
    }

    private <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // A null intent means a plain start intent for the type; setup takes the activity through
        // create, start and resume before returning.
        return Robolectric.buildActivity(type, intent == null ? new Intent(application, type) : intent).setup();
    }

    /** MainActivity as a start leaves it, once its upgrade check and wallet tab have their answers. */
    private void openMain() {
        main = open(MainActivity.class, null);
        RecyclerView balances = main.get().findViewById(R.id.recyclerView);
        // Waits until both the app config and the wallet list are filled, so later steps start
        // from the screen's settled state.
        waitFor(() -> application.getAppConfig() != null && balances.getAdapter().getItemCount() > 0);
    }

    private View userCentre() {
        openMain();
        // The tab click swaps fragments; idle lets that transaction run before the fragment list
        // is searched.
        main.get().findViewById(R.id.tab_userCenter).performClick();
        idle();
        for (Fragment fragment : main.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof UserCenterFragment) {
                return fragment.getView();
            }
        }
        // Fails the test if no user centre fragment is attached.
        throw new AssertionError("no user centre");
    }

    private static String text(Object parent, int id) {
        // Accepts an activity or a view as the root to search; any other object fails the cast to
        // View.
        View view = parent instanceof Activity ? ((Activity) parent).findViewById(id) : ((View) parent).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static RecyclerView rows(Activity activity, int count) {
        RecyclerView rows = activity.findViewById(R.id.recyclerView);
        // Waits on the laid-out child count as well as the adapter count, so callers can take row
        // views with getChildAt.
        waitFor(() -> rows.getAdapter().getItemCount() == count && rows.getChildCount() == count);
        return rows;
    }

    /** Whether the view shows a picture this wide. Picasso hands results over on a timer, which runs on Robolectric's clock. */
    private static boolean shows(View view, int width) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        Drawable drawable = ((ImageView) view).getDrawable();
        return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == width;
    }

    private static byte[] png(int size) throws IOException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank square RGB image; the avatar and face checks call it again with the same size
        // and compare through profile.keep, so equal sizes are expected to give equal bytes.
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "png", png);
        return png.toByteArray();
    }

    /** Taps the scan icon, then answers for the scanner with the text of the code. */
    private static void scan(Activity screen, View icon, String text) {
        icon.performClick();
        // The icon must start the scanner for a result, which is then answered with the scanned
        // text under the recode extra.
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(QRCodeScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("recode", text));
        idle();
    }

    // Address book

    @Test
    public void addressListShowsBookOpensEditorAndReturnsChoice() {
        ActivityController<AddrListActivity> controller = open(AddrListActivity.class, null);
        AddrListActivity list = controller.get();
        // The book starts empty, so the no-data image shows once the first answer arrives.
        waitFor(() -> list.findViewById(R.id.iv_nodata).getVisibility() == View.VISIBLE);
        profile.save(user, null, "冷钱包", "0x11");
        profile.save(user, null, "交易所", "0x22");
        // Pause and resume reload the list, which picks up the two entries saved on the server
        // meanwhile.
        controller.pause().resume();
        RecyclerView rows = rows(list, 2);
        assertEquals(View.GONE, list.findViewById(R.id.iv_nodata).getVisibility());
        // Rows follow save order, so the second entry saved is at index 1.
        assertEquals("交易所", text(rows.getChildAt(1), R.id.tv_name));
        assertEquals("0x22", text(rows.getChildAt(1), R.id.tv_addr));

        // The add button opens the editor with no address extra; tapping a row opens it with that
        // row's AddrBean.
        list.findViewById(R.id.tv_enter).performClick();
        Intent add = shadowOf(list).getNextStartedActivity();
        assertEquals(AddAddrActivity.class.getName(), add.getComponent().getClassName());
        assertNull(add.getSerializableExtra("address"));
        rows.getChildAt(1).performClick();
        AddrBean edited = (AddrBean) shadowOf(list).getNextStartedActivity().getSerializableExtra("address");
        assertEquals(profile.book(user).get(1).id, edited.getId());

        // Opened with needResult, a tap on a row returns that address under the addr extra and
        // finishes instead of opening the editor.
        AddrListActivity picker = open(AddrListActivity.class, new Intent(application, AddrListActivity.class).putExtra("needResult", true)).get();
        rows(picker, 2).getChildAt(0).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("0x11", ((AddrBean) shadowOf(picker).getResultIntent().getSerializableExtra("addr")).getAddress());
    }

    @Test
    public void scrolledAddressListsScrollBackUpBeforeTheSwipeRefreshes() {
        // Thirty entries, enough that the list can scroll.
        for (int i = 0; i < 30; i++) {
            profile.save(user, null, "地址" + i, "0x" + i);
        }
        // Both address screens get the same check: at rest the swipe container sees the list as
        // not scrollable up, so a pull refreshes; after scrolling down it must defer to the list.
        for (Activity screen : new Activity[]{open(AddrListActivity.class, null).get(), open(AddrActivity.class, null).get()}) {
            RecyclerView rows = screen.findViewById(R.id.recyclerView);
            SwipeRefreshLayout swipe = screen.findViewById(R.id.swipe);
            waitFor(() -> rows.getAdapter().getItemCount() == 30 && rows.getChildCount() > 0);
            assertFalse(swipe.canChildScrollUp());
            rows.scrollBy(0, 500);
            assertTrue(swipe.canChildScrollUp());
        }
    }

    @Test
    public void addAddressFromScannedCodeThenDeleteItFromTheList() {
        AddAddrActivity add = open(AddAddrActivity.class, null).get();
        // Submitting with no address only toasts and saves nothing.
        add.findViewById(R.id.tv_enter).performClick();
        assertEquals("请输入地址", toast());
        idle();
        assertTrue(profile.book(user).isEmpty());

        add.findViewById(R.id.iv_qr).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(add).getNextStartedActivityForResult();
        // Runs the real scanner activity on a generated QR bitmap and passes its result code and
        // intent back to the editor.
        QRCodeScanActivity scanner = open(QRCodeScanActivity.class, scan.intent).get();
        scanner.scan(QrCodeUtils.createQrCode("ethereum:0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", 300, 300));
        shadowOf(add).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // The ethereum: prefix is stripped, leaving the bare address.
        assertEquals("0x5aAeb6053F3E94C9b9A09f33669435E7Ef1BeAed", text(add, R.id.et_address));
        ((EditText) add.findViewById(R.id.et_note)).setText("冷钱包");
        idle();
        add.findViewById(R.id.tv_enter).performClick();
        waitFor(add::isFinishing);
        assertEquals("操作成功", toast());

        AddrListActivity list = open(AddrListActivity.class, null).get();
        View row = rows(list, 1).getChildAt(0);
        assertEquals("冷钱包", text(row, R.id.tv_name));
        row.performClick();
        // The intent from tapping the row opens the editor in edit mode, whose right title icon
        // deletes the entry.
        AddAddrActivity edit = open(AddAddrActivity.class, shadowOf(list).getNextStartedActivity()).get();
        assertEquals("编辑地址", text(edit, R.id.titleBar_tv_title));
        edit.findViewById(R.id.titleBar_iv_right).performClick();
        waitFor(edit::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(profile.book(user).isEmpty());
    }

    @Test
    public void dialogAddressBookAddsEditsScansAndDeletes() {
        AddrActivity book = open(AddrActivity.class, null).get();
        View empty = book.findViewById(R.id.layout_nodata);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // The add row opens a dialog; its fields are kept by reference because tapping a row later
        // refills this same dialog.
        book.findViewById(R.id.layout_add1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.et_name);
        EditText address = dialog.findViewById(R.id.et_addr);
        name.setText("冷钱包");
        address.setText("0x11");
        dialog.findViewById(R.id.btn_enter).performClick();
        RecyclerView rows = rows(book, 1);
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, book.findViewById(R.id.layout_data).getVisibility());

        rows.getChildAt(0).performClick();
        assertEquals("0x11", address.getText().toString());
        // The pay? prefix is dropped from the scanned text.
        scan(book, dialog.findViewById(R.id.iv_qrcode), "pay?0x33");
        assertEquals("0x33", address.getText().toString());
        name.setText("交易所");
        dialog.findViewById(R.id.btn_enter).performClick();
        // Saving an edit updates the first row in place rather than adding a row.
        waitFor(() -> "0x33".equals(text(rows.getChildAt(0), R.id.tv_addr)));
        assertEquals("交易所", profile.book(user).get(0).name);

        rows.getChildAt(0).performClick();
        // Deleting asks for confirmation in a second dialog, whose enter button confirms.
        dialog.findViewById(R.id.layout_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("删除成功", toast());
        assertTrue(profile.book(user).isEmpty());
    }

    @Test
    public void addressFieldsDropATypedSpaceOrNewlineButKeepPastedText() {
        AddAddrActivity add = open(AddAddrActivity.class, null).get();
        // Each field drops a space or newline appended one character at a time, but setText with a
        // space inside keeps it.
        for (int id : new int[]{R.id.et_address, R.id.et_note}) {
            EditText field = add.findViewById(id);
            field.append("0x12");
            field.append(" ");
            field.append("\n");
            field.append("34");
            assertEquals("0x1234", field.getText().toString());
            field.setText("0x12 34");
            assertEquals("0x12 34", field.getText().toString());
        }
    }

    @Test
    public void scannedTextTakesTheAddressByTheCodesRulesOnBothScreens() {
        AddAddrActivity add = open(AddAddrActivity.class, null).get();
        AddrActivity book = open(AddrActivity.class, null).get();
        waitFor(() -> book.findViewById(R.id.layout_nodata).getVisibility() == View.VISIBLE);
        book.findViewById(R.id.layout_add1).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText[] fields = {add.findViewById(R.id.et_address), dialog.findViewById(R.id.et_addr)};
        View[] icons = {add.findViewById(R.id.iv_qr), dialog.findViewById(R.id.iv_qrcode)};
        Activity[] screens = {add, book};
        // Each pair is the scanned text and the field value expected: a pay? or ethereum: prefix
        // and any ?query after the address are removed, a bare 0x address is kept, and other text
        // leaves the old value with an error toast.
        String[][] cases = {{"pay?0xab", "0xab"}, {"ethereum:0xcd", "0xcd"}, {"ethereum:0x9f?value=1", "0x9f"}, {"0xef", "0xef"}, {"bitcoin:1A1z", "old"}};
        for (int s = 0; s < 2; s++) {
            for (String[] scanned : cases) {
                fields[s].setText("old");
                // Toasts are reset so that a null latest toast proves a good scan showed none.
                ShadowToast.reset();
                scan(screens[s], icons[s], scanned[0]);
                assertEquals(scanned[0], scanned[1], fields[s].getText().toString());
                assertEquals(scanned[0], "old".equals(scanned[1]) ? "二维码格式不正确" : null, toast());
            }
        }
    }

    // Profile and user centre

    @Test
    public void profileChangesNicknameAndAvatarThatTheUserCentreShows() throws IOException {
        // Opens the user centre first so its view can be checked for the name changed on the
        // separate info screen.
        View centre = userCentre();
        UserInfoActivity info = open(UserInfoActivity.class, null).get();
        info.findViewById(R.id.layout_name).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("小明");
        dialog.findViewById(R.id.btn_enter).performClick();
        // The new name must reach the centre, the server record, the saved user info and the info
        // screen, and the dialog must close.
        waitFor(() -> "小明".equals(text(centre, R.id.tv_name)));
        assertEquals("小明", user.nickname);
        assertEquals("小明", application.getUserInfo().getNickname());
        assertEquals("小明", text(info, R.id.tv_name));
        assertFalse(dialog.isShowing());

        // The picked image is a file handed to the picker activity as intent data; the picker's
        // result then goes back to the info screen.
        File picked = new File(application.getFilesDir(), "face.png");
        Files.write(picked.toPath(), png(30));
        idle();
        info.findViewById(R.id.layout_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pai).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        Activity picker = open(MediaPickerActivity.class, new Intent(pick.intent).setData(Uri.fromFile(picked))).get();
        shadowOf(info).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> shows(centre.findViewById(R.id.iv_avatar), 30) && shows(info.findViewById(R.id.iv_avatar), 30));
        // The server keeps the avatar as the files path plus the name profile.keep gives the
        // uploaded bytes.
        assertEquals(ProfileRoutes.FILES + profile.keep(png(30)), user.avatar);
    }

    @Test
    public void userCentreShowsSavedUserOpensEachRowAndRedrawsOnEvent() throws IOException {
        WalletRoutes.Wallet wallet = WalletRoutes.wallet(server);
        // Credits 12.5 to the user's wallet and adds a lock, so the centre has a balance and a
        // locked amount to show.
        wallet.credit(wallet.address(user, "3"), "12.5");
        LockRoutes.of(server).lock(MOBILE, "定期", "3", "0");
        synchronized (server.state) {
            user.nickname = "阿明";
            user.avatar = ProfileRoutes.FILES + profile.keep(png(36));
        }
        View centre = userCentre();
        UserInfoBean saved = application.getUserInfo();
        assertEquals("阿明", text(centre, R.id.tv_name));
        // The total is shown with two decimals.
        assertEquals("12.50", saved.getAll_money());
        assertEquals(saved.getAll_money(), text(centre, R.id.tv_balance));
        assertEquals(saved.getLock_balance(), text(centre, R.id.tv_locking));
        waitFor(() -> shows(centre.findViewById(R.id.iv_avatar), 36));

        // Rows and screens pair by index: each tap must start the screen at the same place in
        // screens, and both the name and the avatar open the info screen.
        int[] rows = {R.id.titleBar_iv_right, R.id.layout_addr, R.id.layout_setpwd, R.id.tv_name, R.id.iv_avatar,
                R.id.layout_promote, R.id.layout_locking, R.id.layout_message, R.id.layout_authentication};
        Class<?>[] screens = {SetActivity.class, AddrListActivity.class, SetPayPwdActivity.class, UserInfoActivity.class,
                UserInfoActivity.class, PromoteActivity.class, LockingV2Activity.class, MessageActivity.class, SecurityActivity.class};
        // Drops activities started while the main screen opened, so each getNextStartedActivity
        // below belongs to one tap.
        shadowOf(main.get()).clearNextStartedActivities();
        for (int i = 0; i < rows.length; i++) {
            centre.findViewById(rows[i]).performClick();
            idle();
            assertEquals(screens[i].getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        }

        synchronized (server.state) {
            user.nickname = "阿强";
        }
        // Posting this event string makes the centre fetch the user again and redraw with the new
        // nickname.
        EventBus.getDefault().post("getUserInfo");
        waitFor(() -> "阿强".equals(text(centre, R.id.tv_name)));
        assertEquals("阿强", application.getUserInfo().getNickname());
    }

    /** Answers that arrive after the main screen has closed touch none of its views. */
    @Test
    public void answersArrivingAfterTheMainScreenClosesAreDropped() throws InterruptedException {
        userCentre();
        ((LRecyclerView) main.get().findViewById(R.id.recyclerView)).refresh();
        EventBus.getDefault().post("getUserInfo");
        Thread.sleep(500);
        main.pause().stop().destroy();
        // Nulled so closeMain does not destroy the screen a second time.
        main = null;
        idle();
    }

    // Security centre

    @Test
    public void realNameChecksItsFieldsSubmitsAndShowsInReview() {
        ActivityController<SecurityActivity> controller = open(SecurityActivity.class, null);
        SecurityActivity security = controller.get();
        assertEquals("未认证", text(security, R.id.tv_hint_1));
        security.findViewById(R.id.layout_security1).performClick();
        AuthenticationActivity auth = open(AuthenticationActivity.class, shadowOf(security).getNextStartedActivity()).get();
        EditText name = auth.findViewById(R.id.et_name);
        EditText number = auth.findViewById(R.id.et_number);
        // Each step fills both fields and expects one toast: empty name, then empty number, then a
        // 17-character number.
        String[][] steps = {{"", "", "请输入真实姓名"}, {"张三", "", "请输入身份证号码"}, {"张三", "11010519491231002", "请输入18位身份证号码"}};
        for (String[] step : steps) {
            name.setText(step[0]);
            number.setText(step[1]);
            auth.findViewById(R.id.tv_enter).performClick();
            assertEquals(step[2], toast());
            // Lets the toast and click handling settle before the next attempt.
            idle();
        }
        number.setText("11010519491231002X");
        auth.findViewById(R.id.tv_enter).performClick();
        waitFor(auth::isFinishing);
        // A valid submission marks lowAuth 2 on the server and stores the name, the number and the
        // app's push id.
        assertEquals("2", user.lowAuth);
        assertArrayEquals(new String[]{"张三", "11010519491231002X", application.getPushUserId()}, profile.realNames.get(MOBILE));
        // Pause and resume make the screen fetch the user again, so the first hint updates.
        controller.pause().resume();
        waitFor(() -> "认证中".equals(text(security, R.id.tv_hint_1)));

        // A refused submission shows the server's message and keeps the screen.
        AuthenticationActivity again = open(AuthenticationActivity.class, null).get();
        ((EditText) again.findViewById(R.id.et_name)).setText("张三");
        ((EditText) again.findViewById(R.id.et_number)).setText("11010519491231002X");
        again.findViewById(R.id.tv_enter).performClick();
        waitFor(() -> "已提交实名认证".equals(toast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void faceCheckNeedsRealNameThenVerifiesAndUploadsTheBestImage() throws IOException {
        // Camera permission is granted up front so the face row does not stop at a permission
        // request.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<SecurityActivity> controller = open(SecurityActivity.class, null);
        SecurityActivity security = controller.get();
        // Without real-name approval the face row only toasts.
        security.findViewById(R.id.layout_security2).performClick();
        assertEquals("请先实名认证", toast());

        synchronized (server.state) {
            user.lowAuth = "2";
        }
        // After approval the first hint must move to the text that state 1 shows in the hints
        // test.
        profile.approve(MOBILE);
        controller.pause().resume();
        waitFor(() -> "已认证".equals(text(security, R.id.tv_hint_1)));
        // A refused verification (no face in the data) answers with a failing status.
        MegLiveManager.capturedData = Base64.getEncoder().encodeToString("no face".getBytes());
        security.findViewById(R.id.layout_security2).performClick();
        waitFor(() -> "提交成功".equals(toast()));
        // Waits for the loading dialog to close; the failed check leaves highAuth at 0.
        waitFor(() -> !security.loadingDialog.isShowing());
        assertEquals("0", user.highAuth);

        // Capture data holding a real PNG passes: highAuth becomes 2, and the stored face is the
        // files path plus the keep name of those bytes.
        byte[] face = png(24);
        MegLiveManager.capturedData = Base64.getEncoder().encodeToString(face);
        security.findViewById(R.id.layout_security2).performClick();
        waitFor(() -> "认证中".equals(text(security, R.id.tv_hint_2)));
        assertEquals("2", user.highAuth);
        assertEquals(ProfileRoutes.FILES + profile.keep(face), profile.faces.get(MOBILE));
        // The capture's data file must be gone from both external storage and the cache directory
        // afterwards.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "meglive_data").exists());
        assertFalse(new File(security.getCacheDir(), "meglive_data").exists());
    }

    @Test
    public void securityHintsAndRowsFollowEachAuthState() {
        // Indexed by auth state: states 0, 1 and 2 show these texts in both hints.
        String[] hints = {"未认证", "已认证", "认证中"};
        for (int state = 0; state < 3; state++) {
            synchronized (server.state) {
                user.lowAuth = user.highAuth = String.valueOf(state);
            }
            SecurityActivity security = open(SecurityActivity.class, null).get();
            String hint = hints[state];
            waitFor(() -> hint.equals(text(security, R.id.tv_hint_1)) && hint.equals(text(security, R.id.tv_hint_2)));
            ShadowToast.reset();
            security.findViewById(R.id.layout_security1).performClick();
            idle();
            Intent next = shadowOf(security).getNextStartedActivity();
            // Only state 0 opens the real-name form; the other states toast their hint instead.
            assertEquals(state == 0 ? AuthenticationActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
            assertEquals(state == 0 ? null : hint, toast());
            security.findViewById(R.id.layout_security2).performClick();
            idle();
            // The face row asks for real name first in state 0 and toasts the hint otherwise.
            assertEquals(state == 0 ? "请先实名认证" : hint, toast());
        }
    }

    // Settings

    @Test
    public void settingsShowAndClearTheCacheAndOpenAboutAndFeedback() throws IOException {
        // 3072 bytes in the cache directory show as 3.00KB (3072 / 1024 = 3).
        Files.write(new File(application.getCacheDir(), "page.bin").toPath(), new byte[3072]);
        SetActivity set = open(SetActivity.class, null).get();
        assertEquals("3.00KB", text(set, R.id.tv_hint_clear));
        // The version name is shown as the field's hint, not its text.
        assertEquals("1.0.0", ((TextView) set.findViewById(R.id.tv_versionName)).getHint().toString());
        set.findViewById(R.id.layout_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
        assertEquals("已经清除缓存", toast());
        // After clearing, the size reads 0K and the cache directory holds no files.
        assertEquals("0K", text(set, R.id.tv_hint_clear));
        assertEquals(0, application.getCacheDir().list().length);
        idle();
        set.findViewById(R.id.layout_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        idle();
        set.findViewById(R.id.layout_feedback).performClick();
        assertEquals(FeedBackActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutShowsAndCopiesTheUpgradeAnswersContactsAndLoadsWeixin() {
        // Contacts are set on the server's upgrade answer, which the main screen fetches.
        server.state.upgrade.telegram = "@help_desk";
        server.state.upgrade.twitter = "@wallet_news";
        // Before the main screen has fetched that answer, tapping the telegram row copies nothing.
        AboutActivity before = open(AboutActivity.class, null).get();
        before.findViewById(R.id.layout_telegram).performClick();
        assertNull(((ClipboardManager) before.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip());
        openMain();
        AboutActivity about = open(AboutActivity.class, null).get();
        assertEquals("@help_desk", text(about, R.id.tv_telegram));
        assertEquals("@wallet_news", text(about, R.id.tv_twitter));
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        about.findViewById(R.id.layout_telegram).performClick();
        assertEquals("@help_desk", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", toast());
        idle();
        about.findViewById(R.id.layout_twitter).performClick();
        assertEquals("@wallet_news", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The 64-pixel-wide image must end up in iv_myurl.
        waitFor(() -> shows(about.findViewById(R.id.iv_myurl), 64));
    }

    @Test
    public void feedbackNeedsTextThenIsStoredAndCloses() {
        FeedBackActivity feedback = open(FeedBackActivity.class, null).get();
        // The contact row shows the signed-in mobile.
        assertEquals(MOBILE, text(feedback, R.id.tv_tel));
        feedback.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入内容", toast());
        idle();
        ((EditText) feedback.findViewById(R.id.et_fee)).setText("转账到账很快");
        feedback.findViewById(R.id.btn_submit).performClick();
        waitFor(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // Exactly one entry is stored, with the typed text and the mobile as its contact.
        List<ProfileRoutes.Feedback> stored = profile.feedback;
        assertEquals(1, stored.size());
        assertEquals("转账到账很快", stored.get(0).content);
        assertEquals(MOBILE, stored.get(0).contact);
    }
}
