/*
 * Shows the signed-in user's invite code, a note text and a QR code built from the invite URL, and
 * lets the user copy the code or save the QR image to the shared pictures folder. onCreate
 * inflates the layout, binds views through ButterKnife, sizes the status-bar spacer and then calls
 * initViews. initViews reads the user info from the application once and keeps it, along with the
 * clipboard service, in fields. onViewClicked depends on those fields, so it works only after
 * initViews has run, and its save path generates a new QR bitmap rather than reading one back from
 * the ImageView.
 */
package com.mitavel.wallet.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.utils.QrCodeUtils;
import com.mrxmgd.baselib.util.ScreenUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class PromoteActivity extends BaseActivity {

    /**
     * Set in initViews from the application's user info, and read again by the click handler for
     * the invite code and URL.
     */
    UserInfoBean userInfo;
    ClipboardManager clipboardManager;

    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.titleBar_iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.tv_copy_code)
    TextView tvCopyCode;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrcode;
    @BindView(R.id.tv_ps)
    TextView tvPS;

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add_user);
        tvTitle.setText("我的推广");

        // Cached here so that later clicks copy and encode the same values that the screen shows.
        userInfo = application.getUserInfo();
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

        // Concatenating with an empty string turns a null code into the text "null" instead of
        // throwing.
        tvCode.setText("" + userInfo.getMy_invite_code());
        // The notes hold literal backslash-n pairs, and replacing them with real newlines makes
        // the hint wrap, so "a\\nb" shows as "a" and "b" on two lines.
        tvHint.setText(application.getUserInfo().getNotes().replace("\\n", "\n"));

        // The QR code encodes the invite URL rather than the code, with both size arguments set to
        // 160.
        ivQrcode.setImageBitmap(QrCodeUtils.createQrCode(userInfo.getMy_invite_url(), 160, 160));
    }

    /**
     * 保存bitmap到相册
     */
    public static void saveBitmapToAlbum(Context context, Bitmap bitmap) {
        // Writes a JPEG at quality 100 to an "hgs" folder under external storage, registers it
        // with MediaStore and asks the media scanner to index it. Each failure before the gallery
        // step shows a toast and returns without registering anything.
        File appDir = new File(Environment.getExternalStorageDirectory(), "hgs");
        if (!appDir.exists()) {
            appDir.mkdir();
        }

        // Naming the file by millisecond timestamp keeps repeated saves from overwriting each
        // other, unless two saves land in the same millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // The stream is closed whether or not the write succeeds, and a failed write ends here.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
            return;
        }

        //把文件插入到系统图库
        try {
            // A failure here is only logged, and the file on disk stays while success is still
            // reported below.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        //保存完成后发送广播通知更新系统图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(file)));

        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote);
        ButterKnife.bind(this);
        // The spacer's height is set on its existing layout params to the status bar height, so
        // the title bar sits below the status bar.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);
        initViews();
    }

    @OnClick({R.id.titleBar_iv_left, R.id.titleBar_iv_right, R.id.tv_code, R.id.tv_copy_code, R.id.iv_qrcode, R.id.tv_ps})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            case R.id.titleBar_iv_right:
                // The right title icon opens PromoteDataActivity on top of this screen.
                startActivity(new Intent(this, PromoteDataActivity.class));
                break;
            case R.id.tv_code:
            case R.id.tv_copy_code:
                // Both the code text and the copy button copy the cached invite code, under the
                // clip label "Label".
                clipboardManager.setPrimaryClip(ClipData.newPlainText("Label", userInfo.getMy_invite_code()));
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                break;

            case R.id.iv_qrcode:
            case R.id.tv_ps:
                // Tapping the QR image or the ps text saves a new bitmap of the same URL and size
                // as the displayed one, and baseContext supplies the toasts and the content
                // resolver.
                saveBitmapToAlbum(baseContext, QrCodeUtils.createQrCode(userInfo.getMy_invite_url(), 160, 160));
                break;
        }
    }
}
