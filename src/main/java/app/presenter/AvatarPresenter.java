/*
 * Updates the signed-in user's avatar in one or two stages and reports the outcome to a
 * ProfileView. When a file path is given, the image is first uploaded to Firebase Storage. Its
 * download URL is then requested, and that URL is sent to the backend through updateAvatar.
 * Without a path, the backend call is made at once with a null image path. The two Firebase steps
 * are chained completion listeners, so each stage starts only after the previous one has
 * succeeded.
 */
package app.presenter;

import android.net.Uri;
import android.text.TextUtils;

import com.google.android.gms.tasks.Task;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.evnetia.beenovel.base.MResponse;
import com.evnetia.beenovel.utils.MEventEnums;

import java.io.File;

import javax.inject.Inject;

import app.billing.UserSession;
import app.config.ApiCode;
import app.util2.EventTracker;
import app.api.ApiService;
import contract.Presenter;
import contract.ProfileView;

import rx.Subscriber;
import rx.schedulers.Schedulers;

import app.scheduler.SchedulerProvider;

public class AvatarPresenter extends BasePresenter<ProfileView> implements Presenter<ProfileView> {

    private final ApiService api;

    @Inject
    public AvatarPresenter(ApiService api) {
        this.api = api;
    }

    /**
     * An empty or null filePath skips Firebase and sends a null image path. The result argument is
     * passed through unchanged to the backend call in every branch.
     */
    public void uploadAvatar(String filePath, String result) {
        if (TextUtils.isEmpty(filePath)) {
            updateAvatar(null, result);
        } else {
            // The object name is built from the user's uid, so every upload by the same user
            // targets the same "/avatar/<uid>.jpg" object.
            StorageReference mStorageRef = FirebaseStorage.getInstance().getReference().child("/avatar/" + UserSession.getInstance().getUid() + ".jpg");

            mStorageRef.putFile(Uri.fromFile(new File(filePath))).addOnCompleteListener(task -> onUploadComplete(mStorageRef, result, task));
        }
    }

    private void onUploadComplete(StorageReference mStorageRef, String result, Task<UploadTask.TaskSnapshot> task) {
        if (task.isSuccessful()) {
            // The download URL is requested inside the upload's completion listener, so it runs
            // only after the upload has finished successfully.
            mStorageRef.getDownloadUrl().addOnCompleteListener(newTask -> onDownloadUrlComplete(result, newTask));
        } else if (view != null) {
            view.showError(0);
        }
    }

    private void onDownloadUrlComplete(String code, Task<Uri> task) {
        if (task.isSuccessful()) {
            Uri downUri = task.getResult();
            updateAvatar(downUri.toString(), code);
        } else if (view != null) {
            view.showError(0);
        }
    }

    /**
     * The backend response decides the outcome. Code SUCCESS calls complete(), and any other code
     * is shown and logged with updateAvatarError. A null response is reported with -100.
     */
    private void updateAvatar(String imagePath, String result) {
        addSubscription(api.updateAvatar(imagePath, result)
                .subscribeOn(Schedulers.io())
                .observeOn(SchedulerProvider.mainThread())
                .subscribe(new Subscriber<MResponse<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showError(-1);
                        EventTracker.logEnumWithParam(MEventEnums.updateAvatarError, "code", "-1");
                    }

                    @Override
                    public void onNext(MResponse<Object> mResponse) {
                        if (mResponse == null) {
                            view.showError(-100);
                            EventTracker.logEnumWithParam(MEventEnums.updateAvatarError, "code", "-100");
                            return;
                        }
                        if (mResponse.getCode() == ApiCode.SUCCESS) {
                            view.complete();

                            EventTracker.logEnum(MEventEnums.updateAvatarSucc);
                        } else {
                            view.showError(mResponse.getCode());
                            EventTracker.logEnumWithParam(MEventEnums.updateAvatarError, "code", mResponse.getCode()+"");
                        }
                    }
                }));
    }
}
