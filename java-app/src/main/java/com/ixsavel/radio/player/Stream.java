/*
 * Describes one playable radio stream (name, URL, format, live or on-demand type and id) and
 * carries it between components as a Parcelable. Identity for equals and hashCode rests on name,
 * type and URL only. Two Streams that differ just in id or format therefore compare equal and
 * collide in hash-based collections. Fallback URLs and formats are held beside the main URL in two
 * lists that only the constructor and setFallbacks set.
 */
package com.ixsavel.radio.player;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixsavel.radio.dto.DistributionFormat;

import java.util.ArrayList;
import java.util.List;

public class Stream implements Parcelable {

    private static final String TAG = "Stream";

    public enum Type {
        LIVE, ON_DEMAND
    }

    /**
     * StreamList passes this to Parcel.readTypedList to rebuild each Stream.
     */
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public Stream createFromParcel(Parcel source) {
            return new Stream(source);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };
    private List<String> fallbackUrls;
    private String mName;
    private String mUrl;
    private Type mType;
    private List<DistributionFormat> fallbackFormats;
    private long mId;
    private DistributionFormat mFormat;

    public Stream(String mName, String mUrl, DistributionFormat format, Type mType, long mId) {
        this.mName = mName;
        this.mUrl = mUrl;
        this.mType = mType;
        this.mId = mId;
        this.mFormat = format;
        this.fallbackUrls = new ArrayList<>();
        this.fallbackFormats = new ArrayList<>();
    }

    /**
     * This goes straight to readFromParcel, so the fallback lists are not initialised and stay
     * null for a Stream rebuilt from a Parcel.
     */
    private Stream(Parcel source) {
        readFromParcel(source);
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public long getId() {
        return mId;
    }

    public Type getType() {
        return mType;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public DistributionFormat getFormat() {
        return mFormat;
    }

    /**
     * The given lists are stored as they are, without copying, so later changes by the caller show
     * through here.
     */
    public void setFallbacks(List<String> fallbackUrls, List<DistributionFormat> fallbackFormats) {
        this.fallbackUrls = fallbackUrls;
        this.fallbackFormats = fallbackFormats;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in readFromParcel. The fallback lists are
        // not written.
        dest.writeString(mName);
        dest.writeString(mUrl);
        // A null type is written as a null string, and readFromParcel then leaves mType null.
        // Otherwise the constant name is written, and readFromParcel maps it back with
        // Type.valueOf, so both sides need the same constant names.
        dest.writeString(mType == null ? null : mType.name());
        dest.writeLong(mId);
        dest.writeString(mFormat.getText());
    }

    protected void readFromParcel(Parcel in) {
        mName = in.readString();
        mUrl = in.readString();
        String tmpType = in.readString();
        if (tmpType != null) {
            mType = Type.valueOf(tmpType);
        }
        mId = in.readLong();
        mFormat = DistributionFormat.fromString(in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Stream{" +
                "mName='" + mName + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mType=" + mType +
                ", mId=" + mId +
                '}';
    }

    @Override
    public int hashCode() {
        // This uses the same three fields as equals, so equal Streams get equal hashes. For
        // example, two Streams with the same name, type and URL but ids 1 and 2 share one hash.
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mName == null) ? 0 : mName.hashCode());
        result = prime * result + ((mType == null) ? 0 : mType.hashCode());
        result = prime * result + ((mUrl == null) ? 0 : mUrl.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Stream other = (Stream) obj;
        if (mName == null) {
            if (other.mName != null) {
                return false;
            }
        } else if (!mName.equals(other.mName)) {
            return false;
        }
        // Enum constants are singletons, so a reference comparison is enough and also covers both
        // values being null.
        if (mType != other.mType) {
            return false;
        }
        if (mUrl == null) {
            if (other.mUrl != null) {
                return false;
            }
        } else if (!mUrl.equals(other.mUrl)) {
            return false;
        }
        return true;
    }
}
