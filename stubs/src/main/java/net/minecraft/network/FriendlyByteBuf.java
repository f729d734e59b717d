// Stand-in for Minecraft's FriendlyByteBuf: bytes written in order, then read back in order.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private <T> T io(Io<T> op) {
        try {
            return op.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private DataInputStream in() {
        // Bytes are copied on the first read, so anything written after it is never read back,
        // unlike Minecraft's buffer.
        if (in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public FriendlyByteBuf writeInt(int value) {
        io(() -> { out.writeInt(value); return null; });
        return this;
    }

    public FriendlyByteBuf writeDouble(double value) {
        io(() -> { out.writeDouble(value); return null; });
        return this;
    }

    public FriendlyByteBuf writeUtf(String value) {
        io(() -> { out.writeUTF(value); return null; });
        return this;
    }

    public int readInt() {
        return io(() -> in().readInt());
    }

    public double readDouble() {
        return io(() -> in().readDouble());
    }

    public String readUtf() {
        return io(() -> in().readUTF());
    }
}
