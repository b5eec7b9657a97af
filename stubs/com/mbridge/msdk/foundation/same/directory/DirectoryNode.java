package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

// Stand-in for the bundled ad SDK's DirectoryNode (missing from the first commit): one directory of the tree,
// its type, name, parent and children.
public class DirectoryNode {
    private String name;
    private DirectoryType type;
    private DirectoryNode parent;
    private List<DirectoryNode> children = new ArrayList<DirectoryNode>();

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public DirectoryType getType() { return type; }
    public void setType(DirectoryType type) { this.type = type; }
    public DirectoryNode getParent() { return parent; }
    public Collection<DirectoryNode> getChildren() { return children; }

    public void setChildren(List<DirectoryNode> children) {
        this.children = children;
        for (DirectoryNode child : children) {
            child.parent = this;
        }
    }

    public DirectoryNode addChild(DirectoryType type, String name) {
        DirectoryNode child = new DirectoryNode();
        child.setType(type);
        child.setName(name);
        child.parent = this;
        children.add(child);
        return child;
    }
}
