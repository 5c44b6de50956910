package storage;

import android.content.Context;

import java.io.File;

public final class StorageDirs {

    private StorageDirs() {
    }

    // Files here are left out of backups.
    public static File getNoBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
