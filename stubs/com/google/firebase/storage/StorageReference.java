// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage): StorageReference.
// putFile copies the file under the app's files dir; the download URL is that copy's file: URI.
package com.google.firebase.storage;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.evnetia.beenovel.MainApplication;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        String path = pathString.startsWith("/") ? pathString.substring(1) : pathString;
        return new StorageReference(new File(file, path));
    }

    /**
     * Copies on the calling thread and is finished on return; the real upload runs in the
     * background.
     */
    public UploadTask putFile(Uri uri) {
        try (InputStream in = openSource(uri)) {
            file.getParentFile().mkdirs();
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
        } catch (Exception e) {
            return new UploadTask(Tasks.forException(e));
        }
    }

    public Task<Uri> getDownloadUrl() {
        if (!file.isFile()) {
            return Tasks.forException(new FileNotFoundException("Object does not exist at location."));
        }
        // A file: URI, where the real service gives an https link.
        return Tasks.forResult(Uri.fromFile(file));
    }

    private static InputStream openSource(Uri uri) throws Exception {
        if ("file".equals(uri.getScheme())) {
            return Files.newInputStream(new File(uri.getPath()).toPath());
        }
        return MainApplication.getInstance().getContentResolver().openInputStream(uri);
    }
}
