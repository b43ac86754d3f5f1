// Stand-in for DataFixerUpper's Codec: decodes a value from JSON (only what the host reads).
package com.mojang.serialization;

import com.google.gson.JsonElement;

public interface Codec<A> {
    A decode(JsonElement input);

    /** A codec that reads no fields and always gives the same value. */
    static <A> Codec<A> unit(A value) {
        return input -> value;
    }
}
