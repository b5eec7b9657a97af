/*
 * Creates the directory tree described by a DirectoryTemplate on disk and keeps a table of types
 * and their Files for lookups. init keeps a single instance built from the first template it
 * receives. ensureDirectories walks the tree depth-first, creating and recording each directory.
 * Child paths come from the parent's File, looked up through the static getFile, which reads the
 * singleton's table. The walk therefore has to run on the instance held by init.
 */
package com.mbridge.msdk.foundation.same.directory;

import codec.StringDecoder;
import com.mbridge.msdk.foundation.controller.SdkController;
import com.mbridge.msdk.foundation.tools.LogUtil2;
import com.mbridge.msdk.foundation.tools.SdkInitHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

public class DirectoryManager {
    private static volatile DirectoryManager instance;

    private final DirectoryTemplate provider;
    private final ArrayList<Entry> entries;

    private static final class Entry {
        public DirectoryType type;
        public File file;

        public Entry(DirectoryType type, File file) {
            this.type = type;
            this.file = file;
        }
    }

    private DirectoryManager(DirectoryTemplate template) {
        this.provider = template;
        this.entries = new ArrayList<>();
    }

    /**
     * 根据类型获取的对应文件
     * @param type 目录类型
     * @return 文件
     */
    public static File getFile(DirectoryType type) {
        try {
            // 检测目录管理单例
            if (null == DirectoryManager.getInstance()
                    || null == DirectoryManager.getInstance().entries
                    || DirectoryManager.getInstance().entries.isEmpty()) {
                // 直接返回null
                return null;
            }
            // 根据目录类型获取对应文件
            for (Entry entry : DirectoryManager.getInstance().entries) {
                // Entries are scanned in creation order and the first match wins, so a type that
                // appears more than once resolves to its earliest directory.
                if (entry.type.equals(type)) {
                    return entry.file;
                }
            }
        } catch (Throwable e) {
            // Any failure, including one raised while getInstance triggers initialization, is
            // logged and the method falls through to return null.
            LogUtil2.error(StringDecoder.decode(8, new byte[]{}), e.getMessage(), e);
        }
        return null;
    }

    /**
     * 根据类型获取的对应文件绝对路径
     * @param type 目录类型
     * @return 文件绝对路径
     */
    public static String getFilePath(DirectoryType type) {
        // 获取对应文件
        File file = DirectoryManager.getFile(type);
        // 若文件存在，则返回对应的绝对路径
        if (null != file) {
            return file.getAbsolutePath();
        }
        return null;
    }

    /**
     * 获取目录管理单例
     * @return 目录管理单例
     */
    public static synchronized DirectoryManager getInstance() {
        // 单例为空时自动初始化
        if (null == instance && null != SdkController.getInstance().getContext()) {
            // The context is only handed to the helper. The instance is returned as it stands
            // afterwards and can still be null.
            SdkInitHelper.init(SdkController.getInstance().getContext());
        }
        return instance;
    }

    /**
     * 初始化目录生成模板
     * @param template 目录生成模板
     */
    public static synchronized void init(DirectoryTemplate template) {
        // Only the first template is kept, and later calls are ignored.
        if (null == instance) {
            instance = new DirectoryManager(template);
        }
    }

    /**
     * 确认每个目录存在并正常使用
     * @return true表示确认成功，false表示创建失败
     */
    public boolean ensureDirectories() {
        // Calling this again appends a second set of entries, but lookups still return the first
        // set.
        return createDirectory(this.provider.getRoot());
    }

    /**
     * 创建目录并存储目录到管理器中方便后续使用
     * @param node 节点
     * @return true表示成功，false反之
     */
    private boolean createDirectory(DirectoryNode node) {
        // A node without a parent uses its name as the whole path, so it resolves as given: either
        // absolute or against the process working directory.
        String path;
        // 获取父目录节点
        DirectoryNode parentNode = node.getParent();
        // 若父目录目录不存在，则直接创建根目录
        if (null == parentNode) {
            // 获取根目录的名字
            path = node.getName();
        } else {
            // 获取父目录文件
            File parentFile = getFile(parentNode.getType());
            // 若父目录文件不存在，返回false
            if (parentFile == null) {
                return false;
            }
            // 父目录路径 + 子目录名字
            path = parentFile.getAbsolutePath() + File.separator + node.getName();
        }

        // 根据处理好的路径，获取到子目录
        File nodeFile = new File(path);
        // 若目录文件不存在，则创建
        if (!nodeFile.exists()) {
            // 若创建失败，返回false
            if (!nodeFile.mkdirs()) {
                return false;
            }
        }

        // 将创建好的子目录文件放入管理器的管理表中
        this.entries.add(new Entry(node.getType(), nodeFile));

        // 获取子目录的子目录
        Collection<DirectoryNode> children = node.getChildren();
        if (null != children) {
            // 遍历子目录中，创建响应目录
            for (DirectoryNode child : children) {
                // The entry is recorded before this recursion so that each child can find this
                // node's File by type. The first failing child ends the whole walk and leaves the
                // earlier entries in place.
                if (!this.createDirectory(child)) {
                    return false;
                }
            }
        }

        return true;
    }
}
