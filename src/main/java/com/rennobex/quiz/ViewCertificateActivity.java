package com.rennobex.quiz;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.chaptervitamins.R;
import com.rennobex.home.BaseActivty;

import java.io.File;

/**
 * Shows the downloaded certificate given in extra "filename": its first page drawn with the
 * platform PDF renderer where it can, and the file's name and path.
 */
public class ViewCertificateActivity extends BaseActivty {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_certificate);
        File file = new File(getIntent().getStringExtra("filename"));
        ((TextView) findViewById(R.id.toolbar_title)).setText(file.getName());
        ((TextView) findViewById(R.id.file_txt)).setText(file.getPath());
        try {
            PdfRenderer renderer = new PdfRenderer(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
            PdfRenderer.Page page = renderer.openPage(0);
            Bitmap bitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            page.close();
            renderer.close();
            ((ImageView) findViewById(R.id.certificate_img)).setImageBitmap(bitmap);
        } catch (Throwable e) {
            // not a PDF, or no platform renderer (the JVM host): the name and path stay shown
            e.printStackTrace();
        }
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
