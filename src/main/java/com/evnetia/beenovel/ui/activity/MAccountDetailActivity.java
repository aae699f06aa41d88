/*
 * Lets a signed-in user view their account and change their nickname and avatar. initViews fills
 * the views from UserSession. Tapping the avatar starts a pick-image request, and its result feeds
 * a crop request whose output location is recorded in photoPath. Saving checks the nickname and
 * passes it, with photoPath, to AvatarPresenter, which answers through complete or showError; both
 * close the loading dialog. photoPath is shared by the crop, save and instance-state code, and
 * previousPhotoPath lets a cancelled crop restore it.
 */
package com.evnetia.beenovel.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.wishowex.beenovel.R;
import com.evnetia.beenovel.MainApplication;
import com.evnetia.beenovel.base.ParentActivity;
import com.evnetia.beenovel.view.ClearEditText;
import com.evnetia.beenovel.view.dialog.LoadingProgressDialog;

import app.billing.ImageLoader;
import app.billing.UserSession;
import app.config.DebouncedClickListener;
import contract.ProfileView;
import app.di.ActivityComponents;
import app.di.AppComponent;
import app.presenter.AvatarPresenter;
import app.core.StringUtils;
import app.util2.DialogUtils;
import app.util2.FileUtils;
import app.util2.Logger;
import app.util2.ToastUtils;

import java.io.File;

import javax.inject.Inject;

public class MAccountDetailActivity extends ParentActivity implements ProfileView {

    /**
     * Opens this screen with no extras, since everything shown is read from UserSession.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MAccountDetailActivity.class);
        context.startActivity(starter);
    }

    /**
     * Set in onAppDataLoaded; initData attaches this activity as its view, and onDestroy detaches
     * it.
     */
    @Inject
    AvatarPresenter presenter;
    private LoadingProgressDialog loadingDialog;

    @BindView(R.id.tv_heande_id_value)
    TextView tvUserId;
    @BindView(R.id.tv_heander_name_value)
    ClearEditText etUserNickName;
    @BindView(R.id.iv_profile)
    ImageView ivUserPic;
    @BindView(R.id.tv_heander_name_mail_value)
    TextView tvUserEmail;
    @BindView(R.id.btnSave)
    Button btnSave;

    /**
     * Bound to the account-id row; copies the current uid to the clipboard as plain text and
     * confirms with a long toast.
     */
    @OnClick(R.id.rl_account_id)
    public void copyUserId() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", UserSession.getInstance().getUid());
        clipboard.setPrimaryClip(clip);
        ToastUtils.showLong(getString(R.string.account_succ));
    }

    /**
     * Request codes for the two chained activity results: 102 for the image picker and 101 for the
     * crop screen. onActivityResult reads the field named requestCode as this.requestCode because
     * its parameter has the same name.
     */
    private final int pickImageRequestCode = 102;
    private final int requestCode = 101;
    /**
     * Path of the latest crop destination, sent with the nickname on save; it is null until a crop
     * is started. previousPhotoPath holds the value from before the current crop, so a cancelled
     * crop can put it back.
     */
    private String photoPath = null;
    private String previousPhotoPath = null;

    @Override
    public void initToolbar() {
        setToolbarTitle(getResources().getString(R.string.account_detail_title));
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        loadingDialog = new LoadingProgressDialog(this);
        String displayName = UserSession.getInstance().getDisplayName(context);

        // The default profile drawable is passed as the fallback image for the stored photo URL.
        ImageLoader.loadImageSafely(this, UserSession.getInstance().getPhotoUrl(), R.drawable.img_profile_user_default, ivUserPic);

        etUserNickName.setText(displayName);
        // On the keyboard's Done action, hides the soft keyboard and the cursor and consumes the
        // event; any other action returns false, so the editor handles it as usual.
        etUserNickName.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                InputMethodManager imageM = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imageM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                v.setCursorVisible(false);
                return true;
            }
            return false;
        });
        tvUserId.setText(UserSession.getInstance().getUid());
        tvUserEmail.setText(UserSession.getInstance().getEmail());

        // Asks any app that handles GET_CONTENT for an image of any type; the answer arrives in
        // onActivityResult under pickImageRequestCode.
        ivUserPic.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), pickImageRequestCode);

            }
        });
        btnSave.setOnClickListener(this::onSaveClick);

    }

    @Override
    public void onAppDataLoaded(AppComponent appComponent) {
        ActivityComponents.builder().appComponent(appComponent).build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_detail;
    }

    private void onImagePicked(Uri uri) {
        // A picker result without a data URI is ignored, which leaves photoPath unchanged.
        if (uri == null) return;
        cropImage(uri);
    }

    private void onSaveClick(View v) {
        saveNickname(photoPath, etUserNickName.getText().toString());
    }

    /**
     * An empty name is rejected before the length check, and nothing is sent until both checks
     * pass. A name longer than 50 by StringUtils.length, e.g. 51, shows the too-long toast and no
     * dialog. After a valid name the loading dialog stays up until complete or showError runs.
     * photoPath is null here when no crop was ever started.
     */
    private void saveNickname(String photoPath, String nicknameText) {

        if (StringUtils.isEmpty(nicknameText)) {
            ToastUtils.showLong(getString(R.string.nickname_can_not_be_empty));
            return;
        }
        if (StringUtils.length(nicknameText) > 50) {
            ToastUtils.showLong(getString(R.string.nickname_is_too_long));
            return;
        }

        DialogUtils.show(loadingDialog);
        presenter.uploadAvatar(photoPath, nicknameText);
    }

    private void cropImage(Uri imageUri) {
        Uri destinationUri;
        // Saved before photoPath is replaced below, so onActivityResult can restore it if the crop
        // does not succeed.
        previousPhotoPath = photoPath;
        // 启动裁剪Activity
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        // From Android 11 the crop output goes to a new MediaStore row under Pictures, named by
        // the current time in milliseconds, and photoPath is the file path read back from that
        // row's DATA column. On older versions the output is a timestamped .jpg in the app's image
        // directory, addressed by a file URI.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
            destinationUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            photoPath = getPathFromUri(destinationUri);
        } else {
            File filePath = new File(FileUtils.getImageDir(MainApplication.getInstance()) + File.separator + System.currentTimeMillis() + ".jpg");
            destinationUri = Uri.fromFile(filePath);
            photoPath = destinationUri.getEncodedPath();
        }

        cropIntent.setDataAndType(imageUri, "image/*");
        cropIntent.putExtra("crop", "true"); // 设置裁剪
        cropIntent.putExtra("aspectX", 1); // 裁剪框的比例 1:1
        cropIntent.putExtra("aspectY", 1);
        cropIntent.putExtra("outputX", 500);// 输出的大小
        cropIntent.putExtra("outputY", 500);
        // With return-data false, the cropped image arrives only through EXTRA_OUTPUT and not as a
        // bitmap in the result intent.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, destinationUri);
        // On Android 11 and up the output URI is also placed in ClipData, so the read and write
        // grant flags cover it as well as the source image set as data.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            cropIntent.setClipData(ClipData.newRawUri(MediaStore.EXTRA_OUTPUT, destinationUri));
        }
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(cropIntent, requestCode);
        Logger.logDebug(
                "PhotoPicker",
                "Selected URI: " + imageUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful pick leads to cropImage. A crop that returns RESULT_OK shows the new
        // photoPath in the avatar view; any other crop result reverts photoPath to
        // previousPhotoPath.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null) onImagePicked(data.getData());
        if (requestCode == this.requestCode) {
            if (resultCode == RESULT_OK) {
                ImageLoader.loadImageSafely(this, photoPath, R.drawable.img_profile_user_default, ivUserPic);
            } else {
                photoPath = previousPhotoPath;
            }
        }
    }

    /**
     * Reads the DATA column of the given URI from the first row of the result. Returns an empty
     * string when the resolver gives no cursor.
     */
    private String getPathFromUri(Uri contentUri) {
        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(contentUri, proj, null, null, null);
        if (cursor == null) return "";
        int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String path = cursor.getString(column_index);
        cursor.close();
        return path;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the detach when injection never set the presenter.
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void showError(int code) {
        DialogUtils.dismiss(loadingDialog);
        ToastUtils.showLong(getString(R.string.profile_modify_error));

    }

    @Override
    public void complete() {
        // Refreshes the cached user in UserSession after a successful update, then closes the
        // dialog.
        UserSession.getInstance().reloadUser();
        DialogUtils.dismiss(loadingDialog);
        ToastUtils.showLong(getString(R.string.profile_modify_success));

    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the crop destination kept across recreation and shows it in the avatar. A
        // missing key yields null, which leaves the view as initViews set it.
        photoPath = savedInstanceState.getString("mPhotoPath", null);
        if (this.photoPath != null) {
            ImageLoader.loadImageSafely(this, this.photoPath, R.drawable.img_profile_user_default, ivUserPic);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // photoPath is stored only when it is set, which matches the null default read back in
        // onRestoreInstanceState.
        if (this.photoPath != null) {
            savedInstanceState.putString("mPhotoPath", photoPath);
        }
    }
}
