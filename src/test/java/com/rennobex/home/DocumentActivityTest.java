/*
 * Robolectric test of the library screen: it writes three files under .M_Drona/1001 in the app's
 * external files directory, in Downloaded and Uploaded folders, then opens DocumentActivity and
 * checks both grids. The part of a name before the underscore is shown as the author and dropped
 * from the displayed file name. Taps must open a pdf or text file through a chooser wrapping a
 * view intent whose content reads back at full size, and a png through ShowImageActivity started
 * for result.
 */
package com.rennobex.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.rennobex.TestPhone;
import com.rennobex.chaptervitamins.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class DocumentActivityTest {

    /**
     * Creates the folder if needed; a .png name gets a real 2×2 PNG so it can be decoded later and
     * size is ignored for it, while any other name gets size zero bytes.
     */
    private static void file(String folder, String name, int size) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null) + "/.M_Drona/1001/" + folder);
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, name));
        if (name.endsWith(".png")) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            out.write(new byte[size]);
        }
        out.close();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void sharedFilesAreListedAndOpened() throws Exception {
        TestPhone.signIn();
        file("Downloaded", "admin_handbook.pdf", 3000);
        file("Downloaded", "admin_site-map.png", 0);
        file("Uploaded", "lena_notes.txt", 10);
        DocumentActivity screen = TestPhone.open(DocumentActivity.class, null, null);
        assertEquals("Library", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());

        Download_Fragment withMe = null;
        UpLoaded_Fragment byMe = null;
        // Any fragment that is not the Download_Fragment is cast to UpLoaded_Fragment, so the
        // screen must hold only these two.
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof Download_Fragment) {
                withMe = (Download_Fragment) f;
            } else {
                byMe = (UpLoaded_Fragment) f;
            }
        }
        GridView grid = (GridView) withMe.getView().findViewById(R.id.gridview);
        assertEquals(2, grid.getAdapter().getCount());
        // Grid order is taken from the fragment's own list rather than assumed, so rows are looked
        // up by stored name.
        int pdf = withMe.arrayList.indexOf("admin_handbook.pdf");
        View row = grid.getAdapter().getView(pdf, null, grid);
        assertEquals("handbook.pdf", text(row, R.id.filename));
        // 3000 bytes shows as "2 KB": 3000 / 1024 = 2.93, cut down to whole kilobytes.
        assertEquals("2 KB", text(row, R.id.filesize));
        assertEquals("By admin", text(row, R.id.text).split("\n")[0]);
        int png = withMe.arrayList.indexOf("admin_site-map.png");
        assertEquals("site-map.png", text(grid.getAdapter().getView(png, row, grid), R.id.filename)); // the cell handed back on scrolling
        GridView uploaded = (GridView) byMe.getView().findViewById(R.id.gridview);
        assertEquals("By lena", text(uploaded.getAdapter().getView(0, null, uploaded), R.id.text).split("\n")[0]);

        // A null view is passed, so the click handler must work from the position alone.
        grid.performItemClick(null, pdf, pdf);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", view.getType());
        // The stream must offer all 3000 bytes written, showing the URI points at the stored file.
        assertEquals(3000, screen.getContentResolver().openInputStream(view.getData()).available());
        uploaded.performItemClick(null, 0, 0);
        view = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", view.getType());
        assertEquals(10, screen.getContentResolver().openInputStream(view.getData()).available());
        grid.performItemClick(null, png, png);
        Intent image = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("admin_site-map.png", image.getStringExtra("imguri"));
        // The screen is opened with the intent captured above, so it must find and decode the
        // image from the imguri name alone.
        ShowImageActivity shown = TestPhone.open(ShowImageActivity.class, image, screen);
        assertNotNull(((BitmapDrawable) ((ImageView) shown.findViewById(R.id.imageView)).getDrawable()).getBitmap());
    }
}
