/*
 * Shows the live camera preview under a transparent AndEngine scene that holds a draggable,
 * pinch-scalable ghost sprite and three buttons, then combines a captured photo with the ghost
 * into a saved JPEG. The shared gamestate field drives the flow: 2 is live preview and 3 is a shot
 * in progress or done. A shutter touch calls screencapture, which hides the buttons, moves to
 * state 3 and asks the preview for a picture. myPictureCallback_JPG orients and scales the photo,
 * shows it behind the ghost, and one second later saveScreen crops it to the screen, draws the
 * ghost and logo, writes the file and adds a share button. Back in state 3 restores the preview
 * state; back in state 2 exits.
 */
package ghost.camera.detector;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.ConfigChooserOptions;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.menu.MenuScene;
import org.andengine.entity.scene.menu.item.IMenuItem;
import org.andengine.entity.sprite.Sprite;
import org.andengine.extension.augmentedreality.SimpleBaseAugmentedRealityGameActivity;
import org.andengine.input.touch.TouchEvent;
import org.andengine.input.touch.detector.PinchZoomDetector;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.BlackPawnTextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TextureRegionFactory;
import org.andengine.util.adt.color.Color;
import org.andengine.util.debug.Debug;

/**
 * Touch handling comes from three sources: the scene listener for dragging, per-sprite touch areas
 * for buttons and the ghost, and the pinch detector callbacks for scaling.
 */
public class MainActivity extends SimpleBaseAugmentedRealityGameActivity implements MenuScene.IOnMenuItemClickListener, PinchZoomDetector.IPinchZoomDetectorListener {
    /**
     * The 480x800 scene size is used for the engine camera, sprite placement, fitting the photo
     * and the crop in saveScreen.
     */
    private static final int CAMERA_WIDTH = 480;
    private static final int CAMERA_HEIGHT = 800;
    private int level = 0;
    private int levxray = 0;
    private final int MENU_PLAY = 0;
    private final int MENU_SCORES = 1;
    private final int MENU_MAN = 2;
    private final int MENU_WOMAN = 3;
    private Sprite xray;
    private Camera g_Camera;
    private EngineOptions engineOptions;
    private String idusers = "Unique_User_Id";
    private int adscount = 1;
    private Sprite silue;
    private Sprite buttonShutter;
    private Sprite ghost;
    private Sprite buttonRotateCamera;
    private Sprite buttonGallery;
    private BuildableBitmapTextureAtlas xraycamTexture;
    private BuildableBitmapTextureAtlas xrayTexture;
    private Entity bgContainer;
    private TextureRegion xraycam;
    private TextureRegion xraycamreal;
    private TextureRegion menub1;
    private TextureRegion menub2;
    private TextureRegion menub3;
    private TextureRegion menub4;
    private TextureRegion xraycamsk;
    private TextureRegion siluette;
    private TextureRegion buttoncam;
    private TextureRegion buttonsave;
    private TextureRegion buttonshare;
    private TextureRegion ghostTexture;
    private Sprite photo;
    private BitmapTextureAtlas photoTexture;
    private Sprite buttonShare;
    private Bitmap capturedPhoto;
    private String imageToShare;
    /**
     * 2 means live preview with buttons active; 3 blocks ghost moves and scaling until
     * onBackPressed returns to 2.
     */
    private int gamestate = 2;
    /**
     * Horizontal crop offset, set by saveScreen from the photo width.
     */
    private int photoOffsetX = 0;

    TimerHandler timer;
    TimerHandler timeropen;

    private MenuScene menuChildScene;
    private Scene scene;
    private PinchZoomDetector pinchZoomDetector;
    /**
     * Set when a touch goes down on the ghost; cleared on ACTION_UP and whenever a pinch starts or
     * updates, so a pinch never drags.
     */
    private boolean movingGhost = false;
    /**
     * Ghost scale captured at the start of a pinch; each pinch zoom factor is multiplied against
     * it.
     */
    private float scaleFactor = 1;

    @Override
    public EngineOptions onCreateEngineOptions() {
        // The scene spans 0..480 by 0..800, and FillResolutionPolicy stretches that to the whole
        // display.
        g_Camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
        engineOptions = new EngineOptions(true, ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(), g_Camera);

        // An 8-bit alpha channel is requested with the colour channels so the transparent
        // background set in onCreateScene has alpha in the framebuffer.
        ConfigChooserOptions configChooserOptions = engineOptions.getRenderOptions().getConfigChooserOptions();
        configChooserOptions.setRequestedDepthSize(16);
        configChooserOptions.setRequestedGreenSize(8);
        configChooserOptions.setRequestedRedSize(8);
        configChooserOptions.setRequestedBlueSize(8);
        configChooserOptions.setRequestedAlphaSize(8);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        engineOptions.getAudioOptions().setNeedsSound(true);


        return engineOptions;
    }

    @Override
    protected void onCreateResources() throws IOException {
        // Regions must be created from assets before build packs them, and build must succeed
        // before load; a builder failure is only logged, and the atlas is then not loaded.
        this.xraycamTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        this.buttoncam = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.xraycamTexture, this.getAssets(), "ghostcamera/button-scatta.png");
        try {
            // BlackPawn packing with no border spacing and one pixel of spacing and padding around
            // each source.
            this.xraycamTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.xraycamTexture.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
        this.xrayTexture = new BuildableBitmapTextureAtlas(this.getTextureManager(), 1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
        // The same region backs both the rotate-camera and the gallery button.
        this.buttonsave = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.xrayTexture, this.getAssets(), "ghostcamera/button2.png");
        this.buttonshare = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.xrayTexture, this.getAssets(), "ghostcamera/ghostshare.png");

        // saveScreen reads this same asset again as a Bitmap, so the sprite and the saved image
        // show the same picture.
        this.ghostTexture = BitmapTextureAtlasTextureRegionFactory.createFromAsset(this.xrayTexture, this.getAssets(), "ghostcamera/ghost4.png");
        try {
            this.xrayTexture.build(new BlackPawnTextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas>(0, 1, 1));
            this.xrayTexture.load();
        } catch (ITextureAtlasBuilder.TextureAtlasBuilderException e) {
            Debug.e(e);
        }
    }

    @Override
    protected Scene onCreateScene() {
        // The detector is fed every scene touch and reports back through this activity's
        // onPinchZoom callbacks.
        this.pinchZoomDetector = new PinchZoomDetector(this);
        this.pinchZoomDetector.setEnabled(true);
        this.scene = new Scene();
        this.scene.setOnSceneTouchListener(new IOnSceneTouchListener() {
            @Override
            public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
                // Returns true only while a drag is active, so the scene consumes the gesture only
                // when it moves the ghost.
                boolean result = false;
                // Fed before the drag check so a pinch is seen whether or not the ghost is being
                // dragged.
                MainActivity.this.pinchZoomDetector.onManagedTouchEvent(pSceneTouchEvent);
                if (movingGhost) {
                    switch (pSceneTouchEvent.getAction()) {
                        case TouchEvent.ACTION_MOVE:
                            // The ghost's centre follows the finger in scene coordinates;
                            // moveGhost ignores this in state 3.
                            moveGhost(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());
                            break;
                        case TouchEvent.ACTION_UP:
                            movingGhost = false;
                            break;
                    }
                    result = true;
                }
                return result;
            }
        });

        // A transparent background lets the camera preview show through wherever no sprite is
        // drawn.
        this.scene.getBackground().setColor(Color.TRANSPARENT);
        // With binding enabled, once the scene listener handles an ACTION_DOWN it keeps receiving
        // the following moves and the up of that gesture.
        this.scene.setOnSceneTouchListenerBindingOnActionDownEnabled(true);

        // Holds the captured photo; it is attached first so the photo draws beneath the buttons
        // and the ghost, which are attached later.
        this.bgContainer = new Entity(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, CAMERA_WIDTH, CAMERA_HEIGHT);
        this.scene.attachChild(this.bgContainer);

        // Placed at the horizontal centre, 100 units up from the bottom, since AndEngine positions
        // are sprite centres with Y growing upward.
        this.buttonShutter = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 8, this.buttoncam, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        screencapture();
                        break;
                }
                return true;
            }
        };

        this.scene.attachChild(this.buttonShutter);

        // A 50x50 button centred at (440, 760), near the top right corner.
        this.buttonRotateCamera = new Sprite(CAMERA_WIDTH - 40, CAMERA_HEIGHT - 40, 50, 50, this.buttonsave, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        changeCamera();

                        break;
                }
                return true;
            }
        };

        this.scene.attachChild(this.buttonRotateCamera);
        this.scene.registerTouchArea(this.buttonRotateCamera);


        // A 50x50 button centred at (50, 50), near the bottom left corner.
        this.buttonGallery = new Sprite(50, 50, 50, 50, this.buttonsave, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        showGallery();

                        break;
                }
                return true;
            }
        };

        this.scene.attachChild(this.buttonGallery);
        this.scene.registerTouchArea(this.buttonGallery);
        this.scene.registerTouchArea(this.buttonShutter);

        // Starts at the screen centre (240, 400) and is attached last, so it draws on top of the
        // photo.
        this.ghost = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, this.ghostTexture, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        movingGhost = true;
                        break;
                }
                // Returning false lets the same ACTION_DOWN reach the scene listener, which now
                // sees movingGhost true and returns true, so binding passes the later moves to it.
                return false;
            }
        };

        this.scene.attachChild(this.ghost);
        this.scene.registerTouchArea(this.ghost);

        return this.scene;
    }


    private void changeCamera() {
        // Delegates to the preview surface that the augmented-reality base activity provides.
        this.mCameraPreviewSurfaceView.changeCamera();
    }

    private void moveGhost(final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        // The ghost stays put after a shot, so its position still matches the photo being saved.
        if (this.gamestate != 3) {
            this.ghost.setPosition(pTouchAreaLocalX, pTouchAreaLocalY);
        }

    }

    private void showGallery() {
        // Opens GalleryActivity on top of this activity.
        final Intent galleryIntent = new Intent(this, GalleryActivity.class);
        this.startActivity(galleryIntent);
    }

    /**
     * Receives the JPEG bytes of a shot that screencapture requested, then orients it, scales it
     * and shows it, in that order.
     */
    android.hardware.Camera.PictureCallback myPictureCallback_JPG = new android.hardware.Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, android.hardware.Camera camera) {
            // With null data nothing is shown and the state stays 3 until back is pressed.
            if (data != null) {

                Bitmap b = BitmapFactory.decodeByteArray(data, 0, data.length);
                // For the front camera, a vertical flip followed by a 180-degree turn maps (x, y)
                // to (-x, y), which mirrors the image horizontally.
                if (MainActivity.this.mCameraPreviewSurfaceView.getCameraId() == android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    Matrix matrix = new Matrix();
                    matrix.preScale(1.0f, -1.0f);
                    matrix.postRotate(180);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);

                }

                int orientation = 0;
                // A landscape picture, such as 1600x1200, is turned 90 degrees clockwise into a
                // 1200x1600 portrait one.
                if (b.getHeight() < b.getWidth()) {
                    orientation = 90;
                }

                if (orientation != 0) {
                    Matrix matrix = new Matrix();
                    matrix.postRotate(orientation);
                    b = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
                }

                // scale to the screen height, or to the screen width if that leaves the picture too narrow
                if (b.getHeight() != MainActivity.CAMERA_HEIGHT) {
                    // Fit the photo to the 480x800 screen so it always covers it. For example,
                    // 1200x1600 gives scaledWidth = 800/1600*1200 = 600, so the result is
                    // 600x800. 900x1600 gives scaledWidth = 450, which is under 480, so
                    // scaledHeight = 480/900*1600 = 853.3 and the result is 480x853. saveScreen's
                    // crop relies on both sides being at least the screen size.
                    double scaledWidth = (MainActivity.CAMERA_HEIGHT / (double) b.getHeight()) * b.getWidth();
                    double scaledHeight = MainActivity.CAMERA_HEIGHT;
                    if (scaledWidth < MainActivity.CAMERA_WIDTH) {
                        scaledHeight = (MainActivity.CAMERA_WIDTH / (double) b.getWidth()) * b.getHeight();
                        scaledWidth = MainActivity.CAMERA_WIDTH;
                    }
                    // The rounded sizes are passed with filtering off.
                    b = Bitmap.createScaledBitmap(b, (int) Math.round(scaledWidth), (int) Math.round(scaledHeight), false);
                }


                if (b != null) {
                    final BitmapTextureAtlasSource textureSource = new BitmapTextureAtlasSource(b);
                    // The atlas is sized exactly to the scaled bitmap, for example 600x800.
                    final BitmapTextureAtlas bitmapTextureAtlas = new BitmapTextureAtlas(MainActivity.this.getTextureManager(), b.getWidth(), b.getHeight());

                    bitmapTextureAtlas.addTextureAtlasSource(textureSource, 0, 0);
                    bitmapTextureAtlas.load();
                    // Kept so onBackPressed can unload this texture when the photo is dismissed.
                    MainActivity.this.photoTexture = bitmapTextureAtlas;
                    final TextureRegion tr = TextureRegionFactory.createFromSource(bitmapTextureAtlas, textureSource, 0, 0);
                    // Centred on the screen at full bitmap size, so any overflow is cut equally
                    // from both sides, which matches the centred crop in saveScreen.
                    MainActivity.this.photo = new Sprite(CAMERA_WIDTH / 2, CAMERA_HEIGHT / 2, b.getWidth(), b.getHeight(), tr, MainActivity.this.getVertexBufferObjectManager());

                    MainActivity.this.bgContainer.attachChild(MainActivity.this.photo);
                    MainActivity.this.bgContainer.setVisible(true);
                    // saveScreen reads this bitmap to build the saved image.
                    MainActivity.this.capturedPhoto = b;
                    // saveScreen runs one second later on the Timer's own thread, not on the
                    // engine's update thread.
                    final Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // Its only task ends the timer's thread.
                            timer.cancel();
                            MainActivity.this.saveScreen();

                        }
                    }, 1000);
                }
            }
        }
    };

    /**
     * Take a picture and hide the buttons
     */
    public void screencapture() {
        // Only acts in state 2, so further shutter presses during a shot do nothing.
        if (this.gamestate == 2) {
            // Unregistering the touch areas stops the hidden buttons from reacting to touches.
            this.scene.unregisterTouchArea(this.buttonShutter);
            this.scene.unregisterTouchArea(this.buttonRotateCamera);

            // The picture arrives later through myPictureCallback_JPG.
            this.mCameraPreviewSurfaceView.shot(this.myPictureCallback_JPG);
            this.buttonGallery.setVisible(false);
            this.buttonShutter.setVisible(false);
            this.buttonRotateCamera.setVisible(false);
            this.gamestate = 3;
        }

    }


    /**
     * Builds the saved image: a screen-sized centre crop of the photo, the ghost at its on-screen
     * place and size, and the launcher icon in a corner.
     */
    private void saveScreen() {
        final Bitmap ghostBitmap = this.getBitmapFromAsset(this, "ghostcamera/ghost4.png");
        // Copied as a mutable ARGB_8888 bitmap because the Canvas below draws into it.
        Bitmap photoBitmap = this.capturedPhoto.copy(Bitmap.Config.ARGB_8888, true);
        // For a 600x800 photo the offset is 300 - 240 = 60; a photo no wider than the screen gives
        // 0.
        this.photoOffsetX = (int) Math.round((photoBitmap.getWidth() / 2.0) - (CAMERA_WIDTH / 2));
        if (this.photoOffsetX <= 0) {
            this.photoOffsetX = 0;
        }
        // For 480x853 this is 426.5 - 400, which Math.round makes 27, so rows 27 to 826 are kept.
        int photoOffsetY = (int) Math.round((photoBitmap.getHeight() / 2.0) - (CAMERA_HEIGHT / 2));
        if (photoOffsetY <= 0) {
            photoOffsetY = 0;
        }
        // Cuts exactly 480x800 starting at the two offsets.
        photoBitmap = Bitmap.createBitmap(photoBitmap, this.photoOffsetX, photoOffsetY, MainActivity.CAMERA_WIDTH, MainActivity.CAMERA_HEIGHT);

        final Bitmap logo = this.getBitmapFromAsset(this, "ghostcamera/ic_launcher.png");
        // Only the X scale is read because pinch scaling sets both axes to the same value.
        final float ghostScale = this.ghost.getScaleX();
        // For example, a 200-pixel-wide ghost at scale 1.5 becomes 300 pixels.
        final int spriteWidth = Math.round(this.ghost.getWidth() * ghostScale);
        final int spriteHeight = Math.round(this.ghost.getHeight() * ghostScale);

        // scene Y grows upwards, bitmap Y grows downwards
        final float spriteX = this.ghost.getX() - (spriteWidth / 2);
        // A ghost centred at y = 500 with height 300 gives 800 - (500 + 150) = 150, the top edge
        // in bitmap rows.
        final float spriteY = MainActivity.CAMERA_HEIGHT - (this.ghost.getY() + (spriteHeight / 2));

        // The ghost is round-tripped through PNG bytes and decoded again before scaling.
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        ghostBitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        final byte[] byteArray = stream.toByteArray();
        Bitmap b = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        // Resized to the sprite's drawn size so the saved ghost matches what was on screen.
        final Bitmap scaledGhost = Bitmap.createScaledBitmap(b, spriteWidth, spriteHeight, false);
        final Canvas cs = new Canvas(photoBitmap);
        cs.drawBitmap(scaledGhost, spriteX, spriteY, null);
        // Draws the logo 5 pixels in from the left and bottom edges of the cropped image.
        cs.drawBitmap(logo, 5, MainActivity.CAMERA_HEIGHT - logo.getHeight() - 5, null);
        cs.save();
        // Saves go into an xrayghost folder at the root of external storage, which is created when
        // absent.
        final File ssPath = new File(Environment.getExternalStorageDirectory(), "xrayghost");
        if (!ssPath.exists()) {
            ssPath.mkdir();
        }
        // Files are named by the current time in milliseconds.
        final File ssFile = new File(ssPath, System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(ssFile);
            // Full-quality JPEG.
            photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            // share reads this path to build the stream URI.
            this.imageToShare = ssFile.getAbsolutePath();
            // The scene is changed on the engine's thread only.
            this.runOnUpdateThread(new Runnable() {
                @Override
                public void run() {
                    MainActivity.this.showShareButton();
                }
            });

        } catch (final Exception e) {
            // On any failure the trace is printed and no share button appears.
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed in finally whether or not writing succeeded.
                if (out != null) {
                    out.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Decodes an asset from the app's assets folder into a Bitmap.
     */
    private Bitmap getBitmapFromAsset(final Context context, final String filePath) {
        final AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();

        } catch (final IOException e) {
            // a missing asset yields null
        }
        return bitmap;
    }

    private void showShareButton() {
        // A new share sprite is created and registered on every save. onBackPressed hides,
        // unregisters and detaches it.
        this.buttonShare = new Sprite(CAMERA_WIDTH - 50, 50, 50, 50, this.buttonshare, this.getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                switch (pSceneTouchEvent.getAction()) {
                    case TouchEvent.ACTION_DOWN:
                        share();
                        break;
                }
                return true;
            }
        };
        this.scene.attachChild(this.buttonShare);
        this.scene.registerTouchArea(this.buttonShare);
        // Only the gallery button reappears; the shutter and rotate buttons stay hidden until
        // back.
        this.buttonGallery.setVisible(true);
    }

    private void share() {
        // Sends the last saved JPEG to any app that handles ACTION_SEND for images, as a file URI
        // in EXTRA_STREAM.
        final Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        final Uri uri = Uri.fromFile(new File(this.imageToShare).getAbsoluteFile());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        this.startActivity(shareIntent);
    }

    /**
     * Both closemenu and closemenu2 call back on menuChildScene.
     */
    private void closemenu() {
        this.menuChildScene.back();
    }

    private void closemenu2() {
        this.menuChildScene.back();
    }

    @Override
    public void onResumeGame() {
        super.onResumeGame();
        // reloadCamera is called only when the preview surface exists.
        if (this.mCameraPreviewSurfaceView != null) {
            this.mCameraPreviewSurfaceView.reloadCamera();
        }
    }

    @Override
    public void onPauseGame() {
        super.onPauseGame();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    // === Input =============================================================
    @Override
    public void onBackPressed() {
        // In live preview, back ends the whole process.
        if (this.gamestate == 2) {
            System.exit(0);
        }

        // Undoes screencapture and the photo display: shows and re-registers the two buttons,
        // hides and releases the photo, and removes the share button if one was made.
        if (this.gamestate == 3) {
            this.buttonShutter.setVisible(true);
            this.buttonRotateCamera.setVisible(true);
            this.scene.registerTouchArea(this.buttonShutter);
            this.scene.registerTouchArea(this.buttonRotateCamera);

            this.bgContainer.setVisible(false);
            // The shot's photo is let go, so photos don't pile up.
            this.bgContainer.detachChild(this.photo);
            if (this.photoTexture != null) {
                this.photoTexture.unload();
            }

            if (this.buttonShare != null) {
                this.buttonShare.setVisible(false);
                this.scene.unregisterTouchArea(this.buttonShare);
                this.scene.detachChild(this.buttonShare);
            }

            // Calls shotafter on the preview surface before returning to live preview in state 2.
            this.mCameraPreviewSurfaceView.shotafter();
            this.gamestate = 2;
        }

    }

    @Override
    public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY) {
        boolean handled = true;
        switch (pMenuItem.getID()) {
            // The first two items set level and levxray, call closemenu2 and return to state 2;
            // the last two set only levxray and call closemenu.
            case MENU_PLAY:
                this.level = 0;
                this.closemenu2();
                this.gamestate = 2;
                break;
            case MENU_SCORES:
                this.level = 1;
                this.levxray = 2;
                this.closemenu2();
                this.gamestate = 2;
                break;
            case MENU_MAN:
                this.levxray = 1;
                this.closemenu();
                break;
            case MENU_WOMAN:
                this.levxray = 0;
                this.closemenu();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onPinchZoomStarted(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pSceneTouchEvent) {
        // The current scale becomes the base for this pinch, and any drag in progress stops.
        this.scaleFactor = this.ghost.getScaleX();
        this.movingGhost = false;
    }

    @Override
    public void onPinchZoom(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        this.movingGhost = false;
        if (this.gamestate != 3) {
            // The factor is relative to the pinch start: at scale 1.5 a factor of 2 gives 3,
            // clamped to 2.0; a factor of 0.2 gives 0.3, clamped to 0.5.
            float realZoomFactor = this.scaleFactor * pZoomFactor;
            if (realZoomFactor <= 0.5) {
                realZoomFactor = 0.5f;
            } else if (realZoomFactor >= 2.0f) {
                realZoomFactor = 2.0f;
            }
            this.ghost.setScale(realZoomFactor);
        }

    }

    @Override
    public void onPinchZoomFinished(final PinchZoomDetector pPinchZoomDetector, final TouchEvent pTouchEvent, final float pZoomFactor) {
        this.movingGhost = false;
        if (this.gamestate != 3) {
            // Same clamped calculation as onPinchZoom, applied to the pinch's final factor.
            float realZoomFactor = this.scaleFactor * pZoomFactor;
            if (realZoomFactor <= 0.5) {
                realZoomFactor = 0.5f;
            } else if (realZoomFactor >= 2.0f) {
                realZoomFactor = 2.0f;
            }
            this.ghost.setScale(realZoomFactor);
        }

    }

}
