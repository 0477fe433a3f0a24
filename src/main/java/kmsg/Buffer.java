/*
 * A growable byte sequence for building and parsing messages, each byte kept as a sign-extended
 * short in a public List. Constructors turn numbers into fixed big-endian widths (four bytes for
 * Long, two for int, one for short) and strings into their default-charset bytes, or copy another
 * buffer or byte array. The getters read the first bytes back as unsigned big-endian values,
 * masking off the sign extension. current_pos counts bytes added by the constructors and
 * Add(Buffer), and Set writes at that index.
 */
package kmsg;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class Buffer {
    /**
     * A byte of 0xFF is stored as -1, so every reader masks with 0xFF.
     */
    public List<Short> Bytes = new ArrayList<>();
    int current_pos = 0;

    public Buffer()

    {
        Bytes = new ArrayList<>();
        current_pos = 0;
    }

    /**
     * Only the low 4 bytes are kept, big-endian, so 0x0102030405L gives 02 03 04 05. A null Value
     * throws on unboxing.
     */
    public Buffer(Long Value)

    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        int size = 8;
        Long mask = ~0L;
        Value = Value & mask;//ffffffffffffffff

        byte[] DataArray = ByteBuffer.allocate(size).putLong(Value).array();
        for (int i = size / 2; i < size; i++) {

            Bytes.add((short) DataArray[i]);
            current_pos++;
        }


    }

    public Buffer(int Value)
    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        int size = 4;
        // Keeps the low two bytes big-endian: 0x12345 becomes 0x2345, stored as 0x23, 0x45.
        Value = Value & 0xffff;//ffff
        byte[] DataArray = ByteBuffer.allocate(size).putInt(Value).array();
        for (int i = size / 2; i < size; i++) {

            Bytes.add((short) DataArray[i]);
            current_pos++;
        }
    }

    public Buffer(String Data)

    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        // getBytes uses the platform default charset, and getDataStr decodes with the same
        // default.
        byte[] Array = Data.getBytes();
        for (int i = 0; i < Array.length; i++) {
            Bytes.add((short) Array[i]);
            current_pos++;
        }
    }

    public Buffer(Buffer Data)
    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        for (int i = 0; i < Data.Length(); i++) {
            Bytes.add(Data.Get(i));
            current_pos++;
        }
    }

    public Buffer(short data)
    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        int size = 2;
        // Only the low byte survives: 0x1FF becomes 0xFF, taken from the second byte of the
        // two-byte array and stored as -1.
        byte DataArray[] = ByteBuffer.allocate(size).putShort((short) (data & 0xff)).array();
        Bytes.add((short) DataArray[1]);
        current_pos++;
    }


    public Buffer(byte[] Data)

    {
        Bytes = new ArrayList<>();
        current_pos = 0;
        for (int i = 0; i < Data.length; i++) {
            Bytes.add((short) Data[i]);
            current_pos++;
        }
    }

    public String getDataStr()

    {

        // Needs at least one byte, since Bytes.get(size - 1) throws on an empty list; only one
        // trailing NUL is dropped.
        if (Bytes.get(Bytes.size() - 1) == 0x00)// drop trailing NUL
        {
            byte[] DataArray = new byte[Bytes.size() - 1];
            for (int i = 0; i < Bytes.size() - 1; i++) {
                DataArray[i] = (byte) (short) Bytes.get(i);
            }
            return new String(DataArray);
        } else {
            byte[] DataArray = new byte[Bytes.size()];
            for (int i = 0; i < Bytes.size(); i++) {
                DataArray[i] = (byte) (short) Bytes.get(i);
            }
            return new String(DataArray);
        }
    }

    public Long getDataUint32() {
        // Reads the first four bytes: stored -1, 0, 0, 1 gives 0xFF000001 = 4278190081, positive
        // because it is assembled in a long.
        return (((long) Bytes.get(0) & 0x00000000000000FFL) << 24) |
                (((long) Bytes.get(1) & 0x00000000000000FFL) << 16) |
                (((long) Bytes.get(2) & 0x00000000000000FFL) << 8) |
                ((long) Bytes.get(3) & 0x00000000000000FFL);
    }

    public int getDataUint16() {
        return (((int) Bytes.get(0) & 0x0000000000FF) << 8) |
                ((int) Bytes.get(1) & 0x0000000000FF);
    }

    public short getDataUint8() {
        // Masks the first byte to 0 to 255, so a stored -1 reads as 255.
        return (short) (0x00FF & Bytes.get(0));
    }


    public void Add(short A)

    {
        // Appends at the end; unlike Add(Buffer), it leaves current_pos unchanged.
        Bytes.add(A);
    }

    void Add(int A) {
        // Narrows to short, so a value outside the short range wraps.
        Add((short) A);
    }

    public void Add(Buffer Data)

    {
        for (int i = 0; i < Data.Length(); i++) {
            Bytes.add(Data.Get(i));
            current_pos++;
        }
    }

    public short Get(int pos)

    {

        return Bytes.get(pos);
    }

    public void Set(short data)

    {
        // Overwrites the element at current_pos rather than appending.
        Bytes.set(current_pos, data);
    }

    public void Remove(int pos) {
        Bytes.remove(pos);
    }

    public int Length()

    {
        return Bytes.size();
    }
}
