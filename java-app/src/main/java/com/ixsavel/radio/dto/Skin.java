/*
 * Holds four colour strings whose setters and getters store and return them unchanged. Nothing
 * checks the format, so a value set here reaches the colour parsing exactly as given.
 */
package com.ixsavel.radio.dto;

/**
 * Colours of a station as 6 hex digits without '#', for example "1A2B3C"; callers prepend '#'
 * (or "#BF" for a translucent bar) before parsing. The defaults are valid colours, so a station or
 * episode that sends none can still be drawn.
 */
public class Skin {

    /**
     * Each default is replaced only when a setter runs, so a setter given null leaves that colour
     * null rather than falling back to the default.
     */
    private String progressbarColor = "FFFFFF";
    private String playerBarColor = "1E1E1E";
    private String gradientTopColor = "3C3C3C";
    private String gradientBottomColor = "000000";

    public Skin() {

    }

    public void setProgressbarColor(String progressbarColor) {
        this.progressbarColor = progressbarColor;
    }

    public String getProgressbarColor() {
        return progressbarColor;
    }

    public void setPlayerBarColor(String playerBarColor) {
        this.playerBarColor = playerBarColor;
    }

    public String getPlayerBarColor() {
        return playerBarColor;
    }

    public void setGradientTopColor(String gradientTopColor) {
        this.gradientTopColor = gradientTopColor;
    }

    public String getGradientTopColor() {
        return gradientTopColor;
    }

    public void setGradientBottomColor(String gradientBottomColor) {
        this.gradientBottomColor = gradientBottomColor;
    }

    public String getGradientBottomColor() {
        return gradientBottomColor;
    }
}
