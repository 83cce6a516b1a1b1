/*
 * Lists the JPEG files in the xrayghost folder of external storage and shows them newest first as
 * a three-column grid of downsampled thumbnails, or shows one line of text when there are none.
 * All the work is in onCreate: the folder is read once and sorted, then handed to an ArrayAdapter
 * whose getView decodes each thumbnail when its cell is shown.
 */
package ghost.camera.detector;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

/**
 * The photos that MainActivity saved, newest first.
 */
public class GalleryActivity extends Activity {
    @Override
    protected void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        final File[] photos = new File(Environment.getExternalStorageDirectory(), "xrayghost").listFiles((dir, name) -> name.endsWith(".jpg"));
        // listFiles gives null when the folder is missing or cannot be read, so that case also
        // shows the empty message.
        if (photos == null || photos.length == 0) {
            final TextView empty = new TextView(this);
            empty.setText(R.string.no_photos);
            this.setContentView(empty);
            return;
        }
        // Each photo is named by its save time in milliseconds, all of one length, so the names
        // sort by age.
        Arrays.sort(photos, Collections.reverseOrder());
        // Thumbnails are decoded at a quarter of each side, to keep many photos in memory.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        final GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(final int pPosition, final View pConvertView, final ViewGroup pParent) {
                final ImageView thumbnail = pConvertView != null ? (ImageView) pConvertView : new ImageView(GalleryActivity.this);
                thumbnail.setAdjustViewBounds(true);
                // Decoding runs on the UI thread each time a cell is bound, with no cache; a
                // 480x800 photo gives a 120x200 thumbnail.
                thumbnail.setImageBitmap(BitmapFactory.decodeFile(this.getItem(pPosition).getPath(), options));
                return thumbnail;
            }
        });
        this.setContentView(grid);
    }
}
