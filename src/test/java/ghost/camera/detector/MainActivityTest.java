/*
 * Robolectric tests of MainActivity, driven by real Android touch events. A shadow camera produces
 * a known two-colour picture, the helpers turn scene coordinates into MotionEvents on the preview
 * view, and the assertions read the activity's private fields by reflection. Every test starts
 * from a full setup with a back camera at id 0 and a front camera at id 1 registered, so the
 * switch button has a camera to open. The photo tests poll the main looper until the share button
 * field holds a new object.
 */
package ghost.camera.detector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.andengine.entity.Entity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = MainActivityTest.ShadowPictureCamera.class)
public class MainActivityTest {
    /**
     * This is the action for a second pointer, index 1, going down: the masked action with the
     * pointer index packed into the higher bits.
     */
    private static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    private static final int SECOND_UP = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    /**
     * These are the expected colours of the ghost and the logo in a saved photo, compared loosely
     * by assertColour.
     */
    private static final int GHOST = 0xFFE8E8FF;
    private static final int LOGO = 0xFFFFC107;

    /** The device's part: a landscape picture, red on its left half and blue on its right. */
    @Implements(Camera.class)
    public static class ShadowPictureCamera extends ShadowCamera {
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void takePicture(final Camera.ShutterCallback pShutter, final Camera.PictureCallback pRaw, final Camera.PictureCallback pJpeg) {
            // The front camera's 16:9 is narrower than the screen once upright.
            final int height = getLastOpenedCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT ? 900 : 1200;
            // The picture is 1600 wide, and 1200 tall for the back camera or 900 for the front;
            // after the clip below, its left 800 columns are red.
            final Bitmap picture = Bitmap.createBitmap(1600, height, Bitmap.Config.ARGB_8888);
            picture.eraseColor(Color.BLUE);
            final Canvas canvas = new Canvas(picture);
            canvas.clipRect(0, 0, 800, height);
            canvas.drawColor(Color.RED);
            final ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            picture.compress(Bitmap.CompressFormat.JPEG, 95, jpeg);
            // Stopping the preview follows Android, whose camera halts the preview on takePicture;
            // the back test checks that the activity starts it again.
            this.camera.stopPreview();
            // The JPEG callback runs synchronously inside takePicture, on the caller's thread.
            pJpeg.onPictureTaken(jpeg.toByteArray(), this.camera);
        }
    }

    private MainActivity activity;

    @Before
    public void startWithBackAndFrontCameras() {
        // The camera ids equal the facing constants, 0 for back and 1 for front, so the assertions
        // on the last opened id read as a facing.
        for (final int facing : new int[] { Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT }) {
            final Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        this.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private <T> T field(final String pName) {
        return getField(this.activity, pName);
    }

    private ShadowCamera camera() {
        // The Camera instance is read from the preview view's private mCamera; a new one is opened
        // on every reload, so this helper is called again after each switch.
        return shadowOf((Camera) getField(this.field("mCameraPreviewSurfaceView"), "mCamera"));
    }

    /** A touch at scene points, x and y of each finger, y upwards on the 480x800 scene. */
    private void touch(final int pAction, final float... pSceneXY) {
        final SurfaceView view = this.field("mCameraPreviewSurfaceView");
        final MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[pSceneXY.length / 2];
        final MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pSceneXY.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            // Scene to view: x scales by width/480 and y is flipped, so on an 800-tall view scene
            // y 700 becomes view y (1 - 700/800) * 800 = 100.
            coords[i].x = pSceneXY[2 * i] / 480 * view.getWidth();
            coords[i].y = (1 - pSceneXY[2 * i + 1] / 800) * view.getHeight();
        }
        // The pointer count comes from pairs of coordinates, so an odd trailing value is ignored.
        // The event goes through the activity, which falls back to its onTouchEvent when no view
        // consumes the event.
        this.activity.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), pAction, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void tap(final float pX, final float pY) {
        this.touch(MotionEvent.ACTION_DOWN, pX, pY);
        this.touch(MotionEvent.ACTION_UP, pX, pY);
    }

    private void assertGhost(final float pX, final float pY, final float pScale) {
        final Entity ghost = this.field("ghost");
        assertEquals(pX, ghost.getX(), 0.5);
        assertEquals(pY, ghost.getY(), 0.5);
        assertEquals(pScale, ghost.getScaleX(), 0.01);
    }

    private static void assertColour(final int pExpected, final int pActual) {
        // Blue, green and red bytes are compared separately, each within 40, to absorb JPEG error;
        // alpha is not compared.
        for (final int shift : new int[] { 0, 8, 16 }) {
            assertEquals(Integer.toHexString(pActual), pExpected >> shift & 0xFF, pActual >> shift & 0xFF, 40);
        }
    }

    /** Taps the shutter and waits for the save, which a new share button follows. */
    private Bitmap takePhoto() throws InterruptedException {
        final Object shareButton = this.field("buttonShare");
        this.tap(240, 100);
        // Up to 100 rounds of 100 ms, about ten seconds; idling the main looper lets the results
        // posted from the save run.
        for (int i = 0; i < 100 && this.field("buttonShare") == shareButton; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotSame(shareButton, this.field("buttonShare"));
        // imageToShare holds the path of the saved file.
        return BitmapFactory.decodeFile(this.field("imageToShare"));
    }

    private boolean visible(final String pName) {
        return getField(this.field(pName), "mVisible");
    }

    @Test
    public void startShowsTheSceneOverTheOpenCamera() {
        // Checks that the manifest makes MainActivity the launcher entry of the package.
        assertEquals(MainActivity.class.getName(), this.activity.getPackageManager().getLaunchIntentForPackage("ghost.camera.detector").getComponent().getClassName());
        final List<Entity> children = getField(this.field("scene"), "mChildren");
        assertTrue(children.containsAll(Arrays.asList(this.field("buttonShutter"), this.field("buttonRotateCamera"), this.field("buttonGallery"), this.field("ghost"))));
        // The ghost starts unscaled at the scene centre, (240, 400).
        this.assertGhost(240, 400, 1);
        final Entity ghost = this.field("ghost");
        assertEquals(150, ghost.getWidth(), 0);
        assertEquals(200, ghost.getHeight(), 0);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(this.camera().isPreviewing());
        assertSame(((SurfaceView) this.field("mCameraPreviewSurfaceView")).getHolder(), this.camera().getPreviewDisplay());
    }

    @Test
    public void dragMovesTheGhostOnlyWhenItStartsOnIt() {
        // A down at (400, 700) misses the 150x200 ghost, which spans x 165 to 315 and y 300 to
        // 500, so the later moves over the ghost do nothing.
        this.touch(MotionEvent.ACTION_DOWN, 400, 700);
        this.touch(MotionEvent.ACTION_MOVE, 240, 400);
        this.touch(MotionEvent.ACTION_MOVE, 300, 300);
        this.touch(MotionEvent.ACTION_UP, 300, 300);
        this.assertGhost(240, 400, 1);
        // The drag goes on over the switch button, which the down bound it past.
        this.touch(MotionEvent.ACTION_DOWN, 260, 450);
        // The down at (260, 450) is inside the ghost, so the ghost follows to (440, 760); the move
        // after the up is ignored.
        this.touch(MotionEvent.ACTION_MOVE, 440, 760);
        this.touch(MotionEvent.ACTION_UP, 440, 760);
        this.touch(MotionEvent.ACTION_MOVE, 300, 200);
        this.assertGhost(440, 760, 1);
    }

    @Test
    public void pinchScalesTheGhostBetweenHalfAndDoubleAndCancelsTheDrag() {
        // The second finger is 100 units above the first, and the move spreads them to 150 apart,
        // so the scale becomes 150/100 = 1.5.
        this.touch(MotionEvent.ACTION_DOWN, 240, 400);
        this.touch(SECOND_DOWN, 240, 400, 240, 500);
        this.touch(MotionEvent.ACTION_MOVE, 240, 380, 240, 530);
        this.assertGhost(240, 400, 1.5f);
        // A gap of 400, four times the starting gap, is clamped to a scale of 2.
        this.touch(MotionEvent.ACTION_MOVE, 240, 380, 240, 780);
        this.touch(SECOND_UP, 240, 380, 240, 780);
        this.touch(MotionEvent.ACTION_UP, 240, 380);
        this.assertGhost(240, 400, 2);
        // The first finger starts inside the doubled ghost, which spans y 200 to 600, yet its move
        // to y 390 drags nothing because the pinch cancelled the drag. Shrinking the gap from 200
        // to 20 falls far below the floor, so the scale stops at 0.5.
        this.touch(MotionEvent.ACTION_DOWN, 240, 300);
        this.touch(SECOND_DOWN, 240, 300, 240, 500);
        this.touch(MotionEvent.ACTION_MOVE, 240, 390, 240, 410);
        this.assertGhost(240, 400, 0.5f);
    }

    @Test
    public void switchButtonSwapsBackAndFrontCameras() {
        // (440, 760) is the switch button at the top right.
        this.tap(440, 760);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        assertTrue(this.camera().isPreviewing());
        this.tap(440, 760);
        assertEquals(0, ShadowCamera.getLastOpenedCameraId());
        assertTrue(this.camera().isPreviewing());
    }

    @Test
    public void galleryButtonOpensTheGallery() {
        // (50, 50) hits the gallery button at the bottom left.
        this.tap(50, 50);
        assertEquals(GalleryActivity.class.getName(), shadowOf(this.activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shutterShowsTheUprightPhotoAndSavesItWithTheGhostAndLogo() throws InterruptedException {
        // Drags the ghost to scene (120, 600) before the shot, so the saved photo shows it there.
        this.touch(MotionEvent.ACTION_DOWN, 240, 400);
        this.touch(MotionEvent.ACTION_MOVE, 120, 600);
        this.touch(MotionEvent.ACTION_UP, 120, 600);
        final Bitmap saved = this.takePhoto();
        assertEquals(new File(Environment.getExternalStorageDirectory(), "xrayghost"), new File((String) this.field("imageToShare")).getParentFile());
        final Entity photo = this.field("photo");
        // The 1600x1200 picture, turned upright to 1200x1600 and scaled to the 800 scene height,
        // becomes 600x800, which is wider than the 480 scene.
        assertEquals(600, photo.getWidth(), 0);
        assertEquals(800, photo.getHeight(), 0);
        // The saved file has the 480x800 size of the scene, so the upright photo is cropped at its
        // sides.
        assertEquals(480, saved.getWidth());
        assertEquals(800, saved.getHeight());
        // Scene point (120, 600) is bitmap point (120, 200) once y is flipped: 800 - 600 = 200.
        assertColour(GHOST, saved.getPixel(120, 200));
        // Turning the picture upright puts its red left half at the top and its blue right half at
        // the bottom.
        assertColour(Color.RED, saved.getPixel(400, 100));
        assertColour(Color.BLUE, saved.getPixel(400, 700));
        // Bitmap point (20, 780) is in the bottom-left corner, where the logo sits.
        assertColour(LOGO, saved.getPixel(20, 780));
        assertFalse(this.visible("buttonShutter") || this.visible("buttonRotateCamera"));
        assertTrue(this.visible("buttonShare") && this.visible("buttonGallery"));
        // A tap where the hidden shutter lies takes no new photo, so bgContainer keeps its one
        // child.
        this.tap(240, 100);
        assertEquals(1, ((List<?>) getField(this.field("bgContainer"), "mChildren")).size());
        // While a photo is shown the ghost cannot be dragged, so it stays at (120, 600).
        this.touch(MotionEvent.ACTION_DOWN, 120, 600);
        this.touch(MotionEvent.ACTION_MOVE, 300, 300);
        this.assertGhost(120, 600, 1);
    }

    @Test
    public void shareSendsTheSavedPhoto() throws InterruptedException {
        this.takePhoto();
        // (430, 50) is the share button at the bottom right.
        this.tap(430, 50);
        final Intent share = shadowOf(this.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/*", share.getType());
        assertEquals(Uri.fromFile(new File((String) this.field("imageToShare"))), share.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backReturnsToTheLivePreviewWhereAFrontPhotoComesOutMirrored() throws InterruptedException {
        this.takePhoto();
        this.activity.onBackPressed();
        assertTrue(this.visible("buttonShutter") && this.visible("buttonRotateCamera"));
        assertFalse(this.visible("bgContainer") || this.visible("buttonShare"));
        assertTrue(this.camera().isPreviewing());
        // Switches to the front camera, whose shadow picture is 1600x900.
        this.tap(440, 760);
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        final Bitmap saved = this.takePhoto();
        // The earlier photo is removed before the new one is added, so bgContainer still has one
        // child.
        assertEquals(1, ((List<?>) getField(this.field("bgContainer"), "mChildren")).size());
        // Mirroring swaps the halves, so blue is on top and red below, the reverse of the back
        // camera's shot.
        assertColour(Color.BLUE, saved.getPixel(400, 100));
        assertColour(Color.RED, saved.getPixel(400, 700));
    }
}
