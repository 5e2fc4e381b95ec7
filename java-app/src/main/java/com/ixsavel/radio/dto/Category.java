/*
 * A plain mutable holder, filled through setters after the no-argument constructor. Nothing is
 * validated, so a field that is never set stays null or 0. The station id, logo and name, together
 * with the branding, tie the category to its station. The child and episode counts are plain
 * values as given and are not kept in step with any list.
 */
package com.ixsavel.radio.dto;

/**
 * A programme (category) of a station, or a sub-category of one. A category with children opens
 * its sub-categories; one without opens its episodes.
 */
public class Category {

    private long id;
    private String title;
    private String slug;
    private String description;
    private long parentId;
    private long stationId;
    /**
     * Both counts start at 0 and change only through their setters; a category whose child count
     * stays 0 reads as one without children.
     */
    private int nbrOfEpisodes;
    private int nbrOfChildren;
    /**
     * programLogo is the category's own image and stationLogo its station's; both are plain
     * strings and null until set.
     */
    private String programLogo;
    private String stationLogo;
    private String stationName;
    /**
     * Null until setBranding is called.
     */
    private Branding branding;

    public Category() {

    }

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Only the category list sets the slug; sub-categories keep null.
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getSlug() {
        return slug;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public long getParentId() {
        return parentId;
    }

    public void setStationId(long stationId) {
        this.stationId = stationId;
    }

    public long getStationId() {
        return stationId;
    }

    public void setNbrOfEpisodes(int nbrOfEpisodes) {
        this.nbrOfEpisodes = nbrOfEpisodes;
    }

    public int getNbrOfEpisodes() {
        return nbrOfEpisodes;
    }

    public void setNbrOfChildren(int nbrOfChildren) {
        this.nbrOfChildren = nbrOfChildren;
    }

    public int getNbrOfChildren() {
        return nbrOfChildren;
    }

    public void setProgramLogo(String programLogo) {
        this.programLogo = programLogo;
    }

    public String getProgramLogo() {
        return programLogo;
    }

    public void setStationLogo(String stationLogo) {
        this.stationLogo = stationLogo;
    }

    public String getStationLogo() {
        return stationLogo;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getStationName() {
        return stationName;
    }

    public void setBranding(Branding branding) {
        this.branding = branding;
    }

    public Branding getBranding() {
        return branding;
    }

    /**
     * Prints only the id, title, slug, station id and the two counts; description, parent, logos,
     * station name and branding are left out.
     */
    @Override
    public String toString() {
        return "Category{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", slug='" + slug + '\'' +
                ", stationId=" + stationId +
                ", nbrOfEpisodes=" + nbrOfEpisodes +
                ", nbrOfChildren=" + nbrOfChildren +
                '}';
    }
}
