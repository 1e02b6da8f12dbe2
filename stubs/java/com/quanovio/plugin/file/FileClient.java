// Stand-in for the quanovio framework's FileClient (object storage such as OSS): the objects are the
// files under a local folder (setting file.client.root); an object's key is its path below that folder.
package com.quanovio.plugin.file;

import java.io.File;

public class FileClient {

    private String rootPath;

    public void setRootPath(String rootPath) {
        this.rootPath = rootPath;
    }

    /** The local file of the object with this key; it does not exist if the store has no such object. */
    public File downloadToFile(String path) {
        return new File(rootPath, path);
    }
}
