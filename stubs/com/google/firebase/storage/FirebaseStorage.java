// Stand-in for Cloud Storage for Firebase (com.google.firebase:firebase-storage): FirebaseStorage.
// Files are kept under the app's own files dir (files/firebase-storage/...).
package com.google.firebase.storage;

import com.evnetia.beenovel.MainApplication;

import java.io.File;

public class FirebaseStorage {

    private static final FirebaseStorage INSTANCE = new FirebaseStorage();

    private FirebaseStorage() {
    }

    public static FirebaseStorage getInstance() {
        return INSTANCE;
    }

    public StorageReference getReference() {
        return new StorageReference(new File(MainApplication.getInstance().getFilesDir(), "firebase-storage"));
    }
}
