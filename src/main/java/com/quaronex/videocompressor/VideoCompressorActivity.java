/*
 * Takes a video Uri from the launching Intent, resolves it to a filesystem path and re-encodes it
 * with FFmpeg into the public Movies directory on a worker thread, while the screen shows a banner
 * ad and loads an interstitial. compressVideo blocks its caller on a latch until the FFmpeg task's
 * callback, which receives the output path, content values and a shared result slot, finishes.
 * Failures reach the user through showToast and reportFailure, which post to the main looper so
 * worker threads can call them. The path, size, date and compressed-video lookups each query the
 * content resolver first and fall back to direct file access. showVideoInfo combines these lookups
 * into a dialog about the video that findCompressedVideo returns.
 */
package com.quaronex.videocompressor;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.arthenica.mobileffmpeg.Config;
import com.ironsource.mediationsdk.IronSource;

import compat.ActivityCallback;
import compat.BaseActivity;
import compat.MessageRunnable;

import ffmpeg.ConfigCallback;
import ffmpeg.ExecutionIds;
import ffmpeg.FfmpegExecuteTask;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import compression.CompressionCallback;

import callbacks.BackPressedCallback;
import callbacks.ButtonClickListener;
import callbacks.CompressionRunnable;
import callbacks.InfoDialogListener;
import callbacks.MediaScanListener;
import callbacks.ResetRunnable;
import callbacks.ResultButtonListener;

import ads.BannerAd;
import ads.InterstitialAdListener;

import storage.CursorHelper;

public class VideoCompressorActivity extends BaseActivity {


    public static final int STATUS_NONE = 0;

    /**
     * Set in onCreate from the "videoUri" string extra; it stays null when that extra is missing,
     * and no compression is started in that case.
     */
    public Uri videoUri;
    public TextView pathText;
    public ProgressBar progressBar;
    public Button openButton;
    public Button shareButton;
    public Button cancelButton;
    public Button homeButton;
    public ImageView topImage;
    public ImageView bottomImage;
    public LinearLayout contentLayout;
    /**
     * Finishing after startActivity removes this screen from the back stack, so Back from
     * MainActivity does not return to a finished compression.
     */
    public static void goToMain(VideoCompressorActivity videoCompressorActivity) {
        Intent intent = new Intent(videoCompressorActivity, MainActivity.class);
        videoCompressorActivity.startActivity(intent);

        videoCompressorActivity.finish();
    }

    /**
     * Blocks the calling thread until the latch handed to the callback reaches zero, so it must
     * not run on the main thread. Returns the callback's verdict, or false on a bad path, an
     * interrupt before any result, or any exception, which also shows a toast.
     */
    public final boolean compressVideo(Uri videoUri, ContentValues contentValues) {
        try {
            String inputPath = resolveFilePath(videoUri);

            if (inputPath == null) {
                showToast("Invalid input path. Please choose a valid location.");
                return false;
            }

            // Second-resolution timestamps keep names unique across runs; two runs in the same
            // second get the same name, and FFmpeg's -y then overwrites the first file.
            String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String compressedFileName = "COMPRESSED_VIDEO_" + timestamp + ".mp4";
            String outputDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).toString();
            String outputPath = outputDirectory + File.separator + compressedFileName;
            // Paths are quoted so spaces survive as one FFmpeg argument; a path that cannot be
            // quoted yields null and the run is refused before anything is started.
            String quotedInputPath = quoteArgument(inputPath);
            String quotedOutputPath = quoteArgument(outputPath);
            if (quotedInputPath == null || quotedOutputPath == null) {
                showToast("Invalid input path. Please choose a valid location.");
                return false;
            }
            // scale=640:-2 sets the width to 640 and derives an even height that keeps the aspect
            // ratio, so 1920x1080 becomes 640x360; -crf 20 with the ultrafast preset favours
            // speed, and -y overwrites an existing output.
            String ffmpegCommand = String.format(
                    "-i %s -vf scale=640:-2 -c:v libx264 -preset ultrafast -crf 20 -c:a aac -b:a 128k -y %s",
                    quotedInputPath, quotedOutputPath);
            // Both callbacks are registered before the task starts so that log and statistics
            // events from this run are routed from the start.
            Config.enableLogCallback(new ActivityCallback(this, 25));
            Config.enableStatisticsCallback(new ConfigCallback());

            CountDownLatch latch = new CountDownLatch(1);
            // A one-element array lets the callback write the result from another thread; the
            // latch wait makes that write visible before it is read.
            Boolean[] isSuccess = {false};
            CompressionCallback compressionCallback = new CompressionCallback();
            compressionCallback.activity = this;
            compressionCallback.contentValues = contentValues;
            compressionCallback.outputPath = outputPath;
            compressionCallback.success = isSuccess;
            compressionCallback.latch = latch;
            // The id comes from a shared, incrementing sequence, so each execution gets a distinct
            // number.
            long executionId = ExecutionIds.sequence.incrementAndGet();
            new FfmpegExecuteTask(executionId, ffmpegCommand, compressionCallback).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            try {
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return isSuccess[0];

        } catch (Exception e) {
            Log.e("VideoCompressorActivity", "Error while compressing video: " + e.getMessage());
            showToast("Error compressing video.");
            return false;
        }
    }

    /**
     * Picks a quote character the value does not contain: "/a b.mp4" becomes "\"/a b.mp4\"", and a
     * value holding a double quote but no single quote is wrapped in single quotes. A trailing
     * backslash, or both quote kinds present, gives null, which callers treat as an invalid path.
     */
    private static String quoteArgument(String value) {
        if (value.endsWith("\\")) {
            return null;
        }
        if (value.indexOf('"') < 0) {
            return "\"" + value + "\"";
        }
        if (value.indexOf('\'') < 0) {
            return "'" + value + "'";
        }
        return null;
    }

    /**
     * Creates an empty file in the app-specific Movies directory named from the current second. An
     * already existing file of that name is returned as it is, not recreated. Returns null when
     * the directory is unavailable, creation fails, or an IOException occurs (the IOException also
     * shows a toast).
     */
    public final File createTempFile() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            String videoFileName = "TEMP_VIDEO_" + timeStamp + ".mp4";
            File storageDir = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
            if (storageDir != null) {
                File tempFile = new File(storageDir, videoFileName);
                if (!tempFile.exists()) {
                    boolean isCreated = tempFile.createNewFile();
                    if (isCreated) {
                        return tempFile;
                    } else {
                        Log.e("VideoCompressorActivity", "Failed to create temporary file: " + tempFile.getAbsolutePath());
                        return null;
                    }
                }
                return tempFile;
            } else {
                Log.e("VideoCompressorActivity", "External storage directory is null.");
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "Error occurred while creating temporary file", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    /**
     * Tries three sources in order and returns the first hit: MediaStore rows whose display name
     * matches, newest DATE_ADDED first, then a CompressedVideos folder under public Movies (below
     * Android Q only), then a CompressedVideos folder in app storage.
     */
    public final Uri findCompressedVideo() {
        // The % signs make LIKE match COMPRESSED_VIDEO anywhere in the name; the keyword is passed
        // as a selection argument rather than spliced into the SQL.
        String searchKeyword = "%COMPRESSED_VIDEO%";

        String[] selectionArgs = {searchKeyword};

        Cursor cursor = getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null,
                MediaStore.Video.Media.DISPLAY_NAME + " LIKE ?",
                selectionArgs,
                MediaStore.Video.Media.DATE_ADDED + " DESC"
        );

        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex(MediaStore.Video.Media._ID);
                    long id = cursor.getLong(idIndex);
                    // Builds a content Uri from the row id, so callers can query it again through
                    // the resolver.
                    return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                }
            } finally {
                cursor.close();
            }
        }

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            File legacyDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CompressedVideos");
            if (legacyDir.exists() && legacyDir.isDirectory()) {
                File[] files = legacyDir.listFiles();
                if (files != null) {
                    // Directory listings have no defined order, so the file returned here is the
                    // first name match in listing order, not necessarily the newest.
                    for (File file : files) {
                        if (file.getName().contains("COMPRESSED_VIDEO")) {
                            return Uri.fromFile(file);
                        }
                    }
                }
            }
        }

        File scopedStorageDir = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "CompressedVideos");
        if (scopedStorageDir.exists() && scopedStorageDir.isDirectory()) {
            File[] files = scopedStorageDir.listFiles();
            if (files != null) {
                for (File file : files) {
                    if (file.getName().contains("COMPRESSED_VIDEO")) {
                        return Uri.fromFile(file);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a file Uri's own path; otherwise the MediaStore DATA column when it names an
     * existing file; otherwise the Uri's path component, which for a content Uri need not be a
     * file on disk. The result is null only for a null Uri or a Uri without a path.
     */
    public final String resolveFilePath(Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String filePath = null;
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    filePath = cursor.getString(index);
                    // A stale DATA entry pointing at a deleted file is discarded so the fallbacks
                    // below get a chance.
                    if (filePath != null && !new File(filePath).exists()) {
                        filePath = null;
                    }
                }
            } finally {
                cursor.close();
            }
        }
        if (filePath != null) {
            return filePath;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                filePath = uri.getPath();
            } else {
                cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            filePath = cursor.getString(index);
                            if (filePath != null && !new File(filePath).exists()) {
                                filePath = null;
                            }
                        }
                    } finally {
                        cursor.close();
                    }
                }
            }
            if (filePath != null) {
                return filePath;
            }
        }

        return uri.getPath();
    }


    /**
     * DATE_ADDED is stored in seconds, so it is scaled to milliseconds for java.util.Date: 60
     * becomes 60000. No row or no cursor gives 0, which formats as the epoch start.
     */
    public final long getDateAdded(Uri uri) {
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.Video.Media.DATE_ADDED},
                null,
                null,
                null);
        if (cursor != null && cursor.moveToFirst()) {
            int dateAddedIndex = cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED);
            long dateAdded = cursor.getLong(dateAddedIndex);
            cursor.close();
            return dateAdded * 1000;
        }
        CursorHelper.closeCursor(cursor);
        return 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_compressor);

        pathText = findViewById(R.id.compressedFilePath);
        progressBar = findViewById(R.id.progressBar);
        openButton = findViewById(R.id.openButton);
        shareButton = findViewById(R.id.shareButton);
        topImage = findViewById(R.id.imageView2);
        bottomImage = findViewById(R.id.imageView3);
        contentLayout = findViewById(R.id.Linear);

        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        BannerAd.show(this, bannerContainer);

        // Loading the interstitial here, during compression, means it can be ready by the time a
        // result is shown.
        IronSource.setLevelPlayInterstitialListener(new InterstitialAdListener(23,null));
        IronSource.loadInterstitial();

        // Hidden while compression runs; it is not made visible again anywhere in this class.
        openButton.setVisibility(View.GONE);

        Button doneButton = findViewById(R.id.doneButton);
        doneButton.setOnClickListener(new ButtonClickListener(this, 0));

        cancelButton = findViewById(R.id.CanelButton);
        cancelButton.setOnClickListener(new ButtonClickListener(this, 1));

        homeButton = findViewById(R.id.HomeButton);
        homeButton.setOnClickListener(new ButtonClickListener(this, 2));

        String videoUriString = getIntent().getStringExtra("videoUri");
        if (videoUriString != null) {
            videoUri = Uri.parse(videoUriString);
            new Thread(new CompressionRunnable(this,17)).start();
        } else {
            showToast("Failed to retrieve video URI");
        }
        openButton.setOnClickListener(
                new ResultButtonListener(this, 0));
        shareButton.setOnClickListener(
                new ResultButtonListener(this, 1));

        Button playButton = findViewById(R.id.playButton);
        playButton.setOnClickListener(new ButtonClickListener(this, 3));
        // The back-press callback is tied to this activity's lifecycle, so it is removed
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(1, this, true));

    }
    /**
     * IronSource is told about pause and resume so the ad SDK can follow the activity lifecycle.
     */
    @Override
    public final void onPause() {
        super.onPause();
        IronSource.onPause(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        IronSource.onResume(this);
    }
    /**
     * Returns the first positive size found: document-provider _size (Android R and up), then the
     * size column via three resolver lookups, then the length of the file at resolveFilePath's
     * path, else 0.
     */
    public final long getFileSize(Uri uri) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // Document Uri 처리
            long documentSize = 0;
            boolean documentExists = false;
            Cursor documentCursor = null;
            try {
                documentCursor = getContentResolver().query(uri, new String[]{"document_id"}, null, null, null);
                // Any failure here, including a missing cursor, is logged and treated as "not a
                // document", which skips the _size query.
                documentExists = documentCursor.getCount() > 0;
            } catch (Exception e) {
                Log.w("DocumentFile", "Failed query: " + e);
            } finally {
                CursorHelper.closeCursor(documentCursor);
            }
            if (documentExists) {
                Cursor sizeCursor = null;
                try {
                    sizeCursor = getContentResolver().query(uri, new String[]{"_size"}, null, null, null);
                    if (sizeCursor.moveToFirst() && !sizeCursor.isNull(0)) {
                        documentSize = sizeCursor.getLong(0);
                    }
                } catch (Exception e) {
                    Log.w("DocumentFile", "Failed query: " + e);
                } finally {
                    CursorHelper.closeCursor(sizeCursor);
                }
            }
            if (documentSize > 0) {
                return documentSize;
            }
        }
        // A labelled block lets each lookup that finds a row jump past the remaining ones with
        // break.
        long size = 0;
        // The first lookup that finds a row decides the size; a non-positive result falls back to the file path
        sizeLookup:
        {
            try {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int sizeIndex = cursor.getColumnIndex(MediaStore.MediaColumns.SIZE);
                            size = cursor.getLong(sizeIndex);
                            break sizeLookup;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    // Media document ids have the form type:id, e.g. "video:42", so part 1 ("42")
                    // is looked up as a MediaStore video _ID. An id without a colon throws, and
                    // the exception is caught below.
                    String documentId = DocumentsContract.getDocumentId(uri);
                    String[] idParts = documentId.split(":");
                    String videoId = idParts[1];
                    Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                    String[] projection = {MediaStore.Video.Media.SIZE};
                    String selection = MediaStore.Video.Media._ID + "=?";
                    String[] selectionArgs = {videoId};

                    Cursor cursor = getContentResolver().query(videoUri, projection, selection, selectionArgs, null);
                    if (cursor != null) {
                        try {
                            if (cursor.moveToFirst()) {
                                int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                                size = cursor.getLong(sizeIndex);
                                break sizeLookup;
                            }
                        } finally {
                            cursor.close();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                if (cursor != null) {
                    try {
                        if (cursor.moveToFirst()) {
                            int sizeIndex = cursor.getColumnIndex(MediaStore.Video.Media.SIZE);
                            long videoSize = cursor.getLong(sizeIndex);
                            // Negative sizes are clamped to 0 so the file-length fallback below is
                            // used.
                            size = videoSize > 0 ? videoSize : 0;
                            break sizeLookup;
                        }
                    } finally {
                        cursor.close();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (size > 0) {
            return size;
        }
        // Used when every resolver lookup gave 0 or less; a path that does not exist on disk gives
        // 0.
        String path = resolveFilePath(uri);
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                return file.length();
            }
        }

        return 0;
    }


    /**
     * The toast and the ResetRunnable are both posted to the main looper, so this can be called
     * from worker threads.
     */
    public final void reportFailure(String message) {
        showToast(message);
        new Handler(Looper.getMainLooper()).post(new ResetRunnable(this, 0));
    }

    /**
     * renameTo only works within one filesystem; on failure or a missing source, the user is told
     * through reportFailure and null is returned. On success a media scan is requested so the file
     * appears in MediaStore, but the file Uri is returned at once, before that scan completes.
     */
    public final Uri moveCompressedFile(File compressedFile, String destinationPath) {
        try {
            if (compressedFile.exists()) {
                File destinationFile = new File(destinationPath);
                boolean moved = compressedFile.renameTo(destinationFile);
                if (moved) {
                    MediaScannerConnection.scanFile(
                            this,
                            new String[]{destinationPath},
                            null,
                            new MediaScanListener(this,destinationPath));

                    return Uri.fromFile(destinationFile);
                } else {
                    reportFailure("Failed to move compressed video file.");
                    return null;
                }
            } else {
                reportFailure("Compressed video file does not exist.");
                return null;
            }
        } catch (Exception e) {
            Log.e("VideoCompressorActivity", "Error while moving compressed video file: " + e.getMessage());
            reportFailure("Error moving compressed video file.");
            return null;
        }
    }

    /**
     * Maps a content Uri to MediaStore's video collection by its _ID column, e.g. id 42 gives
     * EXTERNAL_CONTENT_URI with /42 appended. Non-content Uris, or queries with no row, come back
     * unchanged.
     */
    public final Uri toMediaStoreUri(Uri videoUri) {
        if (ContentResolver.SCHEME_CONTENT.equals(videoUri.getScheme())) {
            Uri baseUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            String[] projection = {MediaStore.Video.Media._ID};
            Cursor cursor = getContentResolver().query(videoUri, projection, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int idColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                        long id = cursor.getLong(idColumnIndex);
                        return baseUri.buildUpon().appendPath(Long.toString(id)).build();
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return videoUri;
    }

    /**
     * Shows a dialog with the name, parent folder and date added of the video from
     * findCompressedVideo; any failure, including a file Uri that the resolver cannot query, ends
     * in a logged error and a toast.
     */
    public final void showVideoInfo() {
        try {
            Uri compressedVideoUri = findCompressedVideo();
            if (compressedVideoUri != null) {
                String fileName = "Unknown";
                Cursor nameCursor = getContentResolver().query(compressedVideoUri,
                        new String[]{MediaStore.Video.Media.DISPLAY_NAME},
                        null, null, null);
                if (nameCursor != null && nameCursor.moveToFirst()) {
                    fileName = nameCursor.getString(nameCursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));
                }
                CursorHelper.closeCursor(nameCursor);

                String locationPath = "Unknown";
                Cursor locationCursor = getContentResolver().query(compressedVideoUri,
                        new String[]{MediaStore.Video.Media.DATA},
                        null, null, null);
                try {
                    if (locationCursor != null && locationCursor.moveToFirst()) {
                        int dataColumnIndex = locationCursor.getColumnIndex(MediaStore.Video.Media.DATA);
                        String fullPath = locationCursor.getString(dataColumnIndex);
                        // Only the parent directory is shown, e.g. "/storage/emulated/0/Movies"
                        // for a file directly inside it.
                        locationPath = new File(fullPath).getParent();
                    }
                } finally {
                    CursorHelper.closeCursor(locationCursor);
                }

                String fileInfoMessage;
                // Size is included only below Android Q; from Q on the dialog lists name, location
                // and date.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    long fileSize = getFileSize(compressedVideoUri);
                    long dateAdded = getDateAdded(compressedVideoUri);
                    fileInfoMessage = "Name: " + fileName
                            + "\nLocation: " + locationPath
                            + "\nSize: " + formatFileSize(fileSize)
                            + "\nDate Added: " + new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault()).format(new Date(dateAdded));
                } else {
                    long dateAdded = getDateAdded(compressedVideoUri);
                    fileInfoMessage = "Name: " + fileName
                            + "\nLocation: " + locationPath
                            + "\nDate Added: " + new SimpleDateFormat("MMM dd, yyyy HH:mm:ss", Locale.getDefault()).format(new Date(dateAdded));
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Compressed Video Information");
                builder.setMessage(fileInfoMessage);
                builder.setPositiveButton("OK", new InfoDialogListener());
                builder.create().show();
            } else {
                showToast("Failed to retrieve the compressed video URI.");
            }
        } catch (Exception e) {
            Log.e("VideoCompressorActivity", "Error while opening compressed video: " + e.getMessage());
            showToast("Error opening compressed video.");
        }
    }
    /**
     * Posting to the main looper lets worker threads such as the compression thread report
     * messages.
     */
    public final void showToast(String message) {
        new Handler(Looper.getMainLooper()).post(
                new MessageRunnable(this,8,message));
    }
    /**
     * The unit is the largest power of 1024 not above the size: 1536 gives log base 1024 of about
     * 1.06, so index 1, and 1536/1024 prints "1.5 KB". Zero or negative sizes print "0 B".
     */
    public static String formatFileSize(long size) {
        if (size <= 0) return "0 B";
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024));
        return String.format("%.1f %s", size / Math.pow(1024, unitIndex), units[unitIndex]);
    }
}
