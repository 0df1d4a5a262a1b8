/*
 * Drives the promotion screen and the invited-users screen against the test server that AppTest
 * holds, signing a user in first and then reading the views. The first test covers several steps:
 * the invite code and notes, copying the code, the QR code's decoded content, and saving that
 * image to external storage, first blocked and then allowed. It ends by opening the data screen.
 * The other two tests put invitees straight into the server state and check paging, status text
 * and which summary panel shows, which depends on whether the server sends an auth count.
 * FileImageDecoder lets images built from file descriptors decode under Robolectric.
 */
package com.mitavel.wallet;

import static com.mitavel.wallet.LockTest.click;
import static com.mitavel.wallet.LockTest.count;
import static com.mitavel.wallet.LockTest.loadMore;
import static com.mitavel.wallet.LockTest.row;
import static com.mitavel.wallet.LockTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.mitavel.wallet.activity.PromoteActivity;
import com.mitavel.wallet.activity.PromoteDataActivity;
import com.mitavel.wallet.zxing.QRCodeScanActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import standin.LockRoutes;
import standin.State;

/**
 * Naming the shadow in the class config applies it to every test here, so each ImageDecoder made
 * from a file descriptor goes through the stream path below.
 */
@Config(shadows = PromoteTest.FileImageDecoder.class)
public class PromoteTest extends AppTest {

    /** Robolectric's image decoder reads no file through its descriptor; this reads it as a stream, as the system does. */
    @Implements(ImageDecoder.class)
    public static class FileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor file, long length, boolean animated, ImageDecoder.Source source) {
            // Wraps the descriptor in a FileInputStream and passes it, with an 8 KB buffer, to the
            // shadow's stream overload; the length argument is not passed on.
            return nCreate(new FileInputStream(file), new byte[8192], animated, source);
        }
    }

    /**
     * Sign-in number shared by all three tests.
     */
    static final String MOBILE = "13800000031";

    @Test
    public void promotionShowsCodeNotesAndSavesTheQrCode() throws IOException {
        LockRoutes.of(server).notes = "第一行\\n第二行";
        State.User user = signIn(MOBILE, "pw");
        PromoteActivity screen = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertEquals(user.inviteCode, text(root, R.id.tv_code));
        assertEquals("第一行\n第二行", text(root, R.id.tv_hint));

        // Tapping the code copies it; both the toast and the clipboard's first item are checked.
        click(screen.findViewById(R.id.tv_code));
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) application.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(user.inviteCode, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        ImageView qr = screen.findViewById(R.id.iv_qrcode);
        // The drawn QR bitmap is decoded with the scanner's own decoder and must equal the invite
        // URL from the saved user info.
        assertEquals(application.getUserInfo().getMy_invite_url(),
                QRCodeScanActivity.decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));
        // A plain file at the path the image folder needs makes the first save fail; once it is
        // deleted, the second tap can create the folder and write into it.
        File blocked = new File(Environment.getExternalStorageDirectory(), "hgs");
        assertTrue(blocked.createNewFile());
        click(qr);
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
        assertTrue(blocked.delete());
        click(qr);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "hgs").listFiles();
        // Exactly one file means the failed attempt left nothing behind.
        assertEquals(1, saved.length);
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        // The first two bytes must be the JPEG start-of-image marker, so the bitmap was compressed
        // as JPEG.
        assertArrayEquals(new byte[]{(byte) 0xFF, (byte) 0xD8}, Arrays.copyOf(jpeg, 2));

        // The title bar's right icon opens the invitee data screen.
        click(screen.findViewById(R.id.titleBar_iv_right));
        assertEquals(PromoteDataActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void invitedUsersArePagedWithTheirStatusAndTotals() {
        State.User user = signIn(MOBILE, "pw");
        // Seeds mobiles 13900000011 to 13900000030, e.g. i=1 gives "139000000" + "11"; only i = 1
        // to 3 get lowAuth "1".
        for (int i = 1; i <= 20; i++) {
            invitee(user, "139000000" + (10 + i), i <= 3 ? "1" : "0");
        }
        PromoteDataActivity screen = Robolectric.buildActivity(PromoteDataActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 20);
        // Row 0 is the last seeded invitee, i=20, whose lowAuth "0" shows as the not-verified
        // text.
        assertEquals("13900000030", text(row(list, 0), R.id.tv_name));
        assertEquals(server.state.users.get("13900000030").ctime, text(row(list, 0), R.id.tv_time));
        assertEquals("未认证", text(row(list, 0), R.id.tv_status));
        assertEquals("30", text(root, R.id.total_amount));
        // With an auth count present, the two-line panel shows and the one-line panel hides;
        // auth_num 3 matches the three invitees with lowAuth "1".
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_data_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_data_1).getVisibility());
        assertEquals("20", text(root, R.id.invite_num));
        assertEquals("3", text(root, R.id.auth_num));
        // Asking for more shows the loading dialog, but all 20 already came, so the count stays
        // 20; row 19 is i=1, the first seeded, whose lowAuth is "1".
        loadMore(list);
        assertTrue(screen.loadingDialog.isShowing());
        waitFor(() -> !screen.loadingDialog.isShowing());
        assertEquals(20, count(list));
        assertEquals("已认证", text(row(list, 19), R.id.tv_status));
        assertEquals(View.GONE, screen.findViewById(R.id.iv_nodata).getVisibility());
    }

    /** Without auth_num the one-line panel shows, and it stays after a refresh; with no invitees the empty image shows. */
    @Test
    public void withoutAuthCountTheOneLinePanelShows() {
        // Turning this off leaves auth_num out of the server's answer, which selects the one-line
        // panel.
        LockRoutes.of(server).authCounted = false;
        State.User user = signIn(MOBILE, "pw");
        PromoteDataActivity screen = Robolectric.buildActivity(PromoteDataActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        // The first fetch finds no invitees, so the count text reads 0 and the empty image shows.
        waitFor(() -> "推荐好友数量 0".equals(text(root, R.id.tv_invite_num)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_data_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layout_data_2).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_nodata).getVisibility());

        // After one invitee is added and the list refreshes, the count becomes 1, the one-line
        // panel stays and the empty image hides.
        invitee(user, "13900000001", "1");
        ((LRecyclerView) screen.findViewById(R.id.recyclerView)).refresh();
        waitFor(() -> "推荐好友数量 1".equals(text(root, R.id.tv_invite_num)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_data_1).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.iv_nodata).getVisibility());
    }

    /**
     * Adds a user to the server's map, keyed by mobile and linked to the inviter, so the invitee
     * routes list it.
     */
    private void invitee(State.User inviter, String mobile, String lowAuth) {
        State.User user = new State.User();
        user.mobile = mobile;
        user.inviter = inviter;
        user.lowAuth = lowAuth;
        // The put is made while holding server.state's monitor, so it does not interleave with
        // other code that synchronizes on that state.
        synchronized (server.state) {
            server.state.users.put(mobile, user);
        }
    }
}
