/*
 * Holds one music row of the media store as scanAll reads it: ids and names for song, artist and
 * album, plus the file path the player plays. Nothing changes the fields after construction.
 */
package com.zensavo.music.instances;

/**
 * One music row of the media store. Songs sort by name, case folded, so a letter's songs stand
 * together.
 */
public class Song implements Comparable<Song> {

    private long songId;
    private String songName;
    private String artistName;
    private long artistId;
    private String albumName;
    private long albumId;
    private String location;

    /**
     * Parameters follow the column order of Library's projection.
     */
    public Song(long songId, String songName, String artistName, long artistId, String albumName,
                long albumId, String location) {
        this.songId = songId;
        this.songName = songName;
        this.artistName = artistName;
        this.artistId = artistId;
        this.albumName = albumName;
        this.albumId = albumId;
        this.location = location;
    }

    public long getSongId() {
        return songId;
    }

    public String getSongName() {
        return songName;
    }

    public String getArtistName() {
        return artistName;
    }

    public long getArtistId() {
        return artistId;
    }

    public String getAlbumName() {
        return albumName;
    }

    public long getAlbumId() {
        return albumId;
    }

    public String getLocation() {
        return location;
    }

    @Override
    public int compareTo(Song another) {
        return songName.compareToIgnoreCase(another.songName);
    }

    @Override
    public String toString() {
        return songName;
    }
}
