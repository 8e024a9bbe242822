/*
 * Overrides History's showPage so that the value "pdf_local" takes a PDF path and every other
 * value still goes to the WebView. The PDF path swaps the layout for a RecyclerView, reuses a
 * non-empty local copy or fetches one on a background thread, and then opens it in a PdfRenderer.
 * That renderer, kept in a field, backs the page adapter until onDestroy closes it.
 */
package com.cytalio.cacmobileapp;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * History's page viewer, which can also show a booklet: with "crisis" = "pdf_local" it downloads
 * the PDF at the "pdf_url" extra into the app's files (as "pdf_name", or the last part of the
 * address) once, then shows its pages one under the other.
 */
public class History2 extends History {

    private static final String TAG = "History2";
    /**
     * Set only by showPdf; the adapter reads it for every page and onDestroy closes it.
     */
    PdfRenderer renderer;
    RecyclerView pages;

    @Override
    void showPage(String crisis) {
        // Comparing from the literal side sends a missing "crisis" extra to the WebView path
        // instead of throwing.
        if (!"pdf_local".equals(crisis)) {
            super.showPage(crisis);
            return;
        }
        final String url = getIntent().getStringExtra("pdf_url");
        String name = getIntent().getStringExtra("pdf_name");
        if (name == null) {
            // The file name is everything after the last slash, so an address ending in
            // "/books/lesson.pdf" saves as "lesson.pdf".
            name = url.substring(url.lastIndexOf('/') + 1);
        }
        setTitle(name);
        pages = new RecyclerView(this);
        pages.setLayoutManager(new LinearLayoutManager(this));
        pages.setBackgroundColor(Color.LTGRAY);
        // Replaces the whole History layout with the page list; the webview field still points at
        // the old view, which has no back history, so Back leaves the screen.
        setContentView(pages);

        final File pdf = new File(getFilesDir(), name);
        // length() is 0 for a file that does not exist, so only a present, non-empty copy skips
        // the download.
        if (pdf.length() > 0) {
            showPdf(pdf);
            return;
        }
        // Stays on screen until the download thread posts its result back.
        final ProgressDialog progress = ProgressDialog.show(this,
                getString(R.string.pdf_show_local_progress_title),
                getString(R.string.pdf_show_local_progress_content));
        new Thread(new Runnable() {
            public void run() {
                boolean done = false;
                // Written under another name first, so that a broken download is never taken for
                // the booklet.
                File part = new File(pdf.getPath() + ".part");
                // try-with-resources closes the stream and the file on every path, including a
                // failed read.
                try (InputStream in = new URL(url).openStream();
                     OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // Closing before the rename makes sure every byte is written out before the
                    // file takes the booklet's name; the second close at the end of the try block
                    // is harmless.
                    out.close();
                    // A failed rename leaves done false, which takes the same error path as a
                    // failed download.
                    done = part.renameTo(pdf);
                } catch (IOException e) {
                    Log.e(TAG, "Download failed: " + url, e);
                }
                // A final copy is needed because the inner Runnable can only read final locals.
                final boolean downloaded = done;
                // The dialog, the list and the toast are views, so they are touched only on the
                // main thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        progress.dismiss();
                        if (downloaded) {
                            showPdf(pdf);
                        } else {
                            Toast.makeText(History2.this, "Could not download the booklet. Please switch on your Mobile Data or WIFI service and try again.",
                                    Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
            }
        }).start();
    }

    void showPdf(File pdf) {
        // Held outside the try so it can be closed if the renderer cannot be built; once built,
        // the renderer owns it and closes it when it is closed.
        ParcelFileDescriptor fd = null;
        try {
            fd = ParcelFileDescriptor.open(pdf, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(fd);
        } catch (IOException | RuntimeException | LinkageError e) {
            if (fd != null) {
                try {
                    fd.close();
                } catch (IOException ignored) {
                }
            }
            // A damaged file, or a platform with no working PDF renderer: the screen stays open,
            // empty.
            Log.e(TAG, "Cannot open " + pdf, e);
            Toast.makeText(this, "This booklet cannot be shown on this device.", Toast.LENGTH_LONG).show();
            return;
        }
        pages.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView image = new ImageView(History2.this);
                // Full width with adjustViewBounds lets each page's height follow its bitmap's
                // shape.
                image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                image.setAdjustViewBounds(true);
                // The bottom padding leaves a strip of the grey background between pages.
                image.setPadding(0, 0, 0, 8);
                return new RecyclerView.ViewHolder(image) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // Only one page may be open at a time, so each is drawn and closed here.
                PdfRenderer.Page page = renderer.openPage(position);
                // Before the list has been laid out its width is 0, so the page's own width is
                // used.
                int width = pages.getWidth() > 0 ? pages.getWidth() : page.getWidth();
                // Keeps the page's shape: a 1080 wide list and a 612 by 792 page give 1080 × 792 /
                // 612 = 1397 rows, the fraction dropped by integer division.
                Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                // A new bitmap is transparent, so without this the grey background would show
                // through the blank parts of the page.
                bitmap.eraseColor(Color.WHITE);
                page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                page.close();
                ((ImageView) holder.itemView).setImageBitmap(bitmap);
            }

            @Override
            public int getItemCount() {
                // One list item per PDF page.
                return renderer.getPageCount();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when no booklet was opened, as on the WebView path or after a failed open.
        if (renderer != null) {
            renderer.close();
        }
    }
}
