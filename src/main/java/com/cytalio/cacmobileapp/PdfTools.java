package com.cytalio.cacmobileapp;

import android.content.Context;
import android.content.Intent;

public class PdfTools {

    /**
     * Opens History2, which downloads the PDF at pdfUrl into the app's files and shows its pages.
     * The file is named after the last part of the address.
     */
    public static void showPDFUrl(Context context, String pdfUrl) {
        Intent intent = new Intent(context, History2.class);
        intent.putExtra("crisis", "pdf_local");
        intent.putExtra("pdf_url", pdfUrl);
        intent.putExtra("pdf_name", pdfUrl.substring(pdfUrl.lastIndexOf('/') + 1));
        context.startActivity(intent);
    }
}
