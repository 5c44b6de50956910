// Stand-in for the native PDF renderer's entry point, which cannot load here: it only keeps what it is given.
package com.shockwave.pdfium;

import android.content.Context;
import android.os.ParcelFileDescriptor;

public class PdfiumCore {

    private final Context context;

    public PdfiumCore(Context context) {
        this.context = context;
    }

    /**
     * Unlike the library, which opens the file natively and can throw IOException, this stub never
     * reads the file or fails.
     */
    public PdfDocument newDocument(ParcelFileDescriptor fileDescriptor, String password) {
        return new PdfDocument(fileDescriptor, password);
    }
}
