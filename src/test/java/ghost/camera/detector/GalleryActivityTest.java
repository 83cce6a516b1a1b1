/*
 * Robolectric tests of the gallery. Each test builds the activity through its full setup and
 * inspects the single view the activity set as its content, once with two saved photos and once
 * with none. The photos are solid-colour 480x800 JPEGs written into the same xrayghost folder that
 * the activity reads.
 */
package ghost.camera.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * The content frame holds exactly the view passed to setContentView, so child 0 is either the
     * grid or the empty-message text.
     */
    private static Object content() {
        final GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        return ((ViewGroup) gallery.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static void save(final File pFolder, final String pName, final int pColour) throws IOException {
        final Bitmap photo = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        photo.eraseColor(pColour);
        try (FileOutputStream out = new FileOutputStream(new File(pFolder, pName))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    @Test
    public void showsTheSavedPhotosNewestFirst() throws IOException {
        final File folder = new File(Environment.getExternalStorageDirectory(), "xrayghost");
        // mkdir returns false for a folder that already exists, so this assert needs the folder to
        // be absent.
        assertTrue(folder.mkdir());
        save(folder, "1765800000000.jpg", Color.BLUE);
        // The red photo's name is one millisecond later, so it sorts first.
        save(folder, "1765800000001.jpg", Color.RED);
        final GridView grid = (GridView) content();
        final ListAdapter photos = grid.getAdapter();
        assertEquals(2, photos.getCount());
        final Bitmap first = ((BitmapDrawable) ((ImageView) photos.getView(0, null, grid)).getDrawable()).getBitmap();
        // 480 divided by the sample size of 4 gives 120.
        assertEquals(120, first.getWidth());
        // The test samples the centre of the 120x200 thumbnail and allows for JPEG colour loss.
        assertTrue(Color.red(first.getPixel(60, 100)) > 200 && Color.blue(first.getPixel(60, 100)) < 50);
    }

    @Test
    public void saysSoWhenThereAreNoPhotos() {
        assertEquals("No photos yet.", ((TextView) content()).getText().toString());
    }
}
