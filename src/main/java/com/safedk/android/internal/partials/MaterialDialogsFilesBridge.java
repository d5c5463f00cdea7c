package com.safedk.android.internal.partials;

import com.safedk.android.analytics.brandsafety.creatives.CreativeInfoManager;
import com.safedk.android.utils.Logger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class MaterialDialogsFilesBridge {

    // Opens the file stream and hands it to CreativeInfoManager together with the SDK package and path
    public static FileOutputStream fileOutputStreamCtor(String path) throws FileNotFoundException {
        // Logging comes before the open, so the entry is recorded even when opening the file
        // fails.
        Logger.d("MaterialDialogsFiles|SafeDK: Partial-Files> Lcom/safedk/android/internal/partials/MaterialDialogsFilesBridge;->fileOutputStreamCtor(Ljava/lang/String;)Ljava/io/FileOutputStream;");
        // If the file cannot be opened, FileNotFoundException propagates before
        // CreativeInfoManager is called.
        return CreativeInfoManager.a("com.afollestad.materialdialogs", path, new FileOutputStream(path));
    }
}
