package com.mbridge.msdk.foundation.same.net.model;

import java.io.File;

// Stand-in for the bundled ad SDK's FileInfo class (missing from the first commit): only the
// members its callers use.
public class FileInfo {
    private File file;

    public File getFile() {
        return file;
    }
}
