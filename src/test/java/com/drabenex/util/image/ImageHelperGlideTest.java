/*
 * Checks two image helpers. The first check is that the GIF test closes the file it reads, found
 * by counting the process's open descriptors in /proc/self/fd before and after 200 calls. The
 * second is that a URL reaches the image view's load request unchanged when conversion is off.
 */
package com.drabenex.util.image;

import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ImageHelperGlideTest {

    @Test
    public void gifCheckLeavesNoFileOpen() throws Exception {
        File gif = File.createTempFile("image", ".gif");
        gif.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(gif)) {
            out.write("GIF89a".getBytes("US-ASCII"));
        }
        int open = new File("/proc/self/fd").list().length;
        for (int i = 0; i < 200; i++) {
            assertTrue(ImageHelperGlide.isGifImage(gif.getPath()));
        }
        // One leaked descriptor per call would add about 200; the margin of 20 allows for
        // unrelated descriptors opened in the meantime.
        assertTrue(new File("/proc/self/fd").list().length < open + 20);
    }

    @Test
    public void urlIsKeptWhenConversionIsOff() throws Exception {
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        String url = "https://img.app.example/a.jpg?x=1";
        ImageHelperGlide.setImageUrl(RuntimeEnvironment.getApplication(), view, url, 200, 100, false);
        Field model = view.getTag().getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(url, model.get(view.getTag()));
    }
}
