/*
 * Supplies the concrete directory layout for DirectoryTemplate. The base constructor calls
 * createEntries, and the nodes it returns become the children of the ROOT node named after
 * appName, with GROUP and RESOURCE holding nested child nodes.
 */
package com.mbridge.msdk.foundation.same.directory;

import codec.StringDecoder;
import crypt.TextDecoder;

import java.util.ArrayList;
import java.util.List;

public class DefaultDirectoryTemplate extends DirectoryTemplate {

    public DefaultDirectoryTemplate(String appName) {
        super(appName);
    }

    @Override
    protected List<DirectoryNode> createEntries() {
        ArrayList<DirectoryNode> nodes = new ArrayList<>();
        this.addEntry(nodes, DirectoryType.BASE, TextDecoder.decode(187, new byte[]{}));
        // addEntry returns the node it appended, so the child can be chained straight onto the
        // GROUP entry.
        addEntry(nodes, DirectoryType.GROUP, StringDecoder.decode(10, new byte[]{})).addChild(DirectoryType.GROUP_CHILD, TextDecoder.decode(59, new byte[]{}));
        DirectoryNode resource = this.addEntry(nodes, DirectoryType.RESOURCE, StringDecoder.decode(235, new byte[]{}));

        resource.addChild(DirectoryType.RESOURCE_MAIN, TextDecoder.decode(214, new byte[]{}));
        resource.addChild(DirectoryType.RESOURCE_EXTRA, StringDecoder.decode(225, new byte[]{}));
        resource.addChild(DirectoryType.RESOURCE_AUX, StringDecoder.decode(86, new byte[]{}));
        resource.addChild(DirectoryType.RESOURCE_SPARE, StringDecoder.decode(190, new byte[]{}));
        resource.addChild(DirectoryType.RESOURCE_LOCAL, StringDecoder.decode(224, new byte[]{}));
        resource.addChild(DirectoryType.RESOURCE_MISC, StringDecoder.decode(158, new byte[]{}));
        this.addEntry(nodes, DirectoryType.SHARED, TextDecoder.decode(164, new byte[]{}));
        this.addEntry(nodes, DirectoryType.DETACHED, StringDecoder.decode(218, new byte[]{}));
        // This is a second SHARED node. Its directory is still created, but
        // DirectoryManager.getFile stops at the first entry of a type, so SHARED lookups return
        // the node added above.
        this.addEntry(nodes, DirectoryType.SHARED, StringDecoder.decode(217, new byte[]{}));
        return nodes;
    }
}
