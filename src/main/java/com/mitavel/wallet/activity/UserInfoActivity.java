/*
 * Shows the signed-in user's nickname and avatar from the application's cached user info and lets
 * the user change either. A nickname change goes through a dialog to updateNickname. An avatar
 * change opens a media picker with request code 1000; onActivityResult passes the result to
 * uploadAvatar, which uploads it as a multipart file, and updateAvatar then sends the returned
 * hash. Both paths share loadingDialog and currentDialog, and on success they post the string
 * getUserInfo on the default EventBus.
 */
package com.mitavel.wallet.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitavel.wallet.R;
import com.mitavel.wallet.api.ApiCallback;
import com.mitavel.wallet.base.BaseActivity;
import com.mitavel.wallet.bean.FileUploadBean;
import com.mitavel.wallet.bean.UserInfoBean;
import com.mitavel.wallet.dialog.AvatarDialog;
import com.mitavel.wallet.dialog.NameDialog;
import com.mrxmgd.baselib.retrofit.response.BaseDictResponse;
import com.mrxmgd.baselib.retrofit.response.BaseResponse;
import com.mrxmgd.baselib.util.DensityUtils;
import com.mrxmgd.baselib.util.FileUtils;
import com.mrxmgd.baselib.util.ScreenUtils;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import vn.tungdx.mediapicker.MediaItem;
import vn.tungdx.mediapicker.MediaOptions;
import vn.tungdx.mediapicker.activities.MediaPickerActivity;

/*
个人资料
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar_iv_left)
    ImageView ivLeft;
    @BindView(R.id.titleBar_tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_status)
    RelativeLayout layoutStatus;
    @BindView(R.id.layout_top)
    LinearLayout layoutTop;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_avatar)
    CircleImageView circleImageView;
    @BindView(R.id.layout_avatar)
    LinearLayout layoutAvatar;
    @BindView(R.id.layout_name)
    LinearLayout layoutName;
    /**
     * Cached profile taken from application in initViews; updateNickname edits this same object
     * before saving it back.
     */
    UserInfoBean userInfo;
    /**
     * Built by whichever picker button is tapped first and reused afterwards, so both picker paths
     * share the same photo-only settings that crop to temp.png.
     */
    MediaOptions.Builder mediaOptions;
    NameDialog nameDialogBuilder;
    AvatarDialog avatarDialogBuilder;
    /**
     * Whichever dialog onViewClicked showed last. The picker buttons and the nickname success
     * callback dismiss through this field, so they act on the most recently shown dialog.
     */
    Dialog currentDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        ButterKnife.bind(this);
        //为状态栏留出高度
        layoutTop.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext) + DensityUtils.dip2px(baseContext, 50);
        // The top bar was set above to status-bar height plus 50 dp, and this spacer gets exactly
        // the status-bar height, leaving 50 dp for the title row. For a 48 px status bar where 50
        // dp converts to 100 px, that gives 148 px and 48 px.
        layoutStatus.getLayoutParams().height = ScreenUtils.getStatusHeight(baseContext);

        initViews();
    }

    private void initViews() {
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setImageResource(R.mipmap.ic_back);
        tvTitle.setText("个人资料");
        userInfo = application.getUserInfo();
        // Concatenating with an empty string turns a null nickname into the text null instead of
        // passing null to setText.
        tvName.setText(userInfo.getNickname() + "");
        Picasso.get()
                .load(userInfo.getAvatar())
                .error(R.mipmap.ic_logo)
                .placeholder(R.mipmap.ic_logo)
                .into(circleImageView);
        // The dialog helpers are created once here; each tap on a row calls showDialog again and
        // looks up that dialog's buttons afresh.
        nameDialogBuilder = new NameDialog(this);
        avatarDialogBuilder = new AvatarDialog(this);
    }

    @OnClick({R.id.titleBar_iv_left, R.id.layout_avatar, R.id.layout_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.titleBar_iv_left:
                finish();
                break;
            //更换头像
            case R.id.layout_avatar:
                currentDialog = avatarDialogBuilder.showDialog();
                // Listeners are attached after showDialog returns, so they go on the dialog
                // instance just shown; a new pair is attached on every tap.
                Button btn_xiangce = currentDialog.findViewById(R.id.btn_xiangce);
                Button btn_pai = currentDialog.findViewById(R.id.btn_pai);
                btn_xiangce.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaOptions == null) {
                            mediaOptions = new MediaOptions.Builder();
                            mediaOptions.selectPhoto();
                            mediaOptions.setIsCropped(true);
                            mediaOptions.setCroppedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/temp.png"));
                        }
                        // The chooser dialog closes before the picker opens; the chosen media
                        // comes back through onActivityResult with request code 1000.
                        currentDialog.dismiss();
                        //打开相册
                        MediaPickerActivity mMediaPickerActivity = new MediaPickerActivity();
                        // The two buttons differ only in this last flag: false here, true for
                        // btn_pai, with the same options object.
                        mMediaPickerActivity.open(UserInfoActivity.this, 1000, mediaOptions.build(), false);
                    }
                });
                btn_pai.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaOptions == null) {
                            mediaOptions = new MediaOptions.Builder();
                            mediaOptions.selectPhoto();
                            mediaOptions.setIsCropped(true);
                            mediaOptions.setCroppedFile(new File(Environment.getExternalStorageDirectory().getPath() + "/temp.png"));
                        }
                        currentDialog.dismiss();
                        //照相机
                        MediaPickerActivity mMediaPickerActivity = new MediaPickerActivity();
                        mMediaPickerActivity.open(UserInfoActivity.this, 1000, mediaOptions.build(), true);
                    }
                });
                break;
            //更改昵称
            case R.id.layout_name:
                currentDialog = nameDialogBuilder.showDialog();
                // The listener captures et_name, so the text sent on confirm is whatever the field
                // holds at tap time.
                EditText et_name = currentDialog.findViewById(R.id.et_name);
                Button btn_enter = currentDialog.findViewById(R.id.btn_enter);
                btn_enter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is not dismissed here. updateNickname closes it only on
                        // success, so after an error it stays open with the typed name.
                        updateNickname(et_name.getText().toString());
                    }
                });
                break;
        }
    }

    private void updateNickname(String name) {
        loadingDialog.show();
        walletManager.updateNickname(application.getToken(), name)
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int code, String errorMsg, int kind) {
                        // Only errors of the ERROR kind are toasted; the loading dialog is
                        // dismissed for every kind.
                        if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        Toast.makeText(baseContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // The label, the cached bean and its saved copy are all updated from the
                        // requested name, not from anything in the reply. The getUserInfo string
                        // is then posted for any subscriber on the default bus.
                        tvName.setText(name + "");
                        userInfo.setNickname(name);
                        application.saveUserInfo(userInfo);
                        EventBus.getDefault().post("getUserInfo");
                        loadingDialog.dismiss();
                        currentDialog.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1000) {
            // A cancelled or failed pick, giving a null selection or a resultCode other than
            // RESULT_OK, only logs. Otherwise only the first selected item is uploaded.
            if (MediaPickerActivity.getMediaItemSelected(data) != null && resultCode == RESULT_OK) {
                MediaItem mediaItem = MediaPickerActivity.getMediaItemSelected(data).get(0);
                uploadAvatar(mediaItem);
            } else {
                Log.e("Log.e", "Error to get media, NULL");
            }
        }
    }

    private void uploadAvatar(MediaItem mediaItem) {
        loadingDialog.show();
        String path = mediaItem.getPathCropped(this);
        final RequestBody requestFile = RequestBody.create(MediaType.parse(FileUtils.getMimeType(path)), new File(path));
        // The form field is named file and carries the local file's own name as its filename; the
        // cropped path is used, matching setIsCropped in the picker options.
        final MultipartBody.Part fileData = MultipartBody.Part.createFormData("file", new File(path).getName(), requestFile);
        dataManager.uploadFile(fileData).enqueue(new ApiCallback<BaseDictResponse<FileUploadBean>>(baseContext) {
            @Override
            public void onError(int code, String errorMsg, int kind) {
                if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                    Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show();
                }
                // On upload failure the avatar is left unchanged and updateAvatar is never called.
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(BaseDictResponse<FileUploadBean> urlHash) {
                // The loading dialog shown at the start of the upload stays open here and is
                // closed by updateAvatar's callback. The new image is shown from the returned URL
                // at once, before the server confirms the avatar change.
                updateAvatar(urlHash.getResult().getHash());
                Picasso.get().load(urlHash.getResult().getUrl()).into(circleImageView);
            }
        });
    }

    private void updateAvatar(String hash) {
        walletManager.updateAvatar(application.getToken(), hash)
                .enqueue(new ApiCallback<BaseResponse>(baseContext) {
                    @Override
                    public void onError(int code, String errorMsg, int kind) {
                        if (kind == ApiCallback.ErrorKind.ERROR.ordinal()) {
                            Toast.makeText(baseContext, errorMsg, Toast.LENGTH_SHORT).show();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(BaseResponse data) {
                        Toast.makeText(baseContext, "修改成功", Toast.LENGTH_SHORT).show();
                        // Unlike the nickname path, no cached field is updated here; the event is
                        // the only signal that the profile changed.
                        EventBus.getDefault().post("getUserInfo");
                        loadingDialog.dismiss();
                    }
                });
    }
}
