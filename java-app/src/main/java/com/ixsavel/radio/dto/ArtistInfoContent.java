/*
 * Mutable holder for an artist's profile: name, term, genre, location, excerpt text, image names,
 * birthday and start dates, plus an id and a header id. It is filled through setters and read
 * through getters. Images start as an empty list that addArtistImageName appends to. toString
 * prints every field except headerId.
 */
package com.ixsavel.radio.dto;

import java.util.ArrayList;
import java.util.Date;

public class ArtistInfoContent {

    private long id;

    private String artistName;
    private String term;
    private String genre;
    private String location;
    private String excerpt;

    /**
     * getImages returns this same list, so callers that modify it change this object's images.
     */
    private ArrayList<String> images = new ArrayList<>();

    /**
     * Both dates stay null until set, so readers must handle a missing birthday or start date.
     */
    private Date birthday = null;
    private Date started = null;

    /**
     * Kept separate from id and left out of toString.
     */
    private long headerId;

    public void addArtistImageName(String artistImage) {
        images.add(artistImage);
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setArtistName(String artistName) {
        this.artistName = artistName;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setExcerpt(String excerpt) {
        this.excerpt = excerpt;
    }

    public void setBirthday(Date birthday) {
        this.birthday = birthday;
    }

    public void setStarted(Date started) {
        this.started = started;
    }

    /**
     * Stores the given list itself rather than a copy, dropping any names added earlier; later
     * addArtistImageName calls then append to the caller's list.
     */
    public void setImages(ArrayList<String> image) {
        this.images = image;
    }

    public long getId() {
        return id;
    }

    public String getArtistName() {
        return artistName;
    }

    public String getTerm() {
        return term;
    }

    public String getGenre() {
        return genre;
    }

    public String getLocation() {
        return location;
    }

    public String getExcerpt() {
        return excerpt;
    }

    public Date getBirthday() {
        return birthday;
    }

    public Date getStarted() {
        return started;
    }

    public ArrayList<String> getImages() {
        return images;
    }

    public void setHeaderId(long headerId) {
        this.headerId = headerId;
    }

    public long getHeaderId() {
        return headerId;
    }

    @Override
    public String toString() {
        return "ArtistInfoContent{" +
                "id=" + id +
                ", artistName='" + artistName + '\'' +
                ", term='" + term + '\'' +
                ", genre='" + genre + '\'' +
                ", location='" + location + '\'' +
                ", excerpt='" + excerpt + '\'' +
                ", birthday=" + birthday +
                ", started=" + started +
                ", images=" + images +
                '}';
    }
}
