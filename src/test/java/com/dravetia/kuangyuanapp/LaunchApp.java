package com.dravetia.kuangyuanapp;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;

import com.dravetia.kuangyuanapp.backend.BackendStandIn;
import com.dravetia.kuangyuanapp.utils.CodeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;
import java.util.Collections;
import java.util.List;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The app's start (see README): mvn -q test -Dtest=LaunchApp [-Dsteps=file]
 * Starts the backend stand-in and the launcher activity, prints the TEXT lines of the shown screen
 * and writes its PNG under target/screens/; then follows the steps file, one step a line:
 * click <id-name> [#<n>] | tap <text> | swipe up|down|left|right [<id-name>] | type <id-name> <text> |
 * search <id-name> <text> | back | wait <ms>
 * (# starts a comment), printing the toasts shown (TOAST lines) and the screen after each step.
 * As on a phone, a permission that the app asks for is allowed (a PERMISSION line), and the gallery
 * (MediaStore) holds the stand-in's pictures, stubs/data/img, for the picture selector, and takes the
 * pictures that the app saves to it.
 * Not matched by surefire's default includes, so `mvn verify` skips it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h780dp-xxhdpi") // a common phone's screen and density (1080x2340 px)
public class LaunchApp {
    @Test
    public void launch() throws Exception {
        ShadowContentResolver.registerProviderInternal("media", new Gallery());
        // the login's picture code drawn from a fixed seed: a run of the same steps shows the same
        // code, which a steps file types as a user types what the picture shows
        ReflectionHelpers.setField(CodeUtils.getInstance(), "random", new Random(30));
        // the phone's decoder reads a video's first frame (发视频 takes its cover from it): the album's first picture
        byte[] frame = Files.readAllBytes(Gallery.media()[0].toPath());
        for (File f : Gallery.media()) {
            if (Gallery.video(f)) ShadowMediaMetadataRetriever.addFrame(f.getAbsolutePath(), 0, BitmapFactory.decodeByteArray(frame, 0, frame.length));
        }
        Screens.startApp();
        Screens.show("0");
        String steps = System.getProperty("steps", "");
        if (steps.isEmpty()) return;
        int n = 0;
        for (String line : Files.readAllLines(Paths.get(steps), StandardCharsets.UTF_8)) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty() || w[0].startsWith("#")) continue;
            System.out.println("STEP " + line.trim());
            switch (w[0]) {
                case "click": Screens.click(line.trim().substring(5).trim()); break;
                case "tap": Screens.tap(line.trim().substring(3).trim()); break;
                case "swipe": Screens.swipe(w[1], w.length > 2 ? w[2] : null); break;
                case "type": Screens.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "search": Screens.search(w[1], w.length > 2 ? w[2] : ""); break;
                case "back": Screens.back(); break;
                case "wait": pass(Long.parseLong(w[1])); break;
                default: throw new IllegalArgumentException("unknown step: " + line);
            }
            Screens.allowAsked();
            Screens.show(String.valueOf(++n));
        }
    }

    /**
     * Lets ms pass on the wall clock as well as the app's: its timers on real time (RxJava's interval)
     * run too: each 100 ms step of the app's clock waits until as much wall time has passed.
     */
    private static void pass(long ms) throws InterruptedException {
        long start = System.nanoTime();
        for (long t = 0; t < ms; t += 100) {
            Thread.sleep(Math.max(0, t + 100 - (System.nanoTime() - start) / 1000000));
            Screens.waitFor(100);
        }
    }

    /**
     * The phone's gallery: MediaStore's pictures and videos are the stand-in's (stubs/data/img, *.png and
     * *.mp4), one album, newest last; a query asks for the media types (1 pictures, 3 videos) that its
     * media_type=? arguments give. A picture that the app saves (MediaStore's insertImage) is kept in a
     * file of the run's, under the next id.
     */
    public static final class Gallery extends ContentProvider {
        private int saved;

        private static File[] media() {
            File[] files = new File(BackendStandIn.dataDir(), "img").listFiles((d, name) -> name.endsWith(".png") || name.endsWith(".mp4"));
            Arrays.sort(files);
            return files;
        }

        private static boolean video(File f) {
            return f.getName().endsWith(".mp4");
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(projection);
            File[] files = media();
            int types = selection == null ? 0 : selection.split("media_type=\\?", -1).length - 1;
            List<String> asked = args == null ? Collections.emptyList() : Arrays.asList(args).subList(0, Math.min(types, args.length));
            List<Integer> shown = new ArrayList<>();
            for (int i = files.length - 1; i >= 0; i--) {
                if (asked.isEmpty() || asked.contains(video(files[i]) ? "3" : "1")) shown.add(i);
            }
            for (int i : shown) {
                // a PNG's width and height: bytes 16-23, its IHDR; a video is a phone's upright 720x1280
                ByteBuffer size = ByteBuffer.allocate(24).putInt(16, 720).putInt(20, 1280);
                if (!video(files[i])) {
                    try (FileInputStream in = new FileInputStream(files[i])) {
                        in.read(size.array());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                }
                Object[] row = new Object[projection.length];
                for (int k = 0; k < projection.length; k++) {
                    switch (projection[k]) {
                        case "_id": row[k] = i + 1L; break;
                        case "_data": row[k] = files[i].getAbsolutePath(); break;
                        case "_display_name": row[k] = files[i].getName(); break;
                        case "mime_type": row[k] = video(files[i]) ? "video/mp4" : "image/png"; break;
                        case "media_type": row[k] = video(files[i]) ? 3 : 1; break;
                        case "width": row[k] = size.getInt(16); break;
                        case "height": row[k] = size.getInt(20); break;
                        case "duration": row[k] = video(files[i]) ? 5000L : 0L; break;
                        case "_size": row[k] = files[i].length(); break;
                        case "bucket_id": row[k] = 1L; break;
                        case "bucket_display_name": row[k] = "Pictures"; break;
                        case "date_added": row[k] = files[i].lastModified() / 1000; break;
                        default: row[k] = projection[k].startsWith("COUNT") ? shown.size() : 0;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, Bundle args, CancellationSignal signal) {
            // one page holds every picture: a later page ("60 offset 60") is empty
            String limit = args == null ? null : args.getString(ContentResolver.QUERY_ARG_SQL_LIMIT);
            return limit != null && !limit.endsWith(" offset 0")
                    ? new MatrixCursor(projection) : super.query(uri, projection, args, signal);
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            File[] files = media();
            return ParcelFileDescriptor.open(files[(int) Long.parseLong(uri.getLastPathSegment()) - 1], ParcelFileDescriptor.MODE_READ_ONLY);
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            try {
                File f = File.createTempFile("saved", ".jpg");
                f.deleteOnExit();
                Uri picture = ContentUris.withAppendedId(uri, media().length + ++saved);
                // the picture's bytes go to its file, through the resolver's output stream for its address
                Shadows.shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(picture, () -> {
                    try {
                        return new FileOutputStream(f);
                    } catch (FileNotFoundException e) {
                        throw new UncheckedIOException(e);
                    }
                });
                return picture;
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
