// Stand-in for Mojang's DataFixerUpper Codec: only the type, since nothing is serialised here.
package com.mojang.serialization;

public interface Codec<A> {
    static <A> Codec<A> unit(A value) {
        return new Codec<>() { };
    }
}
