package com.mbridge.msdk.foundation.same.directory;

import java.util.ArrayList;
import java.util.List;

/**
 * 目录结构生成模板
 */
public abstract class DirectoryTemplate {
    /**
     * 根目录
     */
    protected DirectoryNode root;

    /**
     * 目录结构生成模板构造函数。
     * @param appName 类似根目录的名称
     */
    public DirectoryTemplate(String appName) {
        // 构建根目录节点
        DirectoryNode rootNode = new DirectoryNode();
        rootNode.setName(appName);
        rootNode.setType(DirectoryType.ROOT);
        // createEntries创建根目录的使用用途及其子目录相关内容。
        // 内部使用addEntry方法添加到根目录节点
        List<DirectoryNode> entries = createEntries();
        if (entries != null && entries.size() > 0) {
            rootNode.setChildren(entries);
        }
        // 存储为root
        this.root = rootNode;
    }

    /**
     * 创建目录结构
     * @see DirectoryManager#init
     * @return 根目录节点的子节点列表，实现方可调用addEntry方法
     */
    protected abstract List<DirectoryNode> createEntries();

    /**
     * 添加目录节点。
     * @param entries 目录节点列表
     * @param type 目录类型
     * @param name 目录名字
     */
    protected DirectoryNode addEntry(ArrayList<DirectoryNode> entries, DirectoryType type, String name) {
        DirectoryNode directoryNode = new DirectoryNode();
        directoryNode.setType(type);
        directoryNode.setName(name);
        entries.add(directoryNode);
        return directoryNode;
    }

    /**
     * 目录节点
     * @return 目录节点
     */
    public DirectoryNode getRoot() {
        return this.root;
    }
}
