package com.zensavo.music.instances;

import java.io.Serializable;

/**
 * An album of the library, handed to AlbumActivity as the extra "album".
 */
public class Album implements Serializable {

    private long albumId;
    private String albumName;

    public Album(long albumId, String albumName) {
        this.albumId = albumId;
        this.albumName = albumName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getAlbumName() {
        return albumName;
    }
}
