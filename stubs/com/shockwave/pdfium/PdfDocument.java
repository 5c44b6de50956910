// Stand-in for the native PDF renderer's document: it keeps the file and password it was opened with.
package com.shockwave.pdfium;

import android.os.ParcelFileDescriptor;

public class PdfDocument {

    public final ParcelFileDescriptor fileDescriptor;
    /**
     * The library's document has no password field; this stub stores the password so it can be
     * checked.
     */
    public final String password;

    PdfDocument(ParcelFileDescriptor fileDescriptor, String password) {
        this.fileDescriptor = fileDescriptor;
        this.password = password;
    }
}
