package com.mbridge.msdk.dycreator.wrapper;

import android.content.Context;
import android.util.Xml;
import android.view.View;

import com.mbridge.msdk.dycreator.engine.ViewInflater;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.LogUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

// Stand-in for the bundled ad SDK's DynamicViewCreator (missing from the first commit): builds the view of
// a downloaded template with the SDK's own layout inflater (ViewInflater) from the first layout (.xml)
// file among the template's files; null when there is none or it cannot be built, so that the caller
// falls back to its bundled layout. The file is read here (the parser finds its encoding) because
// ViewInflater's own file reader names its charset with a hidden string.
public class DynamicViewCreator {
    private static final String TAG = "DynamicViewCreator";
    private static final DynamicViewCreator INSTANCE = new DynamicViewCreator();

    public static DynamicViewCreator getInstance() {
        return INSTANCE;
    }

    public View createDynamicView(DyOption option) {
        Context context = SdkController.getInstance().getContext();
        if (option == null || option.getFileDirs() == null || context == null) return null;
        for (String path : option.getFileDirs()) {
            if (path == null || !path.endsWith(".xml") || !new File(path).isFile()) continue;
            try (InputStream in = new FileInputStream(path)) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(in, null);
                return new ViewInflater(context).inflate(parser, null, false);
            } catch (Exception e) {
                LogUtil2.error(TAG, e.getMessage());
                return null;
            }
        }
        return null;
    }
}
