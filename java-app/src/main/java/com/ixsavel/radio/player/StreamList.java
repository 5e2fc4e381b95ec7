/*
 * Holds an ordered, named list of Streams plus the index of the focused one, and sends the whole
 * set across components as a Parcelable. Streams are written with writeTypedList and rebuilt with
 * Stream.CREATOR, so each entry goes through Stream's own parcel format. Two StreamLists are equal
 * only when the name, the focus index and the streams, in the same order, are all equal.
 */
package com.ixsavel.radio.player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class StreamList implements Parcelable {
    public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public StreamList createFromParcel(Parcel source) {
            return new StreamList(source);
        }

        @Override
        public StreamList[] newArray(int size) {
            return new StreamList[size];
        }
    };
    public static final String INTENT_STREAM_LIST = "com.ixsavel.radio.player.StreamData";
    private String mName;
    private ArrayList<Stream> mStreams;
    /**
     * This stays -1 until setFocusStream is called, and no range check ties it to the size of
     * mStreams.
     */
    private int mFocusStream = -1;

    public StreamList() {
        mStreams = new ArrayList<>();
    }

    public StreamList(Parcel source) {
        readFromParcel(source);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public int getFocusStream() {
        return mFocusStream;
    }

    public void setFocusStream(int focusStream) {
        this.mFocusStream = focusStream;
    }

    public void addStream(Stream stream) {
        mStreams.add(stream);
    }

    /**
     * Matching uses Stream.equals, so a stream with the same name, type and URL counts as a match,
     * and only the first such entry is removed.
     */
    public void removeStream(Stream stream) {
        if (mStreams.contains(stream)) {
            mStreams.remove(stream);
        }
    }

    public Stream getStream(int pos) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        return mStreams.get(pos);
    }

    public ArrayList<Stream> getStreams() {
        // Returns the live list, so changes made through it change this StreamList.
        return mStreams;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mName);
        dest.writeTypedList(mStreams);
        dest.writeInt(mFocusStream);
    }

    protected void readFromParcel(Parcel in) {
        // The Parcel constructor skips the no-argument constructor, so the list is created here
        // before readTypedList fills it.
        mStreams = new ArrayList<>();
        mName = in.readString();
        in.readTypedList(mStreams, Stream.CREATOR);
        mFocusStream = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + mFocusStream;
        result = prime * result + ((mName == null) ? 0 : mName.hashCode());
        result = prime * result + ((mStreams == null) ? 0 : mStreams.hashCode());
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
        StreamList other = (StreamList) obj;
        if (mFocusStream != other.mFocusStream) {
            return false;
        }
        if (mName == null) {
            if (other.mName != null) {
                return false;
            }
        } else if (!mName.equals(other.mName)) {
            return false;
        }
        if (mStreams == null) {
            if (other.mStreams != null) {
                return false;
            }
        } else if (!mStreams.equals(other.mStreams)) {
            return false;
        }
        return true;
    }
}
