package com.bratetix.sdk.media.os;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The message buffer of the SDK's invoke calls and native events. Values are stored in the order
 * written and read back in the same order from the data position: ints and floats as 4 bytes,
 * longs as 8 (little-endian); a string or byte array as its int length (-1 for null) followed by
 * its bytes (UTF-8 for strings), padded to 4 bytes; a typed list as its int size (-1 for null) and,
 * per item, an int 1 (0 for null) followed by the item's fields.
 */
public final class Parcel {
    private byte[] mData = new byte[64];
    private int mSize = 0;
    private int mPosition = 0;

    private Parcel() {
    }

    public static Parcel obtain() {
        return new Parcel();
    }

    /**
     * Empties the parcel; it may be written again from the start.
     */
    public void recycle() {
        mSize = 0;
        mPosition = 0;
    }

    public void setDataPosition(int pos) {
        mPosition = pos;
    }

    /**
     * Bytes left to read from the data position.
     */
    public int dataAvail() {
        return Math.max(0, mSize - mPosition);
    }

    public void writeInt(int val) {
        ensure(4);
        for (int i = 0; i < 4; i++) {
            mData[mPosition++] = (byte) (val >>> (8 * i));
        }
        grown();
    }

    public void writeLong(long val) {
        writeInt((int) val);
        writeInt((int) (val >>> 32));
    }

    public void writeFloat(float val) {
        writeInt(Float.floatToRawIntBits(val));
    }

    public void writeString(String val) {
        writeBytes(val == null ? null : val.getBytes(StandardCharsets.UTF_8));
    }

    public int readInt() {
        if (mSize - mPosition < 4) {
            return 0;
        }
        int val = 0;
        for (int i = 0; i < 4; i++) {
            val |= (mData[mPosition++] & 0xff) << (8 * i);
        }
        return val;
    }

    public long readLong() {
        long low = readInt() & 0xffffffffL;
        long high = readInt();
        return (high << 32) | low;
    }

    public String readString() {
        byte[] bytes = createByteArray();
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public byte[] createByteArray() {
        int length = readInt();
        if (length < 0 || length > mSize - mPosition) {
            return null;
        }
        byte[] bytes = Arrays.copyOfRange(mData, mPosition, mPosition + length);
        mPosition += padded(length);
        return bytes;
    }

    public <T> ArrayList<T> createTypedArrayList(Parcelable.Creator<T> creator) {
        int count = readInt();
        if (count < 0) {
            return null;
        }
        ArrayList<T> list = new ArrayList<T>(count);
        for (int i = 0; i < count && dataAvail() > 0; i++) {
            list.add(readInt() != 0 ? creator.createFromParcel(this) : null);
        }
        return list;
    }

    private void writeBytes(byte[] bytes) {
        if (bytes == null) {
            writeInt(-1);
            return;
        }
        writeInt(bytes.length);
        ensure(padded(bytes.length));
        System.arraycopy(bytes, 0, mData, mPosition, bytes.length);
        Arrays.fill(mData, mPosition + bytes.length, mPosition + padded(bytes.length), (byte) 0);
        mPosition += padded(bytes.length);
        grown();
    }

    private static int padded(int length) {
        return (length + 3) & ~3;
    }

    private void ensure(int more) {
        if (mPosition + more > mData.length) {
            mData = Arrays.copyOf(mData, Math.max(mData.length * 2, mPosition + more));
        }
    }

    private void grown() {
        if (mPosition > mSize) {
            mSize = mPosition;
        }
    }
}
