/*
 * Carries a channel's small logo, large logo and slogan strings and can be passed between Android
 * components as a Parcelable. writeToParcel writes the three strings in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.ixsavel.radio.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *
 * Data transfer object to represent branding features of certain radio channel
 *
 **/


public class Branding implements Parcelable {

    private String smallLogo;
    private String largeLogo;
    private String slogan;

    public Branding(String smallLogo, String largeLogo, String slogan) {
        this.smallLogo = smallLogo;
        this.largeLogo = largeLogo;
        this.slogan = slogan;
    }

    public void setSmallLogo(String smallLogo) {
        this.smallLogo = smallLogo;
    }

    public String getSmallLogo() {
        return smallLogo;
    }

    public void setLargeLogo(String largeLogo) {
        this.largeLogo = largeLogo;
    }

    public String getLargeLogo() {
        return largeLogo;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public String getSlogan() {
        return slogan;
    }


    public String toString() {

        return new StringBuffer("\n Branding.class : ")
                .append("smallLogo : ").append(smallLogo)
                .append("\n largeLogo : ").append(largeLogo)
                .append("\n slogan : ").append(slogan)
                .toString();

    }

    /**
     * Leaves all three fields null.
     */
    public Branding() {

    }

    /**
     * Reads the strings in the order writeToParcel wrote them: small logo, large logo, slogan.
     * Adding a field means changing both methods in step.
     */
    public Branding(Parcel p) {
        smallLogo = p.readString();
        largeLogo = p.readString();
        slogan = p.readString();

    }


    /**
     * Android looks up this static field by name to rebuild Branding objects and arrays from a
     * parcel.
     */
    public static final Parcelable.Creator<Branding> CREATOR
            = new Parcelable.Creator<Branding>() {
        public Branding createFromParcel(Parcel p) {
            return new Branding(p);
        }

        public Branding[] newArray(int size) {
            return new Branding[size];
        }
    };

    /** Save the attributes of this object in the Parcel p. */
    public void writeToParcel(Parcel p, int flags) {
        p.writeString(smallLogo);
        p.writeString(largeLogo);
        p.writeString(slogan);


    }

    /** Describes the kinds of special objects contained in the
     * marshaled representation of this instance. */
    public int describeContents() {
        // Zero because only plain strings are written and no file descriptors.
        return 0;
    }


}
