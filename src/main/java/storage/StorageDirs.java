package storage;

import android.content.Context;

import java.io.File;

/**
 * Returns the app's no-backup files directory, whose files Android auto-backup skips.
 */
public final class StorageDirs {

    private StorageDirs() {
    }

    public static File getNoBackupDir(Context context) {
        return context.getNoBackupFilesDir();
    }
}
