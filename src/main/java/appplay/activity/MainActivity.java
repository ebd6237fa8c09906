/*
 * Runs a photo-frame editor screen. The photo in AppState.imageUri sits under a frame image inside
 * a square layout, and the user can drag it, flip it, tint its brightness, apply GPUImage filters
 * and add image or text stickers. onClick switches between the frame, effects, brightness and
 * sticker panels, and back closes the open panel first. Filters run in FilterTask, which reads
 * bitmap_ori and writes newbitmap for the UI thread to show. Saving loads an interstitial, asks
 * for confirmation two seconds later, then SaveImageTask writes the whole layout to a PNG, stores
 * its path in AppState and ends on Share_Activity.
 */
package appplay.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import appplay.CollageView;
import appplay.FilterFactory;
import appplay.ColorUtils;
import appplay.view.RoundImageView;
import appplay.thuytrinh.android.collageviews.MultiTouchListener;

import stickerview.StickerView;
import stickerview.StickerView.StickerListener;

import stickers.ImageSticker;
import stickers.TextSticker;
import stickers.TextStickerEvents.TextStickerListener;

import texteditor.TextEditorDialog;

import imageloader.ImageLoader;

import com.dildar.photoframe.lovelocketphotoframe.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import first.AppState;
import first.Share_Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

import yuku.ambilwarna.AmbilWarnaDialog;

public class MainActivity extends Activity implements View.OnClickListener {
    /**
     * Request code matched in onActivityResult; a result carrying this code is read as a picked
     * photo.
     */
    private final static int SELECT_PHOTO = 1;
    /**
     * Frame overlay view, found in onCreate and given AppState.defaultBitmap; being static, it can
     * be reached through the class without an activity instance.
     */
    public static ImageView frameImage;
    private static int defaultSize = 16;
    private String[] fontNames;
    /**
     * Image sticker now in edit mode, or null before any is added; selectSticker and the panel
     * buttons switch its edit mode off before another view takes focus.
     */
    private StickerView selectedSticker;
    private RecyclerView stickerList;
    /**
     * Last filter rendered by applyFilter; only its class is compared, so picking a filter of the
     * same class again skips the render.
     */
    private GPUImageFilter gpuFilter;
    /**
     * Result of the last filter render, written on FilterTask's worker thread and read, then
     * cleared, in onPostExecute; null there means the shown image stays as it is.
     */
    private Bitmap newbitmap;
    /**
     * Unfiltered source that every filter is applied to; flips are applied to it as well, so later
     * filters keep the mirrored orientation.
     */
    private Bitmap bitmap_ori;
    private Typeface headCaseFont;
    private Typeface influenceFont;
    private Typeface pinstripeFont;
    private Typeface fortsshFont;
    private Typeface myAngleFont;
    private Typeface withWavesFont;
    private Typeface oldBookshopFont;
    private Typeface palModFont;
    private Typeface teenageDreamsFont;
    private InterstitialAd interstitialAd;
    /**
     * Optional delayed task: onPause removes it from handler and onResume posts it again after
     * autoDelayMillis, 4000 ms.
     */
    private Runnable autoRunnable;
    private long autoDelayMillis = 4000;
    /**
     * Square container holding photo, frame and stickers; its drawing cache is what saveImage
     * writes out, so whatever is visible in it ends up in the file.
     */
    private RelativeLayout mainLayout;
    private TextView nameLabel;
    RecyclerView frameList;
    /**
     * Label ids for the filter thumbnails, index for index with filterIconIds; both hold 18
     * entries, and setupFilterList reads them with the same index, so the two arrays must stay the
     * same length.
     */
    private int[] filterNameIds = {R.string.text_filter_normal, R.string.text_filter_in1977, R.string.text_filter_amaro, R.string.text_filter_brannan, R.string.text_filter_early_bird, R.string.text_filter_hefe, R.string.text_filter_hudson, R.string.text_filter_inkwell, R.string.text_filter_lomofi, R.string.text_filter_lord_kelvin, R.string.text_filter_nashville, R.string.text_filter_rise, R.string.text_filter_sierra, R.string.text_filter_sutro, R.string.text_filter_toaster, R.string.text_filter_valencia, R.string.text_filter_walden, R.string.text_filter_xproii};
    /**
     * Filter types that FilterTask looks up by thumbnail position; registerFilters fills it.
     */
    private FilterFactory.FilterRegistry filterRegistry = new FilterFactory.FilterRegistry();
    private int[] filterIconIds = {R.drawable.filter_normal, R.drawable.filter_in1977, R.drawable.filter_amaro, R.drawable.filter_brannan, R.drawable.filter_early_bird, R.drawable.filter_hefe, R.drawable.filter_hudson, R.drawable.filter_inkwell, R.drawable.filter_lomofi, R.drawable.filter_lord_kelvin, R.drawable.filter_nashville, R.drawable.filter_rise, R.drawable.filter_sierra, R.drawable.filter_sutro, R.drawable.filter_toaster, R.drawable.filter_valencia, R.drawable.filter_walden, R.drawable.filter_xproii};
    /**
     * Set false in onPause and true in onResume.
     */
    boolean isActive = true;
    LinearLayout bottomView;
    private HorizontalScrollView effectsScroll;
    /**
     * Created with the activity on the UI thread, so the runnables it posts run there; it holds
     * autoRunnable while the screen is visible.
     */
    private Handler handler = new Handler();
    ProgressDialog filterProgress;
    private LinearLayout imagesLayout;
    /**
     * Mirrored in step with each flip click and reset to the picked photo together with the other
     * two bitmaps.
     */
    private Bitmap flippedBitmap;
    private ImageView imageTextView;
    private Typeface yedraFont;
    private Typeface breakableFont;
    private Typeface feathergraphyFont;
    private Typeface marcelleFont;
    private Typeface zombieFont;
    private Typeface kingthingsFont;


    /**
     * Check-mark views, one per thumbnail, in the order setupFilterList adds them; FilterTask
     * shows the one at the chosen index and hides the rest.
     */
    private List<ImageView> filterChecks = new ArrayList<>();
    boolean isReady = true;
    int selectedFilter = 0;
    /**
     * The picked photo; its drawable is where the three working bitmaps come from.
     */
    private CollageView photoView;
    private LinearLayout nativeBannerView;
    private NativeBannerAd nativeBannerAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitalAd;
    private NativeAdLayout nativeAdContainer;
    private ProgressDialog progressBar;
    private ImageView flipButton;
    private ImageView brightnessButton;
    private ImageView effectsButton;
    private ImageView textButton;
    /**
     * Image stickers in the order they were added; bringToFront moves one to the end of this list
     * and removeSticker drops it.
     */
    private ArrayList<View> stickerViews;
    private static int lastSelectedIndex;
    private ImageView frameSelectButton;
    private ImageView backButton;
    private ImageView saveButton;
    private SeekBar seekBar;
    private ImageView stickerButton;
    /**
     * Passed to every TextEditorDialog opened here, including the ones reopened after a colour is
     * picked, so every text edit is handed back through these two methods.
     */
    TextCallback textCallback = new TextCallback() {
        @Override
        public void addTextSticker(String text, int colorCode, String fontName, String fontFileName) {
            // Builds a sticker from the text, colour and font name and appends it as the last
            // child of mainLayout, which draws it above the photo, frame and earlier stickers.
            TextSticker textSticker = new TextSticker(MainActivity.this);
            textSticker.setText(text);
            textSticker.setColor(colorCode);
            textSticker.setFont(fontName);
            // Each text sticker gets an id of its own, so selecting one shows controls on it only.
            int id = View.generateViewId();
            textSticker.setId(id);
            mainLayout.addView(textSticker);
            textSticker.setStickerListener(new TextStickerListener() {
                @Override
                public void onStickerSelected(int id) {
                    // Walks every child of mainLayout and shows controls only on the sticker whose
                    // id matches, hiding them on all the others, so at most one text or image
                    // sticker shows its handles at a time.
                    for (int i = 0; i < mainLayout.getChildCount(); i++) {
                        if (mainLayout.getChildAt(i) instanceof TextSticker) {
                            if (mainLayout.getChildAt(i).getId() == id) {
                                ((TextSticker) mainLayout.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((TextSticker) mainLayout.getChildAt(i)).setControlsVisibility(false);
                            }
                        }
                        if (mainLayout.getChildAt(i) instanceof ImageSticker) {
                            if (mainLayout.getChildAt(i).getId() == id) {
                                ((ImageSticker) mainLayout.getChildAt(i)).setControlsVisibility(true);
                            } else {
                                ((ImageSticker) mainLayout.getChildAt(i)).setControlsVisibility(false);
                            }
                        }
                    }
                }
            });
        }

        @Override
        public void showColorPicker(final String text, final String style) {
            // Either answer reopens the text editor with the same text and style: OK with the
            // chosen colour, cancel with TextEditorDialog.DEFAULT_COLOR. Leaving the picker
            // therefore never drops the text being edited.
            AmbilWarnaDialog.OnAmbilWarnaListener onAmbilWarnaListener = new AmbilWarnaDialog.OnAmbilWarnaListener() {
                @Override
                public void onOk(AmbilWarnaDialog dialog, int color) {
                    TextEditorDialog textEdit = new TextEditorDialog(MainActivity.this, textCallback, color, text, style);
                    textEdit.show();
                }

                @Override
                public void onCancel(AmbilWarnaDialog dialog) {
                    TextEditorDialog textEdit = new TextEditorDialog(MainActivity.this, textCallback, TextEditorDialog.DEFAULT_COLOR, text, style);
                    textEdit.show();
                }
            };
            // The picker opens on DEFAULT_COLOR each time, not on the colour the text had before.
            AmbilWarnaDialog colorPicker = new AmbilWarnaDialog(MainActivity.this, TextEditorDialog.DEFAULT_COLOR, onAmbilWarnaListener);
            colorPicker.show();
        }
    };

    /**
     * Mirrors src by scaling one axis by -1: type 1 flips top to bottom, type 2 left to right, and
     * any other type returns null without making a bitmap. The result is a new bitmap; the true
     * flag filters it while transforming.
     */
    public static Bitmap flipBitmap(Bitmap src, int type) {
        Matrix matrix = new Matrix();
        if (type == 1) {
            matrix.preScale(1.0f, -1.0f);
        } else if (type == 2) {
            matrix.preScale(-1.0f, 1.0f);
        } else {
            return null;
        }
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }

    /**
     * Adds a sticker for a drawable resource, sized to fill mainLayout, records it in stickerViews
     * and makes it the one in edit mode.
     */
    private void addSticker(int res) {
        StickerView sticker = new StickerView(this);
        sticker.setImageResource(res);
        sticker.setOperationListener(new StickerOperationListener(sticker));

        mainLayout.addView(sticker, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        stickerViews.add(sticker);
        selectSticker(sticker);
    }

    /**
     * Keeps one sticker in edit mode: the previous one is switched off before the new one is
     * switched on.
     */
    private void selectSticker(StickerView sticker) {
        if (selectedSticker != null) {
            selectedSticker.setInEdit(false);
        }
        selectedSticker = sticker;
        selectedSticker.setInEdit(true);
    }

    /**
     * Fills the native banner layout from the loaded ad's fields and registers it for clicks.
     */
    private void showNativeBannerAd(NativeBannerAd nativeBannerAd) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        nativeAdContainer = findViewById(R.id.native_banner_ad_container);
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        // Inflate the Ad view.
        nativeBannerView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, nativeAdContainer, false);
        nativeAdContainer.addView(nativeBannerView);

        // Add the AdChoices icon
        RelativeLayout adChoicesContainer = nativeBannerView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(MainActivity.this, nativeBannerAd, nativeAdContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = nativeBannerView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = nativeBannerView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = nativeBannerView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = nativeBannerView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = nativeBannerView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE, not GONE, keeps the button's space, so the banner row keeps its shape when an
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Clickable areas of the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button take clicks; the icon view is passed
        // separately for the ad to fill.
        nativeBannerAd.registerViewForInteraction(
                nativeBannerView,
                nativeAdIconView,
                clickableViews);
    }

    /**
     * Renders bitmap_ori through filter and leaves the result in newbitmap, or null if nothing was
     * rendered. Runs on FilterTask's worker thread. Example: the first pick, with gpuFilter null,
     * renders; picking a filter of another class renders again; picking the same class, or passing
     * null once gpuFilter is set, leaves newbitmap null, and FilterTask keeps the current image.
     */
    private void applyFilter(GPUImageFilter filter) {
        // Cleared first, so a skipped render reads as no change in FilterTask.onPostExecute.
        newbitmap = null;
        // Only re-render when the filter type changes.
        if (gpuFilter == null || filter != null && !gpuFilter.getClass().equals(filter.getClass())) {
            gpuFilter = filter;
            GPUImage mGPUImage = new GPUImage(MainActivity.this);

            // Each render starts from bitmap_ori, so filters replace one another instead of
            // stacking.
            mGPUImage.setImage(bitmap_ori);
            mGPUImage.setFilter(filter);
            newbitmap = mGPUImage.getBitmapWithFilterApplied();
        }
    }

    /**
     * Requests one native banner; it is shown only after it loads, and a load error leaves the
     * container empty.
     */
    private void loadNativeBannerAd() {
        // Instantiate a NativeBannerAd object.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    // A callback for any ad other than the latest one requested is dropped.
                    return;
                }
                // Inflate Native Ad into Container
                showNativeBannerAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    /**
     * Appends 24 name and type pairs in a fixed order. Positions 1 to 17, from 1977 to Xproll,
     * line up with thumbnails 1 to 17. Position 0 holds default, which FilterTask never reads
     * because index 0 uses a plain GPUImageFilter. The last six entries, positions 18 to 23, have
     * no thumbnail.
     */
    private void registerFilters() {
        filterRegistry.register("default", FilterFactory.FilterType.I_1977);
        filterRegistry.register("1977", FilterFactory.FilterType.I_1977);
        filterRegistry.register("Amaro", FilterFactory.FilterType.I_AMARO);
        filterRegistry.register("Brannan", FilterFactory.FilterType.I_BRANNAN);
        filterRegistry.register("Earlybird", FilterFactory.FilterType.I_EARLYBIRD);
        filterRegistry.register("Hefe", FilterFactory.FilterType.I_HEFE);
        filterRegistry.register("Hudson", FilterFactory.FilterType.I_HUDSON);
        filterRegistry.register("Inkwell", FilterFactory.FilterType.I_INKWELL);
        filterRegistry.register("Lomo", FilterFactory.FilterType.I_LOMO);
        filterRegistry.register("LordKelvin", FilterFactory.FilterType.I_LORDKELVIN);
        filterRegistry.register("Nashville", FilterFactory.FilterType.I_NASHVILLE);
        filterRegistry.register("Rise", FilterFactory.FilterType.I_RISE);
        filterRegistry.register("Sierra", FilterFactory.FilterType.I_SIERRA);
        filterRegistry.register("sutro", FilterFactory.FilterType.I_SUTRO);
        filterRegistry.register("Toaster", FilterFactory.FilterType.I_TOASTER);
        filterRegistry.register("Valencia", FilterFactory.FilterType.I_VALENCIA);
        filterRegistry.register("Walden", FilterFactory.FilterType.I_WALDEN);
        filterRegistry.register("Xproll", FilterFactory.FilterType.I_XPROII);
        filterRegistry.register("Contrast", FilterFactory.FilterType.CONTRAST);
        filterRegistry.register("Brightness", FilterFactory.FilterType.BRIGHTNESS);
        filterRegistry.register("Sepia", FilterFactory.FilterType.SEPIA);
        filterRegistry.register("Vignette", FilterFactory.FilterType.VIGNETTE);
        filterRegistry.register("ToneCurve", FilterFactory.FilterType.TONE_CURVE);
        filterRegistry.register("Lookup (Amatorka)", FilterFactory.FilterType.LOOKUP_AMATORKA);
    }

    /**
     * Inflates one row per thumbnail into images_layout, each with its icon, label, check mark and
     * a FilterClickListener that carries its index. filterChecks is appended to, so its indexes
     * match the thumbnails while this runs once, as onCreate calls it.
     */
    private void setupFilterList() {

        imagesLayout = findViewById(R.id.images_layout);
        imagesLayout.removeAllViews();
        for (int i = 0; i < filterIconIds.length; i++) {
            View convertView = LayoutInflater.from(MainActivity.this).inflate(R.layout.item_image, null);
            RoundImageView imageView = convertView.findViewById(R.id.image_iv);
            TextView textView = convertView.findViewById(R.id.image_tv);
            ImageView filter_select = convertView.findViewById(R.id.filter_select);
            filterChecks.add(filter_select);
            Drawable drawable = getResources().getDrawable(filterIconIds[i]);
            imageView.setImageDrawable(drawable);
            String text = getResources().getString(filterNameIds[i]);
            textView.setText(text);
            convertView.setOnClickListener(new FilterClickListener(i));
            imagesLayout.addView(convertView);
        }
    }

    /**
     * Creates a new dialog on each call; touching outside it does not close it, so the user waits
     * for the filter to finish.
     */
    private void showFilterProgress() {
        filterProgress = new ProgressDialog(this);
        filterProgress.setCanceledOnTouchOutside(false);
        filterProgress.setMessage("Applying Filter...");
        filterProgress.show();
    }

    /**
     * Does nothing when no dialog has been created or it is already closed.
     */
    private void hideFilterProgress() {
        if (filterProgress != null && filterProgress.isShowing()) {
            filterProgress.dismiss();
        }
    }

    /**
     * Starts the save flow: shows a waiting dialog and begins loading the first interstitial, with
     * a Google interstitial loaded in its place if that fails. Whichever ad the user later closes
     * leads to Share_Activity and finishes this screen. The waiting dialog is closed by the
     * delayed task in onClick, not here.
     */
    private void loadInterstitialAd() {

        progressBar = new ProgressDialog(this);
        progressBar.setMessage("Ads Loading...Please Wait...");
        progressBar.show();
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_Intertitial));
        // Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Intent intent = new Intent(MainActivity.this, Share_Activity.class);
                startActivity(intent);
                MainActivity.this.finish();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback: fall back to the Google interstitial

                mInterstitalAd = new com.google.android.gms.ads.InterstitialAd(MainActivity.this);
                mInterstitalAd.setAdUnitId(getString(R.string.g_Interstitial));
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitalAd.loadAd(adRequest);

                mInterstitalAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Nothing to show: SaveImageTask moves on to Share_Activity after saving.
                    }

                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(MainActivity.this, Share_Activity.class);
                        startActivity(intent);
                        MainActivity.this.finish();
                    }
                });
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        });
        interstitialAd.loadAd();
    }

    /**
     * Writes what mainLayout now shows to Pictures/<app_name>/Photo_<millis>.png and asks the
     * media scanner to index it. On success AppState.savedImagePath holds the path; on failure it
     * is null, and SaveImageTask reads it to decide what to do next.
     */
    private void saveImage() {
        mainLayout.setDrawingCacheEnabled(true);
        // The cache bitmap is the composite of photo, frame and stickers, drawn with whatever
        // controls are visible at this moment; the save click hides sticker controls before this
        // runs.
        Bitmap bitmap = mainLayout.getDrawingCache();

        String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/" + getResources().getString(R.string.app_name);
        File imagesFolder = new File(imagePath);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // throws and the catch clears the path.
        imagesFolder.mkdirs();
        // The millisecond timestamp gives each save its own name, so earlier pictures are not
        // overwritten.
        File file = new File(imagesFolder, "Photo_" + System.currentTimeMillis() + ".png");
        // The path is stored before the write and cleared if writing throws, so that a failed
        // save is neither scanned nor shared.
        AppState.savedImagePath = file.getPath();
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream output = null;
        try {
            if (!file.exists()) {
                file.createNewFile();
            }

            output = new FileOutputStream(file);
            // PNG is lossless, so the quality argument does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 10, output);

        } catch (Exception exception) {
            exception.printStackTrace();
            AppState.savedImagePath = null;
            return;
        } finally {
            // Runs on success and failure alike, so the drawing cache is switched off even when
            // writing throws.
            mainLayout.setDrawingCacheEnabled(false);
            try {
                if (output != null) {
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        // Reached only after a successful write; the scan makes the new file visible to gallery
        // apps.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(AppState.savedImagePath));
        mediaScanIntent.setData(contentUri);
        sendBroadcast(mediaScanIntent);
    }

    /**
     * Hides handles on every ImageSticker and TextSticker child of mainLayout; StickerView
     * children are handled separately, by switching edit mode off through selectedSticker.
     */
    public void hideStickerControls() {
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            if (mainLayout.getChildAt(i) instanceof ImageSticker) {
                ((ImageSticker) mainLayout.getChildAt(i)).setControlsVisibility(false);
            }
            if (mainLayout.getChildAt(i) instanceof TextSticker) {
                ((TextSticker) mainLayout.getChildAt(i)).setControlsVisibility(false);
            }
        }
    }

    /**
     * Width in pixels of the default display, used to make mainLayout a square of that size.
     */
    public int getScreenWidth() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        return displayMetrics.widthPixels;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {

        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PHOTO:
                    // The result must carry a non-empty intent_path list; only its first entry is
                    // used.
                    List<String> stringList = imageReturnedIntent.getStringArrayListExtra("intent_path");
                    AppState.imageUri = Uri.parse(stringList.get(0));

                    if (AppState.imageUri != null) {
                        photoView.setImageURI(AppState.imageUri);
                        // The casts require setImageURI to have produced a BitmapDrawable.
                        bitmap_ori = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        newbitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        flippedBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                        seekBar.setProgress(0);
                    }
                    break;

            }

        }
    }

    @Override

    public void onBackPressed() {
        if (bottomView.getVisibility() == View.VISIBLE) {
            bottomView.setVisibility(View.GONE);
        } else if (seekBar.getVisibility() == View.VISIBLE) {
            seekBar.setVisibility(View.GONE);
        } else if (effectsScroll.getVisibility() == View.VISIBLE) {
            effectsScroll.setVisibility(View.GONE);
        } else if (frameList.getVisibility() == View.VISIBLE) {
            frameList.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View view) {
        // Each panel button first hides the other panels, so at most one panel shows at a time.
        switch (view.getId()) {

            case R.id.ivFrameSelect:

                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                // Both branches show the panel, so the button opens the frame list and never
                // closes it.
                if (frameList.getVisibility() == View.GONE) {
                    frameList.setVisibility(View.VISIBLE);
                } else {
                    frameList.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ivEffeccts:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                bottomView.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                if (effectsScroll.getVisibility() == View.GONE) {
                    effectsScroll.setVisibility(View.VISIBLE);
                } else {
                    effectsScroll.setVisibility(View.VISIBLE);
                }
                registerFilters();
                break;

            case R.id.ivFlip:

                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekBar.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                // Mirrors three bitmaps left to right: the shown one, which may carry a filter,
                // the filter source and the flip copy, so a later filter still starts from the
                // flipped photo. newbitmap then points at the newly shown bitmap.
                Bitmap bitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
                flippedBitmap = flipBitmap(flippedBitmap, 2);
                bitmap_ori = flipBitmap(bitmap_ori, 2);
                photoView.setImageBitmap(flipBitmap(bitmap, 2));
                newbitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();

                break;


            case R.id.ivBraightness:
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                bottomView.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                if (seekBar.getVisibility() == View.GONE) {
                    seekBar.setVisibility(View.VISIBLE);
                } else {
                    seekBar.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.ivText:
                // The dialog is given textCallback, whose methods add the finished sticker or open
                // the colour picker.
                TextEditorDialog textEdit = new TextEditorDialog(MainActivity.this, "", textCallback);
                textEdit.show();
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }

                seekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);
                bottomView.setVisibility(View.GONE);
                break;

            case R.id.ivSticker:
                stickerButton.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                frameList.setVisibility(View.GONE);

                if (bottomView.getVisibility() == View.GONE) {
                    bottomView.setVisibility(View.VISIBLE);
                } else {
                    bottomView.setVisibility(View.VISIBLE);
                }
                if (selectedSticker != null) {
                    selectedSticker.setInEdit(false);
                }
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.txSave:

                // Each press starts a new ad load and a new waiting dialog.
                loadInterstitialAd();

                // Give the interstitial time to load before asking to save.
                new android.os.Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // Back may have closed the editor by now, and then no dialog can show.
                                if (isFinishing()) {
                                    return;
                                }
                                // Closes the waiting dialog that loadInterstitialAd opened in this
                                // same click.
                                progressBar.dismiss();
                                new AlertDialog.Builder(MainActivity.this)
                                        .setTitle("Save Image")
                                        .setMessage(" Are You Sure Save Image?")
                                        .setCancelable(false)
                                        .setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {

                                                        if (selectedSticker != null) {
                                                            selectedSticker.setInEdit(false);
                                                        }
                                                        effectsScroll.setVisibility(View.GONE);
                                                        frameList.setVisibility(View.GONE);
                                                        seekBar.setVisibility(View.GONE);
                                                        // Handles on text and image stickers are hidden here
                                                        // so they are not drawn into the picture that
                                                        // saveImage captures.
                                                        hideStickerControls();
                                                        SaveImageTask save = new SaveImageTask();
                                                        save.execute();
                                                    }
                                                }
                                        ).
                                        setNegativeButton("NO", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).
                                        show();
                            }
                        }, 2000);
                break;

            default:
                break;
        }
    }

    /**
     * Sticker thumbnail list: each row loads one drawable id into its thumbnail, and tapping the
     * thumbnail adds that sticker to the photo through addSticker.
     */
    public class StickerAdapter extends RecyclerView.Adapter {

        int[] stickerIds;
        Context context;

        public StickerAdapter(Context context, int[] stickerIds) {
            this.stickerIds = stickerIds;
            this.context = context;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            bindHolder((StickerHolder) holder, position);
        }

        public StickerHolder createHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(context).inflate(R.layout.stck_frame_item, parent, false);
            return new StickerHolder(view);
        }

        public void bindHolder(StickerHolder holder, final int position) {
            ImageLoader.with(context).load(stickerIds[position]).into(holder.thumbnail);
            // The listener captures this bind's position; a recycled row gets a new listener on
            // its next bind, so a tap always adds the sticker that row now shows.
            holder.thumbnail.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    addSticker(stickerIds[position]);
                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per entry in the id array.
            return stickerIds.length;
        }

        public class StickerHolder extends RecyclerView.ViewHolder
                implements View.OnClickListener {
            public ImageView thumbnail;

            public StickerHolder(View view) {
                super(view);
                view.setOnClickListener(this);
                thumbnail = view.findViewById(R.id.imageView);
            }

            @Override
            public void onClick(View v) {

            }
        }
    }

    /**
     * Wires the screen. The views must be found and AppState.imageUri loaded into photoView before
     * the three bitmaps are read from its drawable, and the filter rows are built last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        loadNativeBannerAd();
        mainLayout = findViewById(R.id.rlMain);
        frameSelectButton = findViewById(R.id.ivFrameSelect);
        frameImage = findViewById(R.id.ivFrame);
        photoView = findViewById(R.id.ivPhto);
        effectsButton = findViewById(R.id.ivEffeccts);
        brightnessButton = findViewById(R.id.ivBraightness);
        flipButton = findViewById(R.id.ivFlip);
        textButton = findViewById(R.id.ivText);
        seekBar = findViewById(R.id.seekBar1);
        backButton = findViewById(R.id.ivBack);
        saveButton = findViewById(R.id.txSave);
        bottomView = findViewById(R.id.ll_bottomview);
        stickerList = findViewById(R.id.rv_sticker);
        stickerButton = findViewById(R.id.ivSticker);
        effectsScroll = findViewById(R.id.scrollEffects);
        // Makes the container square at the screen width, for example 1080 by 1080 on a display
        // 1080 pixels wide.
        mainLayout.getLayoutParams().height = getScreenWidth();
        mainLayout.getLayoutParams().width = getScreenWidth();
        frameImage.setImageBitmap(AppState.defaultBitmap);
        photoView.setImageURI(AppState.imageUri);
        photoView.setOnTouchListener(new MultiTouchListener());
        frameList = findViewById(R.id.mRecycleview);
        // Touching the frame takes the current sticker out of edit mode.
        frameImage.setOnTouchListener(new TouchDeselectListener());
        stickerList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        frameList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        FrameAdapter frameAdapter = new FrameAdapter(this, AppState.frameIds);
        frameList.setAdapter(frameAdapter);
        frameList.setVisibility(View.GONE);
        StickerAdapter stickerAdapter = new StickerAdapter(this, AppState.stickerIds);
        stickerList.setAdapter(stickerAdapter);
        seekBar.setOnSeekBarChangeListener(new BrightnessListener());
        // All three bitmaps start as the same decoded photo; flips later replace them with new
        // bitmaps.
        bitmap_ori = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        newbitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        flippedBitmap = ((BitmapDrawable) photoView.getDrawable()).getBitmap();
        frameSelectButton.setOnClickListener(this);
        brightnessButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        effectsButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        flipButton.setOnClickListener(this);
        nameLabel = findViewById(R.id.nameTextView);
        imageTextView = findViewById(R.id.setImageText);
        imageTextView.setOnTouchListener(new MultiTouchListener());


        fontNames = new String[]{"select a font style",
                "select font style", "select a font style", "select a font style", "select a font style",
                "select a font style", "select a font style", "select a font style", "select a font style", "select a font style", "select a font style",
                "select a font style", "select a font style", "select a font style", "select a font style"};

        // Each file must exist under fonts/ with exactly this name; Typeface.createFromAsset
        // throws if one is missing, which would stop onCreate.
        headCaseFont = Typeface.createFromAsset(getAssets(), "fonts/Head Case.ttf");
        influenceFont = Typeface.createFromAsset(getAssets(), "fonts/influence.ttf");
        pinstripeFont = Typeface.createFromAsset(getAssets(), "fonts/Pinstripe-Bitmap.ttf");
        fortsshFont = Typeface.createFromAsset(getAssets(), "fonts/FORTSSH_.ttf");
        myAngleFont = Typeface.createFromAsset(getAssets(), "fonts/My Angle.ttf");
        withWavesFont = Typeface.createFromAsset(getAssets(), "fonts/WithTheWaves.ttf");
        oldBookshopFont = Typeface.createFromAsset(getAssets(), "fonts/Old Bookshop HK.ttf");
        palModFont = Typeface.createFromAsset(getAssets(), "fonts/PalMod.ttf");
        teenageDreamsFont = Typeface.createFromAsset(getAssets(), "fonts/Teenage Dreams.otf");
        yedraFont = Typeface.createFromAsset(getAssets(), "fonts/Yedra Purpurea.ttf");
        breakableFont = Typeface.createFromAsset(getAssets(), "fonts/Breakable.otf");
        feathergraphyFont = Typeface.createFromAsset(getAssets(), "fonts/Feathergraphy2.ttf");
        marcelleFont = Typeface.createFromAsset(getAssets(), "fonts/marcelle_script.ttf");
        zombieFont = Typeface.createFromAsset(getAssets(), "fonts/ZombieTreats.ttf");
        kingthingsFont = Typeface.createFromAsset(getAssets(), "fonts/Kingthings Inkydinky.ttf");

        stickerViews = new ArrayList<>();

        setupFilterList();
    }

    /**
     * Brightness is a colour filter on the view, built from the bar's value, so the photo bitmap
     * itself is not changed and flips and filters keep working on untinted pixels.
     */
    class BrightnessListener implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar bar, int progressValue, boolean fromUser) {

            progress = progressValue;
            ColorFilter colorFilter = ColorUtils.toColorFilter(progressValue);
            photoView.setColorFilter(colorFilter);
        }

        @Override
        public void onStartTrackingTouch(SeekBar bar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar bar) {

        }
    }

    /**
     * Attached to each thumbnail with its index; every tap runs a new FilterTask.
     */
    public class FilterClickListener implements View.OnClickListener {

        int position;

        public FilterClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            FilterTask task = new FilterTask(position);
            task.execute();
        }

    }

    /**
     * Renders the layout to a file on the UI thread, then shows whichever interstitial has
     * loaded. If neither has, it goes straight to Share_Activity. Every path ends on
     * Share_Activity, after the ad closes where one is shown.
     */
    private class SaveImageTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            // The drawing cache may only be built on the UI thread, so the picture is saved here.
            saveImage();
        }

        /**
         * Returns at once, so onPostExecute follows directly after the save done in onPreExecute.
         */
        @Override
        protected Void doInBackground(Void... params) {

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // A failed save stops here, and the user stays on the editor.
            if (AppState.savedImagePath == null) {
                Toast.makeText(MainActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
                return;
            }
            // interstitialAd is set by loadInterstitialAd, which the save click always calls
            // before this task can start.
            if (interstitialAd.isAdLoaded()) {
                interstitialAd.show();
            } else if (mInterstitalAd != null && mInterstitalAd.isLoaded()) {
                mInterstitalAd.show();

            } else {
                Intent intent = new Intent(MainActivity.this, Share_Activity.class);
                startActivity(intent);
                MainActivity.this.finish();

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Destroy the interstitial
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActive = false;
        if (autoRunnable != null) {
            handler.removeCallbacks(autoRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
        if (autoRunnable != null) {
            handler.postDelayed(autoRunnable, autoDelayMillis);
        }
    }

    /**
     * Applies the filter at a thumbnail position off the UI thread: onPreExecute shows the
     * progress dialog, doInBackground renders through applyFilter, and onPostExecute moves the
     * check mark, shows newbitmap if one was made and closes the dialog.
     */
    class FilterTask extends AsyncTask<Void, Void, Void> {

        int filterIndex = 0;

        private FilterTask(int filterIndex) {
            this.filterIndex = filterIndex;
        }

        @Override
        protected Void doInBackground(Void[] params) {
            // Position 0 is the plain thumbnail; a base GPUImageFilter passes pixels through
            // unchanged. Example: after Amaro, tapping 0 changes the filter class, so bitmap_ori
            // is rendered as it is and the unfiltered photo comes back.
            if (filterIndex == 0) {
                applyFilter(new GPUImageFilter());
            } else {
                // filterIndex must be a valid position in filterRegistry.filters. Entries are added by
                // registerFilters, which runs only when the effects button is clicked, and every
                // click appends the whole list again.
                applyFilter(FilterFactory.createFilter(MainActivity.this, filterRegistry.filters.get(filterIndex)));
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showFilterProgress();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Example: tapping thumbnail 3 makes check 3 visible and the 17 others invisible, even
            // when the render was skipped.
            for (int i = 0; i < filterChecks.size(); i++) {
                if (i == filterIndex) {
                    filterChecks.get(i).setVisibility(View.VISIBLE);
                } else {
                    filterChecks.get(i).setVisibility(View.INVISIBLE);
                }
            }
            if (newbitmap != null)
                photoView.setImageBitmap(newbitmap);
            // Cleared so the next task cannot show a stale result.
            newbitmap = null;
            hideFilterProgress();
        }


    }

    /**
     * Link between the text editor dialog and this screen; textCallback is the activity's
     * implementation.
     */
    public interface TextCallback {
        void addTextSticker(String text, int colorCode, String font, String fontFileName);

        void showColorPicker(String text, String fontName);
    }

    /**
     * Returns false, so the touch is not consumed and can still reach the frame's other touch
     * handling.
     */
    class TouchDeselectListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (selectedSticker != null) {
                selectedSticker.setInEdit(false);
            }

            return false;
        }
    }

    /**
     * Per-sticker listener that holds the sticker it was made for; remove and bring-to-front act
     * on that sticker.
     */
    class StickerOperationListener implements StickerListener {

        final StickerView sticker;

        StickerOperationListener(final StickerView sticker) {
            this.sticker = sticker;
        }

        @Override
        public void removeSticker() {
            // Dropped from both the list and the layout, so it is neither drawn nor reordered
            // again.
            stickerViews.remove(sticker);
            mainLayout.removeView(sticker);
        }

        @Override
        public void activateSticker(StickerView sticker) {
            selectedSticker.setInEdit(false);
            selectedSticker = sticker;
            selectedSticker.setInEdit(true);
        }

        @Override
        public void bringToFront(final StickerView sticker) {
            int currentIndex = stickerViews.indexOf(sticker);
            if (currentIndex != stickerViews.size() - 1) {
                stickerViews.add(stickerViews.remove(currentIndex));
            }
        }
    }
}
