/*
 * Tests the wallet screens against the test server's wallet routes: the balance list, the currency
 * record lists in two screen versions, receive, transfer, transaction detail, the invitee-free top
 * fragment and the QR scan round trip. Each test signs a user in, seeds addresses and credits
 * through wallet(), builds the screen with Robolectric and waits with waitFor for the asynchronous
 * loads. It then checks views, toasts, started intents and server balances. The first group
 * follows whole user jobs; the second checks the rules those jobs rest on: amount and payee
 * filters, transfer text parsing, the order of field checks, server refusals and record paging.
 */
package com.mitavel.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;


import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.activity.AddrListActivity;
import com.mitavel.wallet.activity.CollectionActivity;
import com.mitavel.wallet.activity.MainActivity;
import com.mitavel.wallet.activity.TransferActivity;
import com.mitavel.wallet.activity.TransferDataActivity;
import com.mitavel.wallet.activity.WalletActivity;
import com.mitavel.wallet.activity.WalletV2Activity;
import com.mitavel.wallet.bean.AddrBean;
import com.mitavel.wallet.bean.BalanceBean;
import com.mitavel.wallet.bean.TransactionRecordBean;
import com.mitavel.wallet.bean.UpgradeBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.fragment.WalletTopFragment;
import com.mitavel.wallet.utils.QrCodeUtils;
import com.mitavel.wallet.zxing.QRCodeScanActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.State;
import standin.WalletRoutes;

public class WalletTest extends AppTest {

    /**
     * Payee address that no user in the server state owns; used wherever a transfer only needs a
     * destination.
     */
    private static final String OUTSIDE = "0x00000000000000000000000000000000000000ab";

    public static class Events {
        final List<String> posted = new ArrayList<>();

        @Subscribe
        public void onEvent(String event) {
            posted.add(event);
        }
    }

    /**
     * Each call asks WalletRoutes again for the wallet of the current server.
     */
    private WalletRoutes.Wallet wallet() {
        return WalletRoutes.wallet(server);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the text key by key, so the field's filters see each key. */
    private static void keys(EditText field, String text) {
        // Appending one char at a time makes each keystroke pass through the field's input filters
        // and watchers separately, unlike setText, which hands over the whole string at once.
        for (char key : text.toCharArray()) {
            field.getText().append(key);
        }
    }

    private static View row(RecyclerView list, int position) {
        // Works only for laid-out positions; for others the holder is null and this throws, which
        // is why tests scroll to a position first.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds the BalanceBean a screen gets as its currency extra; currency "2" is the same id the
     * tests pass to wallet().address.
     */
    private static BalanceBean eth(String balance, String value) {
        BalanceBean bean = new BalanceBean();
        bean.setCurrency("2");
        bean.setShort_name("ETH");
        bean.setChinese_name("以太坊");
        bean.setCover("https://api.wallet.example/static/cover/2.png");
        bean.setBalance(balance);
        bean.setValue(value);
        return bean;
    }

    private void takeOut(int takeOut) {
        UpgradeBean config = new UpgradeBean();
        config.setTake_out(takeOut);
        application.saveUpgradeInfo(config);
    }

    /** Saves the server's user info in the app, as a user info fetch does. */
    private void refreshUser(State.User user) {
        // A Gson round trip turns the server's info object into the app's UserInfoBean.
        application.saveUserInfo(application.gson.fromJson(application.gson.toJson(server.state.info(user)), UserInfoBean.class));
    }

    private static String balance(BigDecimal value) {
        // Gives strings that compare exactly whatever the scale, e.g. 1.4990 becomes "1.499" and
        // 1.0 becomes "1", with no exponent form.
        return value.stripTrailingZeros().toPlainString();
    }

    /** Taps the screen's scan icon, shows the scanner a QR code of the text and hands its answer back. */
    private static QRCodeScanActivity scan(Activity screen, String text) {
        // Runs pending work from earlier clicks before tapping, so the next started intent is the
        // scanner's.
        idle();
        screen.findViewById(R.id.titleBar_iv_right).performClick();
        Intent asked = shadowOf(screen).getNextStartedActivity();
        assertEquals(QRCodeScanActivity.class.getName(), asked.getComponent().getClassName());
        QRCodeScanActivity scanner = Robolectric.buildActivity(QRCodeScanActivity.class, asked).setup().get();
        // A generated 200x200 QR bitmap stands in for the camera; the scanner must finish, and its
        // result code and intent go back to the screen under the same request intent.
        scanner.scan(QrCodeUtils.createQrCode(text, 200, 200));
        assertTrue(scanner.isFinishing());
        shadowOf(screen).receiveResult(asked, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        return scanner;
    }

    // ---- the jobs ----

    @Test
    public void balanceListShowsEachCurrencyRefreshesAndOpensCurrencyWallet() {
        State.User user = signIn("13900000001", "secret");
        String address = wallet().address(user, "2");
        // The totals below value ETH at 3000 per unit: 1.5 gives 4500.00 and 2 gives ≈6000.00.
        wallet().credit(address, "1.5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LRecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3 && "4500.00".equals(application.getUserInfo().getAll_money()));

        // After another 0.5, the refresh shows 2 in the ETH row while the count stays 3, so a
        // refresh replaces rows rather than appending them.
        wallet().credit(address, "0.5");
        list.refresh();
        waitFor(() -> "2".equals(text(row(list, 1), R.id.tv_balance)));
        assertEquals(3, list.getAdapter().getItemCount());
        View row = row(list, 1);
        assertEquals("ETH", text(row, R.id.tv_currency));
        assertEquals("≈6000.00", text(row, R.id.tv_vule));
        assertTrue(((ImageView) row.findViewById(R.id.iv_currency)).getDrawable() != null);
        // The header shows the saved user's total, which the resume's user info fetch brought.
        assertEquals("4500.00", text(main, R.id.tv_value));

        // Drops activities started during setup so the next one read is from the row click.
        shadowOf(main).clearNextStartedActivities();
        row.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WalletV2Activity.class.getName(), next.getComponent().getClassName());
        // The clicked row's BalanceBean travels as the "currency" extra.
        assertEquals("2", ((BalanceBean) next.getSerializableExtra("currency")).getCurrency());
    }

    @Test
    public void balanceListLoadsItsNextPageOfTenWithoutRepeats() {
        signIn("13900000012", "secret");
        // Lists eight more currencies, ids 4 to 11; the first page shows only 10 rows, the scroll
        // loads the 11th, and scrolling to the end again must not repeat rows.
        for (int i = 4; i <= 11; i++) {
            wallet().list(String.valueOf(i), "C" + i, "1");
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LRecyclerView list = main.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        // Scrolls row 10 into view so row() finds its holder.
        list.scrollToPosition(10);
        idle();
        assertEquals("C11", text(row(list, 10), R.id.tv_currency));
        list.scrollBy(0, 100000);
        idle();
        assertEquals(11, list.getAdapter().getItemCount());
    }

    @Test
    public void currencyWalletShowsRecordsAndOpensDetailReceiveAndTransfer() {
        State.User user = signIn("13900000002", "secret");
        String address = wallet().address(user, "2");
        wallet().credit(address, "1");
        wallet().transfer(user, OUTSIDE, "2", new BigDecimal("0.5"), "");
        takeOut(0);
        WalletV2Activity screen = Robolectric.buildActivity(WalletV2Activity.class,
                new Intent(application, WalletV2Activity.class).putExtra("currency", eth("0.499", "1497.00"))).setup().get();
        LRecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        View header = row(list, 0);
        assertEquals("ETH", text(header, R.id.tv_currency));
        assertEquals("0.499", text(header, R.id.tv_balance));
        assertEquals("可用资产 1497.00", text(header, R.id.tv_value));
        TextView out = row(list, 1).findViewById(R.id.tv_money_list);
        TextView in = row(list, 2).findViewById(R.id.tv_money_list);
        assertEquals("-0.5", out.getText().toString());
        // Outgoing amounts take the reduce color and incoming ones the add color.
        assertEquals(application.getResources().getColor(R.color.colorReduce), out.getCurrentTextColor());
        assertEquals("+1", in.getText().toString());
        assertEquals(application.getResources().getColor(R.color.colorAdd), in.getCurrentTextColor());

        row(list, 1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferDataActivity.class.getName(), detail.getComponent().getClassName());
        // The record travels as "transactionBean"; its str is the transfer-out text.
        assertEquals("转出", ((TransactionRecordBean) detail.getSerializableExtra("transactionBean")).getStr());

        idle();
        header.findViewById(R.id.layout_collection).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        // With take_out 1, receive first shows the address-generating toast, then opens
        // CollectionActivity once the address fetch answers and stores that address under "2" in
        // the user's address_list.
        takeOut(1);
        idle();
        header.findViewById(R.id.layout_collection).performClick();
        assertEquals("地址生成中", ShadowToast.getTextOfLatestToast());
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CollectionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(address, application.getUserInfo().getAddress_list().get("2"));

        idle();
        header.findViewById(R.id.layout_transfer).performClick();
        Intent transfer = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        // The transfer button passes the BalanceBean as "transfer_currency".
        assertEquals("2", ((BalanceBean) transfer.getSerializableExtra("transfer_currency")).getCurrency());
    }

    @Test
    public void olderCurrencyWalletCreatesAddressAndOpensTransferFromScan() {
        State.User user = signIn("13900000003", "secret");
        String address = wallet().address(user, "2");
        wallet().credit(address, "2");
        takeOut(1);
        WalletActivity screen = Robolectric.buildActivity(WalletActivity.class,
                new Intent(application, WalletActivity.class).putExtra("currency", eth("2", "6000.00"))).setup().get();
        LRecyclerView list = screen.findViewById(R.id.recyclerView);
        // The older screen lists only the single +2 record, and its header values come from the
        // bean extra.
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("ETH", text(screen, R.id.tv_currency));
        assertEquals("6000.00", text(screen, R.id.tv_value));
        TextView in = row(list, 0).findViewById(R.id.tv_money_list);
        assertEquals("+2", in.getText().toString());

        screen.findViewById(R.id.layout_collection).performClick();
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CollectionActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(address, application.getUserInfo().getAddress_list().get("2"));

        String code = "currency=2$ETH$type=get&1?" + OUTSIDE;
        scan(screen, code);
        Intent transfer = shadowOf(screen).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals(code, transfer.getStringExtra("transfer"));
        // Text not in that layout gets the format toast and starts nothing.
        scan(screen, "https://example.com/" + OUTSIDE);
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /** Drawn text takes its real width here, as on a device. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void transactionDetailShowsTheRecord() {
        State.User user = signIn("13900000004", "secret");
        String address = wallet().address(user, "2");
        wallet().credit(address, "1");
        // Sends 0.25 with a note, so the detail has a note to show.
        wallet().transfer(user, OUTSIDE, "2", new BigDecimal("0.25"), "房租");
        WalletV2Activity wallet = Robolectric.buildActivity(WalletV2Activity.class,
                new Intent(application, WalletV2Activity.class).putExtra("currency", eth("0.749", "2247.00"))).setup().get();
        LRecyclerView list = wallet.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        TransactionRecordBean record = (TransactionRecordBean) intent.getSerializableExtra("transactionBean");

        // Built from the exact intent the list row started.
        TransferDataActivity screen = Robolectric.buildActivity(TransferDataActivity.class, intent).setup().get();
        assertEquals("交易详情", text(screen, R.id.titleBar_tv_title));
        assertEquals("-0.25", text(screen, R.id.tv_amount));
        assertEquals("-0.25", text(screen, R.id.tv_amount1));
        assertEquals("转出", text(screen, R.id.tv_type));
        // tv_fee holds the sending address and tv_account the payee.
        assertEquals(address, text(screen, R.id.tv_fee));
        assertEquals(OUTSIDE, text(screen, R.id.tv_account));
        assertEquals(record.getId(), text(screen, R.id.tv_no));
        // Only the shape yyyy-MM-dd HH:mm:ss is checked, since the time comes from the server
        // clock.
        assertTrue(text(screen, R.id.tv_time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertEquals("房租", text(screen, R.id.tv_note));
        idle();
        // For both address rows: the label is at least as wide as its measured text, the whole
        // value is laid out up to its last char, and the value stays inside the row and is tall
        // enough for all its lines. Native graphics makes these widths real.
        for (int id : new int[]{R.id.tv_fee, R.id.tv_account}) {
            TextView value = screen.findViewById(id);
            ViewGroup row = (ViewGroup) value.getParent();
            TextView label = (TextView) row.getChildAt(0);
            assertTrue(label.getWidth() >= label.getPaint().measureText(label.getText().toString()));
            assertEquals(value.length(), value.getLayout().getLineEnd(value.getLineCount() - 1));
            assertTrue(value.getRight() <= row.getWidth() && value.getHeight() >= value.getLayout().getHeight());
        }
    }

    @Test
    public void transferMovesTheAmountToThePayeeAndClosesTheWallet() {
        // The payee signs in first only to get an address; signing in the sender then makes it the
        // current user.
        State.User payee = signIn("13900000015", "secret");
        String payeeAddress = wallet().address(payee, "2");
        State.User user = signIn("13900000005", "secret");
        // Sets the pay password on the server's copy of the user, which is what the transfer route
        // checks.
        user.payPassword = "123456";
        wallet().credit(wallet().address(user, "2"), "2");
        WalletActivity walletScreen = Robolectric.buildActivity(WalletActivity.class,
                new Intent(application, WalletActivity.class).putExtra("currency", eth("2", "6000.00"))).setup().get();
        walletScreen.findViewById(R.id.layout_transfer).performClick();
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class, shadowOf(walletScreen).getNextStartedActivity()).setup().get();
        assertEquals("ETH", text(screen, R.id.tv_currency));
        screen.findViewById(R.id.iv_address).performClick();
        // The address book opens for a result with needResult true; the returned AddrBean carries
        // only the address.
        ShadowActivity.IntentForResult book = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(AddrListActivity.class.getName(), book.intent.getComponent().getClassName());
        assertTrue(book.intent.getBooleanExtra("needResult", false));
        shadowOf(screen).receiveResult(book.intent, Activity.RESULT_OK, new Intent()
                .putExtra("addr", application.gson.fromJson("{\"address\":\"" + payeeAddress + "\"}", AddrBean.class)));
        assertEquals(payeeAddress, text(screen, R.id.et_payee));
        type(screen, R.id.et_money, "0.5");
        // Typing an amount triggers the fee fetch, which answers 0.001ETH.
        waitFor(() -> "0.001ETH".equals(text(screen, R.id.tv_fee)));
        assertEquals("0.5ETH", text(screen, R.id.tv_transfer_amount));

        // Getting the code opens a captcha dialog first; its code is read from server state, and
        // after success the SMS code is read from smsCodes under mobile + ":4".
        screen.findViewById(R.id.tv_getcode).performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        waitFor(() -> server.state.captchas.containsKey(user.mobile));
        ((EditText) captcha.findViewById(R.id.et_code)).setText(server.state.captchas.get(user.mobile));
        captcha.findViewById(R.id.btn_enter).performClick();
        waitFor(() -> "获取成功".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.et_code, server.state.smsCodes.get(user.mobile + ":4"));
        type(screen, R.id.et_pwd, "123456");
        type(screen, R.id.et_remark, "午饭");

        Events events = new Events();
        // Registered around the payment only; the finally block unregisters it even when a wait
        // fails, so the subscriber does not outlive this test.
        EventBus.getDefault().register(events);
        try {
            idle();
            screen.findViewById(R.id.btn_payment).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
            waitFor(screen::isFinishing);
        } finally {
            EventBus.getDefault().unregister(events);
        }
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // A transfer posts exactly "Transfer" and then "getUserInfo".
        assertEquals(Arrays.asList("Transfer", "getUserInfo"), events.posted);
        assertTrue(walletScreen.isFinishing());
        // 2 − 0.5 − 0.001 fee = 1.499 left for the sender; the payee gets the full 0.5.
        assertEquals("1.499", balance(wallet().balance(user, "2")));
        assertEquals("0.5", balance(wallet().balance(payee, "2")));
    }

    @Test
    public void receiveShowsAddressAndQrCodeWithTheAmountSet() {
        State.User user = signIn("13900000006", "secret");
        String address = wallet().address(user, "2");
        refreshUser(user);
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class,
                new Intent(application, CollectionActivity.class).putExtra("collection_currency", eth("0", "0.00"))).setup().get();
        ImageView qr = screen.findViewById(R.id.iv_qrcode);
        assertEquals(address, text(screen, R.id.tv_url));
        // With no amount set, the code carries 0 after the &.
        assertEquals("currency=2$ETH$type=get&0?" + address, QRCodeScanActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        screen.findViewById(R.id.tv_setmoney).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText amount = dialog.findViewById(R.id.et_money);
        amount.setText("");
        // ".12345" key by key becomes "0.1234": the leading dot gets a 0 in front and the fifth
        // decimal is refused.
        keys(amount, ".12345");
        assertEquals("0.1234", amount.getText().toString());
        dialog.findViewById(R.id.btn_enter).performClick();
        assertEquals("0.1234", text(screen, R.id.tv_money));
        assertEquals("currency=2$ETH$type=get&0.1234?" + address, QRCodeScanActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // The button now clears; the next tap resets the amount to 0, restores the QR code and
        // brings back the set-amount label.
        assertEquals("清除收款金额", text(screen, R.id.tv_setmoney));
        idle();
        screen.findViewById(R.id.tv_setmoney).performClick();
        assertEquals("0", text(screen, R.id.tv_money));
        assertEquals("currency=2$ETH$type=get&0?" + address, QRCodeScanActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        assertEquals("设置收款金额", text(screen, R.id.tv_setmoney));

        idle();
        screen.findViewById(R.id.layout_copy).performClick();
        // The copy row puts the address on the clipboard.
        assertEquals(address, ((ClipboardManager) application.getSystemService(Activity.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scannedReceiveCodeFillsTheTransfer() {
        signIn("13900000007", "secret");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(application, TransferActivity.class).putExtra("transfer_currency", eth("1", "3000.00"))).setup().get();
        // scan returns the finished scanner so its layout can be checked afterwards.
        ViewGroup scanner = (ViewGroup) scan(screen, "currency=2$ETH$type=get&0.25?" + OUTSIDE).findViewById(android.R.id.content);
        assertEquals("0.25", text(screen, R.id.et_money));
        assertEquals(OUTSIDE, text(screen, R.id.et_payee));
        // No camera frame comes here: the hint stands on what lies behind the preview.
        ViewGroup layout = (ViewGroup) scanner.getChildAt(0);
        TextView hint = (TextView) layout.getChildAt(1);
        assertEquals("将二维码放入框内，即可自动扫描", hint.getText().toString());
        // 4.5 is the WCAG AA contrast ratio for normal text, measured against the layout's own
        // background color.
        assertTrue(ColorUtils.calculateContrast(hint.getCurrentTextColor(), ((ColorDrawable) layout.getBackground()).getColor()) >= 4.5);
    }

    @Test
    public void walletTopShowsValueLineOnlyAfterTheFirstPage() {
        // A bare host activity holds the fragments so only WalletTopFragment's own layout is
        // checked.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        View[] pages = new View[2];
        for (int position = 0; position < 2; position++) {
            Bundle arguments = new Bundle();
            arguments.putInt("position", position);
            arguments.putString("cover", "https://api.wallet.example/static/cover/2.png");
            arguments.putString("currency", "ETH");
            arguments.putString("balance", "1.5");
            arguments.putString("value", "4500.00");
            WalletTopFragment page = new WalletTopFragment();
            page.setArguments(arguments);
            // commitNow creates the view at once, so getView is not null on the next line.
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            pages[position] = page.getView();
            assertEquals("ETH", text(pages[position], R.id.tv_currency));
            assertEquals("1.5", text(pages[position], R.id.tv_balance));
            assertTrue(((ImageView) pages[position].findViewById(R.id.iv_cover1)).getDrawable() != null);
        }
        // Identical arguments except position: the value line hides on position 0 and shows, with
        // its prefix, on position 1.
        assertEquals(View.GONE, pages[0].findViewById(R.id.tv_value).getVisibility());
        assertEquals(View.VISIBLE, pages[1].findViewById(R.id.tv_value).getVisibility());
        assertEquals("资产估值4500.00", text(pages[1], R.id.tv_value));
    }

    // ---- the rules they rest on ----

    @Test
    public void amountFieldDropsBlanksMakesLeadingDotZeroAndKeepsFourDecimals() {
        signIn("13900000008", "secret");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(application, TransferActivity.class).putExtra("transfer_currency", eth("1", "3000.00"))).setup().get();
        EditText amount = screen.findViewById(R.id.et_money);
        amount.setText("");
        // A lone dot becomes "0."; then a space and the fifth decimal are dropped, and the
        // transfer amount label follows the field.
        keys(amount, ".");
        assertEquals("0.", amount.getText().toString());
        keys(amount, "12345 ");
        assertEquals("0.1234", amount.getText().toString());
        assertEquals("0.1234ETH", text(screen, R.id.tv_transfer_amount));
        EditText payee = screen.findViewById(R.id.et_payee);
        // The payee field drops both the space and the newline.
        keys(payee, " \n");
        assertEquals("", payee.getText().toString());
    }

    @Test
    public void transferTextIsParsedWithOrWithoutCurrencyAndOtherScansAreRefused() {
        signIn("13900000009", "secret");
        // The full text sets currency, amount and payee, and starts the fee fetch.
        TransferActivity full = Robolectric.buildActivity(TransferActivity.class, new Intent(application, TransferActivity.class)
                .putExtra("transfer", "currency=2$ETH$type=get&0.25?" + OUTSIDE)).setup().get();
        assertEquals("ETH", text(full, R.id.tv_currency));
        assertEquals("0.25", text(full, R.id.et_money));
        assertEquals(OUTSIDE, text(full, R.id.et_payee));
        assertEquals("0.25ETH", text(full, R.id.tv_transfer_amount));
        waitFor(() -> "0.001ETH".equals(text(full, R.id.tv_fee)));

        TransferActivity bare = Robolectric.buildActivity(TransferActivity.class, new Intent(application, TransferActivity.class)
                .putExtra("transfer", "type=get&3?" + OUTSIDE)).setup().get();
        assertEquals("", text(bare, R.id.tv_currency));
        assertEquals("3", text(bare, R.id.et_money));
        assertEquals(OUTSIDE, text(bare, R.id.et_payee));

        // A refused scan leaves the filled fields as they were.
        scan(bare, "hello");
        assertEquals("二维码格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals("3", text(bare, R.id.et_money));
        assertEquals(OUTSIDE, text(bare, R.id.et_payee));
    }

    @Test
    public void transferChecksFieldsInOrderAndShowsServerRefusals() {
        State.User user = signIn("13900000010", "secret");
        user.payPassword = "123456";
        wallet().credit(wallet().address(user, "2"), "1");
        TransferActivity screen = Robolectric.buildActivity(TransferActivity.class,
                new Intent(application, TransferActivity.class).putExtra("transfer_currency", eth("1", "3000.00"))).setup().get();
        View pay = screen.findViewById(R.id.btn_payment);
        // The required order: payee, amount, pay password, code. Each tap with the next field
        // empty gives that field's toast, and the field is then filled so the following check is
        // reached.
        String[][] steps = {{"请输入收款地址", "et_payee", OUTSIDE}, {"请输入转账金额", "et_money", "0.5"},
                {"请输入支付密码", "et_pwd", "654321"}, {"请输入验证码", "et_code", "000000"}};
        // The amount is cleared first so it counts as empty at its step.
        type(screen, R.id.et_money, "");
        for (String[] step : steps) {
            idle();
            pay.performClick();
            assertEquals(step[0], ShadowToast.getTextOfLatestToast());
            // Turns the id name from the step table into the resource id.
            type(screen, application.getResources().getIdentifier(step[1], "id", application.getPackageName()), step[2]);
        }
        // The SMS code stays the wrong 000000 throughout. The server therefore reports the wrong
        // password before the balance, and the balance before the code: 1 plus the 0.001 fee is
        // more than the 1 held.
        String[][] refusals = {{"0.5", "654321", "支付密码错误"}, {"1", "123456", "余额不足"}, {"0.5", "123456", "短信验证码错误或已失效"}};
        for (String[] refusal : refusals) {
            type(screen, R.id.et_money, refusal[0]);
            type(screen, R.id.et_pwd, refusal[1]);
            idle();
            pay.performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.tv_enter).performClick();
            waitFor(() -> refusal[2].equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(screen.isFinishing());
        // No refused payment moved anything: the balance is still 1.
        assertEquals("1", balance(wallet().balance(user, "2")));

    }

    @Test
    public void recordPagesReplaceOnRefreshAndStopAfterAShortPage() throws Exception {
        State.User user = signIn("13900000011", "secret");
        String address = wallet().address(user, "2");
        // 22 records: the first page shows 21 rows, the header plus 20 records.
        for (int i = 0; i < 22; i++) {
            wallet().credit(address, "1");
        }
        WalletV2Activity screen = Robolectric.buildActivity(WalletV2Activity.class,
                new Intent(application, WalletV2Activity.class).putExtra("currency", eth("22", "66000.00"))).setup().get();
        LRecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The end scroll loads the last 2 records, making 23 rows; that short page stops paging,
        // so scrolling to the end again shows no loading dialog.
        list.scrollBy(0, 100000);
        waitFor(() -> list.getAdapter().getItemCount() == 23 && !screen.loadingDialog.isShowing());
        assertTrue(((SwipeRefreshLayout) screen.findViewById(R.id.swipe)).canChildScrollUp());
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        assertFalse(screen.loadingDialog.isShowing());

        wallet().credit(address, "7");
        // The listener is read by reflection and called as a pull gesture would call it; the
        // refresh replaces the list with the first page again, with the new +7 on top at row 1.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(screen.findViewById(R.id.swipe))).onRefresh();
        list.scrollToPosition(0);
        waitFor(() -> list.getAdapter().getItemCount() == 21 && "+7".equals(text(row(list, 1), R.id.tv_money_list)));
    }
}
