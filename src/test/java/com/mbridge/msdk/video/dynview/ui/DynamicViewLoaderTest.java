/*
 * Builds dynamic views from template configs and records what the loader reports through its
 * listener. Each test builds a config from the Robolectric context, a template name and a list of
 * file paths, constructs the loader, then inspects results, which the listener fills with results
 * or errors. The loader reports within its constructor, since results is read right after it
 * returns with no looper step. Cases cover a downloaded XML layout whose tags are full class
 * names, a missing layout with no bundled fallback, and empty or null configs.
 */
package com.mbridge.msdk.video.dynview.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ViewGroup;

import com.mbridge.msdk.dycreator.baseview.MBTextView;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.video.dynview.DynViewConfig;
import com.mbridge.msdk.video.dynview.DynamicViewResult;
import com.mbridge.msdk.video.dynview.error.DynamicViewError;
import com.mbridge.msdk.video.dynview.listener.DynamicViewListener;
import com.mbridge.msdk.video.dynview.widget.MBridgeRelativeLayout;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DynamicViewLoaderTest {
    /**
     * Joined with the rest of each class name to form the XML tags, so every tag names its view
     * class in full.
     */
    private static final String PKG = "com.mbridge.msdk.";
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    /**
     * Keeps results and errors in arrival order, so a test can compare the whole sequence.
     */
    private final List<Object> results = new ArrayList<>();

    private final DynamicViewListener listener = new DynamicViewListener() {
        @Override
        public void onSuccess(DynamicViewResult result) {
            results.add(result);
        }

        @Override
        public void onError(DynamicViewError error) {
            results.add(error);
        }
    };

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        SdkController.getInstance().setContext(context);
    }

    /**
     * Returns the builder unbuilt so a test could still set more fields; fileDirs may be empty or
     * null.
     */
    private DynViewConfig.Builder template(String layoutName, List<String> fileDirs) {
        return DynViewConfig.newBuilder().context(context).templateName(layoutName).fileDirs(fileDirs);
    }

    // A downloaded template is built from the layout file among its files.
    @Test
    public void buildsTheViewOfADownloadedTemplate() throws Exception {
        File dir = folder.newFolder("template");
        // A non-layout file is listed first, so the test shows the loader picks the layout file
        // rather than the first path.
        File image = new File(dir, "bg.png");
        Files.write(image.toPath(), new byte[]{1, 2, 3});
        File layout = new File(dir, "template.xml");
        // The root is the relative layout with one text view child, checked below at index 0.
        Files.write(layout.toPath(), ("<" + PKG + "video.dynview.widget.MBridgeRelativeLayout>"
                + "<" + PKG + "dycreator.baseview.MBTextView/>"
                + "</" + PKG + "video.dynview.widget.MBridgeRelativeLayout>").getBytes(StandardCharsets.UTF_8));

        new DynamicViewLoader(template("template", Arrays.asList(image.getPath(), layout.getPath())).build(),
                listener, null);

        // Exactly one callback, so a success is not also followed by an error.
        assertEquals(1, results.size());
        DynamicViewResult result = (DynamicViewResult) results.get(0);
        assertTrue(result.isDynamicView());
        assertTrue(result.getView() instanceof MBridgeRelativeLayout);
        assertTrue(((ViewGroup) result.getView()).getChildAt(0) instanceof MBTextView);
    }

    // Without a layout file the loader falls back to the bundled layout of that name; there is none here.
    @Test
    public void aTemplateWithoutLayoutAndNoBundledLayoutFails() {
        new DynamicViewLoader(template("no_such_layout", Collections.<String>emptyList()).build(), listener, null);

        // singletonList compares the whole list, so the error must be the only callback.
        assertEquals(Collections.<Object>singletonList(DynamicViewError.CREATE_EXCEPTION), results);
    }

    @Test
    public void aConfigWithoutLayoutNameIsRefused() {
        // An empty name with null fileDirs and a null config give different errors, recorded in
        // call order: LAYOUT_NAME_EMPTY, then CONFIG_NULL.
        new DynamicViewLoader(template("", null).build(), listener, null);
        new DynamicViewLoader(null, listener, null);

        assertEquals(Arrays.<Object>asList(DynamicViewError.LAYOUT_NAME_EMPTY, DynamicViewError.CONFIG_NULL), results);
    }
}
