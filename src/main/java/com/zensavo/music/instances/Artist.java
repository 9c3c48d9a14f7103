package com.zensavo.music.instances;

import java.io.Serializable;

/**
 * An artist of the library, handed to ArtistActivity as the extra "artist".
 */
public class Artist implements Serializable {

    private long artistId;
    private String artistName;

    public Artist(long artistId, String artistName) {
        this.artistId = artistId;
        this.artistName = artistName;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getArtistName() {
        return artistName;
    }
}
