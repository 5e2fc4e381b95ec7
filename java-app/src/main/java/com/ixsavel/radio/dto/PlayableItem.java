/*
 * Shared fields of everything playable, all set through setters: id, name, description, skin,
 * stream map and category logo. toString uses getClass().getSimpleName(), so it names the runtime
 * subclass, for example RadioStation{id=5, ...}.
 */
package com.ixsavel.radio.dto;

/**
 * Base of everything the player can play: a live station or an episode. The skin starts with the
 * default colours, so an item that was given none still has valid hex colours to draw with.
 */
public abstract class PlayableItem {

    private long id;
    private String name;
    private String description;
    private Skin stationSkin = new Skin();
    /**
     * Null until setDistributions is called; unlike the skin, there is no default map.
     */
    private DistributionMap distributions;
    private String categoryLogo;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Stores whatever it is given, so a null argument replaces the default skin.
     */
    public void setStationSkin(Skin stationSkin) {
        this.stationSkin = stationSkin;
    }

    public Skin getStationSkin() {
        return stationSkin;
    }

    /**
     * Keyed by quality: "Live" for stations, "Standard" for episodes.
     */
    public void setDistributions(DistributionMap distributions) {
        this.distributions = distributions;
    }

    public DistributionMap getDistributions() {
        return distributions;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", distributions=" + distributions +
                '}';
    }
}
